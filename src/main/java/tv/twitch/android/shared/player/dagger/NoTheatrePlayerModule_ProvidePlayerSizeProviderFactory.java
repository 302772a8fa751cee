/*
 * Dagger factory that supplies the IPlayerSizeProvider built by NoTheatrePlayerModule, delegating
 * each get call to the module.
 */
package tv.twitch.android.shared.player.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider;

public final class NoTheatrePlayerModule_ProvidePlayerSizeProviderFactory implements Factory<IPlayerSizeProvider> {
  private final NoTheatrePlayerModule module;

  public NoTheatrePlayerModule_ProvidePlayerSizeProviderFactory(NoTheatrePlayerModule module) {
    this.module = module;
  }

  @Override
  public IPlayerSizeProvider get() {
    return providePlayerSizeProvider(module);
  }

  public static IPlayerSizeProvider providePlayerSizeProvider(NoTheatrePlayerModule instance) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException when the module method
    // returns null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providePlayerSizeProvider());
  }
}
