/*
 * Shows one work order's header on every row (customer, address, number, phone, department, job
 * type, place, malfunction), together with that row's collected time-entry comments, and offers
 * buttons to save a comment or to end the work. Both buttons build an InsertTimeDto through
 * getInsert and send it with InserTimeAsync and "upd". Only a status of "1" leads further: after a
 * save it clears the input, and after an end it starts StartedWorkingOrderAsync with
 * "KEY_DELETE_STARTED_WO", allows back navigation and pops the fragment back stack. Ids come from
 * the fragment at tap time, and the shown list and workOrderDetailsDtosFilter refer to the same
 * list object.
 */
package d.jankov.co.services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import d.jankov.co.services.DTO.InsertTimeDto;
import d.jankov.co.services.DTO.StartedWorkingOrdersDto;
import d.jankov.co.services.DTO.WorkOrderDetailsDto;
import d.jankov.co.services.DTO.WorkOrderDto;
import d.jankov.co.services.MainActivity;
import d.jankov.co.services.R;
import d.jankov.co.services.async.InserTimeAsync;
import d.jankov.co.services.async.StartedWorkingOrderAsync;
import d.jankov.co.services.fragment.WorkOrderDetailsFragment;
import d.jankov.co.services.listener.AsyncTaskCompleteListenerNew;
import d.jankov.co.services.listener.OnTapListener;
import d.jankov.co.services.listener.OnTapListenerButton;
import d.jankov.co.services.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the StartedWorkingOrderAsync result started by the end button, because this adapter is
 * passed as that task's listener.
 */
public class DetailsWorkOrderAdapter extends RecyclerView.Adapter<DetailsWorkOrderAdapter.ViewHolder> implements AsyncTaskCompleteListenerNew<List<StartedWorkingOrdersDto>, String > {

    /**
     * Rows that are bound and counted; may be null from the constructor, in which case
     * getItemCount returns 0.
     */
    private List<WorkOrderDetailsDto> workOrderDetailsDtos;
    /**
     * Kept for getAll to restore; the constructor, updateList and add point it at the same list as
     * workOrderDetailsDtos.
     */
    private List<WorkOrderDetailsDto> workOrderDetailsDtosFilter;

    private OnTapListener onTapListener;
    private OnTapListenerButton onTapButton;
    private WorkOrderDto workOrderDto;
    /**
     * Read when a button is tapped, not when the row is bound, so getIdTimeInsert and getStart_id
     * give the fragment's values at that moment.
     */
    WorkOrderDetailsFragment workOrderDetailsFragment;

    /**
     * Both list fields take the caller's list itself, not a copy, so clearList and remove change
     * that list in place.
     */
    public DetailsWorkOrderAdapter(List<WorkOrderDetailsDto> workOrderDetailsDtos, WorkOrderDto workOrderDto, WorkOrderDetailsFragment workOrderDetailsFragment){
        this.workOrderDetailsDtos = workOrderDetailsDtos;
        this.workOrderDetailsDtosFilter =workOrderDetailsDtos;
        this.workOrderDto = workOrderDto;
        this.workOrderDetailsFragment = workOrderDetailsFragment;
    }

