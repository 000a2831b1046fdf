/*
 * Shows a single screen by inflating activity_main on creation; it keeps no state and handles no
 * input.
 */
package com.selsatec.evafrontend.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selsatec.evafrontend.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
