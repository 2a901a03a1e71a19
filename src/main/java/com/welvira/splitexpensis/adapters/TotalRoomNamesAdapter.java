/*
 * Lists rooms by name; each row hides a panel of room actions inside an expandable layout that
 * starts collapsed and opens or shuts when the name is tapped. Binding a row captures that room's
 * id and attaches four listeners. The icon opens RoomMembersSecond, and the add item, my payments
 * and total payments panels open Room_additem, Room_MyPayments and Room_TotalPayments. Every
 * Intent carries the id under the extra key roomid and is started with FLAG_ACTIVITY_NEW_TASK.
 */
package com.welvira.splitexpensis.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.activities.RoomMembersSecond;
import com.welvira.splitexpensis.activities.Room_MyPayments;
import com.welvira.splitexpensis.activities.Room_TotalPayments;
import com.welvira.splitexpensis.activities.Room_additem;
import com.welvira.splitexpensis.models.TotalRoomNamesPojo;

import java.util.List;

public class TotalRoomNamesAdapter extends RecyclerView.Adapter<TotalRoomNamesAdapter.MyViewHolder> {

    /**
     * Entries are read by position in onBindViewHolder; the list is held by reference, not copied.
     */
    List<TotalRoomNamesPojo> totalRoomNamesPojos;
    Context context;
    FragmentManager fragmentManager;


    public TotalRoomNamesAdapter(List<TotalRoomNamesPojo> totalRoomNamesPojos, Context context, FragmentManager fragmentManager) {
        this.totalRoomNamesPojos = totalRoomNamesPojos;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_total_roomnames, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TotalRoomNamesPojo totalRoomNamesPojo = totalRoomNamesPojos.get(position);
        holder.RoomName.setText(totalRoomNamesPojo.getRoomNames());
        // Copied into a final local so each anonymous listener below keeps this room's id even
        // after the holder is reused for another row.
        final String RoomID = totalRoomNamesPojo.getRoomId();
        // Listeners are replaced on every bind, so a recycled row's buttons act on the room it
        // currently shows.
        holder.Roomicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast uses the application context rather than the context passed in.
                Toast.makeText(context.getApplicationContext(), "Check Your Room Details", Toast.LENGTH_SHORT).show();
                Intent MyRoomDetailsIntent = new Intent(context, RoomMembersSecond.class);
                MyRoomDetailsIntent.putExtra("roomid", RoomID);
                // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
                // that is not an Activity, so the adapter works with whatever Context it was
                // given.
                MyRoomDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(MyRoomDetailsIntent);
            }
        });

        // Follows the same pattern as the icon: passes the room id to Room_additem, with no toast.
        holder.addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent additemIntent = new Intent(context, Room_additem.class);
                additemIntent.putExtra("roomid", RoomID);
                additemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(additemIntent);
            }
        });


        // Shows a toast, then opens Room_MyPayments for this room.
        holder.myPayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context.getApplicationContext(), "Check Your Payment Details", Toast.LENGTH_SHORT).show();
                Intent roommypaymentsIntent = new Intent(context, Room_MyPayments.class);
                roommypaymentsIntent.putExtra("roomid", RoomID);
                roommypaymentsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(roommypaymentsIntent);
            }
        });

        // Opens Room_TotalPayments for the room, also keyed by roomid and with no toast.
        holder.totalPayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent roomtotalpaymentsIntent = new Intent(context, Room_TotalPayments.class);
                roomtotalpaymentsIntent.putExtra("roomid", RoomID);
                roomtotalpaymentsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(roomtotalpaymentsIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return totalRoomNamesPojos.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView RoomName;
        public ImageView Roomicon;
        LinearLayout addItem, myPayments, totalPayments;
        public ExpandableRelativeLayout expandableRelativeLayout;
        String RoomID;

        public MyViewHolder(View itemView) {
            super(itemView);
            RoomName = itemView.findViewById(R.id.tv_room_name);
            Roomicon = itemView.findViewById(R.id.iv_room_icon);
            addItem = itemView.findViewById(R.id.lay_additem);
            myPayments = itemView.findViewById(R.id.lay_mypayments);
            totalPayments = itemView.findViewById(R.id.lay_totalpayments);
            // collapse runs only when the holder is created and no bind resets it, so a recycled
            // row keeps the open or closed state it had for its previous room.
            expandableRelativeLayout = itemView.findViewById(R.id.expandableLayout);
            expandableRelativeLayout.collapse();
            // Set once in the constructor because the toggle touches only this holder's own layout
            // and needs no row data.
            RoomName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expandableRelativeLayout.toggle();
                }
            });
        }
    }
}
