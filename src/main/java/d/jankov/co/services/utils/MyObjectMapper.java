package d.jankov.co.services.utils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class MyObjectMapper {

    /**
     * Jackson mapper that skips unknown properties; wrapRoot makes it expect the value wrapped in
     * a single-key root object.
     */
    public static ObjectMapper getMapper(boolean wrapRoot)
    {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, wrapRoot);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); // FAIL_ON_UNKNOWN Ako neki atributi nisu definisani, preskoci ih i dalje!
        // Closes the underlying stream or reader once parsing ends.
        mapper.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);
        return mapper;
    }

    public static ObjectMapper getMapper()
    {
        return getMapper(false);
    }

    /**
     * Returns null if the JSON cannot be parsed; an absent attribute gives a missing node, not
     * null.
     */
    public static JsonNode getNode(ObjectMapper objMapper, String jsonResponse, String atr)
    {
        JsonNode response = null;
        try {
            response = objMapper.readTree(jsonResponse);
        } catch (IOException e) {
            e.printStackTrace();

        }
        return response != null ?  response.path(atr) : null;

    }

    /**
     * toString serialises the node as JSON, so text values come back in quotes. Returns null if
     * the JSON cannot be parsed.
     */
    public static String getStringFromNode(ObjectMapper objMapper, String jsonResponse, String atr)
    {
        JsonNode node = getNode(objMapper, jsonResponse, atr);
        return node != null ? node.toString() : null;
    }


}
