/*
 * Writes the presenter and toolbar provider into a GameBroadcastInfoFragment. create is a static
 * factory for the injector, and injectMembers pulls one value from each stored provider and
 * assigns it through a static setter.
 */
package tv.twitch.android.broadcast.onboarding.config.info;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.ToolbarProvider;

public final class GameBroadcastInfoFragment_MembersInjector implements MembersInjector<GameBroadcastInfoFragment> {
    private final Provider<GameBroadcastInfoPresenter> presenterProvider;
    private final Provider<ToolbarProvider> toolbarProvider;

    public GameBroadcastInfoFragment_MembersInjector(Provider<GameBroadcastInfoPresenter> presenterProvider, Provider<ToolbarProvider> toolbarProvider) {
        this.presenterProvider = presenterProvider;
        this.toolbarProvider = toolbarProvider;
    }

    /**
     * Builds a new injector on every call without caching; the providers are kept but not resolved
     * until injectMembers.
     */
    public static MembersInjector<GameBroadcastInfoFragment> create(Provider<GameBroadcastInfoPresenter> presenterProvider, Provider<ToolbarProvider> toolbarProvider) {
        return new GameBroadcastInfoFragment_MembersInjector(presenterProvider, toolbarProvider);
    }

    @Override
    public void injectMembers(GameBroadcastInfoFragment instance) {
        // The presenter is resolved and assigned before the toolbar provider, so a failing
        // presenter provider leaves the toolbar field untouched.
        injectPresenter(instance, presenterProvider.get());
        injectToolbarProvider(instance, toolbarProvider.get());
    }

    public static void injectPresenter(GameBroadcastInfoFragment gameBroadcastInfoFragment, GameBroadcastInfoPresenter gameBroadcastInfoPresenter) {
        gameBroadcastInfoFragment.presenter = gameBroadcastInfoPresenter;
    }

    public static void injectToolbarProvider(GameBroadcastInfoFragment gameBroadcastInfoFragment, ToolbarProvider toolbarProvider) {
        gameBroadcastInfoFragment.toolbarProvider = toolbarProvider;
    }
}
