/*
 * Two static setters write a ToolbarProvider and a GuestStarUserRemovedPresenter straight into a
 * GuestStarUserRemovedFragment's fields. The class holds no providers, so the caller supplies each
 * value.
 */
package tv.twitch.android.feature.gueststar.error;

import dagger.MembersInjector;

import tv.twitch.android.core.fragments.ToolbarProvider;

public final class GuestStarUserRemovedFragment_MembersInjector implements MembersInjector<GuestStarUserRemovedFragment> {
    public static void injectToolbarProvider(GuestStarUserRemovedFragment instance, ToolbarProvider toolbarProvider) {
        instance.toolbarProvider = toolbarProvider;
    }

    public static void injectPresenter(GuestStarUserRemovedFragment instance, GuestStarUserRemovedPresenter presenter) {
        instance.presenter = presenter;
    }
}
