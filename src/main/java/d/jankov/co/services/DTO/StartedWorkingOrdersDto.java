/*
 * Mutable bean that WorkOrderDto keeps in its startedWorkingOrdersModel list. It repeats the
 * godinaNaloga, brojNaloga and vrstaNaloga trio and adds identifier fields.
 */
package d.jankov.co.services.DTO;

public class StartedWorkingOrdersDto {

    /**
     * The fields have no access modifier, so classes in this package can read and write them
     * directly, bypassing the setters.
     */
    Long iDTimeInsert;
    Long sifra_radnika;
    Long id;
    /**
     * disable_multi is a nullable Integer, so callers must handle null as well as any numeric
     * value, and this class gives it no meaning.
     */
    Integer disable_multi;
    Integer brojNaloga;
    String vrstaNaloga;
    Integer godinaNaloga;

    public Long getiDTimeInsert() {
        return iDTimeInsert;
    }

    public void setiDTimeInsert(Long iDTimeInsert) {
        this.iDTimeInsert = iDTimeInsert;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSifra_radnika() {
        return sifra_radnika;
    }

    public void setSifra_radnika(Long sifra_radnika) {
        this.sifra_radnika = sifra_radnika;
    }

    public Integer getDisable_multi() {
        return disable_multi;
    }

    public void setDisable_multi(Integer disable_multi) {
        this.disable_multi = disable_multi;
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

    public Integer getGodinaNaloga() {
        return godinaNaloga;
    }

    public void setGodinaNaloga(Integer godinaNaloga) {
        this.godinaNaloga = godinaNaloga;
    }
}
