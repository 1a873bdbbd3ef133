/*
 * Shows a labelled seek bar for choosing an opacity from 20 to 255, and passes every change to a
 * registered OnOpacityChangeListener. The seek bar exists only after onViewCreated has run, so
 * setProgress must be called after that. The stored opacity value is kept apart from the bar and
 * is read and written only through getOpacity and setOpacity.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photoPIP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tool.photoblender.facechanger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class OpacityFragment extends BasePipFragment {
    public static final int FIRST_MODE = 0;
    public static final int SECOND_MODE = 1;
    private DiscreteSeekBar seekBar;
    private OpacityFragment.OnOpacityChangeListener listener;
    /**
     * Starts at -1 and changes only through setOpacity; moving the seek bar does not update it.
     */
    private int opacity = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the inherited type code before the view is built.
        fragmentType = 6;
        return inflater.inflate(R.layout.my_seekbar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSeekBar(view);
    }

    private void setupSeekBar(View v) {
        TextView label = v.findViewById(R.id.tv_label);
        label.setText(getString(R.string.opacity));
        seekBar = v.findViewById(R.id.seekbar);
        // The range runs from 20 to 255, and the bar starts at 255, the top of the range.
        seekBar.setMax(255);
        seekBar.setMin(20);
        seekBar.setProgress(255);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (listener != null) {
                    // The raw bar value is passed on unchanged, for example 128 when the thumb
                    // sits there; with no listener set, changes are dropped.
                    listener.onOpacityChanged(value);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        // Consume clicks so they do not reach the views underneath
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * Needs seekBar, which is bound in onViewCreated; calling this earlier throws a
     * NullPointerException.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the fragment.
     */
    public OpacityFragment setListener(OnOpacityChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnOpacityChangeListener {
        void onOpacityChanged(int opacity);
    }
}
