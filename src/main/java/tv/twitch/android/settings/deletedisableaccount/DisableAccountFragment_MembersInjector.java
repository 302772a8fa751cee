/*
 * Dagger members injector for a DisableAccountFragment: injectMembers draws a presenter from the
 * stored provider and assigns it through the static injectPresenter, which can also be called
 * directly with a ready presenter.
 */
package tv.twitch.android.settings.deletedisableaccount;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisableAccountFragment_MembersInjector
    implements MembersInjector<DisableAccountFragment> {
  private final Provider<DisableAccountPresenter> presenterProvider;

  public DisableAccountFragment_MembersInjector(Provider<DisableAccountPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DisableAccountFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DisableAccountFragment instance,
      DisableAccountPresenter presenter) {
    // Writing the field from another class means presenter can't be private in
    // DisableAccountFragment; it must stay at least package-visible.
    instance.presenter = presenter;
  }
}
