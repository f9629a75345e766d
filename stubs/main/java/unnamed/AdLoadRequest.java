/*
 * Stand-in for the ad SDK's load request (not rebuilt here): it carries nothing.
 */
package unnamed;

public final class AdLoadRequest {
}
