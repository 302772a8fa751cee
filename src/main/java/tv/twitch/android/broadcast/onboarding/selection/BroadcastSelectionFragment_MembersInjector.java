package tv.twitch.android.broadcast.onboarding.selection;

import dagger.MembersInjector;

import tv.twitch.android.core.fragments.ToolbarProvider;

/**
 * Stores the presenter and toolbar provider on the fragment without validation; the field names
 * must match those declared on the fragment.
 */
public final class BroadcastSelectionFragment_MembersInjector implements MembersInjector<BroadcastSelectionFragment> {
    public static void injectPresenter(BroadcastSelectionFragment broadcastSelectionFragment, BroadcastSelectionPresenter broadcastSelectionPresenter) {
        broadcastSelectionFragment.presenter = broadcastSelectionPresenter;
    }

    public static void injectToolbarProvider(BroadcastSelectionFragment broadcastSelectionFragment, ToolbarProvider toolbarProvider) {
        broadcastSelectionFragment.toolbarProvider = toolbarProvider;
    }
}
