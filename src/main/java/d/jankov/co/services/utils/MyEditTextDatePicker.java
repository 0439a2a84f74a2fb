/*
 * The constructor registers the object as the field's click listener, so constructing it is the
 * only setup needed. Each tap opens a dialog seeded from the shared calendar, and onDateSet writes
 * the choice back into it, so the next tap starts from the last picked date rather than today.
 */
package d.jankov.co.services.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Opens a date picker when the field is tapped and writes the picked date into it as dd.MM.yyyy.
 */
public class MyEditTextDatePicker implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private Context context;
    private EditText editText;
    private Calendar calendar = Calendar.getInstance();

    public MyEditTextDatePicker(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
        this.editText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(context, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        // The picker's month counts from zero: 2027, 0, 15 formats as 15.01.2027.
        editText.setText(new SimpleDateFormat("dd.MM.yyyy").format(calendar.getTime()));
    }
}
