/*
 * Turns a hero-panel card repository into a DataUpdater, the write counterpart of the hero
 * provider factory. get() resolves the repository, and the static helper asks the module for the
 * updater and throws if it is null. create() only stores its two arguments, so no repository is
 * resolved until get() runs.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard;

public final class CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsUpdaterFactory implements Factory<DataUpdater<List<CreatorHomeFeedPanelCard>>> {
  private final CreatorHomeFeedHeroPanelModule module;

  /**
   * Looked up lazily, so building the factory never touches the repository binding.
   */
  private final Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider;

  public CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsUpdaterFactory(
      CreatorHomeFeedHeroPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataUpdater<List<CreatorHomeFeedPanelCard>> get() {
    // Each call resolves the repository again before the module call. Sharing one instance with
    // the provider side depends on the binding behind repositoryProvider.
    return provideCreatorHomeFeedHeroPanelCardsUpdater(module, repositoryProvider.get());
  }

  public static CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsUpdaterFactory create(
      CreatorHomeFeedHeroPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    return new CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsUpdaterFactory(module, repositoryProvider);
  }

  public static DataUpdater<List<CreatorHomeFeedPanelCard>> provideCreatorHomeFeedHeroPanelCardsUpdater(
      CreatorHomeFeedHeroPanelModule instance,
      StateObserverRepository<List<CreatorHomeFeedPanelCard>> repository) {
    // A null updater from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedHeroPanelCardsUpdater(repository));
  }
}
