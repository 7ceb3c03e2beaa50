/*
 * Lists delivery services by name and shows one value per entry that is both displayed and used as
 * the link. Tapping a row hands that value to whichever installed app handles a view intent for
 * it.
 */
package com.lorvoro.audioguide_kiev.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvoro.audioguide_kiev.R;
import com.lorvoro.audioguide_kiev.models.InfoModel;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;

import java.util.List;

public class FoodDeliveryAdapter extends RecyclerView.Adapter<FoodDeliveryAdapter.ViewHolder> {

    /**
     * Each entry's getNumberOrSite value must be a full URI, because it is parsed directly as the
     * link.
     */
    private List<InfoModel> stringList;
    private Context context;

    public FoodDeliveryAdapter(List<InfoModel> stringList, Context context) {
        this.stringList = stringList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                              .inflate(R.layout.food_item,
                                       viewGroup,
                                       false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.textViewName.setText(stringList.get(position).getName());
        // The same value shown here is opened on tap, so it must be a URI with a scheme, such as a
        // web address.
        holder.textViewInfo.setText(stringList.get(position).getNumberOrSite());
        PushDownAnim.setPushDownAnimTo(holder.relativeLayoutDelivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = stringList.get(position).getNumberOrSite();
                // If no installed app handles the parsed URI, startActivity throws
                // ActivityNotFoundException, which nothing here catches.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                context.startActivity(browserIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName;
        TextView textViewInfo;
        RelativeLayout relativeLayoutDelivery;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewInfo = itemView.findViewById(R.id.textViewInfo);
            relativeLayoutDelivery = itemView.findViewById(R.id.relativeLayoutDelivery);
        }
    }
}
