/*
 * Lets the user attach up to six pictures to one order's delivery and save the delivery as a row
 * of the local delivery table. The order and the delivery flag arrive as intent extras in
 * onCreate. Each pick button starts a content picker. The picked picture is copied into app
 * storage and its path kept in picturePaths, at the same index as its button, ImageView and
 * column. Saving builds a ModelDeliveryData from the order, the flag, today's date and those
 * paths, inserts it through Table_Delivery, then finishes with RESULT_OK so the calling screen can
 * react.
 */
package com.torrevo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrevo.database.Table_Delivery;
import com.torrevo.pojo.ModelDeliveryData;
import com.torrevo.pojo.ModelOrdersList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/***********************************************************************
 File :          ViewGalleryScreen
 Description:    Allow user to attach the delivery pictures and record the delivery
 ***********************************************************************/
public class ViewGalleryScreen extends AppCompatActivity implements View.OnClickListener {

    // One pick button and one ImageView for each picture column of the delivery table, in the same order.
    private static final int[] PICK_BUTTONS = {R.id.btnSignPic, R.id.btnCenterLeaderPic, R.id.btnGramshaktiPic,
            R.id.btnBranchManagerPic, R.id.btnSignedInvoicePic, R.id.btnSignedRunsheetPic};
    /**
     * PICTURES and COLUMNS must line up index by index with PICK_BUTTONS: index 3 is the branch
     * manager button, its ImageView and its column. insertDeliveryDataIntoDatabase reads
     * picturePaths by these same indexes.
     */
    private static final int[] PICTURES = {R.id.imgSignPic, R.id.imgCenterLeaderPic, R.id.imgGramshaktiPic,
            R.id.imgBranchManagerPic, R.id.imgSignedInvoicePic, R.id.imgSignedRunsheetPic};
    private static final String[] COLUMNS = {Table_Delivery.KEY_SIGN_PIC, Table_Delivery.KEY_CENTER_LEADER_PIC,
            Table_Delivery.KEY_GRAMSHAKTI_PIC, Table_Delivery.KEY_BRANCH_MANAGER_PIC,
            Table_Delivery.KEY_SIGNED_INVOICE_PIC, Table_Delivery.KEY_SIGNED_RUNSHEET_PIC};

    Toolbar toolbar;
    TextView txtToolbarTitle;
    ImageView img_toolbar_Back;
    Button btnSave;
    ModelOrdersList selectedOrderList;
    /**
     * Becomes the saved row's deliveryStatus exactly as given; ViewOrderList later compares it
     * with CV.UNDELIVERED to choose which endpoint receives the record.
     */
    String DeliveryFlag;
    /**
     * Starts all null, and a slot gets a path only after its picture is fully copied. A picture
     * never picked, or a cancelled pick, leaves its column null in the saved row.
     */
    String[] picturePaths = new String[PICK_BUTTONS.length];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gallery_screen);
        // The keys "selectedOrder" and "DELIVER_TO_FLAG" must match the extras the starting screen
        // puts in its intent.
        selectedOrderList = (ModelOrdersList) getIntent().getSerializableExtra("selectedOrder");
        DeliveryFlag = getIntent().getStringExtra("DELIVER_TO_FLAG");
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        txtToolbarTitle = findViewById(R.id.txt_toolbarTitle);
        img_toolbar_Back = findViewById(R.id.img_toolbar_Back);
        img_toolbar_Back.setVisibility(View.VISIBLE);
        txtToolbarTitle.setText(getResources().getString(R.string.gallery_screen));
        img_toolbar_Back.setOnClickListener(this);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        for (int pickButton : PICK_BUTTONS) {
            findViewById(pickButton).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == img_toolbar_Back) {
            onBackPressed();
        } else if (view == btnSave) {
            insertDeliveryDataIntoDatabase();
        } else {
            // The request code is the picture's index, so the result goes back to its column.
            for (int i = 0; i < PICK_BUTTONS.length; i++) {
                if (view.getId() == PICK_BUTTONS[i]) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, i);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, empty results and request codes outside the six picture indexes are
        // ignored, which also keeps COLUMNS[requestCode] and PICTURES[requestCode] in range.
        if (resultCode == RESULT_OK && data != null && data.getData() != null && requestCode < PICK_BUTTONS.length) {
            // The picked picture is copied into the app's own files, where it stays until it is uploaded.
            File picture = new File(getFilesDir(), selectedOrderList.id + "_" + COLUMNS[requestCode] + ".jpg");
            // The file name joins the order id and the column key, so order O5 with column key k
            // gives O5_k.jpg, and picking again for the same slot overwrites that file. Both
            // streams close when the block ends, even on failure.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picture)) {
                // Copies in 8 KB chunks until read returns -1 at the end of the stream, writing
                // only the bytes actually read each time.
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                // The path and the preview are set only after a complete copy; on an IOException
                // the slot keeps whatever value it had before.
                picturePaths[requestCode] = picture.getAbsolutePath();
                ((ImageView) findViewById(PICTURES[requestCode])).setImageBitmap(BitmapFactory.decodeFile(picture.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void insertDeliveryDataIntoDatabase() {
        ModelDeliveryData deliveryData = new ModelDeliveryData();
        deliveryData.orderId = selectedOrderList.id;
        deliveryData.address = selectedOrderList.customerAddress;
        deliveryData.deliveryStatus = DeliveryFlag;
        // Stamps the day of saving as two-digit day, two-digit month and four-digit year, in the
        // device's default time zone.
        deliveryData.deliveryStatusDate = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        // Slot order here must match COLUMNS, since each index was filled by the picker for that
        // column.
        deliveryData.signPic = picturePaths[0];
        deliveryData.centerLeaderPic = picturePaths[1];
        deliveryData.gramshaktiPic = picturePaths[2];
        deliveryData.branchManagerPic = picturePaths[3];
        deliveryData.signedInvoicePic = picturePaths[4];
        deliveryData.signedRunsheetPic = picturePaths[5];
        Table_Delivery.Insert(deliveryData);
        // RESULT_OK tells the starting screen that the delivery was recorded; sending it to the
        // server happens later, from ViewOrderList, not here.
        setResult(RESULT_OK);
        finish();
    }
}
