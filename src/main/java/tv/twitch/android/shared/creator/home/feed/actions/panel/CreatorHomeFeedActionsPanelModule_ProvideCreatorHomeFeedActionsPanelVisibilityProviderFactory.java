/*
 * Exposes the actions panel's Boolean visibility state as a read-only DataProvider. get() pulls a
 * StateObserverRepository<Boolean> from repositoryProvider and hands it to the module through the
 * static helper, which null-checks the module's result.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.StateObserverRepository;

public final class CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityProviderFactory implements Factory<DataProvider<Boolean>> {
  private final CreatorHomeFeedActionsPanelModule module;

  /**
   * Source of the Boolean repository. It is resolved lazily on each get() call rather than at
   * construction.
   */
  private final Provider<StateObserverRepository<Boolean>> repositoryProvider;

  public CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityProviderFactory(
      CreatorHomeFeedActionsPanelModule module,
      Provider<StateObserverRepository<Boolean>> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataProvider<Boolean> get() {
    // Each call goes to both repositoryProvider and the module again. This factory holds no state
    // besides those two references.
    return provideCreatorHomeFeedActionsPanelVisibilityProvider(module, repositoryProvider.get());
  }

  public static CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityProviderFactory create(
      CreatorHomeFeedActionsPanelModule module,
      Provider<StateObserverRepository<Boolean>> repositoryProvider) {
    return new CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityProviderFactory(module, repositoryProvider);
  }

  public static DataProvider<Boolean> provideCreatorHomeFeedActionsPanelVisibilityProvider(
      CreatorHomeFeedActionsPanelModule instance, StateObserverRepository<Boolean> repository) {
    // Fails with NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedActionsPanelVisibilityProvider(repository));
  }
}
