/*
 * Lists category labels as selectable text chips. The selected position gets the selected
 * background with black text, and every other position gets the normal background and label color.
 * A tap moves the selection, rebinds the old and new rows so their styles swap, and then reports
 * the position to OnLabelSelectedListener. The first label starts out selected.
 */
package com.soltara.filter.adapter.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltara.filter.R;

import java.util.ArrayList;

public class TextLabelAdapter extends RecyclerView.Adapter<TextLabelAdapter.LabelViewHolder> {

    private ArrayList<String> labels = new ArrayList<>();
    private int selectedColor = Color.rgb(0, 235, 232);
    /**
     * A previousPosition of -1 means no earlier selection. The click handler checks for this
     * before notifying.
     */
    private int selectedPosition = 0, previousPosition = -1;

    private Context context;

    private OnLabelSelectedListener listener;

    public TextLabelAdapter(Context context, ArrayList<String> labels) {
        this.context = context;
        this.labels = labels;
    }
    @Override
    public void onBindViewHolder(LabelViewHolder holder, final int position) {
        Bitmap selectBitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_filter_selected);
        holder.label.setText(labels.get(position));
        // The style is set on every bind, both for the selected row and for the others. Without
        // the else branch, recycled rows would keep the selected look.
        if (position == selectedPosition) {
            holder.label.setBackgroundResource(R.drawable.bg_label_selected);
            holder.label.setTextColor(context.getResources().getColor(android.R.color.black));
        } else {
            holder.label.setBackgroundResource(R.drawable.bg_label_normal);
            holder.label.setTextColor(context.getResources().getColor(R.color.label_text_normal));
        }

        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old selection is saved before it is overwritten so that its row can be
                // rebound to the normal style. Tapping the label that is already selected simply
                // rebinds the same row twice.
                previousPosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
                if (previousPosition >= 0)
                    notifyItemChanged(previousPosition);
                // The listener is told only after both rows have been marked for rebinding. It
                // receives the position captured when this row was bound.
                if (listener != null) {
                    listener.onLabelSelected(position);
                }
            }
        });
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_label, parent, false);
        return new LabelViewHolder(view);
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public LabelViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
        }
    }

    public void setOnLabelSelectedListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLabelSelectedListener {
        void onLabelSelected(int position);
    }

    /**
     * One chip is shown per entry in labels, and an empty list shows nothing.
     */
    @Override
    public int getItemCount() {
        return labels.size();
    }
}
