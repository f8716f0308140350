/*
 * Tests what the order detail screen shows and how it routes each delivery action. Each test opens
 * the screen with an order built by order and a list position, both passed as intent extras. It
 * then inspects views, dialogs, started intents or the screen's own result through Robolectric
 * shadows.
 */
package com.torrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torrevo.pojo.ModelOrdersList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * Builds an order with a fixed distributor, customer, address, fund transfer date and BM name,
     * but no mobile number or due date; each test chooses the status. GalleryScreenTest also uses
     * it, so its address is the one that test checks in the saved row.
     */
    static ModelOrdersList order(String id, String status) {
        ModelOrdersList order = new ModelOrdersList();
        order.id = id;
        order.status = status;
        order.distributorName = "North Hub";
        order.customerName = "Asha Devi";
        order.customerAddress = "12 Mill Road";
        order.fundTransferDate = "2026-03-05";
        order.bmName = "Kiran";
        return order;
    }

    private ViewOrderDetail open(ModelOrdersList order, int position) {
        // The extra keys "selectedOrder" and "SELECTED_POSITION" are the ones the detail screen
        // reads.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.torrevo", ViewOrderDetail.class.getName())
                .putExtra("selectedOrder", order).putExtra("SELECTED_POSITION", position);
        return Robolectric.buildActivity(ViewOrderDetail.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theOrderShowsWithItsDates() {
        ViewOrderDetail screen = open(order("O1", ""), 0);
        // The customer-name field is expected to show the distributor name, and the delivery-to
        // fields the customer's name and address.
        assertEquals("North Hub", text(screen, R.id.txtCustomerName));
        assertEquals("Asha Devi", text(screen, R.id.txtDeliveryToName));
        assertEquals("12 Mill Road", text(screen, R.id.txtDeliveryToAddress));
        assertEquals("Kiran", text(screen, R.id.txtBMName));
        // The year-month-day fund transfer date is expected as two-digit day, short month name and
        // four-digit year. The due date, never set, shows the "-None" text.
        assertEquals("05 Mar 2026", text(screen, R.id.txtOrderPurchaseDate));
        assertEquals("-None", text(screen, R.id.txtOrderDueDate));
    }

    @Test
    public void theDeliverButtonsShowOnlyForAnOpenOrder() {
        // A null status and Undelivered both count as open, so both delivery actions show; a
        // delivered-to-customer status hides them.
        for (String status : new String[]{null, "Undelivered"}) {
            ViewOrderDetail screen = open(order("O1", status), 0);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.btnDeliveryToCustomer).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.btnUnableToDeliver).getVisibility());
        }
        ViewOrderDetail delivered = open(order("O1", "Delivered to Customer"), 0);
        assertEquals(View.GONE, delivered.findViewById(R.id.btnDeliveryToCustomer).getVisibility());
        assertEquals(View.GONE, delivered.findViewById(R.id.btnUnableToDeliver).getVisibility());
    }

    @Test
    public void callWithNoMobileShowsItsMessage() {
        ViewOrderDetail screen = open(order("O1", ""), 0);
        screen.findViewById(R.id.btnCall).performClick();
        // order sets no mobile number, so the call button is expected only to show this message.
        assertEquals("Contact details are not available for this Order", Screens.latestDialogMessage());
    }

    @Test
    public void eachButtonStartsItsScreenWithTheOrderAndFlag() {
        Object[][] buttons = {
                {R.id.btnDeliveryToCustomer, ViewGalleryScreen.class, "Delivered to Customer"},
                {R.id.btnDeliveryToCenterLeader, ViewGalleryScreen.class, "Delivered to Centre Leader"},
                {R.id.btnDeliveryToBranch, ViewGalleryScreen.class, "Delivered to Branch"},
                {R.id.btnUnableToDeliver, ViewUnableToDeliver.class, "Unable to Deliver"}};
        // A fresh screen for each button means one click per screen, so the next started intent
        // always belongs to that button.
        for (Object[] button : buttons) {
            ViewOrderDetail screen = open(order("O7", ""), 0);
            screen.findViewById((Integer) button[0]).performClick();
            Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
            // Three buttons lead to the gallery screen and only unable-to-deliver to its own
            // screen; each must pass its own flag text and the same order.
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            assertEquals(button[2], started.getStringExtra("DELIVER_TO_FLAG"));
            assertEquals("O7", ((ModelOrdersList) started.getSerializableExtra("selectedOrder")).id);
        }
    }

    @Test
    public void aRecordedOutcomeFinishesWithThePosition() {
        ViewOrderDetail screen = open(order("O1", ""), 4);
        screen.findViewById(R.id.btnUnableToDeliver).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The RESULT_OK comes with no data, yet the detail must still finish with its own result
        // holding the position.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Position 4 must come back unchanged, since the order list uses it to refresh the right
        // row.
        assertEquals(4, shadow.getResultIntent().getIntExtra("SELECTED_POSITION", -1));
    }
}
