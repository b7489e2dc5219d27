/*
 * Keeps a running score for six named players, each shown as whole marks plus a point count, and
 * stores every value in the private "data" preferences file that the history screen also reads.
 * onCreate seeds the scores on first launch, loads them, and wires plus and minus buttons. Their
 * handlers change one player's fields and then call CommitAll to save and redraw. Pressing back
 * appends a timestamped snapshot of the displayed scores to the history string, and the history
 * button opens Main2Activity.
 */
package com.example.pc3.kidspoints;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    private Button btnMark1,btnMark1m,btnUser1;
    private Button btnMark2,btnMark2m,btnUser2;
    private Button btnMark3,btnMark3m,btnUser3;
    private Button btnMark4,btnMark4m,btnUser4;
    private Button btnMark5,btnMark5m,btnUser5;
    private Button btnMark6,btnMark6m,btnUser6;
    private Button btnhistory;
    private  TextView txtMark1;
    private  TextView txtMark2;
    private  TextView txtMark3;
    private  TextView txtMark4;
    private  TextView txtMark5;
    private  TextView txtMark6;
    private EditText txtPass;
    /**
     * Points per mark. Points stay between 0 and TotalPoints-1 and carry into or borrow from the
     * mark at either end.
     */
    int TotalPoints=5;

    private String us1;
    private String us2;
    private String us3;
    private String us4;
    private String us5;
    private String us6;

    /**
     * Per-player scores matched by digit, so Mark3 and Point3 belong to the third button row. They
     * are loaded in onCreate and written back by CommitAll after every change.
     */
    int Mark1=0;int Mark2=0;int Mark3=0;int Mark4=0;int Mark5=0;int Mark6=0;
    int Point1=0;int Point2=0;int Point3=0;int Point4=0;int Point5=0;int Point6=0;

    SharedPreferences prefs;



    private TextView mTextMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Find all
        mTextMessage = (TextView) findViewById(R.id.message);

        txtMark1 = (TextView)findViewById(R.id.txtMark1);
        txtMark2 = (TextView)findViewById(R.id.txtMark2);
        txtMark3 = (TextView)findViewById(R.id.txtMark3);
        txtMark4 = (TextView)findViewById(R.id.txtMark4);
        txtMark5= (TextView)findViewById(R.id.txtMark5);
        txtMark6= (TextView)findViewById(R.id.txtMark6);

        txtPass = (EditText)findViewById(R.id.txtPass);

        btnUser1 = (Button)findViewById(R.id.btnUser1);
        btnUser2 = (Button)findViewById(R.id.btnUser2);
        btnUser3= (Button)findViewById(R.id.btnUser3);
        btnUser4 = (Button)findViewById(R.id.btnUser4);
        btnUser5 = (Button)findViewById(R.id.btnUser5);
        btnUser6 = (Button)findViewById(R.id.btnUser6);


        btnhistory= (Button)findViewById(R.id.btnhistory);

        //Set names
        us1="Alex";
        us2="Blake";
        us3="Casey";
        us4="Dana";
        us5= "Eli";
        us6="Finn";

        // The user buttons only display names. Besides this, the us fields are used only in the
        // back-press snapshot.
        btnUser1.setText(us1);btnUser2.setText(us2);btnUser3.setText(us3);
        btnUser4.setText(us4);btnUser5.setText(us5);btnUser6.setText(us6);


        //Read pref
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        // firstrun defaults to true, so on a fresh install the block seeds every player with 50
        // marks and 0 points. It clears the flag so later launches keep the saved scores.
        boolean firstrun = prefs.getBoolean("firstrun", true);
        if (firstrun) {
            prefs.edit().putBoolean("firstrun", false).commit();

            prefs.edit().putInt("Mark1", 50).commit();
            prefs.edit().putInt("Mark2", 50).commit();
            prefs.edit().putInt("Mark3", 50).commit();
            prefs.edit().putInt("Mark4", 50).commit();
            prefs.edit().putInt("Mark5", 50).commit();
            prefs.edit().putInt("Mark6", 50).commit();

            prefs.edit().putInt("Point1", 0).commit();
            prefs.edit().putInt("Point2", 0).commit();
            prefs.edit().putInt("Point3", 0).commit();
            prefs.edit().putInt("Point4", 0).commit();
            prefs.edit().putInt("Point5", 0).commit();
            prefs.edit().putInt("Point6", 0).commit();



        }
        // After seeding these keys exist, so the default of 1 applies only if a Mark key is
        // missing while firstrun is already false.
        Mark1=prefs.getInt("Mark1",1);
        Mark2=prefs.getInt("Mark2",1);
        Mark3=prefs.getInt("Mark3",1);
        Mark4=prefs.getInt("Mark4",1);
        Mark5=prefs.getInt("Mark5",1);
        Mark6=prefs.getInt("Mark6",1);


        Point1=prefs.getInt("Point1",0);
        Point2=prefs.getInt("Point2",0);
        Point3=prefs.getInt("Point3",0);
        Point4=prefs.getInt("Point4",0);
        Point5=prefs.getInt("Point5",0);
        Point6=prefs.getInt("Point6",0);

        // Called before any click so the text views show the loaded scores; it also writes the
        // same values straight back.
        CommitAll();
        //Mark 1-----------------------------------------------------------------------------------------------------------------------------------------------------
        btnMark1 = (Button) findViewById(R.id.btnMark1);
        btnMark1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With TotalPoints 5, 50.4 becomes point 5, which resets to 0 and carries one
                // mark, showing 51.0. From 50.2 it simply shows 50.3.
                Point1=Point1+1;
                if(Point1==TotalPoints){Point1=0;Mark1=Mark1+1;}
                // When the password field holds the fixed code, each plus press also adds 10 marks
                // on top of the point step.
                if(txtPass.getText().toString().equals("321")){Mark1=Mark1+10;}
                CommitAll();
            }
        });

        btnMark1m = (Button) findViewById(R.id.btnMark1m);
        btnMark1m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point1=Point1-1;
                // Borrowing: from 50.0 the point drops to -1, wraps to TotalPoints-1 = 4 and takes
                // one mark, showing 49.4.
                if(Point1==-1){Point1=TotalPoints-1;Mark1=Mark1-1;}
                // With the code entered, a minus press removes 2 extra marks, unlike the 10 that
                // plus adds.
                if(txtPass.getText().toString().equals("321")){Mark1=Mark1-2;}
                CommitAll();
            }
        });
        //Mark2-----------------------------------------------------------------------------------------------------------------------------------------------------
        btnMark2 = (Button) findViewById(R.id.btnMark2);
        // Players 2 to 6 repeat player 1's handlers with their own fields, so a change to the
        // stepping rules has to be made in all six plus and minus pairs.
        btnMark2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point2=Point2+1;
                if(Point2==TotalPoints){Point2=0;Mark2=Mark2+1;}
                if(txtPass.getText().toString().equals("321")){Mark2=Mark2+10;}
                CommitAll();
            }
        });

        btnMark2m = (Button) findViewById(R.id.btnMark2m);
        btnMark2m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point2=Point2-1;
                if(Point2==-1){Point2=TotalPoints-1;Mark2=Mark2-1;}
                if(txtPass.getText().toString().equals("321")){Mark2=Mark2-2;}
                CommitAll();
            }
        });
        //Mark3-----------------------------------------------------------------------------------------------------------------------------------------------------
        btnMark3 = (Button) findViewById(R.id.btnMark3);
        btnMark3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point3=Point3+1;
                if(Point3==TotalPoints){Point3=0;Mark3=Mark3+1;}
                if(txtPass.getText().toString().equals("321")){Mark3=Mark3+10;}
                CommitAll();
            }
        });

        btnMark3m = (Button) findViewById(R.id.btnMark3m);
        btnMark3m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point3=Point3-1;
                if(Point3==-1){Point3=TotalPoints-1;Mark3=Mark3-1;}
                if(txtPass.getText().toString().equals("321")){Mark3=Mark3-2;}
                CommitAll();
            }
        });




        //Mark4-----------------------------------------------------------------------------------------------------------------------------------------------------
        btnMark4 = (Button) findViewById(R.id.btnMark4);
        btnMark4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point4=Point4+1;
                if(Point4==TotalPoints){Point4=0;Mark4=Mark4+1;}
                if(txtPass.getText().toString().equals("321")){Mark4=Mark4+10;}
                CommitAll();
            }
        });

        btnMark4m = (Button) findViewById(R.id.btnMark4m);
        btnMark4m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point4=Point4-1;
                if(Point4==-1){Point4=TotalPoints-1;Mark4=Mark4-1;}
                if(txtPass.getText().toString().equals("321")){Mark4=Mark4-2;}
                CommitAll();
            }
        });

        //Mark5-----------------------------------------------------------------------------------------------------------------------------------------------------
        btnMark5 = (Button) findViewById(R.id.btnMark5);
        btnMark5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point5=Point5+1;
                if(Point5==TotalPoints){Point5=0;Mark5=Mark5+1;}
                if(txtPass.getText().toString().equals("321")){Mark5=Mark5+10;}
                CommitAll();
            }
        });

        btnMark5m = (Button) findViewById(R.id.btnMark5m);
        btnMark5m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point5=Point5-1;
                if(Point5==-1){Point5=TotalPoints-1;Mark5=Mark5-1;}
                if(txtPass.getText().toString().equals("321")){Mark5=Mark5-2;}
                CommitAll();
            }
        });
        //Mark6-----------------------------------------------------------------------------------------------------------------------------------------------------
        btnMark6 = (Button) findViewById(R.id.btnMark6);
        btnMark6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point6=Point6+1;
                if(Point6==TotalPoints){Point6=0;Mark6=Mark6+1;}
                if(txtPass.getText().toString().equals("321")){Mark6=Mark6+10;}
                CommitAll();
            }
        });

        btnMark6m = (Button) findViewById(R.id.btnMark6m);
        btnMark6m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point6=Point6-1;
                if(Point6==-1){Point6=TotalPoints-1;Mark6=Mark6-1;}
                if(txtPass.getText().toString().equals("321")){Mark6=Mark6-2;}
                CommitAll();
            }
        });
        //End of marks
        btnhistory= (Button)findViewById(R.id.btnhistory);
        // Every click has already saved through CommitAll, so nothing needs writing before the
        // history screen opens.
        btnhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory();
            }
        });

    }
    @Override
    public void onBackPressed() {
        // The snapshot is read from the text views, so it records each score as last drawn by
        // CommitAll, for example name-51.3. Players are joined by slashes rather than commas
        // because SaveRecent treats each comma as the end of an entry.
        String snapshot=us1+"-"+txtMark1.getText().toString()+"/"+
                us2+"-"+txtMark2.getText().toString()+"/"+
                us3+"-"+txtMark3.getText().toString()+"/"+
                us4+"-"+txtMark4.getText().toString()+"/"+
                us5+"-"+txtMark5.getText().toString()+"/"+
                us6+"-"+txtMark6.getText().toString();

        // Saved before calling the superclass, which normally finishes this activity.
        SaveRecent(snapshot);
        super.onBackPressed();
    }
    // ----------------------------------------------------------------Functions---------------------------------------------------------------
    private void openHistory() {
        // The empty key extra goes along, but the history screen takes its text from preferences.
        Intent myIntent = new Intent(this, Main2Activity.class);
        myIntent.putExtra("key", ""); //Optional parameters
        startActivity(myIntent);
    }


    /**
     * Writes all twelve values, each through its own editor and synchronous commit, then redraws
     * every score as Mark.Point; Mark 51 with Point 3 shows 51.3. Handlers call it after changing
     * one player, so the other players are rewritten unchanged.
     */
    private void CommitAll() {
        prefs.edit().putInt("Mark1", Mark1).commit();
        prefs.edit().putInt("Mark2", Mark2).commit();
        prefs.edit().putInt("Mark3", Mark3).commit();
        prefs.edit().putInt("Mark4", Mark4).commit();
        prefs.edit().putInt("Mark5", Mark5).commit();
        prefs.edit().putInt("Mark6", Mark6).commit();

        prefs.edit().putInt("Point1", Point1).commit();
        prefs.edit().putInt("Point2", Point2).commit();
        prefs.edit().putInt("Point3", Point3).commit();
        prefs.edit().putInt("Point4", Point4).commit();
        prefs.edit().putInt("Point5", Point5).commit();
        prefs.edit().putInt("Point6", Point6).commit();


        txtMark1.setText(Integer.toString(Mark1)+"."+Integer.toString(Point1));
        txtMark2.setText(Integer.toString(Mark2)+"."+Integer.toString(Point2));
        txtMark3.setText(Integer.toString(Mark3)+"."+Integer.toString(Point3));
        txtMark4.setText(Integer.toString(Mark4)+"."+Integer.toString(Point4));
        txtMark5.setText(Integer.toString(Mark5)+"."+Integer.toString(Point5));
        txtMark6.setText(Integer.toString(Mark6)+"."+Integer.toString(Point6));

    }

    /**
     * Prepends one timestamped snapshot to the stored history and keeps at most 30 comma-separated
     * pieces, the newest first.
     */
    private void SaveRecent(String snapshot) {
        String sep=",";
        // If nothing is stored yet, the default trims to Start, the same marker Main2Activity
        // writes when it clears the history.
        String history=prefs.getString("history", "Start\n\n").trim();
        String entry="\n\n"+snapshot.trim();
        String stamp=" ("+retDate()+"),\n\n";

        // The newest entry goes in front. The final trim strips its two leading newlines, so only
        // older entries keep a blank line after their comma. Starting from Start, the result is
        // snapshot (stamp), two newlines, then Start.
        String data=entry+stamp+history;
        data=data.trim();
        //Split then join
        String[] stringArray = data.split(",");
        String JoinString="";
        int iEnd=stringArray.length;
        // Each save adds one piece, so a 30-piece history grows to 31 and its oldest piece is cut,
        // keeping the count at 30.
        if(stringArray.length>30){iEnd=stringArray.length-1;}
        //Newest entry comes first; once full, leave out the oldest (last) one
        for (int i = 0; i <iEnd; i++) {
            //If last then dont have seperator in between
            if(i==iEnd - 1){sep="";}

            // sep is set empty at the last kept index, so the joined string has no trailing comma.
            // With a single piece, no comma is added at all.
            JoinString=JoinString+stringArray[i]+sep;
        }

        prefs.edit().putString("history", JoinString).commit();

    }

    private String retDate()
    {
        // Current device time, formatted in the default locale and time zone as day, month and
        // year, then hour, minute and second.
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy-hh.mm.ss");
        return formatter.format(today);
    }
}
