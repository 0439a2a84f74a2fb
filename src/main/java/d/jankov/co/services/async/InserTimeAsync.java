/*
 * Sends one InsertTimeDto as JSON to either the time-insert or the time-update endpoint. params[0]
 * chooses between them: "ins" or "upd". The server's reply is parsed back into an InsertTimeDto
 * and passed to the callback with "1" or "0". The DTO and callback are fixed at construction, and
 * each run builds its own writer and JsonParser2.
 */
package d.jankov.co.services.async;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import d.jankov.co.services.DTO.InsertTimeDto;
import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.Reqest;
import d.jankov.co.services.jsonparser.JsonParser2;
import d.jankov.co.services.listener.AsyncTaskCompleteListenerNew;
import d.jankov.co.services.utils.MyObjectMapper;
import d.jankov.co.services.utils.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InserTimeAsync extends AsyncTask<String, String, String> {
    /**
     * Stays null unless a non-empty reply arrives, so the callback gets null for an empty reply,
     * an unknown key or a serialization failure, and an empty list when the reply does not parse.
     */
    List<InsertTimeDto> insertTimeDtoList;
    private Integer succes = 0;
    private AsyncTaskCompleteListenerNew<List<InsertTimeDto>, String> callback;
    private InsertTimeDto timeInserDto;

    public InserTimeAsync(InsertTimeDto timeInserDto, AsyncTaskCompleteListenerNew<List<InsertTimeDto>, String> callback) {
        this.callback = callback;
        this.timeInserDto = timeInserDto;
    }


    @Override
    protected String doInBackground(String... params) {
        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
        JsonParser2 jsonParserInser = new JsonParser2();
        String jsonTimeInser = "";
        try {
            // Any other value of params[0] sends nothing; jsonTimeInser stays "" and the task
            // reports "0".
            if (params[0].equals("ins")) {
                jsonTimeInser = jsonParserInser.getJSONFromUrl(Reqest.timeInser(), ow.writeValueAsString(timeInserDto), Tool.getSharedPreferences().getString(SettingItems.user_token_key, ""));
            } else if (params[0].equals("upd")) {
                jsonTimeInser = jsonParserInser.getJSONFromUrl(Reqest.timeUpd(), ow.writeValueAsString(timeInserDto), Tool.getSharedPreferences().getString(SettingItems.user_token_key, ""));
            }
            if (jsonTimeInser != null && !"".equals(jsonTimeInser)) {
                insertTimeDtoList = new ArrayList<>();
                ObjectMapper mapper = MyObjectMapper.getMapper();
                try {
                    // Wraps the single returned object in a fixed-size one-element list to fit the
                    // callback's List type.
                    insertTimeDtoList = Arrays.asList(mapper.readValue(jsonTimeInser, InsertTimeDto.class));
                    succes = 1;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return String.valueOf(succes);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        callback.onTaskComplete(insertTimeDtoList, s);
    }
}
