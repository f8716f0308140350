/*
 * Records why an order could not be delivered: the user picks one of seven fixed reasons from a
 * spinner and may add remarks. On save, the choice is written through Table_Delivery together with
 * the current date, the order's customer address and the last known device position. onCreate
 * reads the order and a delivery status flag from the launching intent, and preloads an earlier
 * reason and remarks when the stored record has that same status. Location flows from onStart,
 * either through the Play services client's onConnected or directly, into locationPermission and
 * then getCurrentLocation, which fills latitutde and longitude. Saving closes the screen with
 * RESULT_OK.
 */
package com.torrevo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.torrevo.database.Table_Delivery;
import com.torrevo.pojo.ModelDeliveryData;
import com.torrevo.pojo.ModelOrdersList;
import com.torrevo.utils.CM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ViewUnableToDeliver extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    Toolbar toolbar;
    TextView txtToolbarTitle;
    ImageView img_toolbar_Back;
    Button btnSave;
    Spinner spReason;
    EditText edtAdditionalRemarks;
    Activity thisActivity;
    ArrayAdapter<String> reasonAdapter;
    private ModelDeliveryData orderDeliveryData;
    ModelOrdersList selectedOrderList;
    ArrayList<String> reasonList;
    /**
     * Request code passed to the Play services error dialog that checkPlayServices shows.
     */
    private int PLAY_SERVICES_RESOLUTION_REQUEST = 2000;
    GoogleApiClient locationGoogleApiClient;
    Location location;
    /**
     * Both stay 0.0 until getCurrentLocation reads a fix, so a save made before that stores "0.0"
     * for each.
     */
    double latitutde, longitude;
    /**
     * Reason text that gets saved; setReasonDataIntoAdapter sets it to the first reason and the
     * spinner listener updates it.
     */
    String SelecteReasonText;
    /**
     * Status value from the intent's DELIVER_TO_FLAG extra; it is saved as deliveryStatus and
     * decides whether stored data is preloaded.
     */
    String DeliveryFlag;
    private static final int PERMISSION_REQUEST_CODE = 7000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_unable_to_deliver);
        // When Play services are missing or outdated, checkPlayServices shows a dialog and no
        // client is built here; onStart checks availability again.
        if (checkPlayServices()) {
            // Call Google API
            buildGoogleApiClient();
        }
        init();
        if (getIntent() != null) {
            selectedOrderList = (ModelOrdersList) getIntent().getSerializableExtra("selectedOrder");
            DeliveryFlag = getIntent().getStringExtra("DELIVER_TO_FLAG");
        }
        // Uses the id of the order from the intent; the returned record is checked for null below,
        // for when nothing was saved locally for this order.
        orderDeliveryData = Table_Delivery.getLocalDeliveryData(selectedOrderList.id);
        // The list must be filled before the adapter is built and before the stored reason is
        // looked up in it below.
        prepareReasonList();
        setReasonDataIntoAdapter();
        // Preloading happens only when a stored status exists and equals this screen's flag, so
        // data saved under another status is not shown here. A stored reason that is not one of
        // the seven choices falls back to position 0, whose text setReasonDataIntoAdapter already
        // put in SelecteReasonText.
        if (orderDeliveryData != null && orderDeliveryData.deliveryStatus.trim().length() > 0 && DeliveryFlag.equals(orderDeliveryData.deliveryStatus)) {
            edtAdditionalRemarks.setText(orderDeliveryData.additionalRemarks);
            if (orderDeliveryData.reasonForNonDeliver.trim().length() > 0) {
                if (reasonList.contains(orderDeliveryData.reasonForNonDeliver)) {
                    SelecteReasonText = orderDeliveryData.reasonForNonDeliver;
                    int pos = reasonList.indexOf(orderDeliveryData.reasonForNonDeliver);
                    spReason.setSelection(pos);
                } else {
                    spReason.setSelection(0);
                }
            }
        }
        // Keeps SelecteReasonText equal to the shown row; position i indexes reasonList, the same
        // list that backs the adapter.
        spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SelecteReasonText = reasonList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Play services fixed since creation (through the resolution dialog) get their client now.
        if (locationGoogleApiClient == null && GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            buildGoogleApiClient();
        }
        // With no client (Play services unusable), location is asked for directly.
        // With a client, the read waits for onConnected.
        if (locationGoogleApiClient != null) {
            locationGoogleApiClient.connect();
        } else {
            locationPermission(this);
        }
    }

    // The client connected in onStart is let go here, and connects again on the next start.
    @Override
    protected void onStop() {
        if (locationGoogleApiClient != null) {
            locationGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Preselects the first reason so that a save with no spinner change still stores a reason;
     * with an empty list SelecteReasonText is left as it was.
     */
    private void setReasonDataIntoAdapter() {
        if (reasonList != null && reasonList.size() != 0) {
            SelecteReasonText = reasonList.get(0);
        }
        reasonAdapter = new ArrayAdapter<String>(thisActivity, android.R.layout.simple_list_item_1, reasonList);
        spReason.setAdapter(reasonAdapter);
    }

    /**
     * Order matters: a stored reason is matched by exact text and its index becomes the spinner
     * position, so "Branch closed" is position 1.
     */
    private void prepareReasonList() {
        reasonList.add("Customer/Center Leader not contactable");
        reasonList.add("Branch closed");
        reasonList.add("Incorrect address");
        reasonList.add("Incorrect product");
        reasonList.add("Inadequate product quantity");
        reasonList.add("Customer rejected");
        reasonList.add("Others");
    }

    /**
     * Creates the empty reasonList and sets thisActivity, which prepareReasonList and
     * setReasonDataIntoAdapter rely on, so onCreate must call this first.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        txtToolbarTitle = findViewById(R.id.txt_toolbarTitle);
        img_toolbar_Back = findViewById(R.id.img_toolbar_Back);
        img_toolbar_Back.setVisibility(View.VISIBLE);
        reasonList = new ArrayList<>();
        thisActivity = this;
        spReason = findViewById(R.id.sp_reason_non_deliver);
        edtAdditionalRemarks = findViewById(R.id.edtRemarks);
        btnSave = findViewById(R.id.btnSubmit);
        txtToolbarTitle.setText(getResources().getString(R.string.unable_to_deliver_screen));
        img_toolbar_Back.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == img_toolbar_Back) {
            onBackPressed();
        } else if (view == btnSave) {
            insertDeliveryDataIntoDatabase();
        }
    }

    /**
     * Builds a new record instead of editing orderDeliveryData; what Insert does with an earlier
     * row for the same order is up to Table_Delivery. Coordinates are stored as text, so 12.5
     * becomes "12.5".
     */
    private void insertDeliveryDataIntoDatabase() {
        ModelDeliveryData deliveryData = new ModelDeliveryData();
        deliveryData.orderId = selectedOrderList.id;
        deliveryData.latitude = String.valueOf(latitutde);
        deliveryData.longitude = String.valueOf(longitude);
        deliveryData.address = selectedOrderList.customerAddress;
        deliveryData.reasonForNonDeliver = SelecteReasonText;
        Calendar calendar = Calendar.getInstance();
        // The date is stored as day/month/four-digit year, taken from the device clock.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        deliveryData.deliveryStatusDate = sdf.format(calendar.getTime());
        deliveryData.deliveryStatus = DeliveryFlag;
        // Remarks are set only when the box is not empty; otherwise the field keeps whatever value
        // ModelDeliveryData starts with.
        if (!edtAdditionalRemarks.getText().toString().equalsIgnoreCase("")) {
            deliveryData.additionalRemarks = edtAdditionalRemarks.getText().toString();
        }
        Table_Delivery.Insert(deliveryData);
        // RESULT_OK tells the launching screen that a record was written; leaving by the back
        // arrow returns without this result.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A recoverable problem gets the Play services
     * repair dialog, any other problem gets a plain message, and both cases return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                CM.ShowDialogue(this, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Registers this activity for the connect and failure callbacks and adds the location API; the
     * client is not connected here, onStart does that.
     */
    protected synchronized void buildGoogleApiClient() {
        locationGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * On API 23 and later, fine location is requested at run time when it is missing, and the
     * answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE. Older versions
     * grant it at install, so the location is read straight away.
     */
    public void locationPermission(Activity mActivity) {
        if (Build.VERSION.SDK_INT >= 23) {
            int result = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
            if (result != PackageManager.PERMISSION_GRANTED) {
                // request permission
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSION_REQUEST_CODE);
            } else {
                getCurrentLocation();
            }
        } else {
            getCurrentLocation();
        }
    }

    private void getCurrentLocation() {
        // Continues only when the Play services check passes and either fine or coarse location is
        // granted; otherwise it returns without touching the coordinates.
        if (checkPlayServices() && (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                        .PERMISSION_GRANTED)) {

            LocationManager manager = (LocationManager) getSystemService(Context
                    .LOCATION_SERVICE);
            // A fix is read only while the GPS provider is on; otherwise the user is sent to the
            // location settings screen.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Returns the cached last fix, which can be null. The client exists here because
                // onStart builds it whenever Play services are usable.
                location = LocationServices.FusedLocationApi.getLastLocation(locationGoogleApiClient);

                if (location != null) {
                    latitutde = location.getLatitude();
                    longitude = location.getLongitude();
                    Log.e("LAT", "" + latitutde);
                    Log.e("LONG", "" + longitude);
                } else {
                    // A missing cached fix resets both coordinates to 0.0, overwriting any earlier
                    // reading.
                    latitutde = 0.0;
                    longitude = 0.0;
                    Log.e("LAT", "LATITUDE");
                }
            } else {
                // The dialog cannot be cancelled, so the settings button is its only way out.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog
                        .Builder(this);
                alertDialogBuilder.setTitle(getResources().getString(R.string
                        .app_name));
                // Setting Dialog Message
                alertDialogBuilder
                        .setMessage(getResources().getString(R.string
                                .err_msg_location_disable))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string
                                .settings_btn), new DialogInterface
                                .OnClickListener() {
                            public void onClick(DialogInterface dialog, int
                                    id) {
                                // on pressing settings button
                                dialog.dismiss();
                                // Navigate to settings screen
                                Intent callGPSSettingIntent = new Intent(Settings
                                        .ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(callGPSSettingIntent, 1);
                            }
                        });
                // Showing Alert Message
                AlertDialog alert = alertDialogBuilder.create();
                // Avoids showing the dialog over an activity that is already finishing.
                if (!isFinishing())
                    alert.show();
            }
        }
    }

    // Location is read once the user grants it in the runtime prompt.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getCurrentLocation();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Reading the location needs a connected client, so the permission step starts only from
        // here when a client exists.
        locationPermission(this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects immediately after a suspension; onConnected then runs the location read
        // again.
        locationGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

}
