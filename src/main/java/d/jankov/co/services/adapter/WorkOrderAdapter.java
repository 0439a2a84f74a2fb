/*
 * Shows work orders as rows with customer and date, address, number, phone, department, job type,
 * place and malfunction, and lets the rows be searched by text. workOrderDtoList is what rows bind
 * to and count, while workOrderDtoListFilter holds the full list that getFilter searches and
 * getAll brings back; updateList and add keep the two in step. Started orders arrive separately
 * through updateStartedWOList. They are read only when a row's start button is tapped: first to
 * decide whether starting is allowed, then in startFragmentDetails to choose the started entry
 * passed with the order as JSON to WorkOrderDetailsFragment.
 */
package d.jankov.co.services.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.DTO.StartedWorkingOrdersDto;
import d.jankov.co.services.DTO.WorkOrderDto;
import d.jankov.co.services.MainActivity;
import d.jankov.co.services.R;
import d.jankov.co.services.fragment.WorkOrderDetailsFragment;
import d.jankov.co.services.listener.OnTapListener;
import d.jankov.co.services.listener.OnTapListenerButton;
import d.jankov.co.services.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderAdapter extends RecyclerView.Adapter<WorkOrderAdapter.ViewHolder> implements Filterable {

    /**
     * Rows that are shown and counted; filter results and getAll replace this reference.
     */
    private List<WorkOrderDto> workOrderDtoList;
    /**
     * Full list searched by getFilter and restored by getAll; updateList and add keep it in step
     * with the shown list.
     */
    private List<WorkOrderDto> workOrderDtoListFilter;
    /**
     * Starts empty, so the check on the start button works before updateStartedWOList is called.
     */
    private List<StartedWorkingOrdersDto> startedWorkingOrdersDtos;

    private OnTapListener onTapListener;
    private OnTapListenerButton onTapButton;

    public WorkOrderAdapter(List<WorkOrderDto> workOrderDtoList){
        this.workOrderDtoList = workOrderDtoList;
        this.workOrderDtoListFilter =workOrderDtoList;
        this.startedWorkingOrdersDtos = new ArrayList<>();
    }

    @Override
    public WorkOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View wo = inflater.inflate(R.layout.work_order,parent, false);
        WorkOrderAdapter.ViewHolder viewHolder = new WorkOrderAdapter.ViewHolder(wo);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final WorkOrderAdapter.ViewHolder viewHolder, final int position) {
        WorkOrderDto workOrderDto = workOrderDtoList.get(position);

        // Customer name and order date share one view, on two lines.
        viewHolder.customer.setText(workOrderDto.getCustomerName()+"\n"+workOrderDto.getDate());
        viewHolder.addres.setText(workOrderDto.getCustomerAddres());
        viewHolder.number.setText(String.valueOf(workOrderDto.getBrojNaloga()));
        viewHolder.telephon.setText(workOrderDto.getCustomerTelephone());
        viewHolder.departman.setText(workOrderDto.getAccessModel().getDepartments().getName());
        viewHolder.type.setText(workOrderDto.getWorkType().getJobTypeName());
        viewHolder.place.setText(workOrderDto.getCustomerPlace());
        viewHolder.descrpition.setText(workOrderDto.getMalfunctionDescription());
        /***************************************************************************************************************************************************************
         * OVO JE BUTTON START
         * *************************************************************************************************************************************************************/
        viewHolder.start.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Starting is refused with a toast when at least one started order exists and this
                // order's work type has getGround() equal to 1. Otherwise the details screen opens
                // with the started orders known at click time. The position is read at the tap,
                // since removals move holders without binding them again.
                int position = viewHolder.getAdapterPosition();
                // getAdapterPosition gives NO_POSITION for a holder no longer tied to an item, for
                // example one just removed, and such a tap does nothing.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if(startedWorkingOrdersDtos.size() >=1 && workOrderDtoList.get(position).getWorkType().getGround() == 1){
                    Tool.ToastCenterLong(MainActivity.MainActivityINS, "Nije moguće započeti posao na terenu. Morate prvo završiti sve posleve iz servisa!");
                }else{
                    startFragmentDetails(position, startedWorkingOrdersDtos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return workOrderDtoList != null ? workOrderDtoList.size() : 0;
    }

    /**
     * Metoda za update liste
     * @param workOrderDtoList
     */
    public void updateList(List<WorkOrderDto> workOrderDtoList){
        // A null list becomes two new empty lists, so later add, remove and count calls get a list
        // instead of null.
        if(workOrderDtoList == null){
            this.workOrderDtoList = new ArrayList<>();
            this.workOrderDtoListFilter = new ArrayList<>();
        }else{
            this.workOrderDtoList = workOrderDtoList;
            this.workOrderDtoListFilter = workOrderDtoList;
        }
        notifyDataSetChanged();
    }

    /**
     * Metoda za update liste zapocetih naloga
     * @param startedWorkingOrdersDtos
     */
    public void updateStartedWOList(List<StartedWorkingOrdersDto> startedWorkingOrdersDtos){
        // No notify is needed here, because binding never reads this list; it is read only when
        // start is tapped.
        this.startedWorkingOrdersDtos = startedWorkingOrdersDtos;
    }


    /**
     * Kod koji dodaje novi element u listu
     * @param workOrderDto
     */
    public void add(WorkOrderDto workOrderDto){
        // Copies into a new list, so a list obtained earlier from getList is not changed. The full
        // list then points to the same new list, or, while a filter is on, gets the item as well.
        List<WorkOrderDto> workOrderDtoAdd = new ArrayList<>(this.workOrderDtoList);
        workOrderDtoAdd.add(workOrderDto);
        if (this.workOrderDtoListFilter != this.workOrderDtoList) {
            this.workOrderDtoListFilter = new ArrayList<>(this.workOrderDtoListFilter);
            this.workOrderDtoListFilter.add(workOrderDto);
        } else {
            this.workOrderDtoListFilter = workOrderDtoAdd;
        }
        this.workOrderDtoList = workOrderDtoAdd;
        // While a filter is on, the new order is appended to the shown results even if it does not
        // match the search text; with 4 rows shown, the insert is reported at index 4.
        notifyItemInserted(this.workOrderDtoList.size() - 1);
    }

    /**
     * Kod koji dodaje listu odredjenih
     * @param workOrderDtos
     */
    public void addAll(List<WorkOrderDto> workOrderDtos){
        // Each order goes through add, so each one gets its own copy and its own insert notice.
        for (WorkOrderDto work : workOrderDtos) {
            add(work);
        }
    }

    /**
     * metoda koje brise u potpunost listu
     */
    public void clearList() {
        // Clears in place: with no filter on, the full list is the same object and is emptied too;
        // while filtered, only the results list is emptied, and getAll brings the full list back.
        if(workOrderDtoList !=null) {
            this.workOrderDtoList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Metoda koja brise iteme iz liste
     */
    public void remove(){
        // Walks from the last index down to 0, so each index still names the row being removed;
        // with 3 rows it reports 2, 1 and then 0.
        for (int i = workOrderDtoList.size() - 1; i >= 0; i--) {
            workOrderDtoList.remove(i);
            notifyItemRemoved(i);
        }
    }

    public void getAll(){
        // Drops any filter result, for example going from 2 matches out of 10 back to all 10
        // orders.
        workOrderDtoList = workOrderDtoListFilter;
        notifyDataSetChanged();
    }

    /**
     * vraca listu
     * @return
     */
    public List<WorkOrderDto> getList(){
        // Returns the shown list itself, not a copy.
        return workOrderDtoList;
    }

    /**
     * Setter za click listener
     */
    public void setOnTapListener(OnTapListener onTapListener){
        this.onTapListener =  onTapListener;
    }

    public void setOnTapButton(OnTapListenerButton onTapButton){
        this.onTapButton = onTapButton;
    }

    @Override
    public Filter getFilter() {
        // Makes a new Filter on each call; Android runs performFiltering on a worker thread and
        // publishResults on the main thread, so only publishResults changes the shown list.
        return  new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<WorkOrderDto> filteredList = new ArrayList<>();
                if(constraint == null || constraint.length() == 0){
                    // An empty or null search gives back the full list object itself, not a copy,
                    // so both fields refer to one list again.
                    filterResults.values = workOrderDtoListFilter;
                }else {
                    for(WorkOrderDto workOrderDts : workOrderDtoListFilter){
                        // Matches when the search text, ignoring case, occurs in the customer's
                        // getName() followed directly by the order number; for "abc" and 125 the
                        // text is "abc125", so both "C12" and "125" match.
                        String nameAndNumber = workOrderDts.getCustomer().getName()+workOrderDts.getBrojNaloga();
                        if(nameAndNumber.toLowerCase().contains(constraint.toString().toLowerCase())){
                            filteredList.add(workOrderDts);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The result replaces the shown list reference, and workOrderDtoListFilter is left
                // as it is.
                workOrderDtoList = (List<WorkOrderDto>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Inner class za view holder
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView customer;
        private TextView addres;
        private TextView telephon;
        private TextView place;
        private TextView number;
        private TextView departman;
        private TextView type;
        private TextView descrpition;
        private Button start;
        private RelativeLayout relativeLayout;



        /**
         * Looks up each view once per holder, so binding only sets values and the start listener.
         */
        public ViewHolder(View view){
            super(view);
            customer = view.findViewById(R.id.customer);
            addres = view.findViewById(R.id.addres);
            telephon = view.findViewById(R.id.telehpon);
            place = view.findViewById(R.id.place);
            number = view.findViewById(R.id.work_order_number);
            departman = view.findViewById(R.id.departman);
            type = view.findViewById(R.id.type);
            descrpition = view.findViewById(R.id.description);
            start  = view.findViewById(R.id.button);
            relativeLayout  = view.findViewById(R.id.relativeMain);

        }
    }

    /**
     * Serializes the tapped order to JSON, then looks for a started entry with the same order
     * number whose getSifra_radnika equals the value saved in shared preferences under
     * SettingItems.sifra_radnika_key, or -1 when absent. Setting i to the size stops the loop at
     * the first match; with no match, an empty StartedWorkingOrdersDto is sent as JSON.
     */
    private void startFragmentDetails(int position, List<StartedWorkingOrdersDto> startedWorkingOrdersDtos) {
        String objectJson = new Gson().toJson(workOrderDtoList.get(position));
        StartedWorkingOrdersDto startedWorkingOrdersDtoAdd = new StartedWorkingOrdersDto();
        for (int i = 0; i < startedWorkingOrdersDtos.size(); i++){
            if(startedWorkingOrdersDtos.get(i).getBrojNaloga().equals(workOrderDtoList.get(position).getBrojNaloga()) && startedWorkingOrdersDtos.get(i).getSifra_radnika().equals(Tool.getSharedPreferences().getLong(SettingItems.sifra_radnika_key, -1))) {
                startedWorkingOrdersDtoAdd = startedWorkingOrdersDtos.get(i);
                i = startedWorkingOrdersDtos.size();
            }
        }
        FragmentManager manager = MainActivity.MainActivityINS.getFragmentManager();
        WorkOrderDetailsFragment fragment = WorkOrderDetailsFragment.newInstance(workOrderDtoList.get(position).getVrstaNaloga(), String.valueOf(workOrderDtoList.get(position).getBrojNaloga()), objectJson, false, new Gson().toJson(startedWorkingOrdersDtoAdd));
        FragmentTransaction transaction = manager.beginTransaction();
        // The replace is added to the back stack under the same tag, so a back stack pop undoes
        // it.
        transaction.replace(R.id.replacer, fragment, "FRAGMENT_DETAILS_TAG");
        transaction.addToBackStack("FRAGMENT_DETAILS_TAG");
        transaction.commit();
    }
}
