package tv.twitch.android.shared.login.components.twofactorauth.enable.education;

import dagger.MembersInjector;

/**
 * Sets presenter after construction; the fragment's field is unset before this runs.
 */
public final class EnableTwoFactorAuthEducationFragment_MembersInjector implements MembersInjector<EnableTwoFactorAuthEducationFragment> {
    public static void injectPresenter(EnableTwoFactorAuthEducationFragment enableTwoFactorAuthEducationFragment, EnableTwoFactorAuthEducationPresenter presenter) {
        enableTwoFactorAuthEducationFragment.presenter = presenter;
    }
}
