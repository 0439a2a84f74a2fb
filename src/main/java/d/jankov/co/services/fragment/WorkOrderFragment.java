/*
 * Lists the work orders fetched from the link argument, marks which ones are started, and opens a
 * started order directly when its record blocks multitasking. onCreateView loads the list when it
 * is empty or when the link contains this worker's started-orders request, then fetches started
 * records; if the first has disable_multi 1 and a positive number matching a listed order,
 * openStartedWorkingOrder replaces the screen with WorkOrderDetailsFragment in auto-load mode.
 * Otherwise, and after a pull-to-refresh, updateStarted only refreshes the started markers.
 * serachFromAdapter passes search text to the adapter's filter.
 */
package d.jankov.co.services.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.DTO.StartedWorkingOrdersDto;
import d.jankov.co.services.DTO.WorkOrderDto;
import d.jankov.co.services.MainActivity;
import d.jankov.co.services.R;
import d.jankov.co.services.Reqest;
import d.jankov.co.services.adapter.WorkOrderAdapter;
import d.jankov.co.services.async.StartedWorkingOrderAsync;
import d.jankov.co.services.async.WorkingOrderAsync;
import d.jankov.co.services.listener.AsyncTaskCompleteListenerNew;
import d.jankov.co.services.sharedprefs.SharedPreferenceUser;
import d.jankov.co.services.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private WorkOrderAdapter workOrderAdapter;
    private List<WorkOrderDto> workOrderDtoList;
    /**
     * Set only by the first load in onCreateView; updateStarted hands its results to the adapter
     * without keeping them here.
     */
    List<StartedWorkingOrdersDto> startedWorkingOrdersDtos;
    private ProgressBar progressBar;
    private static final String ARG_PARAM_LINK = "links_for_started_wo_or_all_wo";
    SharedPreferenceUser sharedPreferenceUser;
    private String link;
    private TextView noData;

    public static WorkOrderFragment newInstance(String param1) {
        WorkOrderFragment fragment = new WorkOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_LINK, param1);
        fragment.setArguments(args);
        return fragment;
    }
    public WorkOrderFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity)MainActivity.MainActivityINS).displayMenuIcon(true);
        if (getArguments() != null) {
            link = getArguments().getString(ARG_PARAM_LINK);
        }
        sharedPreferenceUser = new SharedPreferenceUser();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order, container, false);
        swipeRefreshLayout = view.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        progressBar = view.findViewById(R.id.main_progress);
        recyclerView = view.findViewById(R.id.rv);
        noData = view.findViewById(R.id.txtNoData);
        // The list is kept when the view is recreated, for example on returning from the back
        // stack, so existing rows are not discarded.
        if(workOrderDtoList==null)
            workOrderDtoList = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        workOrderAdapter = new WorkOrderAdapter(workOrderDtoList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(workOrderAdapter);
        // A full load runs when no rows are held or the link contains the started-orders request
        // for this worker, key -1 if unset; a held list of 10 orders from another link only
        // refreshes the started markers.
        if(workOrderDtoList.size()==0||link.contains(Reqest.startedWorkOrder(Tool.getSharedPreferences().getLong(SettingItems.sifra_radnika_key,-1)))){
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setClickable(false);
            new WorkingOrderAsync(new AsyncTaskCompleteListenerNew<List<WorkOrderDto>,String>() {
                @Override
                public void onTaskComplete(List<WorkOrderDto> result, String sucess) {
                    if(sucess.equals("1")){
                        workOrderDtoList = result;
                        workOrderAdapter.updateList(workOrderDtoList);
                        new StartedWorkingOrderAsync(new AsyncTaskCompleteListenerNew<List<StartedWorkingOrdersDto>,String>() {
                            @Override
                            public void onTaskComplete(List<StartedWorkingOrdersDto> result, String sucess) {
                                startedWorkingOrdersDtos = result;
                                workOrderAdapter.updateStartedWOList(startedWorkingOrdersDtos);
                                // Only the first started record decides whether the details screen
                                // opens on its own.
                                if(startedWorkingOrdersDtos.size()>0) {
                                    if (startedWorkingOrdersDtos.get(0).getDisable_multi() == 1) {
                                        if (startedWorkingOrdersDtos.get(0).getBrojNaloga() != null&&startedWorkingOrdersDtos.get(0).getBrojNaloga() > 0) {
                                            int found = findSameObject(startedWorkingOrdersDtos.get(0).getBrojNaloga(), startedWorkingOrdersDtos.get(0).getVrstaNaloga(), workOrderDtoList);
                                            // -1 means the started order is not in the fetched
                                            // list, so nothing opens.
                                            if(found>=0){
                                                // The started id is copied onto the listed order
                                                // before that order is serialised into the details
                                                // JSON.
                                                workOrderDtoList.get(found).setStarted_id(startedWorkingOrdersDtos.get(0).getId());
                                                openStartedWorkingOrder(found,startedWorkingOrdersDtos.get(0).getBrojNaloga(),startedWorkingOrdersDtos.get(0).getVrstaNaloga(),startedWorkingOrdersDtos.get(0));
                                            }
                                        }
                                    }
                                }
                            }
                        }).execute("KEY_GET_STARTED_WO");
                    } else {
                        Tool.ToastCenterLong(getActivity(),"Došlo je do greške, prilikom povlačenja podataka.");
                    }
                    // Runs on both paths and reads result.size, so the task must return a non-null
                    // list even on failure.
                    progressBar.setVisibility(View.GONE);
                    if (result.size()<=0)
                        noData.setVisibility(View.VISIBLE);
                }
            }).execute(link);
        } else {
            updateStarted();
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    /**
     * Serialises the order at position and its started record to JSON, opens the details with
     * autoLoad true, and adds the replacement to the back stack so back returns to this list.
     */
    void openStartedWorkingOrder(int position, Integer number, String type,StartedWorkingOrdersDto startedWorkingOrdersDto){
        Gson gson = new Gson();
        String json = gson.toJson(workOrderDtoList.get(position));
        String SWO = gson.toJson(startedWorkingOrdersDto);
        FragmentManager fragmentManager = MainActivity.MainActivityINS.getFragmentManager();
        Fragment fragment = WorkOrderDetailsFragment.newInstance(type,String.valueOf(number),json,true,SWO);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.replacer, fragment, "FRAGMENT_DETAILS_TAG");
        transaction.addToBackStack("FRAGMENT_DETAILS_TAG");
        transaction.commit();
    }
    /**
     * Returns the first index matching both number and type, or -1 for a null list or no match;
     * type must be non-null, and callers unbox an Integer into number, which the check before the
     * call keeps non-null. Example: [(3,"A"),(5,"B")] with 5 and "B" gives 1.
     */
    public static int findSameObject(int number,String type,List<WorkOrderDto> workOrderDtos){
        int result = -1;
        if(null==workOrderDtos){
            return -1;
        }
        for (int i = 0;i<workOrderDtos.size();i++){
            if(workOrderDtos.get(i).getBrojNaloga() == number&&type.equals(workOrderDtos.get(i).getVrstaNaloga())){
                result = i;
                i = workOrderDtos.size();
            }
        }
        return result;
    }
    @Override
    public void onRefresh() {
        new WorkingOrderAsync(new AsyncTaskCompleteListenerNew<List<WorkOrderDto>,String>() {
            @Override
            public void onTaskComplete(List<WorkOrderDto> result, String sucess) {
                // The adapter is emptied first, so old rows disappear even when the reload fails.
                workOrderAdapter.updateList(new ArrayList<WorkOrderDto>());
                if(sucess.equals("1")){
                    workOrderDtoList = result;
                    workOrderAdapter.updateList(workOrderDtoList);
                    // Started markers are refetched only after a successful reload, and without
                    // the auto-open done in onCreateView.
                    updateStarted();
                } else {
                    Tool.ToastCenterLong(getActivity(),"Došlo je do greške, prilikom povlačenja podataka.");
                }
                // Unlike onCreateView, which only shows the empty-state text, this hides it again
                // when rows arrive.
                if (result.size()<=0)
                    noData.setVisibility(View.VISIBLE);
                else
                    noData.setVisibility(View.GONE);
                // The refresh spinner stops in every outcome, success or failure.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setClickable(false);
            }
        }).execute(link);
    }
    public void serachFromAdapter(String text){
        workOrderAdapter.getFilter().filter(text);
    }

    /**
     * Refetches the started records and gives them to the adapter; the list itself is not
     * reloaded.
     */
    void updateStarted(){
        new StartedWorkingOrderAsync(new AsyncTaskCompleteListenerNew<List<StartedWorkingOrdersDto>,String>() {
            @Override
            public void onTaskComplete(List<StartedWorkingOrdersDto> result, String sucess) {
                workOrderAdapter.updateStartedWOList(result);
            }
        }).execute("KEY_GET_STARTED_WO");
    }
}
