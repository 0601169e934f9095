/*
 * Shows the screen for one item, labelled with the item number that the preview screen passes on
 * in the intent's item extra.
 */
package com.evvito.house_building_mod;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Without the extra, getStringExtra gives null and string concatenation makes the label
        // end in "# null".
        TextView textView = findViewById(R.id.resultLabel);
        // The same "<itemTitle> # N" label as the item's row on the list.
        textView.setText(getString(R.string.itemTitle) + " # " + getIntent().getStringExtra("vijfpmnjo9fmq3fd"));
    }
}
