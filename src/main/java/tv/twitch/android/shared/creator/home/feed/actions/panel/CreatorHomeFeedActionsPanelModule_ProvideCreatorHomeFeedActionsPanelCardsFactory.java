/*
 * Supplies the observable list of actions-panel cards by calling the module's no-argument provide
 * method. Both get() and the static helper end at one call to
 * provideCreatorHomeFeedActionsPanelCards on the module, and that call rejects a null result.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard;

public final class CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsFactory implements Factory<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> {
  private final CreatorHomeFeedActionsPanelModule module;

  public CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsFactory(
      CreatorHomeFeedActionsPanelModule module) {
    this.module = module;
  }

  @Override
  public StateObserverRepository<List<CreatorHomeFeedPanelCard>> get() {
    // Nothing is cached here. Every call runs the module method again and returns whatever that
    // method gives back.
    return provideCreatorHomeFeedActionsPanelCards(module);
  }

  public static CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsFactory create(
      CreatorHomeFeedActionsPanelModule module) {
    return new CreatorHomeFeedActionsPanelModule_ProvideCreatorHomeFeedActionsPanelCardsFactory(module);
  }

  public static StateObserverRepository<List<CreatorHomeFeedPanelCard>> provideCreatorHomeFeedActionsPanelCards(
      CreatorHomeFeedActionsPanelModule instance) {
    // If the module returns null, this throws NullPointerException, so callers never receive a
    // null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedActionsPanelCards());
  }
}
