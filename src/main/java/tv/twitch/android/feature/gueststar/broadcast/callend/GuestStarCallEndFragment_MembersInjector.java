/*
 * Offers one static helper that assigns a GuestStarCallEndPresenter to a
 * GuestStarCallEndFragment's presenter field; the class holds no providers.
 */
package tv.twitch.android.feature.gueststar.broadcast.callend;

import dagger.MembersInjector;

public final class GuestStarCallEndFragment_MembersInjector implements MembersInjector<GuestStarCallEndFragment> {
    public static void injectPresenter(GuestStarCallEndFragment guestStarCallEndFragment, GuestStarCallEndPresenter guestStarCallEndPresenter) {
        guestStarCallEndFragment.presenter = guestStarCallEndPresenter;
    }
}
