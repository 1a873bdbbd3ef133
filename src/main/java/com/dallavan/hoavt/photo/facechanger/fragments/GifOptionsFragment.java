/*
 * Shows the GIF controls: a loop button that switches between normal loop and boomerang, a speed
 * button that steps through three speeds, and a create button that asks the listener to render.
 * The current choices are kept as int modes, 32–33 for loop and 34–36 for speed. Each setter
 * stores the mode and swaps the button icon, and for loop the label text too. bindViews must run
 * before any setter, because the setters write to the views it looks up. Mode changes reach the
 * GifActionListener as small codes, not as the internal mode values.
 */
package com.dallavan.hoavt.photo.facechanger.fragments;

import listener.GifActionListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tool.photoblender.facechanger.R;

public class GifOptionsFragment extends BaseFragment implements View.OnClickListener {
    private ImageView loopButton;
    /**
     * Holds LOOP_NORMAL or LOOP_BOOMERANG once bindViews has run; before that it is 0.
     */
    private int loopMode;
    private TextView loopLabel;
    /**
     * Mode values: 32 and 33 for loop, 34 to 36 for speed.
     */
    private final int LOOP_NORMAL = 32;
    private final int LOOP_BOOMERANG = 33;
    private final int SPEED_1 = 34;
    private final int SPEED_2 = 35;
    private final int SPEED_3 = 36;
    private ImageView speedButton;
    private int speedMode;
    private GifActionListener listener = null;

    private void onCreateClicked() {
        if (this.listener != null) {
            this.listener.onRenderGif();
        }
    }

    /**
     * Flips between the two loop modes, then reports 0 for normal loop or 1 for boomerang. The
     * icon and label update even when no listener is set.
     */
    private void toggleLoopMode() {
        if (this.loopMode == LOOP_NORMAL) {
            setLoopMode(LOOP_BOOMERANG);
        } else if (this.loopMode == LOOP_BOOMERANG) {
            setLoopMode(LOOP_NORMAL);
        }
        if (this.listener != null) {
            if (this.loopMode == LOOP_NORMAL) {
                this.listener.onGifModeChanged(0);
            } else if (this.loopMode == LOOP_BOOMERANG) {
                this.listener.onGifModeChanged(1);
            }
        }
    }

    // Steps the speed mode and reports it to the listener as 0, 2 or 4
    private void cycleSpeedMode() {
        // The order runs SPEED_1 to SPEED_3 to SPEED_2 and back to SPEED_1. Starting from the
        // initial SPEED_1, the first press reports 4, the second 2 and the third 0.
        if (this.speedMode == SPEED_1) {
            setSpeedMode(SPEED_3);
        } else if (this.speedMode == SPEED_2) {
            setSpeedMode(SPEED_1);
        } else if (this.speedMode == SPEED_3) {
            setSpeedMode(SPEED_2);
        }
        if (this.listener != null) {
            if (this.speedMode == SPEED_1) {
                this.listener.onGifDurationChanged(0);
            } else if (this.speedMode == SPEED_2) {
                this.listener.onGifDurationChanged(2);
            } else if (this.speedMode == SPEED_3) {
                this.listener.onGifDurationChanged(4);
            }
        }
    }

    private void bindViews(View view) {
        this.loopButton = view.findViewById(R.id.btn_loop);
        this.speedButton = view.findViewById(R.id.btn_speed);
        ImageView createButton = view.findViewById(R.id.btn_create);
        this.loopLabel = view.findViewById(R.id.tv_loop);
        // Resets both modes on every view creation, so a recreated view starts at normal loop and
        // speed 1 rather than the last choice; the listener is not told about this reset.
        setLoopMode(LOOP_NORMAL);
        setSpeedMode(SPEED_1);
        this.loopButton.setOnClickListener(this);
        this.speedButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
    }

    /**
     * Needs loopButton and loopLabel from bindViews. A value other than the two loop modes is
     * stored but leaves the icon and label unchanged.
     */
    private void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
        if (this.loopMode == LOOP_NORMAL) {
            this.loopButton.setImageResource(R.drawable.ic_loop);
            this.loopLabel.setText(getString(R.string.loop));
        } else if (this.loopMode == LOOP_BOOMERANG) {
            this.loopButton.setImageResource(R.drawable.ic_boomerang);
            this.loopLabel.setText(getString(R.string.boomerang));
        }
    }

    /**
     * Follows the same pattern for speed: it stores the mode and picks one of three icons, and an
     * unknown value changes only the stored mode.
     */
    private void setSpeedMode(int speedMode) {
        this.speedMode = speedMode;
        if (this.speedMode == SPEED_1) {
            this.speedButton.setImageResource(R.drawable.ic_speed_1);
        } else if (this.speedMode == SPEED_2) {
            this.speedButton.setImageResource(R.drawable.ic_speed_2);
        } else if (this.speedMode == SPEED_3) {
            this.speedButton.setImageResource(R.drawable.ic_speed_3);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Create renders, loop toggles and speed cycles; any other id is ignored.
        if (vid != R.id.btn_create) {
            if (vid != R.id.btn_loop) {
                if (vid == R.id.btn_speed) {
                    cycleSpeedMode();
                }
            } else {
                toggleLoopMode();
            }
        } else {
            onCreateClicked();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records 7 in the inherited fragmentType field.
        fragmentType = 7;
        return inflater.inflate(R.layout.fragment_gif_option, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    public GifOptionsFragment setListener(GifActionListener listener) {
        this.listener = listener;
        return this;
    }
}
