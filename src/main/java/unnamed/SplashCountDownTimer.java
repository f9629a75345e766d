package unnamed;

import android.os.CountDownTimer;

import com.obralix.ringtone.maker.MainActivity;

/**
 * Waits for the start-up ad: shows it as soon as it is loaded, or goes on when time is up.
 */
public final class SplashCountDownTimer extends CountDownTimer {

    private final MainActivity activity;

    public SplashCountDownTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (SplashInterstitial.isLoaded()) {
            // The timer is cancelled first, so onFinish cannot launch the pending ad a second
            // time.
            cancel();
            MainActivity.launchPendingAdFor(activity);
        }
    }

    @Override
    public void onFinish() {
        // This runs whether or not the ad loaded; what happens then is up to MainActivity.
        MainActivity.launchPendingAdFor(activity);
    }
}
