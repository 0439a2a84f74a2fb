/*
 * Mutable bean of fifteen fields, each with a getter and setter that store and return values
 * unchanged, with no checks between fields. The names idUnosSati, datumUnosa, komentar,
 * utrosenoSati, utrosenoMinuta, longituda, latituda, pocetakRada and zavrsetakRada also appear on
 * TimeInserDto. Here, though, the dates are java.sql.Date and the two utroseno values are Integer,
 * so moving data between the two classes needs explicit conversion.
 */
package d.jankov.co.services.DTO;

import java.sql.Date;

public class InsertTimeDto {

    private Long idUnosSati;
    private Integer year;
    private String type;
    private Integer number;
    private Date datumUnosa;
    private String komentar;
    private Integer utrosenoSati;
    private Integer utrosenoMinuta;
    private Date pocetakRada;
    private Date zavrsetakRada;
    /**
     * Coordinates are kept as text, so nothing here parses or range-checks them. longitudaEnd and
     * latitudaEnd form a second pair of the same String type.
     */
    private String longituda;
    private String latituda;
    private String longitudaEnd;
    private String latitudaEnd;
    /**
     * This is a String here, while AccessModel uses Integer, ConditionsDto and
     * StartedWorkingOrdersDto use Long, and SettingItems uses int for a field of the same name.
     */
    private String sifraRadnika;

    public Long getIdUnosSati() {
        return idUnosSati;
    }

    public void setIdUnosSati(Long idUnosSati) {
        this.idUnosSati = idUnosSati;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Date getDatumUnosa() {
        return datumUnosa;
    }

    public void setDatumUnosa(Date datumUnosa) {
        this.datumUnosa = datumUnosa;
    }

    public String getKomentar() {
        return komentar;
    }

    public void setKomentar(String komentar) {
        this.komentar = komentar;
    }

    public Integer getUtrosenoSati() {
        return utrosenoSati;
    }

    public void setUtrosenoSati(Integer utrosenoSati) {
        this.utrosenoSati = utrosenoSati;
    }

    public Integer getUtrosenoMinuta() {
        return utrosenoMinuta;
    }

    public void setUtrosenoMinuta(Integer utrosenoMinuta) {
        this.utrosenoMinuta = utrosenoMinuta;
    }

    public Date getPocetakRada() {
        return pocetakRada;
    }

    public void setPocetakRada(Date pocetakRada) {
        this.pocetakRada = pocetakRada;
    }

    public Date getZavrsetakRada() {
        return zavrsetakRada;
    }

    public void setZavrsetakRada(Date zavrsetakRada) {
        this.zavrsetakRada = zavrsetakRada;
    }

    public String getLongituda() {
        return longituda;
    }

    public void setLongituda(String longituda) {
        this.longituda = longituda;
    }

    public String getLatituda() {
        return latituda;
    }

    public void setLatituda(String latituda) {
        this.latituda = latituda;
    }

    public String getLongitudaEnd() {
        return longitudaEnd;
    }

    public void setLongitudaEnd(String longitudaEnd) {
        this.longitudaEnd = longitudaEnd;
    }

    public String getLatitudaEnd() {
        return latitudaEnd;
    }

    public void setLatitudaEnd(String latitudaEnd) {
        this.latitudaEnd = latitudaEnd;
    }

    public String getSifraRadnika() {
        return sifraRadnika;
    }

    public void setSifraRadnika(String sifraRadnika) {
        this.sifraRadnika = sifraRadnika;
    }
}
