/*
 * Supplies the StateObserverRepository<Boolean> for the actions panel's visibility, built by the
 * module's no-argument method. The visibility provider and updater factories take this repository
 * type as their input.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.StateObserverRepository;

public final class CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityRepositoryFactory implements Factory<StateObserverRepository<Boolean>> {
  private final CreatorHomeFeedActionsPanelModule module;

  public CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityRepositoryFactory(
      CreatorHomeFeedActionsPanelModule module) {
    this.module = module;
  }

  @Override
  public StateObserverRepository<Boolean> get() {
    // Delegates to the static helper, so direct callers and Dagger go through one code path and
    // one null check.
    return provideCreatorHomeFeedActionsPanelVisibilityRepository(module);
  }

  public static CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityRepositoryFactory create(
      CreatorHomeFeedActionsPanelModule module) {
    return new CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelVisibilityRepositoryFactory(module);
  }

  public static StateObserverRepository<Boolean> provideCreatorHomeFeedActionsPanelVisibilityRepository(
      CreatorHomeFeedActionsPanelModule instance) {
    // A null repository from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedActionsPanelVisibilityRepository());
  }
}
