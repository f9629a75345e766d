/*
 * Registered on a view tree, it starts a background KeyboardVisibilityTask on each layout pass;
 * that task measures targetView's visible frame and then toggles targetGroup.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// Rechecks keyboard visibility on every global layout change
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final View targetView;
    final ViewGroup targetGroup;

    LayoutListener(View targetView, ViewGroup targetGroup) {
        this.targetView = targetView;
        this.targetGroup = targetGroup;
    }

    @Override
    public final void onGlobalLayout() {
        // Each layout pass starts a new task on the thread pool, so several checks can run at
        // once.
        new KeyboardVisibilityTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
