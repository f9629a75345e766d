/*
 * Posted by KeyboardVisibilityTask after its check, it hides the listener's target group while the
 * keyboard is visible and shows it otherwise.
 */
package unnamed;

import android.view.View;

final class VisibilityRunnable implements Runnable {

    private KeyboardVisibilityTask task;
    private Boolean visible;

    VisibilityRunnable(KeyboardVisibilityTask task, Boolean visible) {
        this.task = task;
        this.visible = visible;
    }

    @Override
    public final void run() {
        UiUtils.setViewsVisibility(visible ? View.GONE : View.VISIBLE,
                task.listener.targetGroup);
    }
}
