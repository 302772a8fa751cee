/*
 * Fills the injected fields of an EsportsContentListFragment: its presenter, the shelf type it
 * shows and an optional game name. Dagger builds this injector with one Provider per dependency
 * and calls injectMembers on each new fragment. The static inject methods each write one field
 * directly, so those fields must not be private.
 */
package tv.twitch.android.feature.esports.contentlist;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.shared.verticals.pub.ShelfType;
import tv.twitch.android.util.Optional;

public final class EsportsContentListFragment_MembersInjector implements MembersInjector<EsportsContentListFragment> {
  private final Provider<EsportsContentListPresenter> presenterProvider;

  private final Provider<ShelfType> shelfTypeProvider;

  private final Provider<Optional<String>> optionalGameNameProvider;

  public EsportsContentListFragment_MembersInjector(
      Provider<EsportsContentListPresenter> presenterProvider,
      Provider<ShelfType> shelfTypeProvider, Provider<Optional<String>> optionalGameNameProvider) {
    this.presenterProvider = presenterProvider;
    this.shelfTypeProvider = shelfTypeProvider;
    this.optionalGameNameProvider = optionalGameNameProvider;
  }

  /**
   * Takes one value from each provider per call, in the order presenter, shelf type, game name,
   * and writes them straight into the fragment's fields.
   */
  @Override
  public void injectMembers(EsportsContentListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectShelfType(instance, shelfTypeProvider.get());
    injectOptionalGameName(instance, optionalGameNameProvider.get());
  }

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
