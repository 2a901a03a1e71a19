/*
 * Binds a list of room members into RecyclerView rows, each showing a circular photo and a name.
 * onCreateViewHolder inflates row_demo_room_members and caches its two views in a holder.
 * onBindViewHolder then fills a holder from the entry at its position, loading the photo through
 * Picasso or falling back to a local drawable. getItemCount returns the list size, so the list
 * given to the constructor decides how many rows exist.
 */
package com.welvira.splitexpensis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.models.RoomDetailsPojo;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InnerRoomAdapter_RoomDetails extends RecyclerView.Adapter<InnerRoomAdapter_RoomDetails.Myviewholder> {

    /**
     * Held by reference, not copied; edits to the caller's list show only after the RecyclerView
     * is told to rebind.
     */
    List<RoomDetailsPojo> roomDetailsPojos;
    Context context;

    public InnerRoomAdapter_RoomDetails(List<RoomDetailsPojo> roomDetailsPojos, Context context) {
        this.roomDetailsPojos = roomDetailsPojos;
        this.context = context;
    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_demo_room_members, parent, false);
        return new Myviewholder(view);
    }

    @Override
    public void onBindViewHolder(Myviewholder holder, int position) {
        RoomDetailsPojo roomDetailsPojo = roomDetailsPojos.get(position);
        // String concatenation logs a null URL as the text null, but the isEmpty test below needs
        // a non-null URL and throws NullPointerException on null.
        Log.d("roommemimg", "" + roomDetailsPojo.getRoomMemberImageURL());
        // An empty URL skips Picasso, which rejects an empty path. A row with no URL drops any
        // earlier load into its recycled view and shows noimage_one.
        if (!roomDetailsPojo.getRoomMemberImageURL().isEmpty()) {
            // error_image is both the placeholder and the failure image, so a slow load and a
            // failed one look the same.
            Picasso.with(context).load(roomDetailsPojo.getRoomMemberImageURL())
                    .error(R.drawable.error_image).placeholder(R.drawable.error_image).into(holder.userimage);
        } else {
            Picasso.with(context).cancelRequest(holder.userimage);
            holder.userimage.setImageResource(R.drawable.noimage_one);
        }
        // The name is set on every bind, whichever image branch ran, so a recycled row never keeps
        // the previous member's name.
        holder.username.setText(roomDetailsPojo.getRoomMemberName());
    }

    @Override
    public int getItemCount() {
        return roomDetailsPojos.size();
    }

    /**
     * Looks up the photo and name views once per inflated row, so binds need no findViewById
     * calls.
     */
    class Myviewholder extends RecyclerView.ViewHolder {

        public CircleImageView userimage;
        public TextView username;


        public Myviewholder(View itemView) {
            super(itemView);
            userimage = itemView.findViewById(R.id.civ_roomMemberimage);
            username = itemView.findViewById(R.id.tv_roomMemberName);
        }
    }

}
