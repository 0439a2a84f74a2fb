package d.jankov.co.services.jsonparser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON body with the user's token. Returns the answer's body, "" when the server answers
 * with an error status, and null when nothing answers.
 */
public class JsonParser2 {

    public String getJSONFromUrl(String url, String json, String token) {
        try {
            HttpURLConnection connection = JsonParserGet.open(url, "POST", token);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParserGet.read(connection);
        } catch (IOException e) {
            return null;
        }
    }
}
