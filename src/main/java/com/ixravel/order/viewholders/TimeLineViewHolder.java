package com.ixravel.order.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vigor.android.R;

/** One step of an order's status time line (item_time_line): its name and its time. */
public class TimeLineViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView time;

    public TimeLineViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.time_line_title);
        time = itemView.findViewById(R.id.time_line_time);
    }
}
