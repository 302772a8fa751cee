/*
 * Writes dependencies straight into a forgot-username fragment's fields. Each static method
 * assigns one field: the presenter or the span helper used for link text.
 */
package tv.twitch.android.shared.login.components.forgotpassword.username;

import dagger.MembersInjector;

import tv.twitch.android.shared.ui.elements.span.ISpanHelper;

public final class ForgotPasswordUsernameFragment_MembersInjector implements MembersInjector<ForgotPasswordUsernameFragment> {
    /**
     * The plain assignment does no null check, and a second call replaces the earlier presenter.
     */
    public static void injectPresenter(ForgotPasswordUsernameFragment forgotPasswordUsernameFragment, ForgotPasswordUsernamePresenter presenter) {
        forgotPasswordUsernameFragment.presenter = presenter;
    }

    /**
     * The fragment's field must be visible from this package for this direct write to compile.
     */
    public static void injectTwitchUrlSpanHelper(ForgotPasswordUsernameFragment forgotPasswordUsernameFragment, ISpanHelper twitchUrlSpanHelper) {
        forgotPasswordUsernameFragment.twitchUrlSpanHelper = twitchUrlSpanHelper;
    }
}
