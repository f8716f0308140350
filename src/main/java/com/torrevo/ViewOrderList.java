/*
 * Shows the orders for the user's state and, when a network is up, first sends each locally
 * recorded delivery to the server. sendDeliveries moves through the pending list one step per API
 * callback: it uploads the order's local pictures one at a time, then posts the delivery record.
 * Only when the list is used up does it call getOrders, which stores the fetched orders in
 * Table_Orders and displays them. Offline, the orders last stored in Table_Orders are shown
 * instead. A RESULT_OK from the order detail refreshes that row and, when online, starts another
 * send pass.
 */
package com.torrevo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrevo.adapter.AdptOrderList;
import com.torrevo.database.Table_Delivery;
import com.torrevo.database.Table_Orders;
import com.torrevo.listeners.OnObjectListener;
import com.torrevo.listeners.RecyclerClickListener;
import com.torrevo.pojo.ModelDeliveryData;
import com.torrevo.pojo.ModelLocalImages;
import com.torrevo.pojo.ModelOrdersList;
import com.torrevo.pojo.ModelOrdersMain;
import com.torrevo.pojo.ModelUploadFileMain;
import com.torrevo.utils.ApiCalling;
import com.torrevo.utils.CM;
import com.torrevo.utils.CV;
import com.torrevo.utils.URLS;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.xmlpull.v1.XmlPullParserException;

/***********************************************************************
 File :          ViewOrderList
 Description:    Sends the recorded deliveries, then shows the orders of the user's state,
                 from the server or the local database
 ***********************************************************************/
public class ViewOrderList extends AppCompatActivity implements RecyclerClickListener {

