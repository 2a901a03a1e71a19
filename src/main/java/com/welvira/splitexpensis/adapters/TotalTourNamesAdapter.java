/*
 * Lists tours by name; each row offers a tour icon plus add item, my payments and total payments
 * panels. These open Tour_members_details, Tour_AddItem, Tour_MyPayments and Tour_TotalPayments.
 * The four click listeners are attached once in the holder's constructor and read the holder's
 * tourid field only when clicked. onBindViewHolder keeps that field current, so a click sends the
 * id of the tour the row shows at that moment. Each Intent carries the id under the extra key
 * tourid and is started with FLAG_ACTIVITY_NEW_TASK.
 */
package com.welvira.splitexpensis.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.activities.Tour_AddItem;
import com.welvira.splitexpensis.activities.Tour_MyPayments;
import com.welvira.splitexpensis.activities.Tour_TotalPayments;
import com.welvira.splitexpensis.activities.Tour_members_details;
import com.welvira.splitexpensis.models.TourNamesPojo;

import java.util.List;

public class TotalTourNamesAdapter extends RecyclerView.Adapter<TotalTourNamesAdapter.MyTourViewHolder> {


    /**
     * Held by reference; its size sets the row count and its entries are read by position.
     */
    List<TourNamesPojo> tourNamesPojoList;
    Context context;


    public TotalTourNamesAdapter(List<TourNamesPojo> tourNamePojos, Context context) {
        this.context = context;
        this.tourNamesPojoList = tourNamePojos;

    }

    @Override
    public MyTourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_total_tournames, parent, false);
        return new MyTourViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyTourViewHolder holder, int position) {

        TourNamesPojo tourNamesPojo = tourNamesPojoList.get(position);
        holder.tourname.setText(tourNamesPojo.getTourname());
        // This write is the only link between data and the listeners: they read tourid at tap
        // time, so a recycled holder sends whichever tour was bound to it last.
        holder.tourid = tourNamesPojo.getTourID();
    }

    @Override
    public int getItemCount() {
        return tourNamesPojoList.size();
    }


    /**
     * A non-static inner class, so its listeners can use the adapter's context field.
     */
    class MyTourViewHolder extends RecyclerView.ViewHolder {

        TextView tourname;
        ImageView touricon;
        LinearLayout tour_addItem, tour_myPayments, tour_totalPayments;
        /**
         * Written by each bind and read by all four listeners; as a field it is null until the
         * first bind.
         */
        String tourid;


        public MyTourViewHolder(View itemView) {
            super(itemView);
            tourname = itemView.findViewById(R.id.tv_tour_name);
            touricon = itemView.findViewById(R.id.iv_tour_icon);
            tour_addItem = itemView.findViewById(R.id.lay_tour_additem);
            tour_myPayments = itemView.findViewById(R.id.lay_tour_mypayments);
            tour_totalPayments = itemView.findViewById(R.id.lay_tour_totalpayments);

            // The icon opens member details for the tour, with no toast.
            touricon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent tourmemberdetailsintent = new Intent(context,
                            Tour_members_details.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context passed
                    // in is not an Activity.
                    tourmemberdetailsintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    tourmemberdetailsintent.putExtra("tourid", tourid);
                    context.startActivity(tourmemberdetailsintent);
                }
            });

            tour_addItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent touradditemintent = new Intent(context, Tour_AddItem.class);
                    touradditemintent.putExtra("tourid", tourid);
                    touradditemintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(touradditemintent);
                }
            });

            // This is the only action here that shows a toast before starting its screen.
            tour_myPayments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context.getApplicationContext(), "Check Your Tour Details", Toast.LENGTH_SHORT).show();

                    Intent tourmypaymentsintent = new Intent(context, Tour_MyPayments.class);
                    tourmypaymentsintent.putExtra("tourid", tourid);
                    tourmypaymentsintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(tourmypaymentsintent);
                }
            });

            // Opens Tour_TotalPayments; like the others, it reads tourid at click time, not when
            // the listener is created.
            tour_totalPayments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent tourtotalpaymentsintent = new Intent(context, Tour_TotalPayments.class);
                    tourtotalpaymentsintent.putExtra("tourid", tourid);
                    tourtotalpaymentsintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(tourtotalpaymentsintent);
                }
            });

        }
    }

}
