/*
 * Binds a list of day progress models to two-line rows, with the title on top and "N %" below. On
 * a tap it starts the daily screen with that day's title, its day key, the plan header given at
 * construction and the tapped row index as extras. The view holder defined here is also reused by
 * the daily exercise adapter, which inflates the same platform layout.
 */
package com.belbelio.armworkout.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbelio.armworkout.Activities.DailyActivity;
import com.belbelio.armworkout.Model.DayProgressModel;
import com.belbelio.armworkout.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    Context context;
    List<DayProgressModel> days;
    /**
     * Not shown in the rows; it is only forwarded to the daily screen as its head_day extra.
     */
    String headerString;

    public RecyclerAdapter(Context context, List<DayProgressModel> days, String headerString) {
        this.context = context;
        this.days = days;
        this.headerString = headerString;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final DayProgressModel model = days.get(position);
        holder.title.setText(model.getTitle());
        // Progress is a whole percent, so 50 shows as "50 %", which is the text the plan list
        // tests read back.
        holder.subtitle.setText(model.getProgress() + " %");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DailyActivity.class);
                intent.putExtra(context.getString(R.string.head_title), model.getTitle());
                intent.putExtra("day", model.getDay());
                intent.putExtra(context.getString(R.string.head_day), headerString);
                // The position captured here is the index the row had when it was bound, not when
                // it is clicked.
                intent.putExtra(context.getString(R.string.position), position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, subtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two TextViews of android.R.layout.simple_list_item_2, so any
            // layout given to this holder must contain both ids.
            title = itemView.findViewById(android.R.id.text1);
            subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
