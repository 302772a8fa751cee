/*
 * Static provide() always returns true; the class cannot be instantiated.
 */
package tv.twitch.android.shared.portal;

public final class PortalViewModel_HiltModules$KeyModule {
    private PortalViewModel_HiltModules$KeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
