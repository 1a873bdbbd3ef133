/*
 * Turns two discrete seek bars into margin and corner-rounding callbacks for the collage editor.
 * Once the view is inflated, onViewCreated looks up both bars and registers this fragment as their
 * shared change listener. onProgressChanged tells the bars apart by view id and forwards each
 * value, with that bar's min and max, to the single AdjustListener given through setListener.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tool.photoblender.facechanger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class AdjustMenuFragment extends BaseCollageFragment implements DiscreteSeekBar.OnProgressChangeListener {
    private DiscreteSeekBar seekBarMargin;
    private DiscreteSeekBar seekBarRound;
    private AdjustListener listener = null;

    private void bindListeners() {
        seekBarMargin.setOnProgressChangeListener(this);
        seekBarRound.setOnProgressChangeListener(this);
    }

    private void bindViews(View view) {
        seekBarMargin = view.findViewById(R.id.seekbar_margin);
        seekBarRound = view.findViewById(R.id.seekbar_round);
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Every change is forwarded, whether the user dragged the bar or code set the value,
        // because fromUser is never checked; with no listener the change is dropped.
        switch (seekBar.getId()) {
            case R.id.seekbar_margin:
                // the margin bar is inverted: full bar means no margin
                int margin = this.seekBarMargin.getMax() - value;
                if (this.listener != null) {
                    this.listener.onMarginChanged(margin, this.seekBarMargin.getMin(), this.seekBarMargin.getMax());
                    return;
                }
                return;
            case R.id.seekbar_round:
                if (this.listener != null) {
                    // Rounding is not inverted, so the raw bar value goes out.
                    this.listener.onRoundChanged(value, this.seekBarRound.getMin(), this.seekBarRound.getMax());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views must be bound before the listeners are attached, or bindListeners would work on
        // null fields.
        bindViews(view);
        bindListeners();
    }

    public AdjustMenuFragment setListener(AdjustListener adjustListener) {
        this.listener = adjustListener;
        // Returning this lets the caller create the fragment and wire it in one expression.
        return this;
    }

    public interface AdjustListener {
        void onMarginChanged(int value, int min, int max);

        void onRoundChanged(int value, int min, int max);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_more_adjust, viewGroup, false);
    }
}
