/*
 * Shows the insert screen and attaches a date picker helper to each of its four date fields when
 * the activity is created.
 */
package d.jankov.co.services;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import d.jankov.co.services.utils.MyEditTextDatePicker;

public class InsertActivity extends AppCompatActivity {

    EditText dateCreate;
    EditText dateStart;
    EditText dateEnd;
    EditText bilDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert);

        // These lookups must run after setContentView, otherwise findViewById returns null.
        dateCreate = findViewById(R.id.etDatumKreiranja);
        dateStart = findViewById(R.id.etPocetakRada);
        dateEnd = findViewById(R.id.etRokZavrsetka);
        bilDate = findViewById(R.id.etDatumRacuna);

        // Each helper is created without keeping a reference; it receives its field at
        // construction.
        new MyEditTextDatePicker(this, dateCreate);
        new MyEditTextDatePicker(this, dateStart);
        new MyEditTextDatePicker(this, dateEnd);
        new MyEditTextDatePicker(this, bilDate);
    }


}
