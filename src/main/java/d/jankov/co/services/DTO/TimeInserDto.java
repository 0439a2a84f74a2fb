/*
 * Mutable bean in which the date, utroseno and coordinate fields are all Strings, plus an Integer
 * userId and a UserDTO reference. WorkOrderDetailsDto holds a list of these.
 */
package d.jankov.co.services.DTO;

public class TimeInserDto {

    private Long idUnosSati;
    /**
     * This is held as a String, whereas InsertTimeDto uses java.sql.Date for datumUnosa,
     * pocetakRada and zavrsetakRada. Nothing here parses or checks the text format.
     */
    private String datumUnosa;
    private String komentar;
    /**
     * utrosenoSati and utrosenoMinuta are Strings here but Integer on InsertTimeDto. Any
     * arithmetic on them needs parsing first, which throws NumberFormatException on non-numeric
     * text.
     */
    private String utrosenoSati;
    private String utrosenoMinuta;
    private String longituda;
    private String latituda;
    private String pocetakRada;
    private String zavrsetakRada;
    /**
     * userId and user are set independently, and nothing keeps userId in step with the UserDTO
     * object, so the two can disagree or either can be null.
     */
    private Integer userId;
    private UserDTO user;


    public Long getIdUnosSati() {
        return idUnosSati;
    }

    public void setIdUnosSati(Long idUnosSati) {
        this.idUnosSati = idUnosSati;
    }

    public String getDatumUnosa() {
        return datumUnosa;
    }

    public void setDatumUnosa(String datumUnosa) {
        this.datumUnosa = datumUnosa;
    }

    public String getKomentar() {
        return komentar;
    }

    public void setKomentar(String komentar) {
        this.komentar = komentar;
    }

    public String getUtrosenoSati() {
        return utrosenoSati;
    }

    public void setUtrosenoSati(String utrosenoSati) {
        this.utrosenoSati = utrosenoSati;
    }

    public String getUtrosenoMinuta() {
        return utrosenoMinuta;
    }

    public void setUtrosenoMinuta(String utrosenoMinuta) {
        this.utrosenoMinuta = utrosenoMinuta;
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

    public String getPocetakRada() {
        return pocetakRada;
    }

    public void setPocetakRada(String pocetakRada) {
        this.pocetakRada = pocetakRada;
    }

    public String getZavrsetakRada() {
        return zavrsetakRada;
    }

    public void setZavrsetakRada(String zavrsetakRada) {
        this.zavrsetakRada = zavrsetakRada;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }
}
