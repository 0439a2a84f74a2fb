/*
 * Posts one ConditionsDto as pretty-printed JSON to the conditions endpoint on a background
 * thread, sending the user token stored in shared preferences. It returns "1" when the reply
 * parses back into a ConditionsDto and "0" otherwise. The constructor supplies the DTO.
 * doInBackground serializes it, sends it through JsonParser2, and puts the parsed reply in a list
 * only to test for success. onPostExecute only calls the superclass, so the result string is the
 * task's only output.
 */
package d.jankov.co.services.async;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import d.jankov.co.services.DTO.ConditionsDto;
import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.Reqest;
import d.jankov.co.services.jsonparser.JsonParser2;
import d.jankov.co.services.jsonparser.JsonParserGet;
import d.jankov.co.services.listener.AsyncTaskCompleteListenerNew;
import d.jankov.co.services.utils.MyObjectMapper;
import d.jankov.co.services.utils.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConditionsWorkingOrderAsync extends AsyncTask<String, String, String> {
    /**
     * Starts at 0 and becomes 1 only after a non-empty reply parses; it is returned as its string
     * form.
     */
    private Integer succes = 0;
    private JsonParserGet jsonParserGet = new JsonParserGet();
    private String jsonInserConditions = "";
    private ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
    private JsonParser2 jParser = new JsonParser2();
    private AsyncTaskCompleteListenerNew<List<ConditionsWorkingOrderAsync>, String> callback;
    private ConditionsDto conditionsDto;
    private Long id;

    public ConditionsWorkingOrderAsync(ConditionsDto conditionsDto) {
        this.conditionsDto = conditionsDto;
    }


    @Override
    protected String doInBackground(String... params) {
        try {
            jsonInserConditions = jParser.getJSONFromUrl(Reqest.conditionsInser(), ow.writeValueAsString(conditionsDto), Tool.getSharedPreferences()
                    .getString(SettingItems.user_token_key, ""));
            // A null reply and an empty reply both leave succes at 0, and no parse is attempted.
            if (jsonInserConditions != null && !"".equals(jsonInserConditions)) {
                List<ConditionsDto> conditionsDtoList = new ArrayList<>();
                ObjectMapper mapper = MyObjectMapper.getMapper();
                try {
                    // Arrays.asList of a single object gives a one-element list, so the size check
                    // below passes whenever readValue returns without throwing.
                    conditionsDtoList = Arrays.asList(mapper.readValue(jsonInserConditions, ConditionsDto.class));
                    if (conditionsDtoList.size() > 0) {
                        succes = 1;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (JsonProcessingException e) {
            // A DTO that cannot be serialized is logged here and sends no request, so the result
            // stays "0".
            e.printStackTrace();
        }
        return String.valueOf(succes);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
}
