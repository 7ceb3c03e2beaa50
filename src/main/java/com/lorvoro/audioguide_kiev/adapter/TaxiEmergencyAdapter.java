/*
 * Lists taxi and emergency services by name and number, and places a phone call directly when a
 * row is tapped. Before calling, it checks the CALL_PHONE permission; if it is missing, it asks
 * for it instead and makes no call on that tap. The permission result goes to the hosting
 * activity's onRequestPermissionsResult under request code 101, so the user must tap again after
 * granting.
 */
package com.lorvoro.audioguide_kiev.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

public class TaxiEmergencyAdapter extends RecyclerView.Adapter<TaxiEmergencyAdapter.ViewHolder> {

    private List<InfoModel> stringList;
    /**
     * Used to start the call; the activity field is used separately for the permission check and
     * request.
     */
    private Context context;
    /**
     * Needed because requestPermissions must be called on an Activity.
     */
    private Activity activity;

    public TaxiEmergencyAdapter(List<InfoModel> stringList, Context context, Activity activity) {
        this.stringList = stringList;
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view =
                LayoutInflater.from(viewGroup.getContext())
                              .inflate(R.layout.taxi_emergency_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.textViewName.setText(stringList.get(position).getName());
        // The value shown is exactly the number dialled, so it must contain only characters a tel:
        // URI accepts.
        holder.textViewInfo.setText(stringList.get(position).getNumberOrSite());
        PushDownAnim.setPushDownAnimTo(holder.relativeLayoutDelivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap, not at bind time, so a permission granted or revoked while
                // the list is open takes effect on the next tap.
                int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    // ACTION_CALL dials immediately, with no dialer screen, which is why the
                    // permission must already be held.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + stringList.get(position).getNumberOrSite()));
                    context.startActivity(intent);
                } else {
                    // Request code 101 is how the activity's callback tells this request apart
                    // from others; this tap ends without a call.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 101);
                }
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
