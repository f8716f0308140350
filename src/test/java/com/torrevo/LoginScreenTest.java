/*
 * Tests the login screen's four outcomes, with the server rule from Screens answering the login
 * request: a missing field, no network, a correct password and a wrong one. messageAfterLogin
 * fills both fields, clicks login and returns the latest dialog message. For the cases that reach
 * the server, the result is read only after Screens.settle, because the answer comes later.
 */
package com.torrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.torrevo.database.Table_Users;
import com.torrevo.utils.CM;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Rule
    public Screens.StandInServer server = new Screens.StandInServer();

    @Before
    public void locationIsGranted() {
        // Granted to the application before each test, so every test starts from the same
        // permission state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private String messageAfterLogin(ViewLoginScreen screen, String username, String password) {
        ((EditText) screen.findViewById(R.id.edt_username)).setText(username);
        ((EditText) screen.findViewById(R.id.edt_password)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        // For the cases that reach the server, the returned text is not yet the final one, so
        // those tests ignore it and read the dialog again after settling.
        return Screens.latestDialogMessage();
    }

    @Test
    public void aMissingFieldShowsItsMessageAndStartsNothing() {
        ViewLoginScreen screen = Robolectric.setupActivity(ViewLoginScreen.class);
        assertEquals(screen.getString(R.string.empty_username), messageAfterLogin(screen, "", "secret"));
        assertEquals(screen.getString(R.string.empty_password), messageAfterLogin(screen, "ravi", ""));
        // Checked after both attempts, so neither missing field started any screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withNoNetworkTheNoInternetMessageShows() {
        ViewLoginScreen screen = Robolectric.setupActivity(ViewLoginScreen.class);
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes CM.isInternetAvailable return false, so the screen sees no
        // connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(screen.getString(R.string.msg_internet_unavailable_msg), messageAfterLogin(screen, "ravi", "secret"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theRightPasswordSavesTheUserAndOpensTheOrderList() throws Exception {
        ViewLoginScreen screen = Robolectric.setupActivity(ViewLoginScreen.class);
        messageAfterLogin(screen, "ravi", "ravi123");
        Screens.settle();
        assertEquals(ViewOrderList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The login screen must also finish after starting the order list.
        assertTrue(screen.isFinishing());
        // Each preference key is paired with the value expected from the server's reply. getSp
        // with the "" default makes a key that was never written fail the match.
        String[][] saved = {{"user_id", "U1"}, {"user_name", "ravi"}, {"user_state", "Bihar"}, {"user_hub", "Patna Hub"},
                {"user_district_id", "D1"}, {"user_district", "Patna"}};
        for (String[] pair : saved) {
            assertEquals(pair[1], CM.getSp(screen, pair[0], ""));
        }
        assertEquals("Ravi Kumar", Table_Users.getUserDetails("U1").name);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndOpensNothing() throws Exception {
        ViewLoginScreen screen = Robolectric.setupActivity(ViewLoginScreen.class);
        messageAfterLogin(screen, "ravi", "wrong");
        Screens.settle();
        assertEquals("Invalid username or password", Screens.latestDialogMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The empty default proves user_id was never written, since getSp returns the default only
        // for an absent key.
        assertEquals("", CM.getSp(screen, "user_id", ""));
    }
}
