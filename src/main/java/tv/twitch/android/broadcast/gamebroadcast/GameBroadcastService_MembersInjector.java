package tv.twitch.android.broadcast.gamebroadcast;

import android.content.ContextWrapper;
import android.view.WindowManager;

import dagger.MembersInjector;

import tv.twitch.android.broadcast.gamebroadcast.overlay.OverlayWindowManagerHelper;
import tv.twitch.android.shared.broadcast.receivers.ScreenLockBroadcastReceiver;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Writes each dependency of a GameBroadcastService straight into its field, so those fields cannot
 * be private and stay unset until these methods run.
 */
public final class GameBroadcastService_MembersInjector implements MembersInjector<GameBroadcastService> {
    /**
     * No null check: a null argument is stored as is, and calling again replaces the earlier
     * value.
     */
    public static void injectGameBroadcastIntentHelper(GameBroadcastService gameBroadcastService, GameBroadcastIntentHelper gameBroadcastIntentHelper) {
        gameBroadcastService.gameBroadcastIntentHelper = gameBroadcastIntentHelper;
    }

    public static void injectGameBroadcastPresenter(GameBroadcastService gameBroadcastService, GameBroadcastPresenter gameBroadcastPresenter) {
        gameBroadcastService.gameBroadcastPresenter = gameBroadcastPresenter;
    }

    public static void injectWindowManager(GameBroadcastService gameBroadcastService, WindowManager windowManager) {
        gameBroadcastService.windowManager = windowManager;
    }

    public static void injectOverlayWindowManagerHelper(GameBroadcastService gameBroadcastService, OverlayWindowManagerHelper overlayWindowManagerHelper) {
        gameBroadcastService.overlayWindowManagerHelper = overlayWindowManagerHelper;
    }

    public static void injectContextWrapper(GameBroadcastService gameBroadcastService, ContextWrapper contextWrapper) {
        gameBroadcastService.contextWrapper = contextWrapper;
    }

    public static void injectScreenLockBroadcastReceiver(GameBroadcastService gameBroadcastService, ScreenLockBroadcastReceiver screenLockBroadcastReceiver) {
        gameBroadcastService.screenLockBroadcastReceiver = screenLockBroadcastReceiver;
    }

    public static void injectTransitionHelper(GameBroadcastService gameBroadcastService, TransitionHelper transitionHelper) {
        gameBroadcastService.transitionHelper = transitionHelper;
    }
}
