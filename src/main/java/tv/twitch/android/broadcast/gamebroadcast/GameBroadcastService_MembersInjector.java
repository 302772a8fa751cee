/*
 * Fills the seven collaborator fields of a GameBroadcastService from Provider instances held since
 * construction. injectMembers calls get on each provider once and passes the value to a static
 * setter that writes one field. The setters write the fields directly from this package, so
 * GameBroadcastService must keep them accessible here. Calling injectMembers again overwrites
 * every field with whatever the providers return at that moment.
 */
package tv.twitch.android.broadcast.gamebroadcast;

import android.content.ContextWrapper;
import android.view.WindowManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.broadcast.gamebroadcast.overlay.OverlayWindowManagerHelper;
import tv.twitch.android.shared.broadcast.receivers.ScreenLockBroadcastReceiver;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class GameBroadcastService_MembersInjector implements MembersInjector<GameBroadcastService> {
    private final Provider<GameBroadcastIntentHelper> gameBroadcastIntentHelperProvider;
    private final Provider<GameBroadcastPresenter> gameBroadcastPresenterProvider;
    private final Provider<WindowManager> windowManagerProvider;
    private final Provider<OverlayWindowManagerHelper> overlayWindowManagerHelperProvider;
    private final Provider<ContextWrapper> contextWrapperProvider;
    private final Provider<ScreenLockBroadcastReceiver> screenLockBroadcastReceiverProvider;
    private final Provider<TransitionHelper> transitionHelperProvider;

    /**
     * Only stores the providers; no value is resolved until injectMembers runs.
     */
    public GameBroadcastService_MembersInjector(Provider<GameBroadcastIntentHelper> gameBroadcastIntentHelperProvider, Provider<GameBroadcastPresenter> gameBroadcastPresenterProvider, Provider<WindowManager> windowManagerProvider, Provider<OverlayWindowManagerHelper> overlayWindowManagerHelperProvider, Provider<ContextWrapper> contextWrapperProvider, Provider<ScreenLockBroadcastReceiver> screenLockBroadcastReceiverProvider, Provider<TransitionHelper> transitionHelperProvider) {
        this.gameBroadcastIntentHelperProvider = gameBroadcastIntentHelperProvider;
        this.gameBroadcastPresenterProvider = gameBroadcastPresenterProvider;
        this.windowManagerProvider = windowManagerProvider;
        this.overlayWindowManagerHelperProvider = overlayWindowManagerHelperProvider;
        this.contextWrapperProvider = contextWrapperProvider;
        this.screenLockBroadcastReceiverProvider = screenLockBroadcastReceiverProvider;
        this.transitionHelperProvider = transitionHelperProvider;
    }

    @Override
    public void injectMembers(GameBroadcastService instance) {
        injectGameBroadcastIntentHelper(instance, gameBroadcastIntentHelperProvider.get());
        injectGameBroadcastPresenter(instance, gameBroadcastPresenterProvider.get());
        injectWindowManager(instance, windowManagerProvider.get());
        injectOverlayWindowManagerHelper(instance, overlayWindowManagerHelperProvider.get());
        injectContextWrapper(instance, contextWrapperProvider.get());
        injectScreenLockBroadcastReceiver(instance, screenLockBroadcastReceiverProvider.get());
        injectTransitionHelper(instance, transitionHelperProvider.get());
    }

    /**
     * Each static setter stores its argument as given, with no null check, and can be called alone
     * to set one field without a provider.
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

    /**
     * The ContextWrapper comes from its own provider, separate from the service object it is
     * written into.
     */
    public static void injectContextWrapper(GameBroadcastService gameBroadcastService, ContextWrapper contextWrapper) {
        gameBroadcastService.contextWrapper = contextWrapper;
    }

    public static void injectScreenLockBroadcastReceiver(GameBroadcastService gameBroadcastService, ScreenLockBroadcastReceiver screenLockBroadcastReceiver) {
        gameBroadcastService.screenLockBroadcastReceiver = screenLockBroadcastReceiver;
    }

    /**
     * The last field written; a failure in any earlier provider leaves it unchanged.
     */
    public static void injectTransitionHelper(GameBroadcastService gameBroadcastService, TransitionHelper transitionHelper) {
        gameBroadcastService.transitionHelper = transitionHelper;
    }
}
