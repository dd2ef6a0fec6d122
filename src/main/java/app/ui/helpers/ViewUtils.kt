/*
 * Extension helpers for measuring, inflating and styling views and activity windows. Pixel sizes
 * come either from dp through the display density or from theme attributes. The dp margin setters
 * convert their values and hand them to setMarginsPx, which only acts on views with margin layout
 * params. The window helpers work through WindowCompat on the activity's window.
 */
package app.ui.helpers

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.R
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.WindowCompat
import androidx.core.widget.TextViewCompat

/**
 * Reads the view's horizontal center once, right before the next draw, when layout is done.
 */
fun View.postCenterX(onReceived: (Int) -> Unit) {
  // left and right are in parent coordinates, so the result is relative to the parent: left 100
  // and right 300 give 200.
  OneShotPreDrawListener.add(this) { onReceived(left + (right - left) / 2) }
}

/**
 * The result is truncated, not rounded: at density 1.5, 3 dp gives 4.5 and becomes 4 px.
 */
private fun View.dpToPx(dp: Int): Int {
  return TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    resources.displayMetrics
  ).toInt()
}

/**
 * Returns null when the theme does not resolve actionBarSize. Otherwise the dimension is converted
 * to whole pixels.
 */
fun View.getActionBarSize(): Int? {
  val tv = TypedValue()
  return if (context.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
    TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
  } else null
}

/**
 * The layout must be set before inflate, and a ViewStub can be inflated only once.
 */
fun ViewStub.deferredInflateStubLayout(@LayoutRes resId: Int): View {
  layoutResource = resId
  return inflate()
}

/**
 * Passing true lets content draw behind the system bars, so the caller must handle insets itself.
 */
fun Activity.setDecorFitsWindow(drawUnderSystemBars: Boolean) {
  WindowCompat.setDecorFitsSystemWindows(window, !drawUnderSystemBars)
}

/**
 * Applies the line height declared in the given text style, if it has a positive one.
 */
fun TextView.applyLineHeightAttr(@StyleRes style: Int) {
  val lineHeightAttrs = intArrayOf(com.google.android.material.R.attr.lineHeight)
  val typedArray = context.obtainStyledAttributes(style, lineHeightAttrs)
  // A style without the attribute reads as 0, which the check below treats as unset.
  val computedLineHeight = typedArray.getDimension(0, 0F).toInt()

  // Recycling happens right after the read, since only the extracted int is used later.
  typedArray.recycle()

  if (computedLineHeight > 0) {
    TextViewCompat.setLineHeight(this, computedLineHeight)
  }
}

fun View.setMarginsDp(left: Int, top: Int, right: Int, bottom: Int) =
  setMarginsPx(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom))

fun View.applyMarginsHolder(holder: MarginsHolder) {
  setMarginsDp(holder.left, holder.top, holder.right, holder.bottom)
}

fun View.setMarginsPx(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
  // Views whose layout params do not support margins are left untouched.
  val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
  marginLayoutParams?.apply {
    setMargins(left, top, right, bottom)
    // Setting layoutParams again requests a new layout, so the new margins take effect.
    layoutParams = this
  }
}

fun Activity.setStatusBarColor(@ColorRes color: Int) {
  window?.statusBarColor = ContextCompat.getColor(this, color)
}

/**
 * Switches the status bar icons between light ones and dark ones.
 */
fun Activity.setStatusBarIconColor(color: StatusBarStyle) {
  // LIGHT means light icons, which is isAppearanceLightStatusBars = false, because true gives dark
  // icons meant for a light bar.
  val lightStatusBars = when (color) {
    StatusBarStyle.LIGHT -> false
    StatusBarStyle.DARK -> true
  }
  WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightStatusBars
}
