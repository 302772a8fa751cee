/*
 * Supplies the ChatViewConfiguration that the module builds, with no inputs besides the module
 * itself.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.chat.pub.ChatViewConfiguration;

public final class WatchPartyTheatreFragmentModule_ProvideChatViewConfigurationFactory implements Factory<ChatViewConfiguration> {
    public static ChatViewConfiguration provideChatViewConfiguration(
            WatchPartyTheatreFragmentModule instance) {
        // Dagger's provides check turns a null configuration into a NullPointerException at
        // injection time.
        return Preconditions.checkNotNullFromProvides(instance.provideChatViewConfiguration());
    }
}
