/*
 * Converts between JSON text and objects of a given class, calling ApiAdapter.buildMoshi on every
 * fromJson and toJson call to get the adapter.
 */
package app.debug;

import com.renrilor.android.network.ApiAdapter;

import java.io.IOException;

public class ApiJsonAdapter {

    public <T> T fromJson(final Class<T> type, final String value) throws IOException {
        return ApiAdapter.buildMoshi().adapter(type).fromJson(value);
    }

    public <T> String toJson(final Class<T> type, final T value) {
        return ApiAdapter.buildMoshi().adapter(type).toJson(value);
    }
    
}
