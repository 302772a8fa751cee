package tv.twitch.android.feature.esports.contentlist;

import dagger.MembersInjector;

import javax.inject.Named;

import tv.twitch.android.shared.verticals.pub.ShelfType;
import tv.twitch.android.util.Optional;

/**
 * Static setters assign the fragment's fields directly. The game-name Optional is stored as given,
 * so an empty one reaches the fragment unchanged.
 */
public final class EsportsContentListFragment_MembersInjector implements MembersInjector<EsportsContentListFragment> {
  public static void injectPresenter(EsportsContentListFragment instance,
      EsportsContentListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectShelfType(EsportsContentListFragment instance, ShelfType shelfType) {
    instance.shelfType = shelfType;
  }

  @Named
  public static void injectOptionalGameName(EsportsContentListFragment instance,
      Optional<String> optionalGameName) {
    instance.optionalGameName = optionalGameName;
  }
}
