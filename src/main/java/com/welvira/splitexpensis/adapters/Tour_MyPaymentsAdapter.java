/*
 * Lists payment entries with the same RoomMyPaymentsPojo model, row_room_mypayments layout and
 * view ids as the room payments list, so its rows render the same way. Each bind fills item name,
 * price and date and loads the item picture through Picasso at 200 by 200 pixels. It also sets a
 * tap listener that passes the entry's image URL to the caller's ImageSelection.
 */
package com.welvira.splitexpensis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.models.RoomMyPaymentsPojo;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Tour_MyPaymentsAdapter extends RecyclerView.Adapter<Tour_MyPaymentsAdapter.MyViewholder> {

    List<RoomMyPaymentsPojo> roomMyPaymentsPojos;
    Context context;
    /**
     * Must be non-null by the time a picture is tapped, because onClick calls it directly.
     */
    ImageSelection selection;

    public Tour_MyPaymentsAdapter(List<RoomMyPaymentsPojo> roomMyPaymentsPojos, Context context,ImageSelection selection) {
        this.roomMyPaymentsPojos = roomMyPaymentsPojos;
        this.context = context;
        this.selection=selection;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_room_mypayments, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        // Declared final so the anonymous listener below can capture this bind's entry.
        final RoomMyPaymentsPojo roomMyPaymentsPojo = roomMyPaymentsPojos.get(position);
        holder.itemname.setText(roomMyPaymentsPojo.getRoomIndivi_itemname());
        holder.itemprice.setText(roomMyPaymentsPojo.getRoomIndivi_itemprice());
        holder.date.setText(roomMyPaymentsPojo.getRoomIndivi_date());
        // Scaled to 200 by 200 pixels; error_image shows while loading and if the load fails.
        Picasso.with(context).load(roomMyPaymentsPojo.getRoomIndivi_itemimage()).error(R.drawable.error_image)
                .placeholder(R.drawable.error_image).resize(200,200).into(holder.itemimage);
        // Replaced on each bind, so a recycled row reports the entry it shows now rather than an
        // earlier one.
        holder.itemimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selection.onItemClick(roomMyPaymentsPojo.getRoomIndivi_itemimage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomMyPaymentsPojos.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {

        public CircleImageView itemimage;
        public TextView itemprice, itemname, date;

        public MyViewholder(View itemView) {
            super(itemView);
            itemimage = itemView.findViewById(R.id.civ_item_mypayments);
            itemprice = itemView.findViewById(R.id.tv_itemprice_mypayments);
            itemname = itemView.findViewById(R.id.tv_itemname_mypayments);
            date = itemView.findViewById(R.id.tv_posteddate_mypayments);
        }
    }
}
