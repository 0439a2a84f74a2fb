/*
 * Checks WorkOrderFragment.findSameObject on a small list of orders built only from number and
 * type.
 */
package d.jankov.co.services.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import d.jankov.co.services.DTO.WorkOrderDto;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderFragmentTest {

    private static WorkOrderDto order(int number, String type) {
        WorkOrderDto order = new WorkOrderDto();
        order.setBrojNaloga(number);
        order.setVrstaNaloga(type);
        return order;
    }

    @Test
    public void findSameObjectMatchesNumberAndType() {
        List<WorkOrderDto> orders = Arrays.asList(order(7, "R"), order(8, "S"), order(7, "S"), order(7, "S"));
        // It returns 2, the first of the two (7, "S") entries, so both fields must match and the
        // earliest match wins. (8, "R") matches nothing, and a null list gives -1.
        assertEquals(2, WorkOrderFragment.findSameObject(7, "S", orders));
        assertEquals(-1, WorkOrderFragment.findSameObject(8, "R", orders));
        assertEquals(-1, WorkOrderFragment.findSameObject(7, "S", null));
    }
}
