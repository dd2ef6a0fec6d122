/*
 * Contract for turning one load model into another form, given request Options.
 */
package app.convert;

import coil.request.Options;

public interface ModelConverter {

    public Object convert(final Object input, Options loadContext);
}
