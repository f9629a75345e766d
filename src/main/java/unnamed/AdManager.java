/*
 * Builds Google Mobile Ads banner and interstitial views that all load with one shared request,
 * and wires them to listeners. showBanner and showSmallBanner create and load an AdView, then
 * attachBanner swaps it into the given container. The BannerAdListener it sets there shows or
 * hides that container depending on whether the ad loaded. The interstitial loaders resolve a unit
 * id through AdSettings, wrap the caller's listener in InterstitialAdListener and start loading at
 * once. The caller keeps the returned unit and later hands it to showInterstitialIfLoaded.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public final class AdManager 
{
	private static boolean adsEnabled = false;

	/** Tạo banner quảng cáo */
	private static AdView createBannerView(Context context, String bannerKey, AdBannerSize adSize) 
	{
		// The view starts loading as soon as it is built, using the static adRequest, and appears
		// in a container only after attachBanner.
		AdView adView = new AdView(context);
		adView.setAdSize(adSize);
		adView.setAdUnitId(bannerKey);
		adView.loadAd(adRequest);
		return adView;
	}
	
	/** Gắn banner vào khung chứa */
	private static void attachBanner(ViewGroup adWrapper, final AdView bannerAdView) {
		// Clearing the container first leaves at most one banner in it. Detaching the view from
		// any earlier parent is needed because Android refuses to add a view that already has a
		// parent.
		adWrapper.removeAllViews();
		if (bannerAdView.getParent() != null) { 
			((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView); 
		}
		bannerAdView.setAdListener(new BannerAdListener(adWrapper));
		adWrapper.addView(bannerAdView);
	}
	
	/** 
	 * Hiện banner quảng cáo
	 */
	public static void showBanner(ViewGroup adWrapper)
	{
		// The unit id comes from AdSettings, looked up by a fixed key; showSmallBanner instead
		// passes its key straight through as the unit id.
		String bannerKey = AdSettings.getInstance(adWrapper.getContext())
				.getBannerUnitId("YOUR_BANNER_AD_UNIT_ID");
		AdView bannerAdView = createBannerView(adWrapper.getContext(), bannerKey, AdBannerSize.BANNER);
		attachBanner(adWrapper, bannerAdView);
	}
	
	/** 
	 * Hiện banner quảng cáo loại thứ hai
	 */
	public static void showSmallBanner(ViewGroup adWrapper) {
		AdView bannerAdView = createBannerView(adWrapper.getContext(), 
				"YOUR_SMALL_BANNER_AD_UNIT_ID", AdBannerSize.SMALL_BANNER);
		attachBanner(adWrapper, bannerAdView);
	}
	
	/**
	 * One request object is shared by every banner and interstitial load made here.
	 */
	public static AdLoadRequest adRequest = new AdLoadRequestBuilder()
			.build();

	/** 
	 * Tạo quảng cáo toàn màn hình
	 */
	private static InterstitialAdUnit createInterstitial(Context context, 
			String adKey, AdEventListener adListener) {
		InterstitialAdUnit interstitial = new InterstitialAdUnit(context);
		String interstitialUnitId = AdSettings.getInstance(context).getInterstitialUnitId(adKey);
		interstitial.setAdUnitId(interstitialUnitId);
		interstitial.setAdListener(new InterstitialAdListener(context, adListener));
		interstitial.loadAd(adRequest);
		return interstitial;
	}
	
	/**
	 * Always returns true; no condition is checked.
	 */
	public static boolean canShowAds()
	{
		return true;
	}
	
	/**
	 * Returns true only when the unit exists and its wrapped ad reports loaded; otherwise nothing
	 * is shown and false comes back.
	 */
	public static boolean showInterstitialIfLoaded(InterstitialAdUnit interstitial) {
		boolean shown = false;
		if (interstitial != null && interstitial.delegate.isLoaded()) {
			interstitial.show();
			shown = true;
		}
		return shown;
	}
	
	public static InterstitialAdUnit loadInterstitial(Context context, 
			AdEventListener adListener)
	{
		return createInterstitial(context, 
				"YOUR_INTERSTITIAL_AD_UNIT_ID", adListener);
	}
	
	public static InterstitialAdUnit loadSecondInterstitial(Context context, 
			AdEventListener adListener)
	{
		return createInterstitial(context, 
				"YOUR_SECOND_INTERSTITIAL_AD_UNIT_ID", adListener);
	}
}
