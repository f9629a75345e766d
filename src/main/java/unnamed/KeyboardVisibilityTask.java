package unnamed;

import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

final class KeyboardVisibilityTask extends AsyncTask {

    final LayoutListener listener;

    KeyboardVisibilityTask(LayoutListener listener) {

        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return isKeyboardVisible();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // onPostExecute runs on the main thread, so the result can be applied to views from here.
        Boolean visible = (Boolean) o;
        super.onPostExecute(visible);
        if (listener.targetGroup != null) {
            // The 100 ms delay lets the layout settle before bottomView is toggled.
            listener.targetGroup.postDelayed(new VisibilityRunnable(this, visible), 100);
        }
    }

    private Boolean isKeyboardVisible() {
        try {
            Rect r = new Rect();
            //r will be populated with the coordinates of the window area that is still visible.
            listener.targetView.getWindowVisibleDisplayFrame(r);
            //get screen height and calculate the difference with the useable area from the
            //r
            int height = listener.targetView.getRootView().getHeight();
            Log.e("screenHeight", String.valueOf(height));
            // Example: a 1920 px root view with a 1100 px visible frame gives 820, above 640, so
            // the keyboard counts as open.
            int diff = height - (r.bottom - r.top);
            Log.e("heightDiff", String.valueOf(diff));
            //a difference above a third of the height is taken as an open keyboard
            Boolean visible = diff > (height / 3);
            Log.e("visible", String.valueOf(visible));
            return visible;
        } catch (Exception e) {
            // Any failure is reported as keyboard hidden, which keeps the bottom view shown.
            return false;
        }
    }
}
