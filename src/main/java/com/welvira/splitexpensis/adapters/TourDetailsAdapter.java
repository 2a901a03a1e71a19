/*
 * Lists a tour's members, each with a name, an amount and a circular photo. Each bind copies the
 * entry's name and amount strings into the row and then picks the photo source. Image strings over
 * five characters go to Picasso; anything shorter resets the view to a built-in drawable.
 */
package com.welvira.splitexpensis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvira.splitexpensis.R;
import com.welvira.splitexpensis.activities.Tour_members_details;
import com.welvira.splitexpensis.models.TourDetailsPojo;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TourDetailsAdapter extends RecyclerView.Adapter<TourDetailsAdapter.Myviewholder> {
    /**
     * Held by reference and read by position; its size is the row count.
     */
    List<TourDetailsPojo> tourDetailsPojosglobal;
    Tour_members_details tour_members_details;
    Context context;

    public TourDetailsAdapter(List<TourDetailsPojo> tourDetailsPojosglobal,
                              Tour_members_details tour_members_details, Context context) {
        this.tourDetailsPojosglobal = tourDetailsPojosglobal;
        this.tour_members_details = tour_members_details;
        this.context = context;
    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tour_members_details, parent, false);
        return new Myviewholder(view);
    }

    @Override
    public void onBindViewHolder(Myviewholder holder, int position) {
        TourDetailsPojo tourDetailsPojo = tourDetailsPojosglobal.get(position);
        holder.username.setText(tourDetailsPojo.getTOUR_MEMBERNAME());
        // Both texts are rewritten on every bind, so recycled rows keep nothing from earlier
        // members; the image value checked next must be non-null, as length() on null throws.
        holder.useramount.setText(tourDetailsPojo.getTOUR_MEMBERAMOUNT());
        // Only image strings longer than five characters are loaded. Shorter ones, including an
        // empty string, skip Picasso, which rejects an empty path: the recycled view drops any
        // earlier load and shows noimage_one.
        if(tourDetailsPojo.getTOUR_MEMBERIMAGE().length()>5) {
            // Worked example: a six-character value such as abcdef loads here, while abcde, at
            // exactly five, goes to the else branch because the test is strictly greater than
            // five; error_image serves as both placeholder and failure image.
            Picasso.with(context).load(tourDetailsPojo.getTOUR_MEMBERIMAGE())
                    .error(R.drawable.error_image).placeholder(R.drawable.error_image).into(holder.userimage);
        } else {
            Picasso.with(context).cancelRequest(holder.userimage);
            holder.userimage.setImageResource(R.drawable.noimage_one);
        }
    }

    @Override
    public int getItemCount() {
        return tourDetailsPojosglobal.size();
    }

    /**
     * Looks up the photo, name and amount views once per inflated row.
     */
    class Myviewholder extends RecyclerView.ViewHolder {

        public CircleImageView userimage;
        public TextView username, useramount;

        public Myviewholder(View itemView) {
            super(itemView);
            userimage = itemView.findViewById(R.id.civ_tourMemberimage);
            username = itemView.findViewById(R.id.tv_tourMemberName);
            useramount = itemView.findViewById(R.id.tv_tourMemberamount);
        }
    }

}
