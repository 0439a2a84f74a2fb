/*
 * Fetches the details of one work order with a GET request carrying the stored user token. The
 * reply is parsed as a JSON array of WorkOrderDetailsDto, and the list plus a "1"/"0" flag go to
 * the callback on the UI thread. params[0] and params[1] both go into Reqest.detailsWorkOrder to
 * build the URL, so execute needs at least two strings.
 */
package d.jankov.co.services.async;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.DTO.WorkOrderDetailsDto;
import d.jankov.co.services.Reqest;
import d.jankov.co.services.jsonparser.JsonParserGet;
import d.jankov.co.services.listener.AsyncTaskCompleteListenerNew;
import d.jankov.co.services.utils.MyObjectMapper;
import d.jankov.co.services.utils.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailsWorkingOrderAsync extends AsyncTask<String, String, String> {

    /**
     * Starts as an empty list, so the callback receives an empty, non-null list when the request
     * returns nothing or the parse fails.
     */
    List<WorkOrderDetailsDto> workOrderDetailsDtos = new ArrayList<>();
    private Integer succes = 0;
    private AsyncTaskCompleteListenerNew<List<WorkOrderDetailsDto>, String> callback;

    public DetailsWorkingOrderAsync(AsyncTaskCompleteListenerNew<List<WorkOrderDetailsDto>, String> callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        String jsonWorkOrder = new JsonParserGet().getJSONFromUrl(Reqest.detailsWorkOrder(params[0], params[1]), "GET", Tool.getSharedPreferences().getString(SettingItems.user_token_key, ""));
        if (jsonWorkOrder != null) {
            if (!"".equals(jsonWorkOrder)) {
                workOrderDetailsDtos = new ArrayList<>();
                ObjectMapper mapper = MyObjectMapper.getMapper();
                try {
                    // Copied into a new ArrayList so the receiver gets a resizable list rather
                    // than the fixed-size view that Arrays.asList returns.
                    workOrderDetailsDtos = new ArrayList<>(Arrays.asList(mapper.readValue(jsonWorkOrder, WorkOrderDetailsDto[].class)));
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
        // Runs on the UI thread with both values; on failure the flag is "0" and the list is
        // empty.
        callback.onTaskComplete(workOrderDetailsDtos, s);
    }
}
