/*
 * Shows FONT_NAMES as a horizontal list built in code, one TextView per name drawn in that family.
 * A tap becomes two listener calls: onTypefaceChanged with the typeface, then onFontApplied.
 * setListener returns the fragment so it can be chained where the panel is created; until it is
 * set, taps do nothing. The list's layout manager reads the context field that onAttach fills, so
 * the fragment must be attached before its view is made.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tool.photoblender.facechanger.R;

/**
 * Font tab of the text editors: the font families, each written in its own typeface; a tap hands
 * the typeface to the listener.
 */
public class FontFragment extends BaseCollageFragment {
    /**
     * A list position is an index into this array, and each name is passed to Typeface.create as a
     * family name.
     */
    public static final String[] FONT_NAMES = {"sans-serif", "serif", "monospace", "sans-serif-condensed"};
    private OnFontListener listener;

    /**
     * Only onTypefaceChanged must be implemented; the other callbacks default to doing nothing,
     * and this fragment itself calls only onTypefaceChanged and onFontApplied.
     */
    public interface OnFontListener {
        void onTypefaceChanged(Typeface typeface);

        default void onFontApplied() {}

        default void onTextDone() {}

        default void onTextColorChanged(int textColor) {}
    }

    /**
     * Always the NORMAL style of the family; a family name the system does not know yields the
     * default typeface.
     */
    public static Typeface typefaceOf(String fontName) {
        return Typeface.create(fontName, Typeface.NORMAL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.recyclerview);
        // Horizontal and not reversed, so the fonts run left to right in array order.
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setPadding(24, 24, 24, 24);
                item.setTextColor(Color.BLACK);
                return new RecyclerView.ViewHolder(item) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView item = (TextView) holder.itemView;
                item.setText(FONT_NAMES[position]);
                item.setTypeface(typefaceOf(FONT_NAMES[position]));
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays right after items move; it is -1 when the holder has no adapter
                // position, which selectFont ignores.
                item.setOnClickListener(v -> selectFont(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return FONT_NAMES.length;
            }
        });
    }

    public void selectFont(int position) {
        // No listener or no position means the tap is dropped; otherwise the typeface is reported
        // before onFontApplied.
        if (listener == null || position < 0) return;
        listener.onTypefaceChanged(typefaceOf(FONT_NAMES[position]));
        listener.onFontApplied();
    }

    public FontFragment setListener(OnFontListener listener) {
        this.listener = listener;
        return this;
    }
}
