/*
 * Lets a store person sign in. onCreate binds the views and first checks GPS and fine location
 * permission: when GPS is off, a dialog sends the user to location settings, and the permission
 * request follows when they return. The login button checks both fields and the network, then
 * posts the username and password as a form to the login URL. A successful reply saves the user's
 * details to shared preferences and the local user table, and the order list replaces this screen;
 * otherwise the server's message or a generic error appears in a dialog.
 */
package com.torrevo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrevo.database.Table_Users;
import com.torrevo.listeners.OnObjectListener;
import com.torrevo.pojo.ModelLogin;
import com.torrevo.pojo.ModelLoginData;
import com.torrevo.utils.ApiCalling;
import com.torrevo.utils.CM;
import com.torrevo.utils.URLS;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.xmlpull.v1.XmlPullParserException;

/***********************************************************************
 Project :       Sun King
 File :          ViewLoginScreen
 Description :   Allow User(Store Person) to user Login
 ***********************************************************************/
public class ViewLoginScreen extends AppCompatActivity implements
        View.OnClickListener {
    Button btnLogin;
    EditText edtUsername, edtPassword;
    Activity thisActivity;
    Toolbar toolbar;
    TextView toolbar_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_screen);
        // Must be set before init, because checkGPSEnable (called from init) reads thisActivity to
        // get the location service.
        thisActivity = ViewLoginScreen.this;
        init();
    }

    //-------------------------initialize views-----------------------//
    private void init() {
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        edtUsername = findViewById(R.id.edt_username);
        edtPassword = findViewById(R.id.edt_password);
        toolbar_title = findViewById(R.id.txt_toolbarTitle);
        toolbar_title.setText(getResources().getString(R.string.login_title));
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar on the line above having installed the toolbar; the
        // built-in title is hidden because toolbar_title shows it instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Check If GPS Enable or not
        checkGPSEnable();
    }

    //-------------------------check Gps Enabled or Not-----------------------//
    public void checkGPSEnable() {
        final LocationManager manager = (LocationManager) thisActivity.getSystemService(Context.LOCATION_SERVICE);

        // With GPS on, the flow goes straight to the permission check; with GPS off, that check
        // waits until the user comes back from settings through onActivityResult.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // check Location Permission
            locationPermission(thisActivity);
        }
        else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(thisActivity);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            // Not cancelable, so back or an outside tap does not close it; the settings button is
            // the only way out.
            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.err_msg_location_disable))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.settings_btn),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    final Intent callGPSSettingIntent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Request code 1000 is what onActivityResult matches to
                                    // continue with the permission check once the settings screen
                                    // closes.
                                    startActivityForResult(callGPSSettingIntent, 1000);
                                }
                            });
            AlertDialog alert = alertDialogBuilder.create();
            // Skips showing the dialog when the activity is already finishing, because a dialog
            // shown on a finishing activity can fail for lack of a valid window.
            if (!thisActivity.isFinishing()) {
                alert.show();
            }
        }
    }

    //-----------------------check for Location Permission-----------------------//
    public void locationPermission(Activity mActivity) {
        // Runtime permission requests exist only from API 23; on older devices the install-time
        // grant applies and nothing is asked.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionLocation = ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
            }
        }
    }

    //-----------------------Call api for login user--------------------------//
    @Override
    public void onClick(View v) {    // user login
        if (v == btnLogin) {
            // Only an exactly empty field counts as missing; a username of spaces passes this
            // check and is sent as typed.
            if (edtUsername.getText().toString().equalsIgnoreCase("")) {
                CM.ShowDialogue(thisActivity, getResources().getString(R.string.empty_username));
            }
            else if (edtPassword.getText().toString().equalsIgnoreCase("")) {
                CM.ShowDialogue(thisActivity, getResources().getString(R.string.empty_password));
            }
            else {
                if (CM.isInternetAvailable(thisActivity)) {
                    // call login api, with the username and password in the posted form
                    RequestBody credentials = new FormBody.Builder()
                            .add("username", edtUsername.getText().toString())
                            .add("password", edtPassword.getText().toString()).build();
                    // The request runs when execute() is called, and the listener below receives
                    // its result as an Object that is cast to String.
                    new ApiCalling.CallAPIStructure(thisActivity, true, URLS.LOGIN_API_URL, credentials,
                            new OnObjectListener() {
                                @Override
                                public void onObjectListener(Object result) {
                                    String response = (String) result;
                                    // A null or blank reply ends the callback with no dialog, so
                                    // the user stays on this screen.
                                    if (response != null && response.trim().length() > 0) {
                                        Log.e("LoginResponse", response);
                                        ModelLogin loginMain;
                                        try {
                                            // JsonParse fills a new ModelLogin from the reply
                                            // text; both of its checked exceptions lead to the
                                            // same generic login error dialog below.
                                            loginMain = CM.JsonParse(new ModelLogin(), response);
                                            if (loginMain.result) {
                                                ModelLoginData loginData = loginMain.loginData;
                                                // A true result with null login data stops here with
                                                // no dialog. Otherwise the preference keys written
                                                // next form the session; the splash screen reads
                                                // user_id to skip login on the next launch.
                                                if (loginData != null) {
                                                    // save data on sharedpreferenece for a session

                                                    CM.setSp(thisActivity, "user_id", loginData.id);
                                                    CM.setSp(thisActivity, "user_name", loginData.username);
                                                    CM.setSp(thisActivity, "user_state", loginData.state);
                                                    CM.setSp(thisActivity, "user_hub", loginData.hub);
                                                    CM.setSp(thisActivity, "user_district_id", loginData.distributorId);
                                                    CM.setSp(thisActivity, "user_district", loginData.district);
                                                    // insert into local database
                                                    Table_Users.Insert(loginData);
                                                    // finish removes the login screen from the back
                                                    // stack, so pressing back on the order list does not
                                                    // return here.
                                                    Intent intent = new Intent(ViewLoginScreen.this, ViewOrderList.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                            else {
                                                // On a false result, the server's own msg text is
                                                // shown unchanged.
                                                CM.ShowDialogue(thisActivity, loginMain.msg);
                                            }
                                        }
                                        catch (IOException e) {
                                            e.printStackTrace();
                                            CM.ShowDialogue(thisActivity, getResources().getString(R.string.err_msg_login_response));
                                        }
                                        catch (XmlPullParserException e) {
                                            e.printStackTrace();
                                            CM.ShowDialogue(thisActivity, getResources().getString(R.string.err_msg_login_response));
                                        }
                                    }
                                }
                            }).execute();
                } else {
                    CM.ShowDialogue(thisActivity, getResources().getString(R.string.msg_internet_unavailable_msg));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the return from the location settings opened by checkGPSEnable; the permission
        // check runs whatever the result code, whether or not GPS was turned on.
        if (requestCode == 1000) {
            locationPermission(thisActivity);
        }
    }
}
