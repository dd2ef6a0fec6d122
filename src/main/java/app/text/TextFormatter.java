package app.text;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.List;

import app.selfservice.Token;

/**
 * Formats a list under a bold header: the header on the first line, then one entry per line.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * Tokens show their value, any other entry its text form.
     */
    public static CharSequence format(String header, List items) {
        SpannableStringBuilder builder = new SpannableStringBuilder(header);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, header.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (Object item : items) {
            builder.append("\n");
            builder.append(item instanceof Token ? ((Token) item).getValue() : String.valueOf(item));
        }
        return builder;
    }
}
