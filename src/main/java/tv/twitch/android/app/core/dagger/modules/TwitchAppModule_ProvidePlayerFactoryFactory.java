/*
 * Supplies a PlayerFactory from TwitchAppModule.providePlayerFactory, which receives a resolved
 * PlayerPoolExperiment together with unresolved providers for a pooled and a simple player
 * factory. create stores all four inputs, and each get resolves only the experiment before calling
 * the module. A null result from the module throws a NullPointerException.
 */
package tv.twitch.android.app.core.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment;
import tv.twitch.android.shared.player.factory.PlayerFactory;
import tv.twitch.android.shared.player.factory.PooledPlayerFactory;
import tv.twitch.android.shared.player.factory.SimplePlayerFactory;

public final class TwitchAppModule_ProvidePlayerFactoryFactory implements Factory<PlayerFactory> {
  @Override
  public PlayerFactory get() {
    // Only the experiment is resolved here; the two factory providers are passed on as they are,
    // so this call constructs neither player factory, and whether either one gets built is left to
    // the module method.
    return providePlayerFactory(module, playerPoolExperimentProvider.get(), pooledPlayerFactoryProvider, simplePlayerFactoryProvider);
  }

  public static TwitchAppModule_ProvidePlayerFactoryFactory create(TwitchAppModule module,
      Provider<PlayerPoolExperiment> playerPoolExperimentProvider,
      Provider<PooledPlayerFactory> pooledPlayerFactoryProvider,
      Provider<SimplePlayerFactory> simplePlayerFactoryProvider) {
    return new TwitchAppModule_ProvidePlayerFactoryFactory(module, playerPoolExperimentProvider, pooledPlayerFactoryProvider, simplePlayerFactoryProvider);
  }

  public static PlayerFactory providePlayerFactory(TwitchAppModule instance,
      PlayerPoolExperiment playerPoolExperiment,
      Provider<PooledPlayerFactory> pooledPlayerFactory,
      Provider<SimplePlayerFactory> simplePlayerFactory) {
    // Both candidate factories arrive as Provider objects, so the module can request one of them
    // with get without the other ever being created.
    return Preconditions.checkNotNullFromProvides(instance.providePlayerFactory(playerPoolExperiment, pooledPlayerFactory, simplePlayerFactory));
  }

  private final TwitchAppModule module;

  /**
   * Resolved on every get, so each PlayerFactory request reads a fresh value from this provider.
   */
  private final Provider<PlayerPoolExperiment> playerPoolExperimentProvider;

  /**
   * Stored and forwarded but never resolved in this class.
   */
  private final Provider<PooledPlayerFactory> pooledPlayerFactoryProvider;

  private final Provider<SimplePlayerFactory> simplePlayerFactoryProvider;

  private TwitchAppModule_ProvidePlayerFactoryFactory(TwitchAppModule module,
      Provider<PlayerPoolExperiment> playerPoolExperimentProvider,
      Provider<PooledPlayerFactory> pooledPlayerFactoryProvider,
      Provider<SimplePlayerFactory> simplePlayerFactoryProvider) {
    this.module = module;
    this.playerPoolExperimentProvider = playerPoolExperimentProvider;
    this.pooledPlayerFactoryProvider = pooledPlayerFactoryProvider;
    this.simplePlayerFactoryProvider = simplePlayerFactoryProvider;
  }
}
