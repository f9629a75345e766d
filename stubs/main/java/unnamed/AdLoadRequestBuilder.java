/*
 * Stand-in for the ad SDK's request builder (not rebuilt here).
 */
package unnamed;

public final class AdLoadRequestBuilder {
    public AdLoadRequest build() {
        return new AdLoadRequest();
    }
}
