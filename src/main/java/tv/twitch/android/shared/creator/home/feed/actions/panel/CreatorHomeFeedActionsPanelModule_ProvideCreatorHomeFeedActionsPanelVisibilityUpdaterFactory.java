/*
 * Exposes the write side of the actions panel's Boolean visibility as a DataUpdater. get()
 * resolves the Boolean repository from repositoryProvider, then the static helper asks the module
 * to wrap it and rejects a null result.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.StateObserverRepository;

public final class CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityUpdaterFactory implements Factory<DataUpdater<Boolean>> {
  private final CreatorHomeFeedActionsPanelModule module;

  /**
   * This is the same repository type the visibility provider factory reads from. This factory only
   * forwards what the Provider returns.
   */
  private final Provider<StateObserverRepository<Boolean>> repositoryProvider;

  public CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityUpdaterFactory(
      CreatorHomeFeedActionsPanelModule module,
      Provider<StateObserverRepository<Boolean>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataUpdater<Boolean> get() {
    // The repository is looked up before the module call because it is that call's argument.
    // Nothing is cached between calls.
    return provideCreatorHomeFeedActionsPanelVisibilityUpdater(module, repositoryProvider.get());
  }

  public static CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityUpdaterFactory create(
      CreatorHomeFeedActionsPanelModule module,
      Provider<StateObserverRepository<Boolean>> repositoryProvider) {
    return new CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityUpdaterFactory(module, repositoryProvider);
  }

  public static DataUpdater<Boolean> provideCreatorHomeFeedActionsPanelVisibilityUpdater(
      CreatorHomeFeedActionsPanelModule instance, StateObserverRepository<Boolean> repository) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedActionsPanelVisibilityUpdater(repository));
  }
}
