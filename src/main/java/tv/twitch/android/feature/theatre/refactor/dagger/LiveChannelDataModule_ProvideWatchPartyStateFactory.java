/*
 * Supplies the watch-party state data provider from LiveChannelDataModule, which builds it from a
 * WatchPartyCoordinatorPresenter. get pulls a presenter from its provider and passes it with the
 * module to the static method. That method calls the module and null-checks the result.
 */
package tv.twitch.android.feature.theatre.refactor.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.feature.theatre.watchparty.WatchPartyCoordinatorPresenter;
import tv.twitch.android.watchparty.model.WatchPartyCoordinatorState;

public final class LiveChannelDataModule_ProvideWatchPartyStateFactory implements Factory<DataProvider<WatchPartyCoordinatorState>> {
  @Override
  public DataProvider<WatchPartyCoordinatorState> get() {
    // The presenter provider is queried on every get call, so the module method runs once per
    // request with whatever presenter the provider returns then.
    return provideWatchPartyState(module, presenterProvider.get());
  }

  private final LiveChannelDataModule module;

  private final Provider<WatchPartyCoordinatorPresenter> presenterProvider;

  public LiveChannelDataModule_ProvideWatchPartyStateFactory(LiveChannelDataModule module,
      Provider<WatchPartyCoordinatorPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static Factory<DataProvider<WatchPartyCoordinatorState>> create(
      LiveChannelDataModule module, Provider<WatchPartyCoordinatorPresenter> presenterProvider) {
    return new LiveChannelDataModule_ProvideWatchPartyStateFactory(module, presenterProvider);
  }

  /**
   * Proxies {@link LiveChannelDataModule#provideWatchPartyState(WatchPartyCoordinatorPresenter)}.
   */
  public static DataProvider<WatchPartyCoordinatorState> provideWatchPartyState(
      LiveChannelDataModule instance, WatchPartyCoordinatorPresenter presenter) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWatchPartyState(presenter));
  }
}
