/*
 * Starts a StartedWorkingOrderAsync in one of three modes, chosen by the key string given to
 * execute. In the no-argument and update modes this object is its own completion listener and
 * keeps the last non-empty result list. In the insert mode results go to the caller's listener
 * instead. Results arrive asynchronously, so getListStarted returns an empty list until
 * onTaskComplete has run.
 */
package d.jankov.co.services.async.getAndSets;

import d.jankov.co.services.DTO.StartedWorkingOrdersDto;
import d.jankov.co.services.async.StartedWorkingOrderAsync;
import d.jankov.co.services.listener.AsyncTaskCompleteListenerNew;

import java.util.ArrayList;
import java.util.List;

public class StartedGetSet implements AsyncTaskCompleteListenerNew<List<StartedWorkingOrdersDto>, String> {
        //GRUPISANJE VISE ASYNC-A
        List<StartedWorkingOrdersDto> list = new ArrayList<>();
        /**
         * Results of this insert request go to the given listener, not to this object, so this
         * instance's list stays empty.
         */
        public StartedGetSet(StartedWorkingOrdersDto startedWorkingOrdersDto, AsyncTaskCompleteListenerNew<List<StartedWorkingOrdersDto>, String> listener) {
        StartedWorkingOrderAsync startedWorkingOrderAsync = new StartedWorkingOrderAsync(listener,startedWorkingOrdersDto);
        startedWorkingOrderAsync.execute("KEY_NEW_STARTED_WO");
        }
    public StartedGetSet() {
        StartedWorkingOrderAsync startedWorkingOrderAsync = new StartedWorkingOrderAsync(this);
        startedWorkingOrderAsync.execute("KEY_GET_STARTED_WO");
    }

    public StartedGetSet(Long id, Integer idTimeInsert) {
        StartedWorkingOrderAsync startedWorkingOrderAsync= new StartedWorkingOrderAsync(this,id,idTimeInsert);
        startedWorkingOrderAsync.execute("KEY_UPDATE_STARTED_WO");
    }



    @Override
    public void onTaskComplete(List<StartedWorkingOrdersDto> startedWorkingOrdersDtos, String key) {

        // Null or empty results leave the previous list in place, so the getter never returns null
        // through this path.
        if(startedWorkingOrdersDtos != null && startedWorkingOrdersDtos.size() > 0) {
        list=startedWorkingOrdersDtos;
        }
    }

    /**
     * Right after construction this is still the initial empty list, because the task has not
     * completed yet.
     */
    public List<StartedWorkingOrdersDto> getListStarted() {
        return list;
    }
}
