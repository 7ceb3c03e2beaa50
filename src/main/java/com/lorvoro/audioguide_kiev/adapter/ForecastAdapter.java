/*
 * Shows one row per forecast day with a date label, the temperatures rounded down to whole
 * numbers, and a condition icon loaded by Picasso. The label is worked out from today's date and
 * the row position, not from any date in the forecast data. So the list must start with tomorrow's
 * forecast and contain consecutive days.
 */
package com.lorvoro.audioguide_kiev.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvoro.audioguide_kiev.R;
import com.lorvoro.audioguide_kiev.models.FutureWeather;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ViewHolder> {

    private List<FutureWeather> forecast;
    private Context context;

    public ForecastAdapter(List<FutureWeather> forecast, Context context) {
        this.forecast = forecast;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.forecast_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Computed on each bind, so a list left open past midnight relabels rows as they rebind.
        Date currentDate = Calendar.getInstance().getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        // Position 0 is labelled tomorrow and position 2 three days ahead; Calendar.add carries
        // over month and year ends.
        cal.add(Calendar.DATE, position + 1);
        Date date = cal.getTime();
        // The label shows an abbreviated weekday, abbreviated month and day of month in the device
        // locale.
        String dayText = new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(date);
        // intValue truncates toward zero, so 3.7 becomes 3 and -2.6 becomes -2.
        int minTemp = forecast.get(position).getDay().getMintempC().intValue();
        int maxTemp = forecast.get(position).getDay().getMaxtempC().intValue();
        // Maximum comes first: max 21 and min 14 give "21° / 14°".
        String minMax = String.format("%s° / %s°", maxTemp, minTemp);

        holder.day.setText(dayText);
        holder.minMaxTemp.setText(minMax);

        // The icon URL comes from the day's condition and is loaded asynchronously into the row.
        String url = forecast.get(position).getDay().getCondition().getIcon();
        Picasso.get()
                .load(url)
                .into(holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return forecast.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView day;
        TextView minMaxTemp;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIconForecast);
            day = itemView.findViewById(R.id.tvDayForecast);
            minMaxTemp = itemView.findViewById(R.id.tvTempMaxMin);
        }

    }
}
