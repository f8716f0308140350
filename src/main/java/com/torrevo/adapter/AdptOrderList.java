/*
 * Fills a RecyclerView with one row per order and, while more data is still loading, a single
 * progress footer after the last order. isDataLoaded decides both the item count and which
 * position is the footer, and removeFooterLoader changes it and redraws the whole list. Binding
 * converts two dates from year-month-day to day, short month name and year. It fills each row's
 * delivery status from the order or, when the order has none, from Table_Delivery. Clicks on a
 * row's details view go to the listener set through setClickListener.
 */
package com.torrevo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrevo.R;
import com.torrevo.database.Table_Delivery;
import com.torrevo.listeners.RecyclerClickListener;
import com.torrevo.pojo.ModelOrdersList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdptOrderList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Held by reference: binding writes delieveryStatus back into these items, and changes made to
     * the list show only after a notify call.
     */
    ArrayList<ModelOrdersList> ordersLists;
    private static final int VIEWTYPE_ITEM = 1;
    private static final int VIEWTYPE_LOADER = 2;
    /**
     * False means a footer is appended, so the count is one more than the number of orders.
     */
    boolean isDataLoaded = false;
    RecyclerClickListener recyclerClickListener;
    /**
     * toSdf writes the shown form and fromSdf parses incoming dates; both use the device's default
     * locale for month names.
     */
    SimpleDateFormat toSdf, fromSdf;

    public AdptOrderList(Context context, ArrayList<ModelOrdersList> ordersLists, boolean isDataLoaded) {
        this.context = context;
        this.ordersLists = ordersLists;
        this.isDataLoaded = isDataLoaded;
        toSdf = new SimpleDateFormat("dd MMM yyyy");
        fromSdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void setClickListener(RecyclerClickListener recyclerClickListener) {
        this.recyclerClickListener = recyclerClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than the loader gets an order row.
        if (viewType == VIEWTYPE_LOADER) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.footer_progress, parent, false);
            holder = new FooterLoaderViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.row_order_list, parent, false);
            holder = new OrderViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderview, final int position) {
        if (holderview instanceof OrderViewHolder) {
            final OrderViewHolder holder = (OrderViewHolder) holderview;
            // Null fields show no text, so a recycled holder keeps nothing from its previous row.
            if (ordersLists.get(position).distributorName != null) {
                // This view shows the distributor name; the customer's name goes to txtCustName
                // further down.
                holder.txtCustomerName.setText(ordersLists.get(position).distributorName);
            } else {
                holder.txtCustomerName.setText("");
            }
            // Each date has its own try. A date that is not year-month-day shows as it came.
            try {
                if (ordersLists.get(position).dueDeliveryDate != null) {

                    // parse reads the leading year-month-day text, and toSdf writes it back with
                    // the day first and the month as a short name.
                    Date date = fromSdf.parse(ordersLists.get(position).dueDeliveryDate);
                    holder.txtOrderDueDate.setText(toSdf.format(date));
                } else {
                    holder.txtOrderDueDate.setText("-None-");
                }
            } catch (ParseException e) {
                e.printStackTrace();
                holder.txtOrderDueDate.setText(ordersLists.get(position).dueDeliveryDate);
            }
            try {
                if (ordersLists.get(position).fundTransferDate != null) {
                    Date date = fromSdf.parse(ordersLists.get(position).fundTransferDate);
                    holder.txtOrderFundTransferDate.setText(toSdf.format(date));
                } else {
                    holder.txtOrderFundTransferDate.setText("-None-");
                }
            } catch (ParseException e) {
                e.printStackTrace();
                holder.txtOrderFundTransferDate.setText(ordersLists.get(position).fundTransferDate);
            }

            if (ordersLists.get(position).customerAddress != null) {
                holder.txtOrderDeliverAddress.setText(ordersLists.get(position).customerAddress);
            } else {
                holder.txtOrderDeliverAddress.setText("");
            }
            if (ordersLists.get(position).customerName != null) {
                holder.txtCustName.setText(ordersLists.get(position).customerName);
            } else {
                holder.txtCustName.setText("");
            }
            if (ordersLists.get(position).location != null) {
                holder.txtLocation.setText(ordersLists.get(position).location);
            } else {
                holder.txtLocation.setText("");
            }
            // position is captured at bind time; a click is ignored when no listener has been set.
            holder.btnViewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recyclerClickListener != null) {
                        recyclerClickListener.onClickEvent(holder.btnViewDetails, position);
                    }
                }
            });
            // A non-blank status on the order takes priority; otherwise the status saved by
            // Table_Delivery is looked up again on every bind. Either way the result is stored on
            // the item itself.
            if (ordersLists.get(position).id != null) {
                if (ordersLists.get(position).status != null && ordersLists.get(position).status.trim().length() > 0) {
                    ordersLists.get(position).delieveryStatus = ordersLists.get(position).status;
                } else {
                    ordersLists.get(position).delieveryStatus = Table_Delivery.GetDeliveryStatusForOrder(ordersLists.get(position).id);
                }

                holder.txtDeliveryStatus.setText(ordersLists.get(position).delieveryStatus);
            } else {
                holder.txtDeliveryStatus.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 10 orders still loading there are 11 positions and the last one is the footer; once
        // loading is done there are 10.
        return isDataLoaded ? ordersLists.size() : ordersLists.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // While more data loads, getItemCount counts one more position after the orders, the
        // loader footer.
        if (position < ordersLists.size()) {
            return VIEWTYPE_ITEM;
        } else if (position == ordersLists.size()) {
            if (isDataLoaded) {
                return VIEWTYPE_ITEM;
            } else {
                return VIEWTYPE_LOADER;
            }
        } else {
            return VIEWTYPE_ITEM;
        }
    }

    /**
     * Passing true removes the footer and passing false brings it back; the full notify rebinds
     * every visible row.
     */
    public void removeFooterLoader(boolean isDataLoaded) {
        this.isDataLoaded = isDataLoaded;
        notifyDataSetChanged();
    }

    /**
     * Holds the footer's progress bar; onBindViewHolder sets nothing on this holder.
     */
    public class FooterLoaderViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoadMore;

        public FooterLoaderViewHolder(View itemView) {
            super(itemView);
            pbLoadMore = itemView.findViewById(R.id.pb_loadMore);
        }
    }

    /**
     * Views of one order row, looked up once per inflated row and reused as RecyclerView recycles
     * holders.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView txtCustomerNumber;
        TextView btnViewDetails;
        TextView txtCustomerName, txtOrderDueDate, txtOrderFundTransferDate, txtOrderDeliverAddress, txtDeliveryStatus, txtLocation, txtCustName;


        public OrderViewHolder(View itemView) {
            super(itemView);
            btnViewDetails = itemView.findViewById(R.id.btnViewDetails);
            txtCustomerName = itemView.findViewById(R.id.txtCustomerName);
            txtOrderDueDate = itemView.findViewById(R.id.txtOrderDueDate);
            txtOrderFundTransferDate = itemView.findViewById(R.id.txtOrderFundTransferDate);
            txtOrderDeliverAddress = itemView.findViewById(R.id.txtOrderDeliverTo);
            txtDeliveryStatus = itemView.findViewById(R.id.txtDeliveryStatus);
            txtLocation = itemView.findViewById(R.id.txtLocation);
            txtCustName = itemView.findViewById(R.id.txtCustName);
        }
    }
}
