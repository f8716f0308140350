/*
 * Checks that a delivery saved on the gallery screen lands in the local delivery table with the
 * picked pictures, and that the order detail passes the result on. pick and deliverWithPictures
 * drive the screens by hand: each started intent is taken from the shadow activity and either
 * handed to a newly built activity or answered with receiveResult. The order comes from
 * OrderDetailTest.order, so the id and address checked here are the ones that helper sets.
 */
package com.torrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.torrevo.database.Table_Delivery;
import com.torrevo.pojo.ModelDeliveryData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {

    /** Picks an image that the test makes, or cancels the pick when none is given. */
    static void pick(Activity gallery, int button, String name) throws IOException {
        gallery.findViewById(button).performClick();
        // Reading the intent also removes it from the shadow's queue, so each call sees only the
        // picker its own click started.
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        if (name == null) {
            // A cancelled pick with no data leaves the screen's slot for that button null.
            shadowOf(gallery).receiveResult(pick, Activity.RESULT_CANCELED, null);
            return;
        }
        File image = new File(gallery.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8x8 PNG is enough to be copied and decoded. The screen saves it under a .jpg
            // name, but decoding goes by the file's content, not its name.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries a file Uri, which the screen opens through the content resolver like
        // any other Uri.
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /** From the order's detail, "Delivered to Customer" with a signature and a branch manager picture. */
    static ViewOrderDetail deliverWithPictures(String orderId) throws IOException {
        // Position 2 is what the detail must hand back after the gallery returns.
        Intent open = new Intent(Intent.ACTION_VIEW).setClassName("com.torrevo", ViewOrderDetail.class.getName())
                .putExtra("selectedOrder", OrderDetailTest.order(orderId, "")).putExtra("SELECTED_POSITION", 2);
        ViewOrderDetail detail = Robolectric.buildActivity(ViewOrderDetail.class, open).setup().get();
        detail.findViewById(R.id.btnDeliveryToCustomer).performClick();
        Intent deliver = shadowOf(detail).getNextStartedActivityForResult().intent;
        ViewGalleryScreen gallery = Robolectric.buildActivity(ViewGalleryScreen.class, deliver).setup().get();
        pick(gallery, R.id.btnSignPic, "sign.png");
        // Sign and branch manager are picked while the centre leader pick is cancelled, so the
        // saved row has two paths and one null.
        pick(gallery, R.id.btnCenterLeaderPic, null);
        pick(gallery, R.id.btnBranchManagerPic, "manager.png");
        gallery.findViewById(R.id.btnSave).performClick();
        assertTrue(gallery.isFinishing());
        ShadowActivity result = shadowOf(gallery);
        // Robolectric does not pass results between activities by itself, so the gallery's result
        // code and intent are delivered to the detail here.
        shadowOf(detail).receiveResult(deliver, result.getResultCode(), result.getResultIntent());
        return detail;
    }

    @Test
    public void savingRecordsTheDeliveryWithThePickedPictures() throws IOException {
        ViewOrderDetail detail = deliverWithPictures("O5");
        ModelDeliveryData row = Table_Delivery.getLocalDeliveryData("O5");
        assertEquals("Delivered to Customer", row.deliveryStatus);
        // Compared with the same pattern formatted now, so the check holds only when saving and
        // checking fall on the same day.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), row.deliveryStatusDate);
        assertEquals("12 Mill Road", row.address);
        assertTrue(new File(row.signPic).isFile());
        assertTrue(new File(row.branchManagerPic).isFile());
        assertNull(row.centerLeaderPic);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The detail forwards the position it was opened with, which is what ViewOrderList's
        // onActivityResult reads.
        assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("SELECTED_POSITION", -1));
    }
}
