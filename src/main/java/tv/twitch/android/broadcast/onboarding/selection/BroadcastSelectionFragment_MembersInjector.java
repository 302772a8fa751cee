/*
 * Injects a BroadcastSelectionFragment with picture-in-picture settings, a presenter and a toolbar
 * provider, each taken from a stored provider. The picture-in-picture field is written through
 * TwitchMvpFragment_MembersInjector's setter and the other two through static setters here. The
 * fields are set in the order the calls appear.
 */
package tv.twitch.android.broadcast.onboarding.selection;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.ToolbarProvider;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;

public final class BroadcastSelectionFragment_MembersInjector implements MembersInjector<BroadcastSelectionFragment> {
    private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;
    private final Provider<BroadcastSelectionPresenter> presenterProvider;
    private final Provider<ToolbarProvider> toolbarProvider;

    public BroadcastSelectionFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<BroadcastSelectionPresenter> presenterProvider, Provider<ToolbarProvider> toolbarProvider) {
        this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
        this.presenterProvider = presenterProvider;
        this.toolbarProvider = toolbarProvider;
    }

    @Override
    public void injectMembers(BroadcastSelectionFragment instance) {
        // Set first; if its provider throws, the presenter and toolbar provider are left as they
        // were.
        TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
        // The presenter is set before the toolbar provider, so the toolbar field is the last one
        // written.
        injectPresenter(instance, presenterProvider.get());
        injectToolbarProvider(instance, toolbarProvider.get());
    }

    /**
     * Assigns without any check; a null from the provider is stored as is.
     */
    public static void injectPresenter(BroadcastSelectionFragment broadcastSelectionFragment, BroadcastSelectionPresenter broadcastSelectionPresenter) {
        broadcastSelectionFragment.presenter = broadcastSelectionPresenter;
    }

    /**
     * Can be called alone to swap the toolbar provider without re-resolving the other fields.
     */
    public static void injectToolbarProvider(BroadcastSelectionFragment broadcastSelectionFragment, ToolbarProvider toolbarProvider) {
        broadcastSelectionFragment.toolbarProvider = toolbarProvider;
    }
}
