/*
 * Tests of EditProfile. Each test seeds preferences with a user id and an "old <key>" value for
 * every profile key, then builds the screen. The tests check that the fields show those values and
 * that Save sends the edited fields to the in-process server. The saved preferences must change
 * only when the server accepts the save. The tests also cover the date-of-birth picker and the key
 * filter on the mobile field.
 */
package com.weldelia.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends ServerTestBase {
    /**
     * FIELDS, KEYS and SERVER_FIELDS are parallel by index: the view id, the preference key and
     * the request parameter for the same profile item. Reordering one array without the others
     * breaks every loop below.
     */
    private static final int[] FIELDS = {R.id.newusername, R.id.user_mobile, R.id.user_dob, R.id.adderess_flat,
            R.id.street, R.id.user_city, R.id.user_country, R.id.user_pincode, R.id.adderess_location, R.id.user_state};
    private static final String[] KEYS = {Config.SHARED_NAME, Config.SHARED_MOBILE, Config.SHARED_DOB,
            Config.SHARED_FLAT, Config.SHARED_STREET, Config.SHARED_CITY, Config.SHARED_COUNTRY,
            Config.SHARED_PINCODE, Config.SHARED_LOCATION, Config.SHARED_STATE};
    /**
     * The server looks values up by name, so this order need not match the server's own field
     * list.
     */
    private static final String[] SERVER_FIELDS = {"name", "mobile", "dob", "flat", "street", "city", "country",
            "pincode", "location", "state"};

    /**
     * commit is synchronous, so every value is saved before the activity reads preferences in
     * onCreate.
     */
    private EditProfile open(String userId) {
        SharedPreferences.Editor editor = prefs().edit().putString(Config.SHARED_USER_ID, userId);
        for (String key : KEYS) {
            editor.putString(key, "old " + key);
        }
        editor.commit();
        return Robolectric.buildActivity(EditProfile.class).setup().get();
    }

    private static String text(EditProfile activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fieldsShowTheSavedProfileAndTheUpArrowGoesBack() {
        EditProfile activity = open("u1");
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals("old " + KEYS[i], text(activity, FIELDS[i]));
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar3);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's up arrow is an ImageButton child, so clicking each ImageButton presses
            // it without needing its id.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveSendsTheFieldsAndKeepsThemWhenTheServerAgrees() throws Exception {
        EditProfile activity = open("u9");
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText("new " + KEYS[i] + " & =?");
        }
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Profile Update Successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> onServer = server.profile("u9");
        for (int i = 0; i < KEYS.length; i++) {
            // Both the local copy and the server's copy must hold the exact edited text, including
            // the special characters.
            assertEquals("new " + KEYS[i] + " & =?", prefs().getString(KEYS[i], null));
            assertEquals("new " + KEYS[i] + " & =?", onServer.get(SERVER_FIELDS[i]));
        }
    }

    @Test
    public void refusedOrFailedSaveShowsErrorAndKeepsTheOldProfile() throws Exception {
        // An empty user id is refused by the server with code "100", which the app must report as
        // "Error".
        EditProfile activity = open("");
        ((EditText) activity.findViewById(R.id.newusername)).setText("someone else");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("old " + Config.SHARED_NAME, prefs().getString(Config.SHARED_NAME, null));
        // A refused request stores nothing, so no profile exists under the empty id.
        assertNull(server.profile(""));

        int closedPort;
        // Binding port 0 obtains a free port, and try-with-resources closes it again, so nothing
        // listens there and the next request's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Pointing the JVM proxy at the closed port makes the save fail at the network level,
        // which is the second error path.
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            ((EditText) activity.findViewById(R.id.newusername)).setText("offline");
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
            // Waiting for a count of 2 skips the "Error" toast already shown by the refused save
            // above.
            await(() -> ShadowToast.shownToastCount() == 2);
        } finally {
            // The server is static for the whole test class, so the real proxy port must be
            // restored even if the wait throws. Without this, later tests in this class would lose
            // their server.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("old " + Config.SHARED_NAME, prefs().getString(Config.SHARED_NAME, null));
    }

    @Test
    public void dateOfBirthIsWrittenYearMonthDay() {
        EditProfile activity = open("u1");
        activity.findViewById(R.id.user_dob).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // DatePicker months count from 0, so 2 means March.
        dialog.updateDate(1990, 2, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app adds 1 to the month and pads no parts with zeros, which gives "1990-3-15".
        assertEquals("1990-3-15", text(activity, R.id.user_dob));
    }

    @Test
    public void mobileStartsWithSevenEightOrNineAndStopsAtTenDigits() {
        EditProfile activity = open("u1");
        EditText mobile = activity.findViewById(R.id.user_mobile);
        mobile.setText("");
        // On an empty field the first digit must be 7, 8 or 9, so 5 is dropped and a toast is
        // shown.
        mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        assertEquals("", mobile.getText().toString());
        assertEquals("Mobile Num Correct", ShadowToast.getTextOfLatestToast());

        mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
        assertEquals("8", mobile.getText().toString());

        mobile.setText("9876543210");
        // At ten digits the field is full, so a further digit is dropped.
        mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        assertEquals("9876543210", mobile.getText().toString());

        // Setting the selection puts the cursor after the tenth digit, so DEL removes the last
        // digit; deleting stays possible at the limit.
        mobile.setSelection(10);
        mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("987654321", mobile.getText().toString());
    }
}
