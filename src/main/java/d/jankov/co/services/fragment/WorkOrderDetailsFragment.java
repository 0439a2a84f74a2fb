/*
 * Shows the detail rows of one work order, passed in as JSON, and ties the worker's selection of
 * that order to a time record. onCreateView parses the order and, unless the SWO argument is empty
 * or "{}", the started-order record, then loads the rows with DetailsWorkingOrderAsync keyed by
 * type and number. On success markSelected writes type, number and time-insert id into the saved
 * user token and may request a started record, whose reply returns through onTaskComplete. On a
 * manual open with no time-insert id yet, an InserTimeAsync, a second detail load and possibly a
 * conditions update follow in a chain. start_id is static, so every instance shares it.
 */
package d.jankov.co.services.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import d.jankov.co.services.DTO.ConditionsDto;
import d.jankov.co.services.DTO.InsertTimeDto;
import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.DTO.StartedWorkingOrdersDto;
import d.jankov.co.services.DTO.UserTokenDTO;
import d.jankov.co.services.DTO.WorkOrderDetailsDto;
import d.jankov.co.services.DTO.WorkOrderDto;
import d.jankov.co.services.MainActivity;
import d.jankov.co.services.R;
import d.jankov.co.services.adapter.DetailsWorkOrderAdapter;
import d.jankov.co.services.async.ConditionsWorkingOrderAsync;
import d.jankov.co.services.async.DetailsWorkingOrderAsync;
import d.jankov.co.services.async.InserTimeAsync;
import d.jankov.co.services.async.getAndSets.StartedGetSet;
import d.jankov.co.services.listener.AsyncTaskCompleteListenerNew;
import d.jankov.co.services.sharedprefs.SharedPreferenceUser;
import d.jankov.co.services.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderDetailsFragment extends Fragment  implements AsyncTaskCompleteListenerNew<List<StartedWorkingOrdersDto>,String> {

    private RecyclerView recyclerView;
    private DetailsWorkOrderAdapter detailsWorkOrderAdapter;
    private List<WorkOrderDetailsDto> workOrderDetailsDtos;
    private ProgressBar progressBar;
    private TextView noData;
    /**
     * These four are copied from the argument bundle in onCreate; onCreateView calls isEmpty on
     * SWO, so callers must pass a non-null string, as WorkOrderFragment does with Gson output.
     */
    private String type,number,json,SWO;
    private static final String ARG_TYPE = "type_key";
    private static final String ARG_NUMBER = "number_key";
    private static final String ARG_JSON = "json_key";
    private static final String ARG_AUTOLOAD = "autoload_key";
    private static final String ARG_SWO = "SWO_key";
    /**
     * True when WorkOrderFragment opens an already started order; it suppresses both the
     * started-record request in markSelected and the time insert in onCreateView.
     */
    private boolean autoLoad;
    WorkOrderDto item = new WorkOrderDto();
    StartedWorkingOrdersDto startedWorkingOrdersDto = new StartedWorkingOrdersDto();
    SharedPreferences sharedPrefs;
    UserTokenDTO userTokenDTO;
    SharedPreferenceUser sharedPreferenceUser;
    /**
     * Static, so the value stored by setStart_id is shared by all instances and outlives this
     * fragment.
     */
    static Long start_id;
    /**
     * Narrowed from Long with intValue in markSelected and markSelectedId; onTaskComplete and
     * markSelectedId send it with StartedGetSet.
     */
    public Integer idTimeInsert;

    public Integer getIdTimeInsert() {
        return idTimeInsert;
    }

    public void setIdTimeInsert(Integer idTimeInsert) {
        this.idTimeInsert = idTimeInsert;
    }
    /**
     * The values travel in the argument bundle rather than fields, so onCreate can read them back
     * when the framework recreates the fragment.
     */
    public static WorkOrderDetailsFragment newInstance(String type, String number, String json, boolean autoLoad, String SWO) {
        WorkOrderDetailsFragment fragment = new WorkOrderDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_NUMBER, number);
        args.putString(ARG_JSON, json);
        args.putBoolean(ARG_AUTOLOAD, autoLoad);
        args.putString(ARG_SWO, SWO);
        fragment.setArguments(args);
        return fragment;
    }
    public WorkOrderDetailsFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Back is allowed by default; onCreateView turns it off when the started record has a
        // disable_multi other than 0.
        MainActivity.setAllow_back(true);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_TYPE);
            number = getArguments().getString(ARG_NUMBER);
            json = getArguments().getString(ARG_JSON);
            autoLoad = getArguments().getBoolean(ARG_AUTOLOAD);
            SWO = getArguments().getString(ARG_SWO);

        }
        // getInsert reads the worker key from these default preferences; the other methods read it
        // through Tool.getSharedPreferences().
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sharedPreferenceUser = new SharedPreferenceUser();
        userTokenDTO = new UserTokenDTO();
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The inflated menu must contain R.id.search, since findItem returns null otherwise.
        menu.findItem(R.id.search).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order_details, container, false);
        Gson gson = new Gson();
        // The field initializer only stands until here, where the parsed order replaces it.
        item = gson.fromJson(json,WorkOrderDto.class);
        // With an empty or "{}" SWO the empty default record stays, and its getiDTimeInsert is
        // what the callback below checks.
        if (!SWO.isEmpty()&&!"{}".equals(SWO)){
            startedWorkingOrdersDto = gson.fromJson(SWO,StartedWorkingOrdersDto.class);
            // For example disable_multi 1 blocks back navigation, 0 allows it.
            MainActivity.setAllow_back(startedWorkingOrdersDto.getDisable_multi()==0);
            setStart_id(startedWorkingOrdersDto.getId());
        }
        item.getWorkType().getGround();
        progressBar = view.findViewById(R.id.main_progress);
        recyclerView = view.findViewById(R.id.rv);
        noData = view.findViewById(R.id.txtNoData);
        workOrderDetailsDtos = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        detailsWorkOrderAdapter = new DetailsWorkOrderAdapter(workOrderDetailsDtos,item, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(detailsWorkOrderAdapter);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setClickable(false);
        new DetailsWorkingOrderAsync(new AsyncTaskCompleteListenerNew<List<WorkOrderDetailsDto>,String>() {
            @Override
            public void onTaskComplete(List<WorkOrderDetailsDto> result, String sucess) {
                if(sucess.equals("1")){
                    workOrderDetailsDtos = result;
                    detailsWorkOrderAdapter.updateList(workOrderDetailsDtos);
                    // An existing time-insert id from the started record is reused; otherwise 0L
                    // is stored until markSelectedId replaces it.
                    if (startedWorkingOrdersDto.getiDTimeInsert()!=null) {
                        markSelected(type,number,startedWorkingOrdersDto.getiDTimeInsert(),autoLoad);
                    }
                    else {
                        markSelected(type, number,0L, autoLoad);
                    }
                } else {
                    Tool.ToastCenterLong(getActivity(),"Došlo je do greške, prilikom povlačenja podataka.");
                }
                // Runs on failure too and reads result.size, so the task must hand back a non-null
                // list either way.
                progressBar.setVisibility(View.GONE);
                if (result.size()<=0)
                    noData.setVisibility(View.VISIBLE);
                // Only a manual open with no time-insert id yet creates a time record, so
                // reopening a started order inserts none.
                if(!autoLoad&&startedWorkingOrdersDto.getiDTimeInsert()==null) {
                    new InserTimeAsync(getInsert(item),new AsyncTaskCompleteListenerNew<List<InsertTimeDto>, String>() {
                        @Override
                        public void onTaskComplete(List<InsertTimeDto> result, String sucess) {
                            if(sucess.equals("1")) {
                                // The first returned row's idUnosSati becomes the token's
                                // time-insert id and is sent with the started record's id.
                                markSelectedId(result.get(0).getIdUnosSati());
                                // Details are fetched again only once the insert has succeeded.
                                new DetailsWorkingOrderAsync(new AsyncTaskCompleteListenerNew<List<WorkOrderDetailsDto>, String>() {
                                    @Override
                                    public void onTaskComplete(List<WorkOrderDetailsDto> result, String sucess) {
                                        if (sucess.equals("1")) {
                                            workOrderDetailsDtos = result;
                                            detailsWorkOrderAdapter.updateList(workOrderDetailsDtos);
                                        }
                                        // Only when the first condition entry has status 1 is a
                                        // conditions record with status 2 sent.
                                        if (item.getConditionsWorkOrderModel().get(0).getIdStatus()==1){
                                            new ConditionsWorkingOrderAsync(getConditionsInsert(item)).execute();
                                        }
                                    }
                                }).execute(type,number);
                            }
                        }
                    }).execute("ins");
                }
            }
        }).execute(type,number);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Builds a time request with zero hours and minutes and an empty comment; the worker key falls
     * back to -1 and is sent as "-1", and the coordinates come from the MainActivity instance at
     * call time.
     */
    public InsertTimeDto getInsert(WorkOrderDto item){
        InsertTimeDto insertTimeDto = new InsertTimeDto();
        insertTimeDto.setYear(item.getGodinaNaloga());
        insertTimeDto.setNumber(item.getBrojNaloga());
        insertTimeDto.setType(item.getVrstaNaloga());
        insertTimeDto.setSifraRadnika(String.valueOf(sharedPrefs.getLong(SettingItems.sifra_radnika_key,-1)));
        insertTimeDto.setUtrosenoSati(0);
        insertTimeDto.setUtrosenoMinuta(0);
        insertTimeDto.setLongituda(((MainActivity)MainActivity.MainActivityINS).getLongituda());
        insertTimeDto.setLatituda(((MainActivity)MainActivity.MainActivityINS).getLatituda());
        insertTimeDto.setKomentar("");
        return insertTimeDto;

    }
    /**
     * Takes disable_multi from the parsed order's work type, so it needs item already set by
     * onCreateView; the worker key falls back to -1.
     */
    public StartedWorkingOrdersDto createStarted(int number,String type,int year){
        StartedWorkingOrdersDto startedWorkingOrdersDto = new StartedWorkingOrdersDto();
        startedWorkingOrdersDto.setDisable_multi(item.getWorkType().getGround());
        startedWorkingOrdersDto.setBrojNaloga(number);
        startedWorkingOrdersDto.setVrstaNaloga(type);
        startedWorkingOrdersDto.setGodinaNaloga(year);
        startedWorkingOrdersDto.setSifra_radnika(Tool.getSharedPreferences().getLong(SettingItems.sifra_radnika_key,-1));
        return startedWorkingOrdersDto;
    }

    /**
     * Reached after the StartedGetSet issued in markSelected. It takes only the first record, then
     * links that record's id to idTimeInsert, which markSelected set before the request went out.
     * A failed request leaves everything as it was.
     */
    @Override
    public void onTaskComplete(List<StartedWorkingOrdersDto> result, String sucess) {
        if (!sucess.equals("1")) {
            return;
        }
        MainActivity.setAllow_back(result.get(0).getDisable_multi()==0);
        startedWorkingOrdersDto = result.get(0);
        setStart_id(result.get(0).getId());
        // getIdTimeInsert returns whatever markSelected or markSelectedId last stored, 0 when no
        // time record existed yet.
        new StartedGetSet(result.get(0).getId(),getIdTimeInsert());
    }

    /**
     * Loads the saved token, clears the stored favourites, then adds the token back with type,
     * number and idInsert; number must parse as an integer or Integer.valueOf throws
     * NumberFormatException.
     */
    public void markSelected(String type,String number, Long idInsert,boolean autoLoad){
        setIdTimeInsert(idInsert.intValue());
        userTokenDTO = sharedPreferenceUser.loadFavorite(MainActivity.MainActivityINS);
        sharedPreferenceUser.clearFavorites(MainActivity.MainActivityINS,null);
        userTokenDTO.setType(type);
        userTokenDTO.setIdWorkingOrder(Integer.valueOf(number));
        userTokenDTO.setIdInserTime(idInsert);
        sharedPreferenceUser.addFavorite(MainActivity.MainActivityINS,userTokenDTO);
        if(!autoLoad){
            // A started record is requested only when this worker's key is absent from the order's
            // started list.
            if(dontExist(item.getStartedWorkingOrdersModel())){
                new StartedGetSet(createStarted(Integer.valueOf(number),type,item.getGodinaNaloga()),this);
            }
        }
    }
    /**
     * Same load, clear and add cycle as markSelected, but it changes only the time-insert id, then
     * sends it with the id of whichever started record onCreateView or onTaskComplete last set.
     */
    public void markSelectedId(Long idInsert){
        userTokenDTO = sharedPreferenceUser.loadFavorite(MainActivity.MainActivityINS);
        sharedPreferenceUser.clearFavorites(MainActivity.MainActivityINS,null);
        userTokenDTO.setIdInserTime(idInsert);
        sharedPreferenceUser.addFavorite(MainActivity.MainActivityINS,userTokenDTO);
        setIdTimeInsert(idInsert.intValue());
        new StartedGetSet(startedWorkingOrdersDto.getId(),getIdTimeInsert());
    }
    public void makeNewWorkOrderStartFlag(WorkOrderDetailsDto item, int disable_multi){
        StartedWorkingOrdersDto startedWorkingOrdersDto = new StartedWorkingOrdersDto();
        startedWorkingOrdersDto.setBrojNaloga(item.getBrojNaloga());
        startedWorkingOrdersDto.setSifra_radnika(Tool.getSharedPreferences().getLong(SettingItems.sifra_radnika_key,-1));
        startedWorkingOrdersDto.setVrstaNaloga(item.getVrstaNaloga());
        startedWorkingOrdersDto.setDisable_multi(disable_multi);
    }
    public Long getStart_id() {
        return start_id;
    }

    public void setStart_id(Long start_id) {
        WorkOrderDetailsFragment.start_id = start_id;
    }
    /**
     * True for a null or empty list; otherwise the negation of workerFinderInStarted with the
     * worker key, e.g. keys [5, 7] and key 7 give false.
     */
    boolean dontExist(List<StartedWorkingOrdersDto> startedWorkingOrdersDtos){
        if(null!=startedWorkingOrdersDtos&&startedWorkingOrdersDtos.size()>0){
            return !workerFinderInStarted(startedWorkingOrdersDtos,Tool.getSharedPreferences().getLong(SettingItems.sifra_radnika_key,-1));
        }
        return true;
    }
    /**
     * Linear scan that ends at the first match by setting i to the size; equals compares boxed
     * Long values, so 7L matches 7L where == on boxed values could fail outside the small-value
     * cache.
     */
    boolean workerFinderInStarted(List<StartedWorkingOrdersDto> startedWorkingOrdersDtos,Long id){
        if(null==startedWorkingOrdersDtos){
            return false;
        }
        boolean result= false;
        for (int i = 0;i<startedWorkingOrdersDtos.size();i++){
            if(startedWorkingOrdersDtos.get(i).getSifra_radnika().equals(id)){
                i = startedWorkingOrdersDtos.size();
                result = true;
            }
        }
        return result;
    }
    /**
     * Builds a conditions record for this order and worker with status 2; the worker key falls
     * back to -1.
     */
    public ConditionsDto getConditionsInsert(WorkOrderDto item) {
        ConditionsDto conditionsDto = new ConditionsDto();
        conditionsDto.setBrojNaloga(item.getBrojNaloga());
        conditionsDto.setGodinaNaloga(item.getGodinaNaloga());
        conditionsDto.setVrstaNaloga(item.getVrstaNaloga());
        conditionsDto.setSifraRadnika(Tool.getSharedPreferences().getLong(SettingItems.sifra_radnika_key, -1));
        conditionsDto.setIdStatus(2);
        return conditionsDto;
    }


}
