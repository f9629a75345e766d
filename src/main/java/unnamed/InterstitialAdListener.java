/*
 * Forwards interstitial load, close and failure events to an optional caller listener. On load it
 * first calls AdSettings.markInterstitialLoaded.
 */
package unnamed;

import android.content.Context;

final class InterstitialAdListener extends AdEventListener 
{
	private Context context;
	private AdEventListener listener;

	InterstitialAdListener(Context context, AdEventListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		AdSettings.getInstance(context).markInterstitialLoaded();

		// A null caller listener simply drops the events.
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	@Override
	public final void onAdClosed() {
		if (listener != null) {
			listener.onAdClosed();
		}
	}
	
	@Override
	public final void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		if (listener != null) {
			listener.onAdFailedToLoad(errorCode);
		}
	}
}
