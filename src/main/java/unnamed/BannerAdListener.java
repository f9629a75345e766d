/*
 * Shows the banner's container when an ad loads and hides it when loading fails.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class BannerAdListener extends AdEventListener {
	private ViewGroup container;

	BannerAdListener(ViewGroup container) {
		this.container = container;
	}
	
	@Override
	public final void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		UiUtils.setViewsVisibility(View.GONE, new View[]{container});
	}
	
	@Override
	public final void onAdLoaded() 
	{
		super.onAdLoaded();
		AdSettings prefs = AdSettings.getInstance(container.getContext());
		try {
			// Each loaded banner adds one to the ksNum count, which starts from defaultShowCount
			// when unset. Failures while updating it are ignored, so the container is still shown.
			int showTimes = prefs.preferences.getInt("ksNum", prefs.defaultShowCount);
			prefs.preferences.edit()
			.putInt("ksNum", showTimes + 1)
			.apply();
		} catch (Exception e) {
		}
				
		UiUtils.setViewsVisibility(View.VISIBLE, new View[]{container});
	}
}
