package tv.twitch.android.feature.gueststar;

import dagger.MembersInjector;

import tv.twitch.android.feature.gueststar.broadcast.permissions.GuestStarPermissionsChecker;
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter;
import tv.twitch.android.routing.routers.IFragmentRouter;

/**
 * Each method sets one field directly, so those fields must stay non-private. Nothing here checks
 * for null, so a null argument leaves the field null.
 */
public final class GuestStarParticipationActivity_MembersInjector implements MembersInjector<GuestStarParticipationActivity> {
    public static void injectFragmentRouter(GuestStarParticipationActivity guestStarParticipationActivity, IFragmentRouter iFragmentRouter) {
        guestStarParticipationActivity.fragmentRouter = iFragmentRouter;
    }

    public static void injectGuestStarRouter(GuestStarParticipationActivity guestStarParticipationActivity, InternalGuestStarRouter internalGuestStarRouter) {
        guestStarParticipationActivity.guestStarRouter = internalGuestStarRouter;
    }

    public static void injectGuestStarPermissionsChecker(GuestStarParticipationActivity guestStarParticipationActivity, GuestStarPermissionsChecker guestStarPermissionsChecker) {
        guestStarParticipationActivity.guestStarPermissionsChecker = guestStarPermissionsChecker;
    }
}
