/*
 * Shows one order passed in by the caller and lets the user record a delivery outcome for it.
 * onCreate sets up the views and date formats in init, reads the order and its list position from
 * the intent, and then setDataInView fills the fields and picks which action buttons to show from
 * the order's status. Each action button opens a gallery or unable-to-deliver screen under its own
 * request code, passing the order and a DELIVER_TO_FLAG text. When any of those screens returns
 * RESULT_OK, this screen hands the list position back to its caller and closes.
 */
package com.torrevo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrevo.pojo.ModelOrdersList;
import com.torrevo.utils.CM;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/***********************************************************************
 Project :       Sun King
 File :          ViewOrderDetail.java
 Description:    Allow user to see Order Details and Delivered order
 ***********************************************************************/
public class ViewOrderDetail extends AppCompatActivity implements View.OnClickListener {

    TextView txtCustomerNumber, txtCustomerName, txtPurchaseDate, txtOrderDueDate, txtDeliveryHolderName,
            txtDeliveryAddress, txtCustomerMobile, txtCustomerId, txtApplicationId,
            txtLocation, txtLoanOfficerName, txtLoanOfficerNumber, txtSku, txtBMName, txtBMContact;
    Button btnDeliveryToCustomer, btnDeliveryToBranch, btnDeliveryToCenterLeader, btnUnableToDeliver;
    ImageView img_toolbar_Back;
    TextView txtToolbarTitle;
    Toolbar toolbar;
    ModelOrdersList selectedOrder;
    SimpleDateFormat sdf, sdfAPI;

