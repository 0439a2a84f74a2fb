package d.jankov.co.services.DTO;

/**
 * ground 1 marks field work, which cannot start while another order is started.
 */
public class WorkTypeDto {

    private String jobTypeName;
    private int ground;

    public String getJobTypeName() {
        return jobTypeName;
    }

    public int getGround() {
        return ground;
    }
}
