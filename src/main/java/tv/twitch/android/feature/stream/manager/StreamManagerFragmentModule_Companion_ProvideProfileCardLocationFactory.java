/*
 * Supplies a ProfileCardLocation by forwarding to StreamManagerFragmentModule.Companion. The
 * factory keeps no state, and it throws NullPointerException if the companion returns null.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.chat.ProfileCardLocation;

public final class StreamManagerFragmentModule_Companion_ProvideProfileCardLocationFactory implements Factory<ProfileCardLocation> {
  @Override
  public ProfileCardLocation get() {
    return provideProfileCardLocation();
  }

  public static ProfileCardLocation provideProfileCardLocation() {
    return Preconditions.checkNotNullFromProvides(
        StreamManagerFragmentModule.Companion.provideProfileCardLocation());
  }
}
