/*
 * Fills the local tables through their static Insert calls, with no screens, then checks the read,
 * filter, distinct-value and delete calls against what went in. A second Insert with an id already
 * stored is expected to update that row rather than add one, and delete calls are expected to
 * return the number of rows removed. The last test parses a server order array with JSONHelper.
 */
package com.torrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torrevo.database.Table_Delivery;
import com.torrevo.database.Table_Orders;
import com.torrevo.database.Table_Users;
import com.torrevo.pojo.ModelDeliveryData;
import com.torrevo.pojo.ModelLoginData;
import com.torrevo.pojo.ModelOrdersList;
import com.torrevo.utils.JSONHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local store's public calls on the database that AppShunking opens, and JSONHelper. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Starts from OrderDetailTest.order, which supplies the customer name and address, fund
     * transfer date and manager name that the stored-order checks expect. It adds the location,
     * SKU, due date and phone numbers that the list and filter calls read.
     */
    private static ModelOrdersList order(String id, String location, String sku, String status, String due) {
        ModelOrdersList order = OrderDetailTest.order(id, status);
        order.location = location;
        order.sku = sku;
        order.dueDeliveryDate = due;
        order.loanOfficerMobile = "9100000001";
        order.bmMobile = "9300000001";
        return order;
    }

    @Test
    public void usersAreStoredOncePerIdAndDeleted() {
        ModelLoginData user = new ModelLoginData();
        user.id = "U9";
        user.name = "Ravi";
        user.username = "ravi";
        user.state = "Bihar";
        user.password = "ravi123";
        user.deleted = true;
        Table_Users.Insert(user);
        user.name = "Ravi Kumar";
        // Inserting the same id again replaces the name, so one user remains.
        Table_Users.Insert(user);
        assertEquals(1, Table_Users.SelectAll().size());
        ModelLoginData stored = Table_Users.getUserDetails("U9");
        assertEquals("Ravi Kumar", stored.name);
        assertEquals("ravi", stored.username);
        assertEquals("Bihar", stored.state);
        // The password is expected to be stored in a changed form; only the fact that it differs
        // from the given text is checked.
        assertNotEquals("ravi123", stored.password);
        assertTrue(stored.deleted);
        assertTrue(Table_Users.SelectAll().get(0).deleted);
        // Expected to return the one row removed, after which a lookup by that id gives null.
        assertEquals(1, Table_Users.deleteUser("U9"));
        assertNull(Table_Users.getUserDetails("U9"));
    }

    @Test
    public void ordersAreUpdatedByIdFilteredByDueDateAndListedOnce() {
        Table_Orders.Insert(new ArrayList<>(Arrays.asList(
                order("O1", "Danapur", "Lamp", "", "2026-12-01"),
                order("O2", "Patna", "Lamp", "Undelivered", "2026-12-10"),
                order("O3", "Danapur", "Home", "", "2026-12-20"))));
        ModelOrdersList delivered = order("O1", "Danapur", "Lamp", "Delivered to Customer", "2026-12-01");
        delivered.deleted = true;
        // O1 is inserted again with a new status and the deleted flag. The count staying at 3 and
        // the fields kept from the first insert show the existing row was updated.
        Table_Orders.Insert(new ArrayList<>(Arrays.asList(delivered)));

        ModelOrdersList stored = Table_Orders.getOrderDetails("O1");
        assertEquals("Delivered to Customer", stored.status);
        assertEquals("Asha Devi", stored.customerName);
        assertEquals("12 Mill Road", stored.customerAddress);
        assertEquals("2026-03-05", stored.fundTransferDate);
        assertEquals("9100000001", stored.loanOfficerMobile);
        assertEquals("Kiran", stored.bmName);
        assertEquals("9300000001", stored.bmMobile);
        assertTrue(stored.deleted);
        assertTrue(Table_Orders.SelectAll().get(0).deleted);
        assertEquals(3, Table_Orders.SelectAll().size());

        // The range 2026-12-05 to 2026-12-20 is expected to include its upper end: O2 (the 10th)
        // and O3 (the 20th) come back, in that order, while O1 (the 1st) falls outside.
        ArrayList<ModelOrdersList> due = Table_Orders.filterAllOrdersBasedonDate("2026-12-05", "2026-12-20");
        assertEquals(2, due.size());
        assertEquals("O2", due.get(0).id);
        assertEquals("O3", due.get(1).id);

        // Location and status lists are checked in this exact order with duplicates removed; the
        // status list keeps the empty status. The SKU check ignores order.
        assertEquals(Arrays.asList("Danapur", "Patna"), Table_Orders.getAllLocation());
        assertEquals(Arrays.asList("", "Delivered to Customer", "Undelivered"), Table_Orders.getAllDeliveryStatus());
        ArrayList<String> skus = Table_Orders.getAllSKUs();
        assertEquals(2, skus.size());
        assertTrue(skus.containsAll(Arrays.asList("Lamp", "Home")));

        assertEquals(1, Table_Orders.deleteOrder("O2"));
        // After O2 is deleted, two orders remain for deleteAll to remove.
        assertEquals(2, Table_Orders.deleteAll());
    }

    @Test
    public void deliveryStatusAndLocalPictures() {
        // An order with no delivery row reads as Not Delivered rather than null.
        assertEquals("Not Delivered", Table_Delivery.GetDeliveryStatusForOrder("O1"));
        // An empty delivery table gives null, not an empty list.
        assertNull(Table_Delivery.SelectLocalDeliveryDataAll());
        ModelDeliveryData delivery = new ModelDeliveryData();
        delivery.orderId = "O1";
        delivery.deliveryStatus = "Delivered to Branch";
        delivery.deleted = true;
        Table_Delivery.Insert(delivery);
        assertEquals("Delivered to Branch", Table_Delivery.GetDeliveryStatusForOrder("O1"));
        assertTrue(Table_Delivery.getLocalDeliveryData("O1").deleted);
        assertTrue(Table_Delivery.SelectLocalDeliveryDataAll().get(0).deleted);

        // True for a local file path. A server URL, blank text and null all give false.
        assertTrue(Table_Delivery.checkImageisUriOrFile("/data/user/0/com.torrevo/files/O1_sign_pic.jpg"));
        assertFalse(Table_Delivery.checkImageisUriOrFile("http://distributor-api.example:8080/distributors/files/1-a.jpg"));
        assertFalse(Table_Delivery.checkImageisUriOrFile("  "));
        assertFalse(Table_Delivery.checkImageisUriOrFile(null));
        assertEquals(1, Table_Delivery.deleteAll());
    }

    @Test
    public void jsonHelperReadsAnOrderArrayAndNothingElse() {
        String orders = "[{\"id\":\"O1\",\"customerName\":\"Asha Devi\",\"dueDeliveryDate\":\"2026-12-20\",\"deleted\":false},"
                + "{\"id\":\"O2\",\"customerName\":\"Rekha Singh\",\"status\":\"Undelivered\"}]";
        // The first argument is passed as null. A JSON object instead of an array is expected to
        // give an empty list rather than null or an exception.
        ArrayList<ModelOrdersList> read = JSONHelper.convertOrderResponseToModel(null, orders);
        assertEquals(2, read.size());
        assertEquals("Asha Devi", read.get(0).customerName);
        assertEquals("2026-12-20", read.get(0).dueDeliveryDate);
        assertEquals("O2", read.get(1).id);
        assertEquals("Undelivered", read.get(1).status);
        assertTrue(JSONHelper.convertOrderResponseToModel(null, "{\"result\":false}").isEmpty());
    }
}
