/*
 * Builds styled text for classic views and Compose. The Spannable helpers find a substring or
 * placeholder, attach a color or image span over it and return the same instance for chaining.
 * appendIcon and prependIcon add a placeholder and then cover it with an IconSpan through
 * setImageSpan. buildHighlightedText makes a Compose AnnotatedString with the first match of the
 * regex from toFuzzyRegex in bold.
 */
package app.ui.helpers

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import util.InputValidator

/**
 * Only the first occurrence of text is colored. The span covers [i, i + length), so "ab" in "xxab"
 * spans 2 to 4.
 */
fun SpannableString.colorSpan(text: String, color: Int): SpannableString {
  val i = this.indexOf(text)
  this.setSpan(ForegroundColorSpan(color), i, i + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  return this
}

fun SpannableString.setIconSpan(placeholderText: String, icon: Drawable): SpannableString {
  setImageSpan(placeholderText, ImageSpan(icon, ImageSpan.ALIGN_BOTTOM))
  return this
}

fun SpannableString.setImageSpan(placeholderText: String, imageSpan: ImageSpan): SpannableString {
  // An empty placeholder puts the image over the first character.
  val i = if (placeholderText.isEmpty()) 0 else this.indexOf(placeholderText)
  // The end is exclusive, so the image is drawn in place of exactly the placeholder characters and
  // nothing else.
  this.setSpan(
    imageSpan,
    i, if (placeholderText.isEmpty()) 1 else i + placeholderText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
  )
  return this
}

fun String.appendIcon(context: Context, @DrawableRes iconRes: Int, iconSize: Int = 0): SpannableString {
  // The placeholder goes at the end and is then covered by the icon, so the visible result is the
  // text followed by the icon.
  val spannable = SpannableString(this + "%icon%")
  spannable.setPlaceholderIcon(context, "%icon%", iconRes, iconSize)
  return spannable
}

fun String.prependIcon(context: Context, @DrawableRes iconRes: Int, iconSize: Int = 0): SpannableString {
  // Here the placeholder sits at index 0, so the icon covers characters 0 to 6 and comes before
  // the text.
  val spannable = SpannableString("%icon%" + this)
  spannable.setPlaceholderIcon(context, "%icon%", iconRes, iconSize)
  return spannable
}

fun SpannableString.setPlaceholderIcon(
  context: Context, placeholderText: String, @DrawableRes iconRes: Int, iconSize: Int = 0
): SpannableString {
  setImageSpan(placeholderText, IconSpan(context, iconRes, iconSize))
  return this
}

/**
 * Builds an [AnnotatedString] of this text with the first match of [highlight] in bold.
 */
fun String.buildHighlightedText(highlight: String?, defaultTextStyle: TextStyle): AnnotatedString {
  if (highlight.isNullOrBlank()) return AnnotatedString(this, defaultTextStyle.toSpanStyle())

  // find returns only the leftmost match, and null when nothing matches, which leads to the plain
  // branch.
  val match = with(InputValidator) { highlight.toFuzzyRegex() }.find(this)
  return if (match != null) {
    val defaultStyle = defaultTextStyle.toSpanStyle()
    // The text is split into three pieces around the inclusive match range. For "hello world" with
    // a match at 6..10, first is "hello ", second is "world", and third uses IntRange(11, 10),
    // which is empty and gives "". A match at index 0 likewise gives an empty first piece.
    val first = this.substring(0..<match.range.first)
    val second = this.substring(match.range)
    val third = this.substring(IntRange(match.range.last + 1, this.lastIndex))

    // Bold is layered on the caller's style, so the color and size of the emphasized part stay the
    // same.
    val emphasisStyle = defaultStyle.copy(fontWeight = FontWeight.Bold)
    return buildAnnotatedString {
      withStyle(defaultStyle) {
        append(first)
      }
      withStyle(emphasisStyle) {
        append(second)
      }
      withStyle(defaultStyle) {
        append(third)
      }
    }
  } else {
    AnnotatedString(this, defaultTextStyle.toSpanStyle())
  }
}
