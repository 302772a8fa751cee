/*
 * Builds the read-side DataProvider for actions-panel cards by handing a card repository to the
 * module. get() first resolves the repository through repositoryProvider, then passes it to the
 * static helper, which calls the module and null-checks the result. The updater factory in this
 * package takes the same repository type as its input.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard;

public final class CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsProviderFactory implements Factory<DataProvider<List<CreatorHomeFeedPanelCard>>> {
  private final CreatorHomeFeedActionsPanelModule module;

  /**
   * Held as a Provider rather than an instance, so the repository is not resolved when create()
   * builds the factory, only when get() runs.
   */
  private final Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider;

  public CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsProviderFactory(
      CreatorHomeFeedActionsPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataProvider<List<CreatorHomeFeedPanelCard>> get() {
    // The repository is requested anew on every call. Whether that yields one shared instance is
    // decided by the binding behind repositoryProvider, not by this factory.
    return provideCreatorHomeFeedActionsPanelCardsProvider(module, repositoryProvider.get());
  }

  public static CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsProviderFactory create(
      CreatorHomeFeedActionsPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    return new CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsProviderFactory(module, repositoryProvider);
  }

  public static DataProvider<List<CreatorHomeFeedPanelCard>> provideCreatorHomeFeedActionsPanelCardsProvider(
      CreatorHomeFeedActionsPanelModule instance,
      StateObserverRepository<List<CreatorHomeFeedPanelCard>> repository) {
    // A null from the module raises NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedActionsPanelCardsProvider(repository));
  }
}
