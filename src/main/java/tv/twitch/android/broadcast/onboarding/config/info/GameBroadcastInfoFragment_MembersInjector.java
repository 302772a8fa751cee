package tv.twitch.android.broadcast.onboarding.config.info;

import dagger.MembersInjector;

import tv.twitch.android.core.fragments.ToolbarProvider;

/**
 * Writes presenter and toolbarProvider straight into the fragment; each stays unset until its
 * method is called, and either order works.
 */
public final class GameBroadcastInfoFragment_MembersInjector implements MembersInjector<GameBroadcastInfoFragment> {
    public static void injectPresenter(GameBroadcastInfoFragment gameBroadcastInfoFragment, GameBroadcastInfoPresenter gameBroadcastInfoPresenter) {
        gameBroadcastInfoFragment.presenter = gameBroadcastInfoPresenter;
    }

    public static void injectToolbarProvider(GameBroadcastInfoFragment gameBroadcastInfoFragment, ToolbarProvider toolbarProvider) {
        gameBroadcastInfoFragment.toolbarProvider = toolbarProvider;
    }
}
