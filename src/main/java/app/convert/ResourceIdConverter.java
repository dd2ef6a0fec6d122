/*
 * Converts a numeric resource id into an android.resource URI for the app's own package. It
 * returns null when the id names no resource.
 */
package app.convert;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import coil.request.Options;

public final class ResourceIdConverter implements ModelConverter {
      

      private final boolean isValidResource(int resId, Context context) {
        boolean result = false;
        try {
          // getResourceEntryName throws NotFoundException for an unknown id. That case and a null
          // name both leave result false.
          String entryName = context.getResources().getResourceEntryName(resId);
          result = entryName != null;
        } catch (Resources.NotFoundException ignored) {
          ;
        }
        return result;
      }

     @Override
     public Object convert(final Object input, Options loadContext) {
        // Any Number is accepted and narrowed with intValue before the lookup.
        return this.toResourceUri(((Number) input).intValue(), loadContext);
    }

    public Uri toResourceUri(int input, Options loadContext) {
      if (!isValidResource(input, loadContext.getContext())) {
        return null;
      } else {
        Uri uri = Uri.parse("android.resource://" + loadContext.getContext().getPackageName() + "/" + input);
        return uri;
      }
    }
}
