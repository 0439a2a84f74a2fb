/*
 * Fetches work orders from a complete URL passed as params[0], using a GET request that carries
 * the stored user token. The JSON array reply is parsed into WorkOrderDto objects, and the list
 * plus a "1"/"0" flag go to the callback on the UI thread. The caller supplies the whole URL here,
 * where the other tasks build theirs through Reqest.
 */
package d.jankov.co.services.async;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.DTO.WorkOrderDto;
import d.jankov.co.services.jsonparser.JsonParserGet;
import d.jankov.co.services.listener.AsyncTaskCompleteListenerNew;
import d.jankov.co.services.utils.MyObjectMapper;
import d.jankov.co.services.utils.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkingOrderAsync extends AsyncTask<String, String, String> {

    /**
     * Starts as an empty list, so the callback gets a non-null list when the request returns
     * nothing or the parse fails.
     */
    List<WorkOrderDto> workOrderDtoList = new ArrayList<>();
    private Integer succes = 0;
    private AsyncTaskCompleteListenerNew<List<WorkOrderDto>, String> callback;


    public WorkingOrderAsync(AsyncTaskCompleteListenerNew<List<WorkOrderDto>, String> callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... param) {
        JsonParserGet parser = new JsonParserGet();
        String jsonWorkOrder = parser.getJSONFromUrl(param[0], "GET", Tool.getSharedPreferences().getString(SettingItems.user_token_key, ""));
        if (jsonWorkOrder != null) {
            if (!"".equals(jsonWorkOrder)) {
                workOrderDtoList = new ArrayList<>();
                ObjectMapper mapper = MyObjectMapper.getMapper();
                try {
                    // Copied into a new ArrayList so the receiver can modify it, unlike the
                    // fixed-size Arrays.asList view.
                    workOrderDtoList = new ArrayList<>(Arrays.asList(mapper.readValue(jsonWorkOrder, WorkOrderDto[].class)));
                    // Set only after the parse succeeds, so a reply of an empty JSON array still
                    // reports "1" with an empty list.
                    succes = 1;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return String.valueOf(succes);

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        callback.onTaskComplete(workOrderDtoList, s);
    }
}
