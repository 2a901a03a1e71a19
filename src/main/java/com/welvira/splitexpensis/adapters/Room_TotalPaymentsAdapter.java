/*
 * Lists payment entries for a room, one row each with item name, price, user name, date and a
 * circular item picture. RecyclerView inflates row_room_totalpayments once per holder, and the
 * holder caches its five views. Each bind copies the entry's four text fields and starts a Picasso
 * load for the picture. Rows are display only; no click listener is set here.
 */
package com.welvira.splitexpensis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.models.Room_TotalPaymentsPojo;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Room_TotalPaymentsAdapter extends RecyclerView.Adapter<Room_TotalPaymentsAdapter.MyViewholder> {

    List<Room_TotalPaymentsPojo> room_totalPaymentsPojos;
    Context context;

    public Room_TotalPaymentsAdapter(List<Room_TotalPaymentsPojo> room_totalPaymentsPojos, Context context) {
        this.room_totalPaymentsPojos = room_totalPaymentsPojos;
        this.context = context;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_room_totalpayments, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        // Every text view is overwritten on each bind, so recycled rows carry nothing over from
        // their previous entry.
        Room_TotalPaymentsPojo room_totalPaymentsPojo = room_totalPaymentsPojos.get(position);
        holder.itemname.setText(room_totalPaymentsPojo.getROOM_ITEMNAME());
        holder.itemprice.setText(room_totalPaymentsPojo.getROOM_ITEMPRICE());
        holder.username.setText(room_totalPaymentsPojo.getROOM_USERNAME());
        holder.date.setText(room_totalPaymentsPojo.getROOM_ITEMDATE());
        // Scaled to 200 by 200 pixels, with error_image shown while loading and on failure; a new
        // Picasso load into the same view replaces its earlier request.
        Picasso.with(context).load(room_totalPaymentsPojo.getROOM_ITEMIMAGE()).error(R.drawable.error_image)
                .placeholder(R.drawable.error_image).resize(200,200).into(holder.itemimage);
    }

    @Override
    public int getItemCount() {
        return room_totalPaymentsPojos.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {

        public CircleImageView itemimage;
        public TextView itemprice, itemname, date, username;

        public MyViewholder(View itemView) {
            super(itemView);
            itemimage = itemView.findViewById(R.id.room_item_image);
            itemprice = itemView.findViewById(R.id.room_item_price);
            itemname = itemView.findViewById(R.id.room_item_name);
            date = itemView.findViewById(R.id.room_itemdate);
            username = itemView.findViewById(R.id.room_username);
        }
    }
}
