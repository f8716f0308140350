/*
 * Checks, under Robolectric, that delivery records saved on the device reach the distributor
 * server that the rule starts for each test, and that the local copy is cleared only when the
 * server accepts it. Each test starts with user_state saved as Bihar and records a delivery
 * through the app's own screens. It then waits with Screens.settle for the background calls and
 * their main-thread follow-ups to finish. Last, it compares what the server holds with the local
 * delivery table and the order list row.
 */
package com.torrevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.torrevo.database.Table_Delivery;
import com.torrevo.pojo.ModelDeliveryData;
import com.torrevo.utils.CM;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SendDeliveriesTest {

    /**
     * The rule starts a fresh server from the seed data before each test and stops it after, so
     * uploaded files, records and changed orders do not carry over from one test to the next.
     */
    @Rule
    public Screens.StandInServer server = new Screens.StandInServer();

    @Before
    public void loggedIn() {
        // Runs before each test, so every test starts with user_state saved as Bihar.
        CM.setSp(RuntimeEnvironment.getApplication(), "user_state", "Bihar");
    }

    @Test
    public void aRecordedDeliveryGoesWithItsPicturesWhenTheListOpens() throws Exception {
        GalleryScreenTest.deliverWithPictures("ORD-101");
        // The signature is read while signPic still names a local file; after sending, the same
        // column holds the server URL checked below.
        byte[] signature = Files.readAllBytes(new File(Table_Delivery.getLocalDeliveryData("ORD-101").signPic).toPath());
        ViewOrderList list = OrderListTest.open();

        // Two uploads are expected for this delivery. The files map keeps insertion order, so its
        // first value is the first picture sent, which must be the signature's bytes.
        assertEquals(2, server.server.files.size());
        assertArrayEquals(signature, server.server.files.values().iterator().next());
        JsonObject record = server.server.records.get(0).getAsJsonObject();
        assertEquals("ORD-101", record.get("orderId").getAsString());
        ModelDeliveryData row = Table_Delivery.getLocalDeliveryData("ORD-101");
        // The server builds each file URL from the request's Host header plus
        // /distributors/files/, so this prefix also checks which host and port the upload went to.
        assertTrue(row.signPic.startsWith("http://distributor-api.example:8080/distributors/files/"));
        assertEquals(row.signPic, record.get("signPic").getAsString());
        // Null, not an empty list, means no unsent delivery rows remain.
        assertNull(Table_Delivery.SelectLocalDeliveryDataAll());
        assertEquals("Delivered to Customer", OrderListTest.rowText(list, 0, R.id.txtDeliveryStatus));
    }

    /** From the list: the order's detail, then Unable to Deliver, saved and handed back. */
    private static void recordUnableToDeliver(ViewOrderList list, int position) throws Exception {
        // Robolectric does not start activities, so each screen is built from the intent its
        // parent asked to start. Results are handed back by hand in reverse order: the unable
        // screen's result goes to the detail, then the detail's result goes to the list.
        OrderListTest.rows(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnViewDetails).performClick();
        Intent openDetail = shadowOf(list).getNextStartedActivityForResult().intent;
        ViewOrderDetail detail = Robolectric.buildActivity(ViewOrderDetail.class, openDetail).setup().get();
        detail.findViewById(R.id.btnUnableToDeliver).performClick();
        Intent openUnable = shadowOf(detail).getNextStartedActivityForResult().intent;
        ViewUnableToDeliver unable = Robolectric.buildActivity(ViewUnableToDeliver.class, openUnable).setup().get();
        unable.findViewById(R.id.btnSubmit).performClick();
        ShadowActivity result = shadowOf(unable);
        shadowOf(detail).receiveResult(openUnable, result.getResultCode(), result.getResultIntent());
        shadowOf(list).receiveResult(openDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Waits for the server calls that the returned result sets off in the list, and for what
        // they post back.
        Screens.settle();
    }

    @Test
    public void anUnableToDeliverGoesToCantDeliverOnceRecorded() throws Exception {
        ViewOrderList list = OrderListTest.open();
        recordUnableToDeliver(list, 0);
        // No reason is picked in this test, so the expected reason is the screen's default. The
        // server copies the record's reasonForNonDeliver into the order's statusReason and sets
        // its status to Undelivered.
        assertEquals("Unable to Deliver", server.server.records.get(0).getAsJsonObject().get("deliveryStatus").getAsString());
        assertEquals("Customer/Center Leader not contactable",
                server.server.orders.get(0).getAsJsonObject().get("statusReason").getAsString());
        assertNull(Table_Delivery.SelectLocalDeliveryDataAll());
        // The row shows the order's new status from the server, so the list must have read the
        // orders again after sending.
        assertEquals("Undelivered", OrderListTest.rowText(list, 0, R.id.txtDeliveryStatus));
    }

    @Test
    public void aRecordTheServerRefusesStaysToBeSent() throws Exception {
        ViewOrderList list = OrderListTest.open();
        // With the first seed order gone, the server answers Unknown order and stores nothing. The
        // list was already loaded, so row 0 is still ORD-101 on the device, and its local delivery
        // row must stay for a later send.
        server.server.orders.remove(0);
        recordUnableToDeliver(list, 0);
        assertEquals(0, server.server.records.size());
        assertEquals("ORD-101", Table_Delivery.SelectLocalDeliveryDataAll().get(0).orderId);
    }
}
