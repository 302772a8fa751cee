/*
 * Turns a hero-panel card repository into a read-only DataProvider. get() resolves the repository
 * from repositoryProvider, then the static helper passes it to the module and null-checks the
 * result. The static helper can also be called directly with a module and a repository, skipping
 * the Provider.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard;

public final class CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsProviderFactory implements Factory<DataProvider<List<CreatorHomeFeedPanelCard>>> {
  private final CreatorHomeFeedHeroPanelModule module;

  /**
   * Provider of the card repository. Its get() runs once for each call to this factory's get().
   */
  private final Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider;

  public CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsProviderFactory(
      CreatorHomeFeedHeroPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataProvider<List<CreatorHomeFeedPanelCard>> get() {
    // The repository comes first and the module second, because the module method takes the
    // repository as its argument.
    return provideCreatorHomeFeedHeroPanelCardsProvider(module, repositoryProvider.get());
  }

  public static CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsProviderFactory create(
      CreatorHomeFeedHeroPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    return new CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsProviderFactory(module, repositoryProvider);
  }

  public static DataProvider<List<CreatorHomeFeedPanelCard>> provideCreatorHomeFeedHeroPanelCardsProvider(
      CreatorHomeFeedHeroPanelModule instance,
      StateObserverRepository<List<CreatorHomeFeedPanelCard>> repository) {
    // Rejects a null DataProvider with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedHeroPanelCardsProvider(repository));
  }
}
