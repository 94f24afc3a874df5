/*
 * Clears the activity's exitPending flag when run. A Timer runs it on its own thread, not the UI
 * thread.
 */
package app.ui.listener;

import java.util.TimerTask;

import top.valdevo.sign_forgot.system.NewMainActivity;

public final class MainResetTimerTask extends TimerTask {
    public final NewMainActivity activity;

    public MainResetTimerTask(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
