package tv.twitch.android.feature.gueststar.error;

import dagger.MembersInjector;

public final class GuestStarNotInvitedFragment_MembersInjector implements MembersInjector<GuestStarNotInvitedFragment> {
    /**
     * Stores the presenter as is, with no null check; the field must stay visible within the
     * package.
     */
    public static void injectPresenter(GuestStarNotInvitedFragment instance, GuestStarNotInvitedPresenter presenter) {
        instance.presenter = presenter;
    }
}
