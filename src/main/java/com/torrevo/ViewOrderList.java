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

import com.torrevo.adapter.AdptOrderList;
import com.torrevo.database.Table_Orders;
import com.torrevo.listeners.OnObjectListener;
import com.torrevo.listeners.RecyclerClickListener;
import com.torrevo.pojo.ModelOrdersList;
import com.torrevo.pojo.ModelOrdersMain;
import com.torrevo.utils.ApiCalling;
import com.torrevo.utils.CM;
import com.torrevo.utils.CV;
import com.torrevo.utils.URLS;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/***********************************************************************
 File :          ViewOrderList
 Description:    Shows the orders of the user's state, from the server or the local database
 ***********************************************************************/
public class ViewOrderList extends AppCompatActivity implements RecyclerClickListener {

    private static final int REQUEST_ORDER_DETAIL = 100;
    Toolbar toolbar;
    TextView txtToolbarTitle;
    RecyclerView recyclerOrders;
    AdptOrderList adptOrderList;
    ArrayList<ModelOrdersList> ordersList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_list);
        init();
        if (CM.isInternetAvailable(this)) {
            getOrders();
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
        String strUrl = URLS.ORDER_LIST_API_URL + Uri.encode(CM.getSp(this, CV.USER_STATE, "").toString());
        new ApiCalling.CallAPIStructure(this, true, strUrl, null, new OnObjectListener() {
            @Override
            public void onObjectListener(Object result) {
                try {
                    ModelOrdersMain ordersMain = CM.JsonParse(new ModelOrdersMain(), (String) result);
                    if (ordersMain.result) {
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

    private void showLocalOrders() {
        ArrayList<ModelOrdersList> localOrders = Table_Orders.SelectAll();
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
        intent.putExtra(CV.KEY_SELECTED_ORDER, ordersList.get(position));
        intent.putExtra(CV.KEY_SELECTED_POSITION, position);
        startActivityForResult(intent, REQUEST_ORDER_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ORDER_DETAIL && resultCode == RESULT_OK && data != null) {
            adptOrderList.notifyItemChanged(data.getIntExtra(CV.KEY_SELECTED_POSITION, 0));
        }
    }
}
