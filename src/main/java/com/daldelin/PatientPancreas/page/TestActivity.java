/*
 * Displays the activity_test layout and nothing else; onCreate looks up and wires no views.
 */
package com.daldelin.PatientPancreas.page;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldelin.PatientPancreas.R;

public class TestActivity extends AppCompatActivity {

    TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

}
