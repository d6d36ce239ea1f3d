/*
 * Tests HttpRequest's URL building and a full GET over HTTPS against a local server. buildUrl is
 * checked with no query, with an existing query and with a trailing ampersand; values are
 * form-encoded, so a space becomes + and & becomes %26. The HTTPS test makes a throwaway
 * self-signed key with keytool and serves it from an HttpsServer. While the request runs, a socket
 * factory trusting that key is installed as the default.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.ads.bb1;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    @Test
    public void buildUrlAppendsEncodedQuery() throws Exception {
        Map<String, String> params = Map.of("k", "x y&z");
        assertEquals("https://a.test/p?k=x+y%26z", HttpRequest.buildUrl("https://a.test/p", params));
        // With an existing query the new pair is joined by &, and a trailing & is not doubled.
        assertEquals("https://a.test/p?a=1&k=x+y%26z", HttpRequest.buildUrl("https://a.test/p?a=1", params));
        assertEquals("https://a.test/p?a=1&k=x+y%26z", HttpRequest.buildUrl("https://a.test/p?a=1&", params));
    }

    @Test
    public void executeGetsStatusAndBodyOverHttps() throws Exception {
        // A self-signed key for 127.0.0.1, made for this run.
        String store = Files.createTempDirectory("tls") + "/k.p12";
        char[] pass = "secret".toCharArray();
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store, "-storetype", "PKCS12", "-storepass", "secret", "-keyalg", "EC",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "1")
                .inheritIO().start().waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        // The same keystore serves as the trust store, so the client accepts this self-signed
        // certificate.
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // Port 0 lets the system choose a free port, read back later through getAddress.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            // The body echoes the method, the path with its query and the X-Key header, and ends
            // with a non-ASCII mark, so the check also covers UTF-8 decoding.
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Key") + " ✓").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(201, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SSLSocketFactory old = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Sets the process-wide default so connections opened in execute trust the test key. The
        // finally block restores the old factory and stops the server even when an assertion
        // fails.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("q", "a b");
            HttpRequest request = new HttpRequest(
                    "https://127.0.0.1:" + server.getAddress().getPort() + "/s", params);
            request.headers.put("X-Key", "v1");
            bb1 response = request.execute();
            assertEquals(201, response.code());
            // q="a b" arrives as q=a+b, encoded as buildUrl does; v1 shows the header map was
            // sent. The 201 status comes back as sent.
            assertEquals("GET /s?q=a+b v1 ✓", response.body());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(old);
            server.stop(0);
        }
    }
}
