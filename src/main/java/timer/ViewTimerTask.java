package timer;

import java.util.TimerTask;

import hu.zaldetra.android.LiquifyView;

/**
 * Redraws the liquify view on each tick of its timer.
 */
public class ViewTimerTask extends TimerTask {
    private final LiquifyView view;

    public ViewTimerTask(LiquifyView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not the UI thread.
        view.drawFrame();
    }
}
