/*
 * Fills eight fields of an IrlBroadcastFragment from Dagger providers. The constructor keeps one
 * Provider per dependency. injectMembers calls get() on each provider once and passes the result
 * to a static setter that writes the field directly. The picture-in-picture settings go through
 * TwitchMvpFragment_MembersInjector's static setter; the other seven use setters declared here.
 */
package tv.twitch.android.feature.broadcast.irl;

import android.content.ContextWrapper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.ToolbarProvider;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.shared.creator.stream.info.StreamInfoSummary;
import tv.twitch.android.shared.ui.elements.util.ImmersiveMode;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class IrlBroadcastFragment_MembersInjector implements MembersInjector<IrlBroadcastFragment> {
    private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;
    private final Provider<ContextWrapper> contextWrapperProvider;
    private final Provider<Experience> experienceProvider;
    private final Provider<IrlBroadcastPresenter> presenterProvider;
    /**
     * The provider is typed with the full generic DataUpdater<StreamInfoSummary>, so a binding for
     * a DataUpdater of another element type cannot satisfy it.
     */
    private final Provider<DataUpdater<StreamInfoSummary>> streamInfoSummaryUpdaterProvider;
    private final Provider<ToolbarProvider> toolbarProvider;
    private final Provider<TransitionHelper> transitionHelperProvider;
    private final Provider<ImmersiveMode> immersiveModeProvider;

    public IrlBroadcastFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<ContextWrapper> contextWrapperProvider, Provider<Experience> experienceProvider, Provider<IrlBroadcastPresenter> presenterProvider, Provider<DataUpdater<StreamInfoSummary>> streamInfoSummaryUpdaterProvider, Provider<ToolbarProvider> toolbarProvider, Provider<TransitionHelper> transitionHelperProvider, Provider<ImmersiveMode> immersiveModeProvider) {
        this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
        this.contextWrapperProvider = contextWrapperProvider;
        this.experienceProvider = experienceProvider;
        this.presenterProvider = presenterProvider;
        this.streamInfoSummaryUpdaterProvider = streamInfoSummaryUpdaterProvider;
        this.toolbarProvider = toolbarProvider;
        this.transitionHelperProvider = transitionHelperProvider;
        this.immersiveModeProvider = immersiveModeProvider;
    }

    /**
     * The setters run in a different order from their declarations below, and injectMembers alone
     * fixes that order. If a get() throws, the fields already written keep their new values and
     * the rest are left untouched.
     */
    @Override
    public void injectMembers(IrlBroadcastFragment instance) {
        // This first step writes the picture-in-picture settings field through the
        // TwitchMvpFragment injector. Changing that setter's signature therefore affects this
        // class too.
        TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
        injectContextWrapper(instance, contextWrapperProvider.get());
        injectExperience(instance, experienceProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectStreamInfoSummaryUpdater(instance, streamInfoSummaryUpdaterProvider.get());
        injectToolbarProvider(instance, toolbarProvider.get());
        injectTransitionHelper(instance, transitionHelperProvider.get());
        injectImmersiveMode(instance, immersiveModeProvider.get());
    }

    @Named
    public static void injectContextWrapper(IrlBroadcastFragment irlBroadcastFragment, ContextWrapper contextWrapper) {
        // Each setter here assigns without a null check, so a provider that returns null leaves
        // the field null. The field must also stay non-private for this assignment from the same
        // package to compile.
        irlBroadcastFragment.contextWrapper = contextWrapper;
    }

    public static void injectExperience(IrlBroadcastFragment irlBroadcastFragment, Experience experience) {
        irlBroadcastFragment.experience = experience;
    }

    public static void injectToolbarProvider(IrlBroadcastFragment irlBroadcastFragment, ToolbarProvider toolbarProvider) {
        irlBroadcastFragment.toolbarProvider = toolbarProvider;
    }

    public static void injectImmersiveMode(IrlBroadcastFragment irlBroadcastFragment, ImmersiveMode immersiveMode) {
        irlBroadcastFragment.immersiveMode = immersiveMode;
    }

    public static void injectPresenter(IrlBroadcastFragment irlBroadcastFragment, IrlBroadcastPresenter irlBroadcastPresenter) {
        irlBroadcastFragment.presenter = irlBroadcastPresenter;
    }

    public static void injectStreamInfoSummaryUpdater(IrlBroadcastFragment irlBroadcastFragment, DataUpdater<StreamInfoSummary> dataUpdater) {
        irlBroadcastFragment.streamInfoSummaryUpdater = dataUpdater;
    }

    public static void injectTransitionHelper(IrlBroadcastFragment irlBroadcastFragment, TransitionHelper transitionHelper) {
        irlBroadcastFragment.transitionHelper = transitionHelper;
    }
}
