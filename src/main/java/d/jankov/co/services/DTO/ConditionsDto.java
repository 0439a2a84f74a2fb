/*
 * Mutable bean whose setters store values unchanged, and WorkOrderDto keeps a list of these. It
 * repeats the godinaNaloga, brojNaloga and vrstaNaloga trio also found on WorkOrderDto and
 * WorkOrderDetailsDto.
 */
package d.jankov.co.services.DTO;

public class ConditionsDto {

    private Long idStanja;
    private Integer godinaNaloga;
    private Integer brojNaloga;
    private String vrstaNaloga;
    /**
     * This is a primitive int, unlike the wrapper fields, so an instance never given a status
     * reads 0 here while getIdStanja() on the same instance reads null.
     */
    private int idStatus;
    private Long sifraRadnika;

    public Long getIdStanja() {
        return idStanja;
    }

    public void setIdStanja(Long idStanja) {
        this.idStanja = idStanja;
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

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public Long getSifraRadnika() {
        return sifraRadnika;
    }

    public void setSifraRadnika(Long sifraRadnika) {
        this.sifraRadnika = sifraRadnika;
    }
}
