/*
 * Supplies the watch-party state data provider from EmptyTheatreDataModule. get delegates to the
 * static method, which calls the module's no-argument method and null-checks the result.
 */
package tv.twitch.android.feature.theatre.refactor.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.watchparty.model.WatchPartyCoordinatorState;

public final class EmptyTheatreDataModule_ProvideWatchPartyStateFactory implements Factory<DataProvider<WatchPartyCoordinatorState>> {
  @Override
  public DataProvider<WatchPartyCoordinatorState> get() {
    return provideWatchPartyState(module);
  }

  private final EmptyTheatreDataModule module;

  public EmptyTheatreDataModule_ProvideWatchPartyStateFactory(EmptyTheatreDataModule module) {
    this.module = module;
  }

  public static Factory<DataProvider<WatchPartyCoordinatorState>> create(
      EmptyTheatreDataModule module) {
    return new EmptyTheatreDataModule_ProvideWatchPartyStateFactory(module);
  }

  /**
   * Proxies {@link EmptyTheatreDataModule#provideWatchPartyState()}.
   */
  public static DataProvider<WatchPartyCoordinatorState> provideWatchPartyState(
      EmptyTheatreDataModule instance) {
    // A null result from the module makes checkNotNullFromProvides throw a NullPointerException
    // instead of handing null onward.
    return Preconditions.checkNotNullFromProvides(instance.provideWatchPartyState());
  }
}
