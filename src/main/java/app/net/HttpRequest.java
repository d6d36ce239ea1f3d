/*
 * Sends one HTTPS GET built from a base URL and a parameter map, and returns the status code and
 * body wrapped in a bb1. buildUrl encodes the parameter values and appends them to the URL, either
 * starting or extending its query. execute calls it, adds the stored headers, reads the whole body
 * as UTF-8, and releases the stream and the connection in finally blocks.
 */
package app.net;

import android.util.Log;

import backend.UrlUtils;

import com.google.android.gms.internal.ads.bb1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import util.StringUtils;

public final class HttpRequest {
    public final String url;
    public final Map<String, String> params;
    /**
     * Raw map of header names to values, empty after construction. Entries must be added before
     * execute, and both key and value must be String, since execute casts both when copying them
     * onto the connection.
     */
    public final HashMap headers;

    public HttpRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Needs at least one entry, because the first is read with next() before any hasNext() check.
     * Pairs follow the map's iteration order. Values are URL-encoded as UTF-8, a null value
     * becomes empty, and keys are appended as they are. Example: {a="x y", b=null} gives a=x+y&b=.
     */
    public static String buildUrl(String urlStr, Map params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();

        Iterator i = params.entrySet().iterator();
        Map.Entry elem = (Map.Entry) i.next();
        sb.append(elem.getKey()).append("=")
                .append(elem.getValue() != null ? URLEncoder.encode((String) elem.getValue(), "UTF-8") : "");

        while(i.hasNext()) {
            elem = (Map.Entry) i.next();
            sb.append("&").append(elem.getKey()).append("=")
                    .append(elem.getValue() != null ? URLEncoder.encode((String) elem.getValue(), "UTF-8") : "");
        }

        String param = sb.toString();

        // When the URL already has a '?', the parameters get a leading '&' unless the URL already
        // ends with one, so the separator is never doubled.
        String query = param.isEmpty() ? urlStr : (urlStr.contains("?") ?
                UrlUtils.appendQuery(urlStr, !urlStr.endsWith("&") ? "&".concat(param) : param) /*append additional parameters to existing query*/ :
                StringUtils.join(urlStr, "?", param)); /*start a new query*/

        return query;
    }

    public final bb1 execute() throws IOException {
        HttpsURLConnection conn = null;
        InputStream inputStream = null;

        try {
            bb1 response;
            try {
                // The URL must use https, since the connection is cast to HttpsURLConnection; a
                // plain http URL fails with ClassCastException.
                String url = buildUrl(this.url, this.params);
                String msg = "GET Request URL: " + url;
                // The full URL, including parameter values, is logged only when verbose logging is
                // enabled for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", msg, null);
                }

                conn = (HttpsURLConnection)(new URL(url)).openConnection();
                // Both timeouts are 10 seconds; exceeding either one surfaces as an IOException
                // from connect or read.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                Iterator i = this.headers.entrySet().iterator();

                while(i.hasNext()) {
                    Map.Entry headerEntry = (Map.Entry)i.next();
                    conn.addRequestProperty((String)headerEntry.getKey(), (String)headerEntry.getValue());
                }

                conn.connect();
                int responseCode = conn.getResponseCode();
                // For error status codes getInputStream throws, so the IOException leaves execute
                // and no response is built.
                inputStream = conn.getInputStream();
                String responseBody = null;
                if (inputStream != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    // Reads in 8192-char chunks until -1 is returned. Appending only the first
                    // read chars keeps stale buffer contents out of the body.
                    char[] buf = new char[8192];
                    StringBuilder sb = new StringBuilder();

                    while(true) {
                        int read = reader.read(buf);
                        if (read == -1) {
                            responseBody = sb.toString();
                            break;
                        }

                        sb.append(buf, 0, read);
                    }
                }

                response = new bb1(responseCode, responseBody);
            } finally {
                // Runs even when reading fails, and closes the stream before the outer finally
                // disconnects.
                if (inputStream != null) {
                    inputStream.close();
                }

            }

            return response;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

        }
    }
}
