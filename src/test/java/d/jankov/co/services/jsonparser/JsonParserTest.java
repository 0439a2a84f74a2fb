/*
 * Starts the server on port 0, so the system picks a free port, and checks the parsers' failure
 * results. A rejected token gives an empty string from JsonParserGet, a stopped server gives null
 * from both parsers, and a non-JSON body gives null from getStringFromNode.
 */
package d.jankov.co.services.jsonparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import d.jankov.co.services.utils.MyObjectMapper;
import stub.Server;

public class JsonParserTest {

    @Test
    public void errorStatusGivesEmptyAndNoAnswerGivesNull() throws IOException {
        Server server = new Server(0, new File("stubs/data.json"));
        String url = "http://localhost:" + server.port() + "/started/1";
        assertEquals("", new JsonParserGet().getJSONFromUrl(url, "GET", "not a token"));
        server.stop();
        assertNull(new JsonParserGet().getJSONFromUrl(url, null, ""));
        assertNull(new JsonParser2().getJSONFromUrl(url, "{}", ""));
        assertNull(MyObjectMapper.getStringFromNode(MyObjectMapper.getMapper(), "<html>", "token"));
    }
}
