/*
 * Supplies a String from the companion's provideChatViewSubScreen. With no fields, each call goes
 * straight through, and a null value throws instead of being injected.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamManagerFragmentModule_Companion_ProvideChatViewSubScreenFactory implements Factory<String> {
  @Override
  public String get() {
    return provideChatViewSubScreen();
  }

  public static String provideChatViewSubScreen() {
    return Preconditions.checkNotNullFromProvides(
        StreamManagerFragmentModule.Companion.provideChatViewSubScreen());
  }
}
