/*
 * Builds the write-side DataUpdater for actions-panel cards from a card repository, alongside the
 * provider factory that reads from the same repository type. get() resolves the repository via
 * repositoryProvider and passes it to the static helper, which asks the module for the updater and
 * rejects a null result.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard;

public final class CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsUpdaterFactory implements Factory<DataUpdater<List<CreatorHomeFeedPanelCard>>> {
  private final CreatorHomeFeedActionsPanelModule module;

  /**
   * Deferred lookup: the repository is fetched only when get() is called, not when create() builds
   * the factory.
   */
  private final Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider;

  public CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsUpdaterFactory(
      CreatorHomeFeedActionsPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataUpdater<List<CreatorHomeFeedPanelCard>> get() {
    // The repository is resolved before the module call because the module method needs it as its
    // argument. Nothing is kept between calls.
    return provideCreatorHomeFeedActionsPanelCardsUpdater(module, repositoryProvider.get());
  }

  public static CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsUpdaterFactory create(
      CreatorHomeFeedActionsPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    return new CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsUpdaterFactory(module, repositoryProvider);
  }

  public static DataUpdater<List<CreatorHomeFeedPanelCard>> provideCreatorHomeFeedActionsPanelCardsUpdater(
      CreatorHomeFeedActionsPanelModule instance,
      StateObserverRepository<List<CreatorHomeFeedPanelCard>> repository) {
    // A null updater from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedActionsPanelCardsUpdater(repository));
  }
}
