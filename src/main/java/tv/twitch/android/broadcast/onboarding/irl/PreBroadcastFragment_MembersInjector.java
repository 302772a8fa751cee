package tv.twitch.android.broadcast.onboarding.irl;

import dagger.MembersInjector;

import tv.twitch.android.core.fragments.ToolbarProvider;

/**
 * Each method fills one field of PreBroadcastFragment and touches nothing else, so the three calls
 * are independent; nulls are stored unchecked.
 */
public final class PreBroadcastFragment_MembersInjector implements MembersInjector<PreBroadcastFragment> {
    public static void injectManager(PreBroadcastFragment preBroadcastFragment, PreBroadcastManager preBroadcastManager) {
        preBroadcastFragment.manager = preBroadcastManager;
    }

    public static void injectPresenter(PreBroadcastFragment preBroadcastFragment, PreBroadcastViewPresenter preBroadcastViewPresenter) {
        preBroadcastFragment.presenter = preBroadcastViewPresenter;
    }

    public static void injectToolbarProvider(PreBroadcastFragment preBroadcastFragment, ToolbarProvider toolbarProvider) {
        preBroadcastFragment.toolbarProvider = toolbarProvider;
    }
}
