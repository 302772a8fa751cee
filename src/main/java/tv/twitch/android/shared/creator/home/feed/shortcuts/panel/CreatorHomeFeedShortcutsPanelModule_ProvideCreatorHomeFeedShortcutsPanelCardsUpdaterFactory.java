/*
 * Wraps a shortcuts-panel card repository in a DataUpdater, the write side paired with the
 * provider factory in this package. get() pulls the repository from repositoryProvider, and the
 * static helper asks the module for the updater and rejects null. create() merely stores the
 * module and the Provider.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard;

public final class CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsUpdaterFactory implements Factory<DataUpdater<List<CreatorHomeFeedPanelCard>>> {
  private final CreatorHomeFeedShortcutsPanelModule module;

  /**
   * Lazily resolved source of the card repository. Nothing is fetched until get() is called.
   */
  private final Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider;

  public CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsUpdaterFactory(
      CreatorHomeFeedShortcutsPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataUpdater<List<CreatorHomeFeedPanelCard>> get() {
    // The repository is resolved on every call and then passed into the module. Whether reads and
    // writes hit one instance is decided by the binding behind repositoryProvider.
    return provideCreatorHomeFeedShortcutsPanelCardsUpdater(module, repositoryProvider.get());
  }

  public static CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsUpdaterFactory create(
      CreatorHomeFeedShortcutsPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    return new CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsUpdaterFactory(module, repositoryProvider);
  }

  public static DataUpdater<List<CreatorHomeFeedPanelCard>> provideCreatorHomeFeedShortcutsPanelCardsUpdater(
      CreatorHomeFeedShortcutsPanelModule instance,
      StateObserverRepository<List<CreatorHomeFeedPanelCard>> repository) {
    // Throws NullPointerException when the module returns null instead of an updater.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedShortcutsPanelCardsUpdater(repository));
  }
}
