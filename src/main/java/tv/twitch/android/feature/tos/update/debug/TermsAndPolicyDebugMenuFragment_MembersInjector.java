/*
 * Gives TermsAndPolicyDebugMenuFragment its presenter. injectMembers takes one from the provider
 * on each call and stores it through the static injectPresenter, which can also be called
 * directly. create is a static shorthand for the constructor.
 */
package tv.twitch.android.feature.tos.update.debug;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsAndPolicyDebugMenuFragment_MembersInjector implements MembersInjector<TermsAndPolicyDebugMenuFragment> {
  @Override
  public void injectMembers(TermsAndPolicyDebugMenuFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  private final Provider<TermsAndPolicyDebugMenuPresenter> presenterProvider;

  public TermsAndPolicyDebugMenuFragment_MembersInjector(
      Provider<TermsAndPolicyDebugMenuPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TermsAndPolicyDebugMenuFragment> create(
      Provider<TermsAndPolicyDebugMenuPresenter> presenterProvider) {
    return new TermsAndPolicyDebugMenuFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(TermsAndPolicyDebugMenuFragment instance,
      TermsAndPolicyDebugMenuPresenter presenter) {
    instance.presenter = presenter;
  }
}
