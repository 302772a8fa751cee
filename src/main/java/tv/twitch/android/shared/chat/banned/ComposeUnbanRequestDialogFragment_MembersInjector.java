/*
 * Assigns a ComposeUnbanRequestDialogPresenter to a dialog fragment's presenter field, so the
 * Dagger injector can supply that dependency after the fragment already exists.
 */
package tv.twitch.android.shared.chat.banned;

import dagger.MembersInjector;

public final class ComposeUnbanRequestDialogFragment_MembersInjector implements MembersInjector<ComposeUnbanRequestDialogFragment> {

    public static void injectPresenter(ComposeUnbanRequestDialogFragment composeUnbanRequestDialogFragment, ComposeUnbanRequestDialogPresenter composeUnbanRequestDialogPresenter) {
        composeUnbanRequestDialogFragment.presenter = composeUnbanRequestDialogPresenter;
    }
}
