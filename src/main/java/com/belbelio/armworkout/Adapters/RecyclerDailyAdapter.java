/*
 * Lists one day's exercises as two-line rows of name and time. On a tap it opens the exercise
 * detail screen with the whole list and the tapped index, so that screen can page across every
 * exercise of the day.
 */
package com.belbelio.armworkout.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbelio.armworkout.Activities.ExerciseDetailActivity;
import com.belbelio.armworkout.Model.Array;
import com.belbelio.armworkout.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Borrows RecyclerAdapter's holder, which works because both adapters inflate simple_list_item_2.
 */
public class RecyclerDailyAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    Context context;
    List<Array> dayList;

    public RecyclerDailyAdapter(Context context, List<Array> dayList) {
        this.context = context;
        this.dayList = dayList;
    }

    @NonNull
    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerAdapter.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerAdapter.ViewHolder holder, final int position) {
        holder.title.setText(dayList.get(position).getNAME());
        holder.subtitle.setText(dayList.get(position).getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExerciseDetailActivity.class);
                // The list is copied into an ArrayList because the List field's type is not
                // Serializable. The copy, holding Serializable Array elements, can travel as a
                // single extra.
                intent.putExtra(context.getString(R.string.view_pager_list), new ArrayList<>(dayList));
                intent.putExtra(context.getString(R.string.position), position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dayList.size();
    }
}
