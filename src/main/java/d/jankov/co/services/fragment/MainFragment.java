/*
 * Shows a three-entry main menu in a RecyclerView. Taps lead either to a WorkOrderFragment built
 * from a request string or to InsertActivity. On creation it starts loading started work orders
 * through StartedGetSet. When the view is built, if that list already has a first entry whose
 * disable_multi is 1, it opens the work-order screen at once. Each navigation replaces the
 * replacer container and adds to the back stack. The last WorkOrderFragment shown is kept so
 * search text can be forwarded to it.
 */
package d.jankov.co.services.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import d.jankov.co.services.DTO.MainMenu;
import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.DTO.StartedWorkingOrdersDto;
import d.jankov.co.services.InsertActivity;
import d.jankov.co.services.MainActivity;
import d.jankov.co.services.R;
import d.jankov.co.services.Reqest;
import d.jankov.co.services.adapter.MainFragmentAdapter;
import d.jankov.co.services.async.getAndSets.StartedGetSet;
import d.jankov.co.services.listener.OnRecycleViewClickMM;
import d.jankov.co.services.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnRecycleViewClickMM {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These labels are both the displayed menu names and the keys onItemClick compares against, so
     * changing one text changes routing too.
     */
    private final static String WORK_ORDER = "OTVORENI NALOZI";
    private final static String STARTED_WORK_ORDER = "ZAPOCETI NALOZI";
    private final static String CREATE = "KREIRAJ NALOG";

    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;
    private MainFragmentAdapter mainFragmentA;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the started-orders loader whose list onCreateView reads.
     */
    private StartedGetSet startedGetSet;
    /**
     * Set only by startFragmentWorkOrder, so it is null until a work-order screen has been opened.
     */
    WorkOrderFragment workOrderFragment;

    public MainFragment() {
        // Required empty public constructor
    }

    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts an asynchronous fetch; its list is filled only when the task completes.
        startedGetSet = new StartedGetSet();
        // Starts another fetch whose instance is not kept, so its result cannot be read from this
        // fragment.
        new StartedGetSet();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) MainActivity.MainActivityINS).displayMenuIcon(false);
        // Inflate the layout for this fragment

        View rooView = inflater.inflate(R.layout.fragment_main, container, false);
        recyclerView = rooView.findViewById(R.id.rv);
        swipeRefreshLayout = rooView.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mainFragmentA = new MainFragmentAdapter(createMenuItem(),this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(mainFragmentA);


       // Depends on timing: if the fetch from onCreate has not completed yet, the list is empty
       // and no redirect happens. Only the first entry's disable_multi is checked.
       if(startedGetSet.getListStarted().size()>0){
           if (startedGetSet.getListStarted().get(0).getDisable_multi()==1) {
               // The worker code defaults to -1 when none is saved in shared preferences; the same
               // request is built for the open-orders menu entry.
               startFragmentWorkOrder(Reqest.workOrder("S", Tool.getSharedPreferences().getLong(SettingItems.sifra_radnika_key,-1)));
           }
       }


        return rooView;
    }

    @Override
    public void onItemClick(MainMenu mainMenu, int position) {
        // Routing is by exact, case-sensitive name equality; a name matching none of the three
        // constants does nothing.
        if (mainMenu.getName().equals(WORK_ORDER)) {
            startFragmentWorkOrder(Reqest.workOrder("S", Tool.getSharedPreferences().getLong(SettingItems.sifra_radnika_key,-1)));
        } else if (mainMenu.getName().equals(STARTED_WORK_ORDER)) {
            // Started orders use a different request builder that takes only the worker code.
            startFragmentWorkOrder((Reqest.startedWorkOrder(Tool.getSharedPreferences().getLong(SettingItems.sifra_radnika_key,-1))));
        } else if (mainMenu.getName().equals(CREATE)) {
            startActivity(new Intent(getActivity(), InsertActivity.class));
        }
    }

    @Override
    public void onRefresh() {
        // Only stops the refresh indicator; no data is reloaded.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void serachFromAdapter(String charSequence){

     // Needs a work-order screen to have been opened first, since workOrderFragment is null before
     // that; the text goes only to the most recently created instance.
     workOrderFragment.serachFromAdapter(charSequence);
    }

    private void startFragmentWorkOrder(String parametri) {

        FragmentManager manager = getFragmentManager();
        // Each call creates a new WorkOrderFragment and overwrites the stored reference with it.
        workOrderFragment = WorkOrderFragment.newInstance(parametri);
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.replacer, workOrderFragment);
        // Adding to the back stack under the class's simple name lets the back button return to
        // this menu.
        fragmentTransaction.addToBackStack(workOrderFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * The order of the add calls below is the order the menu entries are displayed.
     */
    private List<MainMenu> createMenuItem() {
        List<MainMenu> items = new ArrayList<>();
        MainMenu serviceOrder1 = new MainMenu();
        serviceOrder1.setName(WORK_ORDER);
        serviceOrder1.setDescription("Pregled svih otvorenih radnih naloga.");
        serviceOrder1.setImage(R.drawable.otvoreni);
        MainMenu serviceOrder2 = new MainMenu();
        serviceOrder2.setName(STARTED_WORK_ORDER);
        serviceOrder2.setDescription("Pregled svih zapocetih radnih naloga.");
        serviceOrder2.setImage(R.drawable.zapoceti);
        MainMenu  serviceOrder3 = new MainMenu();
        serviceOrder3.setName(CREATE);
        serviceOrder3.setDescription("Pravljenje novog radnog naloga.");
        serviceOrder3.setImage(R.drawable.kreiraji);
        items.add(serviceOrder1);
        items.add(serviceOrder2);
        items.add(serviceOrder3);
        return items;
    }

}
