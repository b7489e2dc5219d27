/*
 * Shows the score history that MainActivity stores under the history key in the shared "data"
 * preferences file, and lets the user reset that history with the clear button.
 */
package com.example.pc3.kidspoints;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Main2Activity extends AppCompatActivity {

    TextView txtHistory;
    private Button btnclear;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        btnclear = (Button)findViewById(R.id.btnhistory);
        txtHistory = (TextView)findViewById(R.id.txthistory);

        btnclear = (Button)findViewById(R.id.btnClear);
        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });
        // This is the same file and key that MainActivity.SaveRecent writes, so Start appears only
        // until a first snapshot is saved.
        prefs =  getSharedPreferences("data", MODE_PRIVATE);
        txtHistory.setText(prefs.getString("history", "Start"));
    }
    private void clearHistory() {
        // Resets to the same Start marker that SaveRecent uses as its default, with a synchronous
        // commit, so the next saved snapshot is placed in front of it.
        prefs.edit().putString("history", "Start").commit();
        // The screen shows a confirmation in place of the stored marker. Reopening the screen
        // shows Start.
        txtHistory.setText("Data cleared");

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