    @Override
    public DetailsWorkOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View wo = inflater.inflate(R.layout.work_order_details, parent, false);
        DetailsWorkOrderAdapter.ViewHolder viewHolder = new DetailsWorkOrderAdapter.ViewHolder(wo);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DetailsWorkOrderAdapter.ViewHolder viewHolder, final int position) {
        // The row's entry supplies only the comment text; every header field below comes from the
        // single workOrderDto, so all rows show the same header.
        WorkOrderDetailsDto workOrderDetailsDto = workOrderDetailsDtos.get(position);

        viewHolder.customer.setText(this.workOrderDto.getCustomerName());
        viewHolder.addres.setText(this.workOrderDto.getCustomerAddres());
        viewHolder.number.setText(String.valueOf(this.workOrderDto.getBrojNaloga()));
        viewHolder.telephon.setText(this.workOrderDto.getCustomerTelephone());
        viewHolder.departman.setText(this.workOrderDto.getAccessModel().getDepartments().getName());
        viewHolder.type.setText(this.workOrderDto.getWorkType().getJobTypeName());
        viewHolder.place.setText(this.workOrderDto.getCustomerPlace());
        viewHolder.descrpition.setText(this.workOrderDto.getMalfunctionDescription());
        String comment = "";
        // Joins each time entry as name, " : ", a line break, the comment and a blank line;
        // entries A/"x" and B/"y" give "A : \nx\n\nB : \ny\n\n", and no entries give an empty
        // text.
        for (int i = 0; i < workOrderDetailsDto.getTimeInserModel().size(); i++) {
            comment += workOrderDetailsDto.getTimeInserModel().get(i).getUser().getFirstAndLastName() + " : \n" + workOrderDetailsDto.getTimeInserModel().get(i).getKomentar() + "\n\n";
        }
        viewHolder.txcomment.setText(comment);

        // The typed comment is read at tap time and cleared only when the task reports "1";
        // otherwise it stays as typed, and the returned list is not used.
        viewHolder.save_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new InserTimeAsync(getInsert(viewHolder.comment.getText().toString(), workOrderDetailsFragment.getIdTimeInsert()), new AsyncTaskCompleteListenerNew<List<InsertTimeDto>, String>() {
                    @Override
                    public void onTaskComplete(List<InsertTimeDto> result, String status) {
                        if (status.equals("1")) {
                            viewHolder.comment.setText("");
                        }
                    }


                }).execute("upd");
            }
        });
        viewHolder.end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same send as saving a comment, but the three-argument getInsert also adds
                // today's date, formatted and then parsed with the same "yyyy-MM-dd" pattern, plus
                // the current end coordinates.
                new InserTimeAsync(getInsert(viewHolder.comment.getText().toString(), workOrderDetailsFragment.getIdTimeInsert(),  DateUtils.getTodayDateAndTime("yyyy-MM-dd")), new AsyncTaskCompleteListenerNew<List<InsertTimeDto>, String>() {
                    @Override
                    public void onTaskComplete(List<InsertTimeDto> result, String status) {
                        if (status.equals("1")) {

                            // A missing started id, null or 0, is filled from the fragment before
                            // the next call reads it; the value is written into the shared
                            // workOrderDto.
                            if(DetailsWorkOrderAdapter.this.workOrderDto.getStarted_id() == null || DetailsWorkOrderAdapter.this.workOrderDto.getStarted_id() == 0) {
                                DetailsWorkOrderAdapter.this.workOrderDto.setStarted_id(workOrderDetailsFragment.getStart_id());
                            }
                            // Its result goes to this adapter's onTaskComplete; the two lines
                            // after it do not use that result.
                            new StartedWorkingOrderAsync(DetailsWorkOrderAdapter.this, DetailsWorkOrderAdapter.this.workOrderDto.getStarted_id()).execute(
                                    "KEY_DELETE_STARTED_WO");
                            // Reached only after a "1" status, so an end that is not confirmed
                            // keeps the user on this screen.
                            MainActivity.setAllow_back(true);
                            MainActivity.MainActivityINS.getFragmentManager().popBackStack();
                        }
                    }


                }).execute("upd");
            }
        });
    }

    @Override
    public int getItemCount() {
        return workOrderDetailsDtos != null ? workOrderDetailsDtos.size() : 0;
    }

    /**
     * Metoda za update liste
     * @param workOrderDetailsDtos
     */
    public void updateList(List<WorkOrderDetailsDto> workOrderDetailsDtos){
        // A null list becomes two new empty lists, so add, remove and getItemCount then get a list
        // rather than null.
        if(workOrderDetailsDtos == null){
            this.workOrderDetailsDtos = new ArrayList<>();
            this.workOrderDetailsDtosFilter = new ArrayList<>();
        }else{
            this.workOrderDetailsDtos = workOrderDetailsDtos;
            this.workOrderDetailsDtosFilter = workOrderDetailsDtos;
        }
        notifyDataSetChanged();
    }


    /**
     * Kod koji dodaje novi element u listu
     * @param workOrderDetailsDto
     */
    public void add(WorkOrderDetailsDto workOrderDetailsDto){
        // Copies the shown list, appends the item and points both fields at the copy, so a list
        // obtained earlier through getList stays unchanged; with 3 rows the insert is reported at
        // index 3.
        List<WorkOrderDetailsDto> workOrderDetailsDtosAdd = new ArrayList<>(this.workOrderDetailsDtos);
        workOrderDetailsDtosAdd.add(workOrderDetailsDto);
        this.workOrderDetailsDtos = workOrderDetailsDtosAdd;
        this.workOrderDetailsDtosFilter = workOrderDetailsDtosAdd;
        notifyItemInserted(this.workOrderDetailsDtos.size() - 1);
    }

    /**
     * Kod koji dodaje listu odredjenih
     * @param workOrderDetailsDtos
     */
    public void addAll(List<WorkOrderDetailsDto> workOrderDetailsDtos){
        // Each item goes through add, so each one makes a new copy and sends its own insert
        // notice.
        for (WorkOrderDetailsDto work : workOrderDetailsDtos) {
            add(work);
        }
    }

    /**
     * metoda koje brise u potpunost listu
     */
    public void clearList() {
        // Clears in place, which also empties workOrderDetailsDtosFilter and the caller's list
        // when they are the same object, so getAll then has nothing to restore.
        if(workOrderDetailsDtos !=null) {
            this.workOrderDetailsDtos.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Metoda koja brise iteme iz liste
     */
    public void remove(){
        // Removes from the last index down to 0, so each index still names the row being removed;
        // with 3 rows it reports 2, 1 and then 0.
        for (int i = workOrderDetailsDtos.size() - 1; i >= 0; i--) {
            workOrderDetailsDtos.remove(i);
            notifyItemRemoved(i);
        }
    }

    public void getAll(){
        // Points the shown list back at workOrderDetailsDtosFilter and rebinds every row.
        workOrderDetailsDtos = workOrderDetailsDtosFilter;
        notifyDataSetChanged();
    }

    /**
     * vraca listu
     * @return
     */
    public List<WorkOrderDetailsDto> getList(){
        // Returns the list itself, so in-place changes made by clearList or remove are visible
        // through it.
        return workOrderDetailsDtos;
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

    /**
     * Pravi InsertTimeDto sa komentarom za server
     * @return
     */
    public InsertTimeDto getInsert(String comment, Integer id) {
        // The id must not be null, because it is unboxed for Long.valueOf.
        InsertTimeDto insertTimeDto = new InsertTimeDto();
        insertTimeDto.setKomentar(comment);
        insertTimeDto.setIdUnosSati(Long.valueOf(id));
        return insertTimeDto;
    }

    /**
     * Pravi InsertTimeDto sa komentarom, zavrsetkom rada i lokacijom za server
     * @return
     */
    public InsertTimeDto getInsert(String comment, Integer id, String endDate) {
        // The end coordinates are read from the MainActivity instance when this is called, which
        // is the moment the end button is tapped.
        InsertTimeDto insertTimeDto = new InsertTimeDto();
        insertTimeDto.setKomentar(comment);
        insertTimeDto.setIdUnosSati(Long.valueOf(id));
        insertTimeDto.setZavrsetakRada(DateUtils.pareseStringToDate(endDate, "yyyy-MM-dd"));
        insertTimeDto.setLongitudaEnd(((MainActivity)MainActivity.MainActivityINS).getLongituda());
        insertTimeDto.setLatitudaEnd(((MainActivity)MainActivity.MainActivityINS).getLatituda());
        return insertTimeDto;
    }


    @Override
    public void onTaskComplete(List<StartedWorkingOrdersDto> result, String status) {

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
        private Button end;
        private EditText comment;
        private Button save_comment;
        private TextView txcomment;



        /**
         * Looks up each view once per holder, so binding only sets values and listeners.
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
            end  = view.findViewById(R.id.button3);
            comment  = view.findViewById(R.id.editText);
            save_comment = view.findViewById(R.id.button2);
            txcomment = view.findViewById(R.id.textView);

        }
    }
}
