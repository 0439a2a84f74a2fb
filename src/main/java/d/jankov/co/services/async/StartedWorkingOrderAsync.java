/*
 * Handles four operations on started working orders, chosen by params[0]: fetch the current
 * worker's list, save a new one, delete by id, and update by id with a time-insert id. Each
 * constructor sets the fields one operation reads: the DTO for saving, id for deleting, and id
 * plus idTimeInsert for updating. Every branch sends the stored user token and sets succes to 1
 * only on a non-empty reply that also parses where parsing is done. onPostExecute passes the list
 * field and the flag to the callback. An unrecognised key does nothing and reports "0" with the
 * initial empty list.
 */
package d.jankov.co.services.async;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.DTO.StartedWorkingOrdersDto;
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

public class StartedWorkingOrderAsync extends AsyncTask<String, String, String> {
    /**
     * Only the fetch and save branches replace this list; delete, update and failed requests leave
     * the initial empty list for the callback.
     */
    private List<StartedWorkingOrdersDto> startedWorkingOrdersDto = new ArrayList<>();
    private Integer succes = 0;
    private JsonParserGet jsonParserGet = new JsonParserGet();
    private String jsonInserSWO = "";
    private ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
    private JsonParser2 jParser = new JsonParser2();
    private AsyncTaskCompleteListenerNew<List<StartedWorkingOrdersDto>, String> callback;
    private StartedWorkingOrdersDto addStartedWorkingOrdersDto;
    private Integer idTimeInsert;
    private Long id;

    public StartedWorkingOrderAsync(AsyncTaskCompleteListenerNew<List<StartedWorkingOrdersDto>, String> callback) {
        this.callback = callback;
    }

    public StartedWorkingOrderAsync(AsyncTaskCompleteListenerNew<List<StartedWorkingOrdersDto>, String> callback, StartedWorkingOrdersDto addStartedWorkingOrdersDto) {
        this.callback = callback;
        this.addStartedWorkingOrdersDto = addStartedWorkingOrdersDto;
    }

    public StartedWorkingOrderAsync(AsyncTaskCompleteListenerNew<List<StartedWorkingOrdersDto>, String> callback, Long id) {
        this.callback = callback;
        this.id = id;
    }

    public StartedWorkingOrderAsync(AsyncTaskCompleteListenerNew<List<StartedWorkingOrdersDto>, String> callback, Long id, Integer
            idTimeInsert) {
        this.callback = callback;
        this.id = id;
        this.idTimeInsert = idTimeInsert;
    }

    @Override
    protected String doInBackground(String... params) {
        if (params[0].equals("KEY_GET_STARTED_WO")) {
            String jsonWorkOrder = "";
            // -1 is used when no worker id has been saved, and that value still goes into the
            // request URL.
            Long sifra_radnika = Tool.getSharedPreferences().getLong(SettingItems.sifra_radnika_key, -1L);
            jsonWorkOrder = jsonParserGet.getJSONFromUrl(Reqest.getStarted(sifra_radnika), null, Tool.getSharedPreferences().getString
                    (SettingItems.user_token_key, ""));
            if (jsonWorkOrder != null) {
                if (!"".equals(jsonWorkOrder)) {
                    ObjectMapper mapper = MyObjectMapper.getMapper();
                    try {
                        // Arrays.asList returns a fixed-size list, so the callback receives a list
                        // that cannot grow or shrink.
                        startedWorkingOrdersDto = Arrays.asList(mapper.readValue(jsonWorkOrder, StartedWorkingOrdersDto[].class));
                        succes = 1;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (params[0].equals("KEY_NEW_STARTED_WO")) {
            try {
                // Serializes addStartedWorkingOrdersDto, which only the DTO constructor sets; with
                // the other constructors the field is null and is serialized as such.
                jsonInserSWO = jParser.getJSONFromUrl(Reqest.saveStarted(), ow.writeValueAsString(addStartedWorkingOrdersDto), Tool.getSharedPreferences().getString(SettingItems.user_token_key, ""));
                if (jsonInserSWO != null && !"".equals(jsonInserSWO)) {
                    List<StartedWorkingOrdersDto> startedWorkingOrderDtoList = new ArrayList<>();
                    ObjectMapper mapper = MyObjectMapper.getMapper();
                    try {
                        startedWorkingOrderDtoList = Arrays.asList(mapper.readValue(jsonInserSWO, StartedWorkingOrdersDto.class));
                        // The list holds exactly one element whenever readValue returns, so
                        // success follows any reply that parses.
                        if (startedWorkingOrderDtoList.size() > 0) {
                            succes = 1;
                            startedWorkingOrdersDto = startedWorkingOrderDtoList;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if (params[0].equals("KEY_DELETE_STARTED_WO")) {
            // Any non-empty reply counts as a successful delete; its body is not parsed.
            String jsonDelete = jsonParserGet.getJSONFromUrl(Reqest.deleteStarted(id), null, Tool.getSharedPreferences().getString(SettingItems.user_token_key, ""));
            if (jsonDelete != null && !"".equals(jsonDelete)) {
                succes = 1;
            }
        } else if (params[0].equals("KEY_UPDATE_STARTED_WO")) {
            // Reads both id and idTimeInsert, which only the four-argument constructor sets
            // together.
            String jsonUpdate = jsonParserGet.getJSONFromUrl(Reqest.updateStarted(id, idTimeInsert), null, Tool.getSharedPreferences().getString(SettingItems.user_token_key, ""));
            if (jsonUpdate != null && !"".equals(jsonUpdate)) {
                succes = 1;
            }
        }
        return String.valueOf(succes);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        callback.onTaskComplete(startedWorkingOrdersDto, s);
    }
}
