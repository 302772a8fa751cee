/*
 * Static setters that place a presenter and a view factory into a
 * ChatRestrictionsBottomSheetFragment's fields. No providers are held here, so whoever calls them
 * supplies both values.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions;

import dagger.MembersInjector;

public final class ChatRestrictionsBottomSheetFragment_MembersInjector implements MembersInjector<ChatRestrictionsBottomSheetFragment> {
    public static void injectPresenter(ChatRestrictionsBottomSheetFragment instance, ChatRestrictionsBottomSheetDialogPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectViewFactory(ChatRestrictionsBottomSheetFragment instance, ChatRestrictionsBottomSheetViewDelegateFactory viewFactory) {
        instance.viewFactory = viewFactory;
    }
}
