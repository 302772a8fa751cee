/*
 * Assigns a ChatFiltersConfirmationDialogPresenter to a ChatFilterConfirmationFragment's presenter
 * field, so the Dagger injector can supply that dependency after the fragment already exists.
 */
package tv.twitch.android.shared.chat.chatfilters;

import dagger.MembersInjector;

public final class ChatFilterConfirmationFragment_MembersInjector implements MembersInjector<ChatFilterConfirmationFragment> {

    public static void injectPresenter(ChatFilterConfirmationFragment chatFilterConfirmationFragment, ChatFiltersConfirmationDialogPresenter chatFiltersConfirmationDialogPresenter) {
        chatFilterConfirmationFragment.presenter = chatFiltersConfirmationDialogPresenter;
    }
}
