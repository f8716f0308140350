/*
 * Drives the Unable to Deliver screen on its own. It opens the screen with an order and the
 * delivery flag, picks a reason and types remarks, and saves. It then checks the single local
 * delivery row that saving writes, and that reopening the screen shows what was saved. A second
 * save must update that row rather than add another.
 */
package com.torrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.torrevo.database.Table_Delivery;
import com.torrevo.pojo.ModelDeliveryData;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnableToDeliverTest {

    private ViewUnableToDeliver open() {
        // The screen gets the order from the selectedOrder extra and the status to record from
        // DELIVER_TO_FLAG; the order is O3 with an empty status.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.torrevo", ViewUnableToDeliver.class.getName())
                .putExtra("selectedOrder", OrderDetailTest.order("O3", ""))
                .putExtra("DELIVER_TO_FLAG", "Unable to Deliver");
        return Robolectric.buildActivity(ViewUnableToDeliver.class, intent).setup().get();
    }

    private void save(ViewUnableToDeliver screen, int reason, String remarks) {
        ((Spinner) screen.findViewById(R.id.sp_reason_non_deliver)).setSelection(reason);
        // A spinner reports its new selection through a callback posted to the main looper, so
        // idling runs it before the remarks are typed and the form is saved.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.edtRemarks)).setText(remarks);
        screen.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void savingWritesOneRowThatTheScreenRestores() {
        ViewUnableToDeliver screen = open();
        save(screen, 2, "Gate locked");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ModelDeliveryData row = Table_Delivery.getLocalDeliveryData("O3");
        // Spinner position 2 gives Incorrect address; the address is copied from the order passed
        // in the intent.
        assertEquals("Incorrect address", row.reasonForNonDeliver);
        assertEquals("Gate locked", row.additionalRemarks);
        assertEquals("Unable to Deliver", row.deliveryStatus);
        assertEquals("12 Mill Road", row.address);
        // The status date is expected to be the day of saving, formatted dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), row.deliveryStatusDate);

        ViewUnableToDeliver again = open();
        // Reopening for O3 must restore the saved reason position and remarks from the stored row.
        assertEquals(2, ((Spinner) again.findViewById(R.id.sp_reason_non_deliver)).getSelectedItemPosition());
        assertEquals("Gate locked", ((EditText) again.findViewById(R.id.edtRemarks)).getText().toString());

        save(again, 5, "Refused");
        // Saving again must leave exactly one delivery row for O3, now with position 5's reason,
        // Customer rejected.
        assertEquals(1, DatabaseUtils.queryNumEntries(AppShunking.sqLiteDatabase, "delivery", "order_id = ?", new String[]{"O3"}));
        assertEquals("Customer rejected", Table_Delivery.getLocalDeliveryData("O3").reasonForNonDeliver);
    }
}
