/*
 * Supplies the observable list of hero-panel cards by calling the module's no-argument provide
 * method, in the same shape as the actions-panel card factory. Both get() and the static helper
 * end at one null-checked module call.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard;

public final class CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsFactory implements Factory<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> {
  private final CreatorHomeFeedHeroPanelModule module;

  public CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsFactory(
      CreatorHomeFeedHeroPanelModule module) {
    this.module = module;
  }

  @Override
  public StateObserverRepository<List<CreatorHomeFeedPanelCard>> get() {
    // Nothing is kept between calls, so each call asks the module again.
    return provideCreatorHomeFeedHeroPanelCards(module);
  }

  public static CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsFactory create(
      CreatorHomeFeedHeroPanelModule module) {
    return new CreatorHomeFeedHeroPanelModule_ProvideCreatorHomeFeedHeroPanelCardsFactory(module);
  }

  public static StateObserverRepository<List<CreatorHomeFeedPanelCard>> provideCreatorHomeFeedHeroPanelCards(
      CreatorHomeFeedHeroPanelModule instance) {
    // A null list repository from the module triggers NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedHeroPanelCards());
  }
}
