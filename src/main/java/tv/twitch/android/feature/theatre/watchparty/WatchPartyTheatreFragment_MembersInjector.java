/*
 * Fills the four injectable fields of WatchPartyTheatreFragment: its presenter, the window-insets
 * listener helper, the transition helper and the Chromecast helper. The constructor and the static
 * create method only store the four providers; nothing is fetched until injectMembers runs. Each
 * field is then written through its own static setter, and these setters can also be called
 * directly without an injector instance.
 */
package tv.twitch.android.feature.theatre.watchparty;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.chromecast.ChromecastHelper;
import tv.twitch.android.shared.ui.elements.inset.ActivityWindowInsetsListenerHelper;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class WatchPartyTheatreFragment_MembersInjector implements MembersInjector<WatchPartyTheatreFragment> {
  @Override
  public void injectMembers(WatchPartyTheatreFragment instance) {
    // Assignment order is presenter, insets helper, transition helper, Chromecast helper. Each
    // call runs get() on all four providers again.
    injectWatchPartyTheatrePresenter(instance, watchPartyTheatrePresenterProvider.get());
    injectMActivityWindowInsetsListenerHelper(instance, mActivityWindowInsetsListenerHelperProvider.get());
    injectTransitionHelper(instance, transitionHelperProvider.get());
    injectChromecastHelper(instance, chromecastHelperProvider.get());
  }

  private final Provider<WatchPartyTheatrePresenter> watchPartyTheatrePresenterProvider;

  private final Provider<ActivityWindowInsetsListenerHelper> mActivityWindowInsetsListenerHelperProvider;

  private final Provider<TransitionHelper> transitionHelperProvider;

  private final Provider<ChromecastHelper> chromecastHelperProvider;

  /**
   * Only stores the providers; no dependency is requested here, so construction has no side
   * effects on the providers.
   */
  public WatchPartyTheatreFragment_MembersInjector(
      Provider<WatchPartyTheatrePresenter> watchPartyTheatrePresenterProvider,
      Provider<ActivityWindowInsetsListenerHelper> mActivityWindowInsetsListenerHelperProvider,
      Provider<TransitionHelper> transitionHelperProvider,
      Provider<ChromecastHelper> chromecastHelperProvider) {
    this.watchPartyTheatrePresenterProvider = watchPartyTheatrePresenterProvider;
    this.mActivityWindowInsetsListenerHelperProvider = mActivityWindowInsetsListenerHelperProvider;
    this.transitionHelperProvider = transitionHelperProvider;
    this.chromecastHelperProvider = chromecastHelperProvider;
  }

  public static MembersInjector<WatchPartyTheatreFragment> create(
      Provider<WatchPartyTheatrePresenter> watchPartyTheatrePresenterProvider,
      Provider<ActivityWindowInsetsListenerHelper> mActivityWindowInsetsListenerHelperProvider,
      Provider<TransitionHelper> transitionHelperProvider,
      Provider<ChromecastHelper> chromecastHelperProvider) {
    return new WatchPartyTheatreFragment_MembersInjector(watchPartyTheatrePresenterProvider, mActivityWindowInsetsListenerHelperProvider, transitionHelperProvider, chromecastHelperProvider);
  }

  /**
   * Static setters write straight into the fragment's fields, which must therefore be reachable
   * from this package. They let a caller set one field without running the other three.
   */
  public static void injectWatchPartyTheatrePresenter(WatchPartyTheatreFragment instance,
      WatchPartyTheatrePresenter watchPartyTheatrePresenter) {
    instance.watchPartyTheatrePresenter = watchPartyTheatrePresenter;
  }

  public static void injectMActivityWindowInsetsListenerHelper(WatchPartyTheatreFragment instance,
      ActivityWindowInsetsListenerHelper mActivityWindowInsetsListenerHelper) {
    instance.mActivityWindowInsetsListenerHelper = mActivityWindowInsetsListenerHelper;
  }

  public static void injectTransitionHelper(WatchPartyTheatreFragment instance,
      TransitionHelper transitionHelper) {
    instance.transitionHelper = transitionHelper;
  }

  public static void injectChromecastHelper(WatchPartyTheatreFragment instance,
      ChromecastHelper chromecastHelper) {
    instance.chromecastHelper = chromecastHelper;
  }
}
