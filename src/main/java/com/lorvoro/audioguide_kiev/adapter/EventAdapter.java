/*
 * Lists events with title, booking text, formatted date, price and a remotely loaded photo. A tap
 * opens WebActivity with the event's link and a toolbar title passed as intent extras, using a
 * fade animation. Dates arrive as year-month-day strings and are reformatted for display; an
 * unparseable date shows as empty text.
 */
package com.lorvoro.audioguide_kiev.adapter;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvoro.audioguide_kiev.R;
import com.lorvoro.audioguide_kiev.WebActivity;
import com.lorvoro.audioguide_kiev.models.Events;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {

    private List<Events> events;
    /**
     * Only a Context is needed here, so startActivityWithAnim adds FLAG_ACTIVITY_NEW_TASK to start
     * activities from it.
     */
    private Context context;

    public EventAdapter(List<Events> events, Context context) {
        this.events = events;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.event_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both formatters are created on every bind. The input pattern is year-month-day, and the
        // output shows the day, an abbreviated month name in the default locale, and the year.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // On ParseException, date stays null; the try around format below turns that into an
            // empty label.
            date = formatter.parse(events.get(position).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        holder.textViewTitle.setText(events.get(position).getTitle());
        holder.textViewSubTitle.setText(events.get(position).getBooked());

        // format(null) throws NullPointerException. It is caught so an unparseable event date
        // shows no date.
        try {
            holder.textViewDate.setText(sdf.format(date));
        } catch (NullPointerException npe) {
            holder.textViewDate.setText("");
        }
        holder.textViewPrice.setText(events.get(position).getPrice());

        // Picasso fetches the photo asynchronously and fills imageViewBack when it arrives.
        Picasso.get()
                .load(events.get(position).getPhoto())
                .into(holder.imageViewBack);

        PushDownAnim.setPushDownAnimTo(holder.relativeLayoutItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the link, and the title comes from a
                // string resource, so every event page gets the same toolbar text.
                startActivityWithAnim(WebActivity.class,
                                      context,
                                      events.get(position).getLink(),
                                      context.getResources().getString(R.string.toolbar_events_text));
            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewBack;
        TextView textViewTitle;
        TextView textViewSubTitle;
        TextView textViewDate;
        TextView textViewPrice;
        RelativeLayout relativeLayoutItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewBack = itemView.findViewById(R.id.imageViewBack);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewSubTitle = itemView.findViewById(R.id.textViewSubTitle);
            textViewDate = itemView.findViewById(R.id.textViewDate);
            textViewPrice = itemView.findViewById(R.id.textViewPrice);
            relativeLayoutItem = itemView.findViewById(R.id.relativeLayoutItem);
        }
    }

    /**
     * Starts the given activity with "URL" and "TITLE" extras and fade-in/fade-out animations; the
     * receiving activity must read the extras under exactly these keys.
     */
    private void startActivityWithAnim(Class activityName, Context context, String url, String title) {
        Intent intent = new Intent(context, activityName);
        ActivityOptions options =
                ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        // Starting an activity from a non-Activity Context requires this flag; without it
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent, options.toBundle());
    }
}
