/*
 * Shows saved favourite sights as cards and opens the detail screen on tap. Unlike the main guide
 * list, each entry carries its own position string (getPos). That string picks the photo and is
 * stored in the static Constants.pos before ObjectDetailsActivity starts. The shared-element
 * transition uses seven views, since this item layout has no number badge.
 */
package com.lorvoro.audioguide_kiev.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvoro.audioguide_kiev.Constants;
import com.lorvoro.audioguide_kiev.ObjectDetailsActivity;
import com.lorvoro.audioguide_kiev.R;
import com.lorvoro.audioguide_kiev.models.CityGuide;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;

import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {

    /**
     * Unlike the main guide list, order here does not decide the photo; each entry's own position
     * string does.
     */
    private List<CityGuide> guidesItem;
    private Activity context;

    public FavoritesAdapter(List<CityGuide> guidesItem, Activity context) {
        this.guidesItem = guidesItem;
        this.context = context;
    }

    @NonNull
    @Override
    public FavoritesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.city_guide_fav_item,
                                                                        viewGroup,
                                                                        false);
        return new FavoritesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FavoritesAdapter.ViewHolder viewHolder, final int position) {
        // parseInt normalises the stored string, so "07" becomes 7 and selects "object_7". A
        // non-numeric or empty value throws NumberFormatException and stops the bind.
        final String drawableName = "object_" + Integer.parseInt(guidesItem.get(position).getPos());
        Log.d("TAG", "drawable = " + drawableName);
        // Returns 0 if the entry's position has no matching bundled drawable.
        int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        viewHolder.imageViewMainPhoto.setImageResource(id);
        viewHolder.textViewTitle.setText(guidesItem.get(position).getName());
        viewHolder.textViewAddress.setText(guidesItem.get(position).getAddress());
        viewHolder.textViewDescription.setText(guidesItem.get(position).getDescription());
        PushDownAnim.setPushDownAnimTo(viewHolder.relativeLayoutItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw string is stored, not the parsed number, so "07" is passed on as "07"
                // even though the photo came from object_7.
                Constants.pos = guidesItem.get(position).getPos();
                Intent intent = new Intent(context, ObjectDetailsActivity.class);
                // Same transition names as the main guide list except "number"; names must match
                // views in the detail layout for them to animate.
                Pair<View,String> pair1 = Pair.create(viewHolder.imageViewMainPhoto, "mainPhoto");
                Pair<View,String> pair2 = Pair.create(viewHolder.textViewTitle, "mainTitle");
                Pair<View,String> pair3 = Pair.create(viewHolder.textViewAddress, "mainAddress");
                Pair<View,String> pair4 = Pair.create(viewHolder.textViewDescription, "mainDescription");
                Pair<View,String> pair5 = Pair.create(viewHolder.imageViewAddress, "imageAddress");
                Pair<View,String> pair6 = Pair.create(viewHolder.card_view, "mainWhite");
                Pair<View,String> pair7 = Pair.create(viewHolder.relativeLayoutBuy, "mainBlue");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, pair1, pair2, pair3, pair4, pair5, pair6, pair7);
                context.startActivity(intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return guidesItem.size();
    }

    /**
     * Caches this layout's views, which match the main guide card minus the arrows and number
     * badge.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle;
        TextView textViewAddress;
        TextView textViewDescription;
        RelativeLayout relativeLayoutItem;
        RelativeLayout relativeLayoutBuy;
        ImageView imageViewMainPhoto;
        ImageView imageViewAddress;
        CardView card_view;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayoutItem = itemView.findViewById(R.id.relativeLayoutItem);
            card_view = itemView.findViewById(R.id.card_view);
            relativeLayoutBuy = itemView.findViewById(R.id.relativeLayoutBuy);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewAddress = itemView.findViewById(R.id.textViewAddress);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
            imageViewMainPhoto = itemView.findViewById(R.id.imageViewMainPhoto);
            imageViewAddress = itemView.findViewById(R.id.imageViewAddress);
        }
    }
}