    /**
     * Request code for the detail screen; onActivityResult reacts only to results carrying this
     * code.
     */
    private static final int REQUEST_ORDER_DETAIL = 100;
    Toolbar toolbar;
    TextView txtToolbarTitle;
    RecyclerView recyclerOrders;
    AdptOrderList adptOrderList;
    /**
     * The adapter built in init holds this same list, so displays must clear and refill it rather
     * than replace it.
     */
    ArrayList<ModelOrdersList> ordersList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_list);
        init();
        // Online, the order fetch waits until every pending delivery has been tried; offline,
        // nothing is sent and only stored orders show.
        if (CM.isInternetAvailable(this)) {
            sendDeliveries(Table_Delivery.SelectLocalDeliveryDataAll(), 0);
        } else {
            showLocalOrders();
        }
    }

    //---------------------------------- initialize--------------------------------//
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        txtToolbarTitle = findViewById(R.id.txt_toolbarTitle);
        txtToolbarTitle.setText(getResources().getString(R.string.order_list));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        recyclerOrders = findViewById(R.id.recyclerOrders);
        recyclerOrders.setLayoutManager(new LinearLayoutManager(this));
        adptOrderList = new AdptOrderList(this, ordersList, true);
        adptOrderList.setClickListener(this);
        recyclerOrders.setAdapter(adptOrderList);
    }

    //-----------------------Call api for the orders of the user's state--------------------------//
    private void getOrders() {
        // The saved state is URL-encoded and appended to the endpoint, so a state such as Tamil
        // Nadu is sent as Tamil%20Nadu. With no saved state, an empty string is appended.
        String strUrl = URLS.ORDER_LIST_API_URL + Uri.encode(CM.getSp(this, CV.USER_STATE, "").toString());
        new ApiCalling.CallAPIStructure(this, true, strUrl, null, new OnObjectListener() {
            @Override
            public void onObjectListener(Object result) {
                try {
                    ModelOrdersMain ordersMain = CM.JsonParse(new ModelOrdersMain(), (String) result);
                    // Only a successful answer replaces the stored and shown orders. A failed one
                    // shows the server's msg and leaves the list as it was; a parse failure only
                    // prints its trace.
                    if (ordersMain.result) {
                        // Storing before showing lets the offline path of a later launch show
                        // these same orders.
                        Table_Orders.Insert(ordersMain.orderDatas);
                        showOrders(ordersMain.orderDatas);
                    } else {
                        CM.ShowDialogue(ViewOrderList.this, ordersMain.msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    //-----------------------send the recorded deliveries one by one, then get the orders again-----------------------//
    private void sendDeliveries(final ArrayList<ModelDeliveryData> pending, final int index) {
        // End of the pass: a null list counts as empty, and an index past the end leads to
        // fetching the orders.
        if (pending == null || index >= pending.size()) {
            getOrders();
            return;
        }
        final String orderId = pending.get(index).orderId;
        ArrayList<ModelLocalImages> localImages = Table_Delivery.getAllLocalImages(orderId);
        // Each call handles one order. While local pictures remain, one is uploaded per call; only
        // when none is left is the record itself posted.
        if (localImages.size() > 0) {
            // pictures first: each uploaded one gets its URL, until no local picture is left
            final ModelLocalImages localImage = localImages.get(0);
            // At this point image_url holds a local file path, and the upload sends that file
            // under its own name.
            File file = new File(localImage.image_url);
            new ApiCalling.CallAPIForUploadImage(this, false, URLS.UPLOAD_FILE_URL, null, file, file.getName(),
                    new OnObjectListener() {
                        @Override
                        public void onObjectListener(Object result) {
                            ModelUploadFileMain reply = readReply(result);
                            // On success the stored URL replaces the local path, and the same
                            // index runs again, so the next getAllLocalImages finds one picture
                            // fewer. An order with two pictures takes three calls: two uploads,
                            // then the record.
                            if (reply != null && reply.result) {
                                Table_Delivery.UpdateImageUrl(orderId, localImage.image_key, reply.data);
                                sendDeliveries(pending, index);
                            } else {
                                // A failed upload skips to the next delivery, so this order's
                                // record is not posted in this pass.
                                sendDeliveries(pending, index + 1);
                            }
                        }
                    }).execute();
        } else {
            // then the record, marked sent once the server has it
            ModelDeliveryData deliveryData = Table_Delivery.getLocalDeliveryData(orderId);
            // A status equal to CV.UNDELIVERED goes to the unable-to-deliver endpoint; any other
            // status goes to the deliver endpoint.
            String strUrl = CV.UNDELIVERED.equals(deliveryData.deliveryStatus)
                    ? URLS.UNABLE_TO_DELIVER_ORDER_URL : URLS.DELIVER_ORDER_URL;
            // The whole ModelDeliveryData, by now holding the uploaded picture URLs, is sent as a
            // JSON body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(deliveryData));
            new ApiCalling.CallAPIStructure(this, false, strUrl, requestBody, new OnObjectListener() {
                @Override
                public void onObjectListener(Object result) {
                    ModelUploadFileMain reply = readReply(result);
                    if (reply != null && reply.result) {
                        // Status "1" is written only on a successful reply; either way the pass
                        // moves on to the next delivery.
                        Table_Delivery.UpdateStatusForOrder(orderId, "1");
                    }
                    sendDeliveries(pending, index + 1);
                }
            }).execute();
        }
    }

    /**
     * Shared by both callbacks. It returns null when the reply cannot be parsed, and callers treat
     * null like a failed result.
     */
    private ModelUploadFileMain readReply(Object result) {
        try {
            return CM.JsonParse(new ModelUploadFileMain(), (String) result);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showLocalOrders() {
        ArrayList<ModelOrdersList> localOrders = Table_Orders.SelectAll();
        // A null from Table_Orders means nothing is stored, and the no-internet message is shown
        // instead of a list.
        if (localOrders != null) {
            showOrders(localOrders);
        } else {
            CM.ShowDialogue(this, getResources().getString(R.string.msg_internet_unavailable_msg));
        }
    }

    private void showOrders(ArrayList<ModelOrdersList> orders) {
        ordersList.clear();
        ordersList.addAll(orders);
        adptOrderList.notifyDataSetChanged();
    }

    @Override
    public void onClickEvent(View v, int position) {
        Intent intent = new Intent(this, ViewOrderDetail.class);
        // The position travels with the order so the detail can hand it back and only that row is
        // refreshed.
        intent.putExtra(CV.KEY_SELECTED_ORDER, ordersList.get(position));
        intent.putExtra(CV.KEY_SELECTED_POSITION, position);
        startActivityForResult(intent, REQUEST_ORDER_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ORDER_DETAIL && resultCode == RESULT_OK && data != null) {
            // Row 0 is refreshed if the position extra is missing. Because a new delivery may have
            // been recorded, another send pass runs when online, and it ends by fetching the
            // orders again.
            adptOrderList.notifyItemChanged(data.getIntExtra(CV.KEY_SELECTED_POSITION, 0));
            if (CM.isInternetAvailable(this)) {
                sendDeliveries(Table_Delivery.SelectLocalDeliveryDataAll(), 0);
            }
        }
    }
}
