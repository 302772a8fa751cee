/*
 * Injects a PreBroadcastFragment in four steps: picture-in-picture settings, manager, presenter
 * and toolbar provider. Each value comes from its own stored provider. The picture-in-picture
 * field is written through TwitchMvpFragment_MembersInjector's setter, and the other three through
 * setters in this class.
 */
package tv.twitch.android.broadcast.onboarding.irl;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.ToolbarProvider;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;

/**
 * Each static method fills one field of PreBroadcastFragment and touches nothing else, so the
 * three calls are independent; nulls are stored unchecked.
 */
public final class PreBroadcastFragment_MembersInjector implements MembersInjector<PreBroadcastFragment> {
    /**
     * Kept under the m-prefixed name because it feeds
     * TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings, not a setter here.
     */
    private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;
    private final Provider<PreBroadcastManager> managerProvider;
    private final Provider<PreBroadcastViewPresenter> presenterProvider;
    private final Provider<ToolbarProvider> toolbarProvider;

    public PreBroadcastFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<PreBroadcastManager> managerProvider, Provider<PreBroadcastViewPresenter> presenterProvider, Provider<ToolbarProvider> toolbarProvider) {
        this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
        this.managerProvider = managerProvider;
        this.presenterProvider = presenterProvider;
        this.toolbarProvider = toolbarProvider;
    }

    @Override
    public void injectMembers(PreBroadcastFragment instance) {
        // Runs first, so the shared picture-in-picture field is set before the fragment's own
        // fields. If its provider throws, none of the three later fields are written.
        TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
        // The manager is assigned before the presenter. Any code that runs at assignment time sees
        // only the earlier fields set.
        injectManager(instance, managerProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectToolbarProvider(instance, toolbarProvider.get());
    }

    /**
     * Each setter replaces the field outright, so calling it twice keeps only the second value.
     */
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
