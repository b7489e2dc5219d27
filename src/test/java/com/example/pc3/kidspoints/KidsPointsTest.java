/*
 * Robolectric tests drive MainActivity and Main2Activity through views looked up by resource name,
 * then check shown text and the "data" shared preferences. A score reads as Mark.Point, where
 * Point runs from 0 to 4 and carries into or borrows from Mark. Leaving the main screen puts a
 * dated snapshot of all six scores in front of a comma-separated history, which the second screen
 * shows and can reset to "Start".
 */
package com.example.pc3.kidspoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KidsPointsTest {
    /**
     * Expected captions of btnUser1 to btnUser6, in that order.
     */
    private static final String[] NAMES = {"Alex", "Blake", "Casey", "Dana", "Eli", "Finn"};

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /**
     * Resolves ids by name at runtime; an unknown name gives 0, so findViewById returns null and
     * the caller fails with a NullPointerException.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", "com.example.pc3.kidspoints");
    }

    private static void click(Activity a, String name) {
        a.findViewById(id(name)).performClick();
    }

    private static String text(Activity a, String name) {
        return ((TextView) a.findViewById(id(name))).getText().toString();
    }

    @Test
    public void firstStartSeedsFiftyAndLaterStartKeepsStoredScores() {
        MainActivity first = start();
        for (int i = 1; i <= 6; i++) {
            assertEquals(NAMES[i - 1], text(first, "btnUser" + i));
            assertEquals("50.0", text(first, "txtMark" + i));
        }
        // Casey goes from 50.0 to 49.4; the second activity reads that value back from storage
        // rather than reseeding 50.
        click(first, "btnMark3m");
        assertEquals("49.4", text(start(), "txtMark3"));
    }

    @Test
    public void plusCarriesIntoMarkAndPasswordAddsTen() {
        MainActivity a = start();
        for (int i = 1; i <= 6; i++) {
            // Four plus clicks take Point from 0 to 4; the fifth wraps Point to 0 and adds one to
            // Mark, giving 51.0.
            for (int step = 0; step < 4; step++) click(a, "btnMark" + i);
            assertEquals("50.4", text(a, "txtMark" + i));
            click(a, "btnMark" + i);
            assertEquals("51.0", text(a, "txtMark" + i));
            assertEquals(51, prefs().getInt("Mark" + i, -1));
            assertEquals(0, prefs().getInt("Point" + i, -1));
        }
        // With "123" typed, plus acts as usual (51.0 to 51.1); with "321" it adds ten marks as
        // well as a point (51.1 to 61.2).
        EditText pass = a.findViewById(id("txtPass"));
        pass.setText("123");
        click(a, "btnMark1");
        assertEquals("51.1", text(a, "txtMark1"));
        pass.setText("321");
        click(a, "btnMark1");
        assertEquals("61.2", text(a, "txtMark1"));
    }

    @Test
    public void minusBorrowsFromMarkAndPasswordTakesTwo() {
        MainActivity a = start();
        for (int i = 1; i <= 6; i++) {
            // Minus from 50.0 borrows a mark: Mark 49, Point 4.
            click(a, "btnMark" + i + "m");
            assertEquals("49.4", text(a, "txtMark" + i));
            assertEquals(49, prefs().getInt("Mark" + i, -1));
            assertEquals(4, prefs().getInt("Point" + i, -1));
        }
        ((EditText) a.findViewById(id("txtPass"))).setText("321");
        // With "321", minus takes two marks and one point: 49.4 to 47.3.
        click(a, "btnMark6m");
        assertEquals("47.3", text(a, "txtMark6"));
    }

    @Test
    public void backFinishesAndPutsSnapshotInFrontOfHistory() {
        MainActivity a = start();
        click(a, "btnMark2");
        a.onBackPressed();
        assertTrue(a.isFinishing());
        String history = prefs().getString("history", null);
        // Snapshot is name-score pairs joined by "/", a space, six two-digit fields in brackets,
        // then ",\n\n" before the earlier history, which defaults to "Start".
        assertTrue(history, history.matches("Alex-50\\.0/Blake-50\\.1/Casey-50\\.0/Dana-50\\.0/Eli-50\\.0/Finn-50\\.0"
                + " \\(\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.\\d\\d\\.\\d\\d\\),\n\nStart"));
    }

    @Test
    public void historyPastThirtyPiecesDropsTheOldest() {
        // Seeds exactly 30 pieces, p0 to p29, so the new snapshot makes 31 and the oldest, p29,
        // must go.
        StringBuilder old = new StringBuilder("p0");
        for (int i = 1; i < 30; i++) old.append(",p").append(i);
        prefs().edit().putString("history", old.toString()).commit();
        start().onBackPressed();
        String[] pieces = prefs().getString("history", null).split(",");
        assertEquals(30, pieces.length);
        assertTrue(pieces[0].startsWith("Alex-50.0/"));
        // Trim strips the "\n\n" that follows the comma after the snapshot.
        assertEquals("p0", pieces[1].trim());
        assertEquals("p28", pieces[29].trim());
    }

    @Test
    public void historyButtonOpensHistoryScreenShowingSavedHistory() {
        // With no history saved, the screen shows "Start".
        Main2Activity empty = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertEquals("Start", text(empty, "txthistory"));

        start().onBackPressed();
        // The click's intent is captured by the application shadow instead of starting a screen.
        click(start(), "btnhistory");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent so the screen starts as a real launch would.
        Main2Activity history = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        assertEquals(prefs().getString("history", null), text(history, "txthistory"));
    }

    @Test
    public void clearShowsDataClearedAndStoresStart() {
        // Storing a snapshot first makes sure the clear replaces real history.
        start().onBackPressed();
        Main2Activity a = Robolectric.buildActivity(Main2Activity.class).setup().get();
        click(a, "btnClear");
        assertEquals("Data cleared", text(a, "txthistory"));
        assertEquals("Start", prefs().getString("history", null));
    }
}
