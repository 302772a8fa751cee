/*
 * Supplies the observable list of shortcuts-panel cards from the module's no-argument provide
 * method, matching the actions and hero card factories. get() and the static helper both reach the
 * module through one null-checked call.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard;

public final class CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsFactory implements Factory<StateObserverRepository<List<CreatorHomeFeedPanelCard>>> {
  private final CreatorHomeFeedShortcutsPanelModule module;

  public CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsFactory(
      CreatorHomeFeedShortcutsPanelModule module) {
    this.module = module;
  }

  @Override
  public StateObserverRepository<List<CreatorHomeFeedPanelCard>> get() {
    // No memoization here. Every request asks the module again for the repository.
    return provideCreatorHomeFeedShortcutsPanelCards(module);
  }

  public static CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsFactory create(
      CreatorHomeFeedShortcutsPanelModule module) {
    return new CreatorHomeFeedShortcutsPanelModule_ProvideCreatorHomeFeedShortcutsPanelCardsFactory(module);
  }

  public static StateObserverRepository<List<CreatorHomeFeedPanelCard>> provideCreatorHomeFeedShortcutsPanelCards(
      CreatorHomeFeedShortcutsPanelModule instance) {
    // If the module hands back null, this throws NullPointerException rather than passing null on
    // to consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatorHomeFeedShortcutsPanelCards());
  }
}
