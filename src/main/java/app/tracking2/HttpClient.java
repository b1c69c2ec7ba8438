/*
 * Abstract text transport: get and post send to a URL with headers, return the response body, and
 * fail with IOException.
 */
package app.tracking2;

import java.io.IOException;
import java.util.Map;

public abstract class HttpClient {
    public abstract String get(
        final String url,
        final Map<String, String> headers) throws IOException;

    public abstract String post(
        final String url,
        final Map<String, String> headers,
        final byte[] data) throws IOException;
}
