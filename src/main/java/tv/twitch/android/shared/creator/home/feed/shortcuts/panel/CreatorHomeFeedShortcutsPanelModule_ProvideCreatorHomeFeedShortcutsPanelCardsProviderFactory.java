/*
 * Wraps a shortcuts-panel card repository in a read-only DataProvider. get() resolves the
 * repository via repositoryProvider, then the static helper passes it to the module and
 * null-checks the result. The updater factory in this package consumes the same repository type,
 * giving separate read and write views over it.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard;

public final class CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsProviderFactory implements Factory<DataProvider<List<CreatorHomeFeedPanelCard>>> {
  private final CreatorHomeFeedShortcutsPanelModule module;

  /**
   * Held as a Provider so the repository is created or fetched only when get() runs, not when
   * create() builds this factory.
   */
  private final Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider;

  public CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsProviderFactory(
      CreatorHomeFeedShortcutsPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataProvider<List<CreatorHomeFeedPanelCard>> get() {
    // Repository resolution must come first because the module method takes it as input. The
    // factory caches neither the repository nor the result.
    return provideCreatorHomeFeedShortcutsPanelCardsProvider(module, repositoryProvider.get());
  }

  public static CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsProviderFactory create(
      CreatorHomeFeedShortcutsPanelModule module,
      Provider<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> repositoryProvider) {
    return new CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsProviderFactory(module, repositoryProvider);
  }

  public static DataProvider<List<CreatorHomeFeedPanelCard>> provideCreatorHomeFeedShortcutsPanelCardsProvider(
      CreatorHomeFeedShortcutsPanelModule instance,
      StateObserverRepository<List<CreatorHomeFeedPanelCard>> repository) {
    // A null DataProvider from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedShortcutsPanelCardsProvider(repository));
  }
}
