/*
 * Returns a fixed true from a static method. The private constructor blocks instantiation.
 */
package tv.twitch.android.feature.profile.viewerlanding;

public final class ChannelProfileViewModel_HiltModules$KeyModule {
    public static boolean provide() {
        return true;
    }

    private ChannelProfileViewModel_HiltModules$KeyModule() {
    }
}
