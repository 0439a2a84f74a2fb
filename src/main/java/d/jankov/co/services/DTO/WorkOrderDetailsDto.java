/*
 * Mutable bean for one record keyed by the godinaNaloga, brojNaloga and vrstaNaloga trio also used
 * by WorkOrderDto, ConditionsDto and StartedWorkingOrdersDto. It adds a CustomerDto reference,
 * String fields such as nazivUredjaja, serijskiBroj and the Donosioca ones, an Integer garantiRok,
 * and a list of TimeInserDto entries. Every accessor stores or returns the value as given, with no
 * checks or defaults. equals and hashCode are not overridden, so two instances with identical
 * fields still compare unequal.
 */
package d.jankov.co.services.DTO;

import java.util.List;

public class WorkOrderDetailsDto {

    private Integer brojNaloga;
    private Integer godinaNaloga;
    private String vrstaNaloga;
    private CustomerDto customer;
    private String nazivUredjaja;
    private String serijskiBroj;
    /**
     * garancija is free text while garantiRok beside it is an Integer. No code here ties one to
     * the other, so a null or any string can sit next to any number.
     */
    private String garancija;
    private Integer garantiRok;
    private String dodatnaOprema;
    private String stanjeUredjaja;
    private String komitentGarancije;
    /**
     * adresaDonosioca, mestoDonosioca, telefonDonosioca and uredjajDoneo are plain Strings with no
     * format checks, so each keeps whatever text was given.
     */
    private String adresaDonosioca;
    private String mestoDonosioca;
    private String telefonDonosioca;
    private String uredjajDoneo;
    /**
     * This stays null until set, since no empty list is created, so callers iterating it must
     * check for null.
     */
    private List<TimeInserDto> timeInserModel;

    public List<TimeInserDto> getTimeInserModel() {
        return timeInserModel;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later additions to that list show
     * through getTimeInserModel and the reverse.
     */
    public void setTimeInserModel(List<TimeInserDto> timeInserModel) {
        this.timeInserModel = timeInserModel;
    }

    public String getUredjajDoneo() {
        return uredjajDoneo;
    }

    public void setUredjajDoneo(String uredjajDoneo) {
        this.uredjajDoneo = uredjajDoneo;
    }

    public String getAdresaDonosioca() {
        return adresaDonosioca;
    }

    public void setAdresaDonosioca(String adresaDonosioca) {
        this.adresaDonosioca = adresaDonosioca;
    }

    public String getMestoDonosioca() {
        return mestoDonosioca;
    }

    public void setMestoDonosioca(String mestoDonosioca) {
        this.mestoDonosioca = mestoDonosioca;
    }

    public String getTelefonDonosioca() {
        return telefonDonosioca;
    }

    public void setTelefonDonosioca(String telefonDonosioca) {
        this.telefonDonosioca = telefonDonosioca;
    }

    public String getNazivUredjaja() {
        return nazivUredjaja;
    }

    public void setNazivUredjaja(String nazivUredjaja) {
        this.nazivUredjaja = nazivUredjaja;
    }

    public String getSerijskiBroj() {
        return serijskiBroj;
    }

    public void setSerijskiBroj(String serijskiBroj) {
        this.serijskiBroj = serijskiBroj;
    }

    public String getGarancija() {
        return garancija;
    }

    public void setGarancija(String garancija) {
        this.garancija = garancija;
    }

    public Integer getGarantiRok() {
        return garantiRok;
    }

    public void setGarantiRok(Integer garantiRok) {
        this.garantiRok = garantiRok;
    }

    public String getDodatnaOprema() {
        return dodatnaOprema;
    }

    public void setDodatnaOprema(String dodatnaOprema) {
        this.dodatnaOprema = dodatnaOprema;
    }

    public String getStanjeUredjaja() {
        return stanjeUredjaja;
    }

    public void setStanjeUredjaja(String stanjeUredjaja) {
        this.stanjeUredjaja = stanjeUredjaja;
    }

    public String getKomitentGarancije() {
        return komitentGarancije;
    }

    public void setKomitentGarancije(String komitentGarancije) {
        this.komitentGarancije = komitentGarancije;
    }

    public CustomerDto getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDto customer) {
        this.customer = customer;
    }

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
}
