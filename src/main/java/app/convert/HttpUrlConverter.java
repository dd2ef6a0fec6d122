/*
 * Converts an okhttp HttpUrl model into its full URL string through toString. Input of any other
 * type fails the cast.
 */
package app.convert;

import okhttp3.HttpUrl;

import coil.request.Options;

public final class HttpUrlConverter implements ModelConverter {
  @Override
  public Object convert(final Object input, Options loadContext) {
      return this.toUrlString((HttpUrl) input, loadContext);
    }

    public String toUrlString(final HttpUrl input, Options loadContext) {
      return input.toString();
    }
}
