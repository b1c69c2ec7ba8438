/*
 * Two mutable static int identifiers, one per named raw entry.
 */
package app.resources2;

public final class RawResources {
    public static int promotional_banner_animation_raw=2131951665;
    public static int onboardingbackground = 2131951663;
}
