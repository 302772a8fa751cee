/*
 * Dagger members injector that fills four fields of a PersonalizedAdsFragment: lazy handles to two
 * presenters, a PrivacyConsentHolder, and a launchedDirectly flag. injectMembers resolves each
 * provider once per call and writes the result through its own static helper, so callers can also
 * set any single field directly. The two presenter fields receive Lazy wrappers rather than
 * presenters, so neither presenter is built during injection; each is created only when the
 * fragment first calls get() on its wrapper.
 */
package tv.twitch.android.settings.personalizedads;

import dagger.Lazy;
import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.settings.cookieconsent.CookieConsentPresenter;
import tv.twitch.android.shared.privacy.PrivacyConsentHolder;

public final class PersonalizedAdsFragment_MembersInjector
    implements MembersInjector<PersonalizedAdsFragment> {
  /**
   * Provides a Lazy, not the presenter itself, so injection doesn't build the presenter.
   */
  private final Provider<Lazy<PersonalizedAdsPresenter>> personalizedAdsPresenterLazyProvider;

  private final Provider<Lazy<CookieConsentPresenter>> cookieConsentPresenterLazyProvider;

  private final Provider<PrivacyConsentHolder> privacyConsentHolderProvider;

  private final Provider<Boolean> launchedDirectlyProvider;

  public PersonalizedAdsFragment_MembersInjector(
      Provider<Lazy<PersonalizedAdsPresenter>> personalizedAdsPresenterLazyProvider,
      Provider<Lazy<CookieConsentPresenter>> cookieConsentPresenterLazyProvider,
      Provider<PrivacyConsentHolder> privacyConsentHolderProvider,
      Provider<Boolean> launchedDirectlyProvider) {
    this.personalizedAdsPresenterLazyProvider = personalizedAdsPresenterLazyProvider;
    this.cookieConsentPresenterLazyProvider = cookieConsentPresenterLazyProvider;
    this.privacyConsentHolderProvider = privacyConsentHolderProvider;
    this.launchedDirectlyProvider = launchedDirectlyProvider;
  }

  @Override
  public void injectMembers(PersonalizedAdsFragment instance) {
    injectPersonalizedAdsPresenter(instance, personalizedAdsPresenterLazyProvider.get());
    injectCookieConsentPresenter(instance, cookieConsentPresenterLazyProvider.get());
    injectPrivacyConsentHolder(instance, privacyConsentHolderProvider.get());
    // The Boolean from the provider is unboxed into the boolean parameter, so a null from
    // launchedDirectlyProvider would throw a NullPointerException at this point, after the first
    // three fields have already been assigned.
    injectLaunchedDirectly(instance, launchedDirectlyProvider.get());
  }

  public static void injectPersonalizedAdsPresenter(PersonalizedAdsFragment instance,
      Lazy<PersonalizedAdsPresenter> personalizedAdsPresenter) {
    instance.personalizedAdsPresenter = personalizedAdsPresenter;
  }

  public static void injectCookieConsentPresenter(PersonalizedAdsFragment instance,
      Lazy<CookieConsentPresenter> cookieConsentPresenter) {
    instance.cookieConsentPresenter = cookieConsentPresenter;
  }

  public static void injectPrivacyConsentHolder(PersonalizedAdsFragment instance,
      PrivacyConsentHolder privacyConsentHolder) {
    instance.privacyConsentHolder = privacyConsentHolder;
  }

  @Named
  public static void injectLaunchedDirectly(PersonalizedAdsFragment instance,
      boolean launchedDirectly) {
    instance.launchedDirectly = launchedDirectly;
  }
}
