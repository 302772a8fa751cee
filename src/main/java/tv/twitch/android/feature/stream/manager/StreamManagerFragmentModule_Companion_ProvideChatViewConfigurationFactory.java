/*
 * Supplies a ChatViewConfiguration from StreamManagerFragmentModule.Companion. The factory is
 * stateless, so get() simply forwards to the static method. A null configuration is turned into a
 * NullPointerException.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.chat.pub.ChatViewConfiguration;

public final class StreamManagerFragmentModule_Companion_ProvideChatViewConfigurationFactory implements Factory<ChatViewConfiguration> {
  @Override
  public ChatViewConfiguration get() {
    return provideChatViewConfiguration();
  }

  public static ChatViewConfiguration provideChatViewConfiguration() {
    return Preconditions.checkNotNullFromProvides(
        StreamManagerFragmentModule.Companion.provideChatViewConfiguration());
  }
}
