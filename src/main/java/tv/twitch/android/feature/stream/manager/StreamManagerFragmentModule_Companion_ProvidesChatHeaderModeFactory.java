/*
 * Supplies a ChatHeaderMode from StreamManagerFragmentModule.Companion. Each get() goes through
 * the static null-checked method, so a null mode throws NullPointerException.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode;

public final class StreamManagerFragmentModule_Companion_ProvidesChatHeaderModeFactory implements Factory<ChatHeaderMode> {
  @Override
  public ChatHeaderMode get() {
    return providesChatHeaderMode();
  }

  public static ChatHeaderMode providesChatHeaderMode() {
    return Preconditions.checkNotNullFromProvides(
        StreamManagerFragmentModule.Companion.providesChatHeaderMode());
  }
}
