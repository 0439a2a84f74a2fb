/*
 * Mutable holder pairing an idOdeljenja number and a sifraRadnika code with a DepartmentsDto
 * object, and WorkOrderDto carries one through getAccessModel. No setter checks or links the three
 * values, so unset fields stay null.
 */
package d.jankov.co.services.DTO;

public class AccessModel {

    private Long idOdeljenja;
    private Integer sifraRadnika;
    private DepartmentsDto departments;

    public Long getIdOdeljenja() {
        return idOdeljenja;
    }

    public void setIdOdeljenja(Long idOdeljenja) {
        this.idOdeljenja = idOdeljenja;
    }

    public Integer getSifraRadnika() {
        return sifraRadnika;
    }

    public void setSifraRadnika(Integer sifraRadnika) {
        this.sifraRadnika = sifraRadnika;
    }

    public DepartmentsDto getDepartments() {
        return departments;
    }

    public void setDepartments(DepartmentsDto departments) {
        this.departments = departments;
    }
}
