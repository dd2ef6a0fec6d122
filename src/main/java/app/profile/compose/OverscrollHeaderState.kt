package app.profile.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.MutatePriority

/**
 * OverscrollHeaderState holds the height of the profile screen's header and ties it to the
 * LazyColumn inside the profile screen.
 *
 * @param originalHeightPx - the resting height of the header in pixels.
 * @param dragMultiplier - multiplier applied to drag events.
 * @param listState - the state of the lazy list inside the profile screen.
 * @param appBarAlpha - the alpha of the small header app bar that appears when user scrolls.
 */
@Stable
class OverscrollHeaderState(
    val originalHeightPx: Float,
    val dragMultiplier: Float = 0.25f,
    val listState: LazyListState,
    val appBarAlpha: Float,
) {
  /**
   * Computed once from the constructor value. A new instance is built whenever the app bar alpha
   * changes, so this stays current.
   */
  val isHalfVisible: Boolean = appBarAlpha > 0.5f
  /**
   * Starts at the resting height. Each new instance from rememberOverscrollHeaderState starts a
   * new Animatable, so it returns to the resting height.
   */
  val heightAnimatable = Animatable(originalHeightPx)
  private val mutatorMutex = MutatorMutex()
  /**
   * Backed by Compose state so composables that read isSnapped recompose when it changes.
   */
  private val isSnappedState = mutableStateOf(false)
  var isSnapped: Boolean
    get() = isSnappedState.value
    set(value) {
      isSnappedState.value = value
    }

  suspend fun onDrag(delta: Float) {
    // UserInput outranks the default priority of animateToOriginalHeight, so a drag cancels a
    // running spring back.
    mutatorMutex.mutate(MutatePriority.UserInput) {
      val newHeight = heightAnimatable.value + delta

      // Limit dragging to less than twice the header's resting height
      if (newHeight < originalHeightPx * 2) {
        heightAnimatable.snapTo(newHeight)
      }
    }
  }

  suspend fun animateToOriginalHeight() {
    // Default priority means a drag can cancel this. With a damping ratio of 1 the spring settles
    // without overshoot.
    mutatorMutex.mutate {
      heightAnimatable.animateTo(
          targetValue = originalHeightPx,
          animationSpec = spring(dampingRatio = 1f, stiffness = 200f))
    }
  }

  /**
   * Only constructor values are compared, not the current height or isSnapped. compareTo makes NaN
   * equal to itself and 0f differ from -0f, which matches Float.hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OverscrollHeaderState) return false

    if (originalHeightPx.compareTo(other.originalHeightPx) != 0) return false
    if (dragMultiplier.compareTo(other.dragMultiplier) != 0) return false
    if (listState != other.listState) return false
    if (appBarAlpha.compareTo(other.appBarAlpha) != 0) return false

    return true
  }

  override fun hashCode(): Int {
    var result = originalHeightPx.hashCode()
    result = 31 * result + dragMultiplier.hashCode()
    result = 31 * result + listState.hashCode()
    result = 31 * result + appBarAlpha.hashCode()
    return result
  }

  override fun toString(): String {
    return "OverscrollHeaderState(originalHeightPx=$originalHeightPx, dragMultiplier=$dragMultiplier, listState=$listState, appBarAlpha=$appBarAlpha)"
  }

  companion object {

    @Composable
    fun rememberOverscrollHeaderState(
        height: Dp = 240.dp,
        listState: LazyListState = rememberLazyListState(),
    ): OverscrollHeaderState {
      val originalHeightPx = with(LocalDensity.current) { height.toPx() }
      // Scroll offset over which the app bar becomes fully opaque
      val halfHeightPx = remember { originalHeightPx / 2 }

      // The alpha grows linearly with the first item's scroll offset and is fully opaque once
      // the first item has scrolled out of view
      val appBarAlpha =
          if (listState.firstVisibleItemIndex > 0) 1f
          else (listState.firstVisibleItemScrollOffset / halfHeightPx).coerceAtMost(1f)

      // originalHeightPx is not a key, so a later change in density or height keeps the old
      // instance.
      return remember(appBarAlpha, listState) {
        OverscrollHeaderState(
            originalHeightPx = originalHeightPx,
            listState = listState,
            appBarAlpha = appBarAlpha,
        )
      }
    }
  }
}
