/*
 * Implements the HTTP transport on HttpURLConnection, with each connection wrapped by Firebase
 * Performance instrumentation. get reads the response body and turns any non-200 status into an
 * IOException that carries the error body. post writes raw bytes and returns whatever body the
 * server sends back. Both copy the non-null headers onto the connection first and close their
 * streams in finally blocks.
 */
package app.tracking2;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class UrlConnectionHttpClient extends HttpClient {
    public UrlConnectionHttpClient() {
    }

    private static void applyHeaders(final URLConnection connection,
                                     final Map<String, String> headers) {

        // Iterates over a copy of the map; a null map throws here. Null values are skipped, and
        // addRequestProperty adds rather than replaces.
        final Map<String, String> headerCopy = new HashMap<>(headers);
        for (final String key : headerCopy.keySet()) {
            final String value = headerCopy.get(key);
            if (value == null) {
                continue;
            }
            connection.addRequestProperty(key, value);
        }
    }

    @Override
    public String get(
            final String url,
            final Map<String, String> headers) throws IOException {

        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            if (CsaManager.getLogger().isEnabled()) {
                CsaManager.getLogger().logDebug("Config request: " + url);
            }

            connection = (HttpURLConnection)FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            applyHeaders(connection, headers);

            // For a status of 400 or above getInputStream itself throws, so the check below mainly
            // catches other non-200 codes such as 204.
            inputStream = connection.getInputStream();
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                String errorString = null;
                if (connection.getErrorStream() != null) {
                    errorString = CommonUtils.readStream(connection.getErrorStream());
                }
                // The message carries the code and the error body, e.g. "Response: 204; null" when
                // there is no error stream.
                throw new IOException("Response: " + responseCode + "; " + errorString);
            }

            return CommonUtils.readStream(inputStream);
        } finally {
            // Runs on success and on failure; the connection is disconnected after its stream is
            // closed.
            CommonUtils.closeQuietly(inputStream);
            CommonUtils.disconnectQuietly(connection);
        }
    }

    @Override
    public String post(
            final String url,
            final Map<String, String> headers,
            final byte[] data) throws IOException {

        if (CsaManager.getLogger().isEnabled()) {
            // The payload is decoded as UTF-8 only for the debug log; data must not be null.
            final String dataString = new String(data, "UTF8");
            CsaManager.getLogger().logDebug("Transmitting data to " + url + "; payload=" + dataString);
        }
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            final URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            applyHeaders(connection, headers);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setAllowUserInteraction(true);

            outputStream = connection.getOutputStream();
            outputStream.write(data);

            // Reading the response completes the request. There is no status check here, so
            // failures surface only as exceptions from getInputStream.
            inputStream = connection.getInputStream();
            return CommonUtils.readStream(inputStream);
        } finally {
            CommonUtils.closeQuietly(outputStream);
            CommonUtils.closeQuietly(inputStream);
        }
    }
}
