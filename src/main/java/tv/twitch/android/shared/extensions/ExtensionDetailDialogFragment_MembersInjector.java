/*
 * Injects an ExtensionDetailDialogPresenter into the presenter field of an
 * ExtensionDetailDialogFragment. create wraps a provider in an injector, and injectMembers takes
 * one presenter from that provider on each call. It then passes that presenter to the static
 * injectPresenter, which assigns the field directly and can also be called on its own.
 */
package tv.twitch.android.shared.extensions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExtensionDetailDialogFragment_MembersInjector implements MembersInjector<ExtensionDetailDialogFragment> {
  private final Provider<ExtensionDetailDialogPresenter> presenterProvider;

  public ExtensionDetailDialogFragment_MembersInjector(
      Provider<ExtensionDetailDialogPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExtensionDetailDialogFragment> create(
      Provider<ExtensionDetailDialogPresenter> presenterProvider) {
    return new ExtensionDetailDialogFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ExtensionDetailDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ExtensionDetailDialogFragment instance,
      ExtensionDetailDialogPresenter presenter) {
    // Overwrites any presenter set by an earlier injection of the same fragment.
    instance.presenter = presenter;
  }
}
