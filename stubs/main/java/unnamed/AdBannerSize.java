/*
 * Stand-in for the ad SDK's ad sizes (not rebuilt here), in dp.
 */
package unnamed;

public final class AdBannerSize {
    public static final AdBannerSize BANNER = new AdBannerSize(320, 50);
    public static final AdBannerSize SMALL_BANNER = new AdBannerSize(320, 32);
    public static final AdBannerSize DIALOG_SIZE = new AdBannerSize(300, 250);

    public final int width;
    public final int height;

    private AdBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
