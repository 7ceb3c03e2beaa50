/*
 * Shows the list of city sights as cards, one per list position, and opens the detail screen when
 * a card is tapped. Each card's photo and displayed number come from its 1-based list position,
 * not from the CityGuide entry. A tap stores that position in the static Constants.pos field, then
 * starts ObjectDetailsActivity with an eight-view shared-element transition. The intent carries no
 * extras, so the position reaches the next screen only through that static field. The arrow images
 * hide on the first and last cards.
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

public class CityGuideAdapter extends RecyclerView.Adapter<CityGuideAdapter.ViewHolder> {

    /**
     * Backing list; its order alone decides which photo and number each entry gets, so reordering
     * it changes both.
     */
    private List<CityGuide> guidesItem;
    /**
     * Kept as an Activity rather than a plain Context because makeSceneTransitionAnimation needs
     * an Activity.
     */
    private Activity context;

    public CityGuideAdapter(List<CityGuide> guidesItem, Activity context) {
        this.guidesItem = guidesItem;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.city_guide_item,
                                                                        viewGroup,
                                                                        false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // Both branches set visibility because holders are recycled; without the else, a holder
        // first bound at position 0 would keep its left arrow hidden when reused further down.
        if (i == 0) {
            viewHolder.imageViewLeft.setVisibility(View.GONE);
        }
        else {
            viewHolder.imageViewLeft.setVisibility(View.VISIBLE);
        }
        // With five items only position 4 hides the right arrow; with a single item both arrows
        // are hidden.
        if (i == guidesItem.size() - 1) {
            viewHolder.imageViewRight.setVisibility(View.GONE);
        }
        else {
            viewHolder.imageViewRight.setVisibility(View.VISIBLE);
        }
        // Converts the 0-based index to the 1-based number used everywhere else, so index 0 gives
        // "object_1" and shows "1".
        final int pos = i + 1;
        // Photos are drawables named object_1, object_2, ...
        final String drawableName = "object_" + pos ;
        Log.d("TAG", "drawable = " + drawableName);
        // getIdentifier returns 0 when no drawable of that name exists, so the list length must
        // not exceed the numbered photos bundled with the app.
        int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        viewHolder.imageViewMainPhoto.setImageResource(id);
        viewHolder.textViewNumber.setText(String.valueOf(pos));
        viewHolder.textViewTitle.setText(guidesItem.get(i).getName());
        viewHolder.textViewAddress.setText(guidesItem.get(i).getAddress());
        viewHolder.textViewDescription.setText(guidesItem.get(i).getDescription());
        // A new listener is set on each bind, replacing the one from the holder's previous
        // position, so the captured pos and holder always match the current item.
        PushDownAnim.setPushDownAnimTo(viewHolder.relativeLayoutItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before startActivity so the value is in place when the detail screen is
                // created.
                Constants.pos = String.valueOf(pos);
                Intent intent = new Intent(context, ObjectDetailsActivity.class);
                // Each pair links a view here to a transition name; the shared-element animation
                // only moves a view if the target screen has a view with the same name.
                Pair<View, String> pair1 = Pair.create(viewHolder.imageViewMainPhoto, "mainPhoto");
                Pair<View, String> pair2 = Pair.create(viewHolder.relativeLayoutNumber, "number");
                Pair<View, String> pair3 = Pair.create(viewHolder.textViewTitle, "mainTitle");
                Pair<View, String> pair4 = Pair.create(viewHolder.textViewAddress, "mainAddress");
                Pair<View, String> pair5 = Pair.create(viewHolder.textViewDescription, "mainDescription");
                Pair<View, String> pair6 = Pair.create(viewHolder.imageViewAddress, "imageAddress");
                Pair<View, String> pair7 = Pair.create(viewHolder.card_view, "mainWhite");
                Pair<View, String> pair8 = Pair.create(viewHolder.relativeLayoutBuy, "mainBlue");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, pair1, pair2, pair3, pair4, pair5, pair6, pair7, pair8);
                context.startActivity(intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return guidesItem.size();
    }

    /**
     * Looks up the item layout's views once per inflated card so binding does no repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewNumber;
        TextView textViewTitle;
        TextView textViewAddress;
        TextView textViewDescription;
        RelativeLayout relativeLayoutItem;
        RelativeLayout relativeLayoutNumber;
        RelativeLayout relativeLayoutBuy;
        ImageView imageViewRight;
        ImageView imageViewLeft;
        ImageView imageViewMainPhoto;
        ImageView imageViewAddress;
        CardView card_view;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayoutItem = itemView.findViewById(R.id.relativeLayoutItem);
            relativeLayoutNumber = itemView.findViewById(R.id.relativeLayoutNumber);
            card_view = itemView.findViewById(R.id.card_view);
            relativeLayoutBuy = itemView.findViewById(R.id.relativeLayoutBuy);
            imageViewRight = itemView.findViewById(R.id.imageViewRight);
            imageViewLeft = itemView.findViewById(R.id.imageViewLeft);
            textViewNumber = itemView.findViewById(R.id.textViewNumber);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewAddress = itemView.findViewById(R.id.textViewAddress);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
            imageViewMainPhoto = itemView.findViewById(R.id.imageViewMainPhoto);
            imageViewAddress = itemView.findViewById(R.id.imageViewAddress);
        }
    }
}
