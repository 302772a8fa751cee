package tv.twitch.android.feature.broadcast.irl;

import android.content.ContextWrapper;

import dagger.MembersInjector;

import javax.inject.Named;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.fragments.ToolbarProvider;
import tv.twitch.android.shared.creator.stream.info.StreamInfoSummary;
import tv.twitch.android.shared.ui.elements.util.ImmersiveMode;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Field setters for IrlBroadcastFragment. Each writes one field with no null check, so the fields
 * must stay visible to this package and stay null until these run.
 */
public final class IrlBroadcastFragment_MembersInjector implements MembersInjector<IrlBroadcastFragment> {
    @Named
    public static void injectContextWrapper(IrlBroadcastFragment irlBroadcastFragment, ContextWrapper contextWrapper) {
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

    /**
     * The type argument is part of the binding key, so a DataUpdater of another type won't match.
     */
    public static void injectStreamInfoSummaryUpdater(IrlBroadcastFragment irlBroadcastFragment, DataUpdater<StreamInfoSummary> dataUpdater) {
        irlBroadcastFragment.streamInfoSummaryUpdater = dataUpdater;
    }

    public static void injectTransitionHelper(IrlBroadcastFragment irlBroadcastFragment, TransitionHelper transitionHelper) {
        irlBroadcastFragment.transitionHelper = transitionHelper;
    }
}
