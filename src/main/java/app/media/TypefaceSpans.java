/*
 * Wraps a Typeface in a TypefaceSpan. That TypefaceSpan constructor exists only from Android API
 * level 28.
 */
package app.media;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public abstract class TypefaceSpans {
    
    public static TypefaceSpan createSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
    
}
