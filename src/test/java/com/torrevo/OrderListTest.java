/*
 * Tests the order list against the server rule from Screens, both online and from stored orders,
 * and also row tapping and how the adapter rebinds a row. The @Before step saves a user id and
 * state; ViewOrderList appends the state to the order URL. open builds the screen and waits with
 * Screens.settle for the send pass and the order fetch. rows lays the RecyclerView out by hand so
 * that view holders exist for rowText to read.
 */
package com.torrevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrevo.adapter.AdptOrderList;
import com.torrevo.pojo.ModelOrdersList;
import com.torrevo.utils.CM;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Rule
    public Screens.StandInServer server = new Screens.StandInServer();

    @Before
    public void loggedIn() {
        // The state must be saved before the screen starts, because getOrders reads it when
        // building the URL.
        CM.setSp(RuntimeEnvironment.getApplication(), "user_id", "U1");
        CM.setSp(RuntimeEnvironment.getApplication(), "user_state", "Bihar");
    }

    static ViewOrderList open() throws InterruptedException {
        ViewOrderList screen = Robolectric.setupActivity(ViewOrderList.class);
        Screens.settle();
        return screen;
    }

    static RecyclerView rows(ViewOrderList screen) {
        RecyclerView rows = screen.findViewById(R.id.recyclerOrders);
        // Without a measure and layout pass, the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null. The 480 by 2000 pixel frame gives the
        // rows room to bind.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        return rows;
    }

    static String rowText(ViewOrderList screen, int position, int id) {
        View row = rows(screen).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theOrdersOfTheUsersStateShow() throws Exception {
        ViewOrderList screen = open();
        assertEquals(2, rows(screen).getAdapter().getItemCount());
        assertEquals("Asha Devi", rowText(screen, 0, R.id.txtCustName));
        // Server dates are expected as two-digit day, short month name and four-digit year, and
        // the deliver-to text joins address and location with a comma.
        assertEquals("20 Dec 2026", rowText(screen, 0, R.id.txtOrderDueDate));
        assertEquals("02 Nov 2026", rowText(screen, 0, R.id.txtOrderFundTransferDate));
        assertEquals("12 Mill Road, Danapur", rowText(screen, 0, R.id.txtOrderDeliverTo));
        assertEquals("Danapur", rowText(screen, 0, R.id.txtLocation));
        // The first order must show the Not Delivered text and the second its delivered status.
        assertEquals("Not Delivered", rowText(screen, 0, R.id.txtDeliveryStatus));
        assertEquals("Delivered to Customer", rowText(screen, 1, R.id.txtDeliveryStatus));
    }

    @Test
    public void withNoNetworkTheStoredOrdersShow() throws Exception {
        // The first open, online, stores the fetched orders in Table_Orders, which the offline
        // open then reads.
        open();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // Stopping the server as well as removing the network means the second screen can show
        // only what was stored.
        server.server.stop();
        ViewOrderList offline = open();
        assertEquals(2, rows(offline).getAdapter().getItemCount());
        assertEquals("Rekha Singh", rowText(offline, 1, R.id.txtCustName));
    }

    @Test
    public void aTapOpensTheDetailWithTheOrderAndItsPosition() throws Exception {
        ViewOrderList screen = open();
        // Clicking the details button of the second row must start the detail with that row's
        // order and position 1.
        rows(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnViewDetails).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ViewOrderDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("ORD-102", ((ModelOrdersList) started.getSerializableExtra("selectedOrder")).id);
        assertEquals(1, started.getIntExtra("SELECTED_POSITION", -1));
    }

    @Test
    public void aRecycledRowShowsNoTextOfItsEarlierOrderForMissingFields() {
        ModelOrdersList earlier = OrderDetailTest.order("O1", "Delivered to Customer");
        earlier.location = "Danapur";
        // The second order is empty, so binding it after a full one checks that every listed field
        // is reset rather than left with the first order's text.
        ArrayList<ModelOrdersList> orders = new ArrayList<>(Arrays.asList(earlier, new ModelOrdersList()));
        AdptOrderList adapter = new AdptOrderList(RuntimeEnvironment.getApplication(), orders, true);
        // The holder is created once, with a plain FrameLayout parent and view type 1, then bound
        // twice, as RecyclerView does when it reuses a row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        for (int id : new int[]{R.id.txtCustomerName, R.id.txtOrderDeliverTo, R.id.txtCustName, R.id.txtLocation, R.id.txtDeliveryStatus}) {
            assertEquals("", ((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
    }
}
