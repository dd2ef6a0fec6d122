/*
 * Parses a String model into a Uri with Uri.parse. A non-String input fails the cast with
 * ClassCastException.
 */
package app.convert;

import android.net.Uri;

import coil.request.Options;

public final class StringConverter implements ModelConverter {
     @Override
     public Object convert(final Object input, Options loadContext) {
      
      return this.toUri((String) input, loadContext);
   }

    public Uri toUri(final String input, Options loadContext) {
      
      Uri uri = Uri.parse(input);
      return uri;
    }

}
