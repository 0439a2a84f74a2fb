/*
 * Mutable bean that gathers the godinaNaloga, brojNaloga and vrstaNaloga trio with text fields, a
 * WorkTypeDto, a CustomerDto, lists of WorkersDto, StartedWorkingOrdersDto and ConditionsDto, and
 * one AccessModel. Nested values are held by reference, since each setter stores what it is given
 * and each getter returns that same object. A change made through a returned list or object is
 * therefore visible to every holder of this instance. No field has a default, so every reference
 * and Integer reads null until set.
 */
package d.jankov.co.services.DTO;

import java.util.List;

public class WorkOrderDto {

    private Integer godinaNaloga;
    private Integer brojNaloga;
    private String vrstaNaloga;
    /**
     * started_id is a single Long kept apart from the startedWorkingOrdersModel list, and nothing
     * here links it to any entry's id or iDTimeInsert.
     */
    private Long started_id;
    /**
     * date and timeLimitDate are Strings, so their format and any ordering between them are left
     * to the code that fills them.
     */
    private String date;
    private String timeLimitDate;
    /**
     * These flat customer fields and the customer object below are set separately, so updating one
     * leaves the other unchanged and they can disagree.
     */
    private String customerName;
    private String customerAddres;
    private String customerPlace;
    private String customerTelephone;
    private String customerPib;
    private String malfunctionDescription;
    private WorkTypeDto workType;
    private CustomerDto customer;
    /**
     * The three lists start null, not empty, and their setters keep the caller's list reference
     * rather than copying it.
     */
    private List<WorkersDto> workers;
    private List<StartedWorkingOrdersDto> startedWorkingOrdersModel;
    private List<ConditionsDto> conditionsWorkOrderModel;
    /**
     * AccessModel carries its own sifraRadnika as Integer, while ConditionsDto and
     * StartedWorkingOrdersDto in the lists above use Long for the same name, so matching them
     * needs conversion.
     */
    private AccessModel accessModel;

    public Integer getGodinaNaloga() {
        return godinaNaloga;
    }

    public void setGodinaNaloga(Integer godinaNaloga) {
        this.godinaNaloga = godinaNaloga;
    }

    public Integer getBrojNaloga() {
        return brojNaloga;
    }

    public void setBrojNaloga(Integer brojNaloga) {
        this.brojNaloga = brojNaloga;
    }

    public String getVrstaNaloga() {
        return vrstaNaloga;
    }

    public void setVrstaNaloga(String vrstaNaloga) {
        this.vrstaNaloga = vrstaNaloga;
    }

    public Long getStarted_id() {
        return started_id;
    }

    public void setStarted_id(Long started_id) {
        this.started_id = started_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeLimitDate() {
        return timeLimitDate;
    }

    public void setTimeLimitDate(String timeLimitDate) {
        this.timeLimitDate = timeLimitDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddres() {
        return customerAddres;
    }

    public void setCustomerAddres(String customerAddres) {
        this.customerAddres = customerAddres;
    }

    public String getCustomerPlace() {
        return customerPlace;
    }

    public void setCustomerPlace(String customerPlace) {
        this.customerPlace = customerPlace;
    }

    public String getCustomerTelephone() {
        return customerTelephone;
    }

    public void setCustomerTelephone(String customerTelephone) {
        this.customerTelephone = customerTelephone;
    }

    public String getCustomerPib() {
        return customerPib;
    }

    public void setCustomerPib(String customerPib) {
        this.customerPib = customerPib;
    }

    public String getMalfunctionDescription() {
        return malfunctionDescription;
    }

    public void setMalfunctionDescription(String malfunctionDescription) {
        this.malfunctionDescription = malfunctionDescription;
    }

    public CustomerDto getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDto customer) {
        this.customer = customer;
    }

    public WorkTypeDto getWorkType() {
        return workType;
    }

    public void setWorkType(WorkTypeDto workType) {
        this.workType = workType;
    }

    public List<WorkersDto> getWorkers() {
        return workers;
    }

    public void setWorkers(List<WorkersDto> workers) {
        this.workers = workers;
    }


    public List<StartedWorkingOrdersDto> getStartedWorkingOrdersModel() {
        return startedWorkingOrdersModel;
    }

    public void setStartedWorkingOrdersModel(List<StartedWorkingOrdersDto> startedWorkingOrdersModel) {
        this.startedWorkingOrdersModel = startedWorkingOrdersModel;
    }

    public List<ConditionsDto> getConditionsWorkOrderModel() {
        return conditionsWorkOrderModel;
    }

    public void setConditionsWorkOrderModel(List<ConditionsDto> conditionsWorkOrderModel) {
        this.conditionsWorkOrderModel = conditionsWorkOrderModel;
    }

    public AccessModel getAccessModel() {
        return accessModel;
    }

    public void setAccessModel(AccessModel accessModel) {
        this.accessModel = accessModel;
    }
}
