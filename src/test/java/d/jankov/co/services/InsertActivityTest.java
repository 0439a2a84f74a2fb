/*
 * Checks that InsertActivity's date fields each keep their own picked date. pick taps a field,
 * sets the date on the dialog that opens, confirms it and drains the main looper so the result
 * reaches the field. Picking 3 December 2026 and 15 January 2027 must show 03.12.2026 and
 * 15.01.2027, while a third field left untouched stays empty.
 */
package d.jankov.co.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class InsertActivityTest {

    private static void pick(InsertActivity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted callbacks before the assertions read the text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachDateFieldTakesItsPickedDate() {
        InsertActivity activity = Robolectric.buildActivity(InsertActivity.class).setup().get();
        // Calendar.DECEMBER is 11, since months count from zero.
        pick(activity, R.id.etDatumKreiranja, 2026, Calendar.DECEMBER, 3);
        pick(activity, R.id.etRokZavrsetka, 2027, Calendar.JANUARY, 15);
        assertEquals("03.12.2026", ((EditText) activity.findViewById(R.id.etDatumKreiranja)).getText().toString());
        assertEquals("15.01.2027", ((EditText) activity.findViewById(R.id.etRokZavrsetka)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.etPocetakRada)).getText().toString());
    }
}