    Button btnCall;
    int selectedPos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_details);
        // init has to run first, because setDataInView writes to the views and uses the two date
        // formats that init creates.
        init();
        selectedOrder = (ModelOrdersList) getIntent().getSerializableExtra("selectedOrder");
        // The position is passed back unchanged in onActivityResult so the caller can tell which
        // list row was handled; it is 0 when the extra is missing.
        selectedPos = getIntent().getIntExtra("SELECTED_POSITION", 0);
        setDataInView();

    }

    // set Data on ViewBY id
    private void setDataInView() {

        // Fields of selectedOrder are read directly from here on, so the starting intent must
        // carry a selectedOrder extra, or this line throws a NullPointerException.
        txtCustomerName.setText(CM.CheckStringValueAndSetString(selectedOrder.distributorName));
        txtCustomerNumber.setText(CM.CheckStringValueAndSetString(selectedOrder.distributorId));
        txtDeliveryHolderName.setText(CM.CheckStringValueAndSetString(selectedOrder.customerName));
        txtDeliveryAddress.setText(CM.CheckStringValueAndSetString(selectedOrder.customerAddress));
        txtCustomerMobile.setText(CM.CheckStringValueAndSetString(selectedOrder.mobile));
        txtCustomerId.setText(CM.CheckStringValueAndSetString(selectedOrder.customerId));
        txtApplicationId.setText(CM.CheckStringValueAndSetString(selectedOrder.applicationId));
        txtLocation.setText(CM.CheckStringValueAndSetString(selectedOrder.location));
        txtLoanOfficerName.setText(CM.CheckStringValueAndSetString(selectedOrder.loanOfficerName));
        txtLoanOfficerNumber.setText(CM.CheckStringValueAndSetString(selectedOrder.loanOfficerMobile));
        txtBMName.setText(CM.CheckStringValueAndSetString(selectedOrder.bmName));
        txtBMContact.setText(CM.CheckStringValueAndSetString(selectedOrder.bmMobile));
        txtSku.setText(CM.CheckStringValueAndSetString(selectedOrder.sku));
        try {
            if (selectedOrder.fundTransferDate != null) {
                // Turns the API's yyyy-MM-dd text into dd MMM yyyy for display. DateFormat.parse
                // reads from the start of the string, so extra text after the date, such as a
                // time, is ignored.
                txtPurchaseDate.setText(sdf.format(sdfAPI.parse(selectedOrder.fundTransferDate)));
            }else{
                // A missing date shows the literal text -None instead of an empty field.
                txtPurchaseDate.setText("-None");
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
            // a date that is not year-month-day shows as it came
            txtPurchaseDate.setText(selectedOrder.fundTransferDate);
        }
        try {
            if (selectedOrder.disbursementDate != null) {
                // This is the same conversion as the purchase date, here filling the due-date view
                // from the disbursement date; a value that cannot be parsed is shown raw by the
                // catch below.
                txtOrderDueDate.setText(sdf.format(sdfAPI.parse(selectedOrder.disbursementDate)));
            }else{
                txtOrderDueDate.setText("-None");
            }


        }
        catch (ParseException e) {
            e.printStackTrace();
            txtOrderDueDate.setText(selectedOrder.disbursementDate);
        }

        // Actions are offered only when the status is null, empty or one of the three
        // not-delivered values, compared ignoring case. Any other status hides all four buttons.
        if (selectedOrder != null && (selectedOrder.status == null || selectedOrder.status.isEmpty() ||
                selectedOrder.status.equalsIgnoreCase("Delivery Unattempted")
                || selectedOrder.status.equalsIgnoreCase("Undelivered")
                || selectedOrder.status.equalsIgnoreCase("Not Delivered"))) {
            btnDeliveryToCustomer.setVisibility(View.VISIBLE);
            // The centre leader and branch buttons are hidden in both branches, so on this screen
            // only the customer and unable-to-deliver actions can be tapped.
            btnDeliveryToCenterLeader.setVisibility(View.GONE);
            btnDeliveryToBranch.setVisibility(View.GONE);
            btnUnableToDeliver.setVisibility(View.VISIBLE);
        }
        else {// hide view button
            btnDeliveryToCustomer.setVisibility(View.GONE);
            btnDeliveryToCenterLeader.setVisibility(View.GONE);
            btnDeliveryToBranch.setVisibility(View.GONE);
            btnUnableToDeliver.setVisibility(View.GONE);
        }

    }

    //---------------------------------- initiallize--------------------------------//
    private void init() {

        // Both formats use the device's default locale, so the month name in the displayed date
        // follows the phone's language.
        sdf = new SimpleDateFormat("dd MMM yyyy");
        sdfAPI = new SimpleDateFormat("yyyy-MM-dd");
        toolbar = findViewById(R.id.toolbar);
        txtToolbarTitle = findViewById(R.id.txt_toolbarTitle);
        img_toolbar_Back = findViewById(R.id.img_toolbar_Back);
        btnCall = findViewById(R.id.btnCall);
        btnDeliveryToCustomer = findViewById(R.id.btnDeliveryToCustomer);
        btnDeliveryToCenterLeader = findViewById(R.id.btnDeliveryToCenterLeader);
        btnDeliveryToBranch = findViewById(R.id.btnDeliveryToBranch);
        btnUnableToDeliver = findViewById(R.id.btnUnableToDeliver);
        txtCustomerName = findViewById(R.id.txtCustomerName);
        txtCustomerNumber = findViewById(R.id.txtCustomerNumber);
        txtPurchaseDate = findViewById(R.id.txtOrderPurchaseDate);
        txtOrderDueDate = findViewById(R.id.txtOrderDueDate);
        txtDeliveryHolderName = findViewById(R.id.txtDeliveryToName);
        txtDeliveryAddress = findViewById(R.id.txtDeliveryToAddress);
        txtCustomerMobile = findViewById(R.id.txtMobile);
        txtCustomerId = findViewById(R.id.txtCustomer);
        txtApplicationId = findViewById(R.id.txtApplication);
        txtLocation = findViewById(R.id.txtLocation);
        txtLoanOfficerName = findViewById(R.id.txtLoanOfficerName);
        txtLoanOfficerNumber = findViewById(R.id.txtLoanOfficerNumber);
        txtSku = findViewById(R.id.txtSku);
        txtBMName = findViewById(R.id.txtBMName);
        txtBMContact = findViewById(R.id.txtBMContactNo);

        txtToolbarTitle.setText(getResources().getString(R.string.order_detail));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The standard up arrow is turned off; the toolbar's back image, made visible below,
        // handles going back instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        btnCall.setOnClickListener(this);
        btnDeliveryToCustomer.setOnClickListener(this);
        btnDeliveryToCenterLeader.setOnClickListener(this);
        btnDeliveryToBranch.setOnClickListener(this);
        btnUnableToDeliver.setOnClickListener(this);
        img_toolbar_Back.setVisibility(View.VISIBLE);
        img_toolbar_Back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each delivery case uses its own request code (111 customer, 222 centre leader, 333
        // branch, 444 unable to deliver), and onActivityResult accepts all four.
        switch (view.getId()) {
            case R.id.btnCall:

                callingIntent();
                break;
            case R.id.btnDeliveryToCustomer: // Delivery to Custmer
                Intent intent = new Intent(this, ViewGalleryScreen.class);
                intent.putExtra("selectedOrder", selectedOrder);
                // The DELIVER_TO_FLAG string is the outcome text passed along with the order; each
                // case sends a different one.
                intent.putExtra("DELIVER_TO_FLAG", "Delivered to Customer");
                startActivityForResult(intent, 111);
                break;
            case R.id.btnDeliveryToCenterLeader: // Delivered to Centre Leader.
                Intent intentCenterLeader = new Intent(this, ViewGalleryScreen.class);
                intentCenterLeader.putExtra("selectedOrder", selectedOrder);
                intentCenterLeader.putExtra("DELIVER_TO_FLAG", "Delivered to Centre Leader");
                startActivityForResult(intentCenterLeader, 222);
                break;
            case R.id.btnDeliveryToBranch:
                Intent intentBrach = new Intent(this, ViewGalleryScreen.class);
                intentBrach.putExtra("selectedOrder", selectedOrder);
                intentBrach.putExtra("DELIVER_TO_FLAG", "Delivered to Branch");
                startActivityForResult(intentBrach, 333);
                break;
            case R.id.btnUnableToDeliver: // Undelivered
                // Unlike the three delivery cases, this one opens ViewUnableToDeliver instead of
                // the gallery screen.
                Intent intentUnableToDeliver = new Intent(this, ViewUnableToDeliver.class);
                intentUnableToDeliver.putExtra("selectedOrder", selectedOrder);
                intentUnableToDeliver.putExtra("DELIVER_TO_FLAG", "Unable to Deliver");
                startActivityForResult(intentUnableToDeliver, 444);
                break;

            case R.id.img_toolbar_Back:
                onBackPressed();
                break;
        }
    }

    //---------------------------------Calling Intent for Mobile Number-----------------------------//
    private void callingIntent() {
        // Only a non-empty mobile number opens the dialer. ACTION_DIAL fills in the number and
        // leaves placing the call to the user, so no call permission is needed.
        if (selectedOrder.mobile != null &&
                selectedOrder.mobile.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + selectedOrder.mobile));
            startActivity(intent);
        }
        else {
            CM.ShowDialogue(this, "Contact details are not available for this Order");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //User Came After Taking Delivery
        if ((requestCode == 111 || requestCode == 222
                || requestCode == 333 || requestCode == 444)) {
            // A cancelled child screen leaves this screen open so the user can pick another
            // action; only RESULT_OK closes it.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                // Sending back the position received at start tells the list which order was
                // handled.
                intent.putExtra("SELECTED_POSITION", selectedPos);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }
}
