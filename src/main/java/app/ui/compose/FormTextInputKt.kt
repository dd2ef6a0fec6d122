/*
 * Builds a single-line form text field on top of EwTextField, with a label whose size and color
 * follow focus, input and error state, and an animated error message with a warning icon below it.
 * EwFormBasicTextInput keeps the latest FocusState reported by the field's focus callback and
 * passes it to LabelForInputTextField on each recomposition, so the label restyles as focus moves.
 * A non-null errorText both marks the field as in error and reveals TextFieldErrorMessage. When
 * focused, the field asks its BringIntoViewRequester, from a composition-scoped coroutine, to
 * scroll it into view, and the keyboard's Done action hides the software keyboard.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppColors
import app.theme.AppTypography
import kotlinx.coroutines.launch

/**
 * Text input with an optional floating label and an animated error message below it.
 * Scrolls itself into view when it gains focus.
 */
@Composable
public fun EwFormBasicTextInput(
  modifier: Modifier = Modifier,
  textValue: String,
  label: String?,
  enabled: Boolean = true,
  placeholderText: String? = null,
  onChange: (value: String) -> Unit,
  errorText: String? = null,
  onFocusChange: ((focusState: FocusState) -> Unit)? = null,
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  visualTransformation: VisualTransformation = VisualTransformation.None,
  leadingIcon: @Composable (() -> Unit)? = null,
  trailingIcon: @Composable (() -> Unit)? = null,
  bottomContent: @Composable (() -> Unit)? = null,
) {
  val keyboardController = LocalSoftwareKeyboardController.current
  val scrollRequester = remember { BringIntoViewRequester() }
  // Null until the first focus callback fires; LabelForInputTextField treats null the same as
  // unfocused.
  var focusState by remember { mutableStateOf<FocusState?>(null) }
  // bringIntoView is a suspend call, so it needs a scope tied to this composition; jobs launched
  // here are cancelled when the input leaves composition.
  val coroutineScope = rememberCoroutineScope()

  // Only Done is handled; if no keyboard controller is available, the action does nothing.
  val keyboardActions =
    KeyboardActions(
      onDone = {
        keyboardController?.hide()
      },
    )

  // A null label yields a null slot, so EwTextField gets no label at all. Otherwise the lambda
  // reads textValue and focusState at composition time, so the label restyles whenever either
  // changes.
  val labelContent: (@Composable () -> Unit)? = label?.let { labelText ->
    {
      LabelForInputTextField(
        textValue = labelText,
        inputValue = textValue,
        focusState = focusState,
        isError = errorText != null,
      )
    }
  }

  Column(modifier) {
    EwTextField(
      value = textValue,
      onValueChange = onChange,
      modifier = Modifier
        .fillMaxWidth()
        .testTag("InputField")
        .bringIntoViewRequester(scrollRequester)
        .onFocusChanged {
          // The caller's callback runs first, then the local state is updated, which recomposes
          // the label with the same FocusState.
          onFocusChange?.invoke(it)
          focusState = it
        }
        .onFocusEvent {
          // hasFocus also covers focus held by a child, and each such event launches its own
          // scroll request.
          if (it.isFocused || it.hasFocus) {
            coroutineScope.launch {
              scrollRequester.bringIntoView()
            }
          }
        },
      enabled = enabled,
      textStyle = AppTypography.bodyTextStyle,
      label = labelContent,
      placeholder = placeholderText?.let { { Text(text = it, style = AppTypography.bodyTextStyle) } },
      leadingIcon = leadingIcon,
      trailingIcon = trailingIcon,
      bottomContent = bottomContent,
      isError = errorText != null,
      keyboardOptions = keyboardOptions,
      keyboardActions = keyboardActions,
      visualTransformation = visualTransformation,
      maxLines = 1,
    )
    AnimatedVisibility(
      visible = errorText != null,
    ) {
      // Once errorText becomes null, this block emits nothing, so the hide animation runs over
      // empty content.
      errorText?.run {
        Column {
          // The 4dp gap sits inside the animated block, so it appears and disappears together with
          // the message.
          Spacer(modifier = Modifier.size(4.dp))
          TextFieldErrorMessage(
            text = this@run,
          )
        }
      }
    }
  }
}

@Composable
public fun LabelForInputTextField(
  textValue: String,
  inputValue: String?,
  focusState: FocusState?,
  isError: Boolean,
) {
  // Caption style when the field is focused or has text. For example, unfocused with "" or null
  // input gives body style, and unfocused with "a" gives caption style.
  val style = if (focusState?.isFocused == true || inputValue?.isNotEmpty() == true) {
    AppTypography.captionTextStyle
  } else {
    AppTypography.bodyTextStyle
  }
  // Error color takes precedence over focus color. A focused field without an error uses
  // selectionHandle, and an unfocused one uses overscroll.
  val color = if (isError) {
    MaterialTheme.colorScheme.error
  } else {
    if (focusState?.isFocused == true) {
      AppColors.selectionHandle
    } else {
      AppColors.overscroll
    }
  }
  Text(
    text = textValue,
    color = color,
    style = style,
  )
}

@Composable
public fun TextFieldErrorMessage(
  text: String,
) {
  // Copies the caption font, size, spacing and line height into the annotated string, so the 12sp
  // icon placeholder scales with the message text.
  val annotatedText = buildAnnotatedString {
    withStyle(
      ParagraphStyle(
        lineHeight = AppTypography.captionTextStyle.lineHeight,
      ),
    ) {
      withStyle(
        SpanStyle(
          fontFamily = AppTypography.captionTextStyle.fontFamily,
          fontSize = AppTypography.captionTextStyle.fontSize,
          letterSpacing = AppTypography.captionTextStyle.letterSpacing,
        ),
      ) {
        // This key must match the "icon_id" entry in inlineContent below for the warning icon to
        // be drawn in place.
        appendInlineContent("icon_id")
        append(" ")
        append(text)
      }
    }
  }

  val inlineContent = mapOf(
    Pair(
      "icon_id",
      InlineTextContent(
        Placeholder(
          width = 12.sp,
          height = 12.sp,
          placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
        ),
      ) {
        // The 12dp icon fills the 12sp placeholder at the default font scale.
        Icon(
          painter = painterResource(id = R.drawable.ic_warning),
          modifier = Modifier.size(12.dp),
          tint = MaterialTheme.colorScheme.error,
          contentDescription = "Error icon",
        )
      },
    ),
  )

  Text(
    text = annotatedText,
    modifier = Modifier
      .padding(start = 16.dp)
      .testTag("TextInputError"),
    color = MaterialTheme.colorScheme.error,
    inlineContent = inlineContent,
    style = AppTypography.captionTextStyle,
  )
}
