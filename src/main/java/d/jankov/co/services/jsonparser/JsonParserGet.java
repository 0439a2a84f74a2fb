package d.jankov.co.services.jsonparser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a request without a body (method "GET", or null for the default) with the user's token.
 * Returns the answer's body, "" when the server answers with an error status, and null when
 * nothing answers.
 */
public class JsonParserGet {

    public String getJSONFromUrl(String url, String method, String token) {
        try {
            return read(open(url, method, token));
        } catch (IOException e) {
            return null;
        }
    }

    static HttpURLConnection open(String url, String method, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (method != null) {
            connection.setRequestMethod(method);
        }
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Authorization", token);
        return connection;
    }

    static String read(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
            return "";
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString(StandardCharsets.UTF_8.name());
        }
    }
}
