/*
 * Provides the ChatViewConfiguration for live theatre straight from LiveTheatreFragmentModule with
 * no inputs; checkNotNullFromProvides throws a NullPointerException if that configuration is null.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.chat.pub.ChatViewConfiguration;

public final class LiveTheatreFragmentModule_ProvideChatViewConfigurationFactory implements Factory<ChatViewConfiguration> {
    public static ChatViewConfiguration provideChatViewConfiguration(LiveTheatreFragmentModule liveTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideChatViewConfiguration());
    }
}
