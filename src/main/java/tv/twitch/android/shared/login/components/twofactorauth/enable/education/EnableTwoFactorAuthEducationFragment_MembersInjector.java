/*
 * Fills an education fragment for enabling two-factor auth with its presenter. The constructor
 * stores a Provider, and injectMembers pulls one presenter from it and hands it to the static
 * injectPresenter, which assigns the fragment field.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.education;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EnableTwoFactorAuthEducationFragment_MembersInjector implements MembersInjector<EnableTwoFactorAuthEducationFragment> {
    /**
     * The provider is kept rather than a presenter instance, so nothing is fetched until injection
     * happens.
     */
    private final Provider<EnableTwoFactorAuthEducationPresenter> presenterProvider;

    public EnableTwoFactorAuthEducationFragment_MembersInjector(Provider<EnableTwoFactorAuthEducationPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(EnableTwoFactorAuthEducationFragment instance) {
        // Calls get() on every injection, so the provider decides whether each fragment receives a
        // new or a shared presenter.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(EnableTwoFactorAuthEducationFragment enableTwoFactorAuthEducationFragment, EnableTwoFactorAuthEducationPresenter presenter) {
        // A direct field write, with no null check; calling it again overwrites the earlier value.
        enableTwoFactorAuthEducationFragment.presenter = presenter;
    }
}
