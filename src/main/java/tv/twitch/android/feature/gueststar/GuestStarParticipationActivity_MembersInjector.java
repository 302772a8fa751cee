/*
 * Fills the three dependency fields of GuestStarParticipationActivity for Dagger: a fragment
 * router, an internal guest star router and a permissions checker. The constructor keeps one
 * Provider per dependency. injectMembers pulls a value from each provider and hands it to the
 * matching static helper, which writes straight into the activity's field. The helpers are public
 * and static so one field can be set without an injector instance. For that to work, those
 * activity fields must be visible from this package rather than private.
 */
package tv.twitch.android.feature.gueststar;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.feature.gueststar.broadcast.permissions.GuestStarPermissionsChecker;
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter;
import tv.twitch.android.routing.routers.IFragmentRouter;

public final class GuestStarParticipationActivity_MembersInjector implements MembersInjector<GuestStarParticipationActivity> {
    /**
     * Providers are held instead of values, so get() runs on every injectMembers call rather than
     * once at construction.
     */
    private final Provider<IFragmentRouter> fragmentRouterProvider;
    private final Provider<InternalGuestStarRouter> guestStarRouterProvider;
    private final Provider<GuestStarPermissionsChecker> guestStarPermissionsCheckerProvider;

    public GuestStarParticipationActivity_MembersInjector(Provider<IFragmentRouter> fragmentRouterProvider, Provider<InternalGuestStarRouter> guestStarRouterProvider, Provider<GuestStarPermissionsChecker> guestStarPermissionsCheckerProvider) {
        this.fragmentRouterProvider = fragmentRouterProvider;
        this.guestStarRouterProvider = guestStarRouterProvider;
        this.guestStarPermissionsCheckerProvider = guestStarPermissionsCheckerProvider;
    }

    @Override
    public void injectMembers(GuestStarParticipationActivity instance) {
        // Fields are set in declaration order, and each provider's get() runs just before its own
        // assignment; if a get() throws, the fields after it stay unset.
        injectFragmentRouter(instance, fragmentRouterProvider.get());
        injectGuestStarRouter(instance, guestStarRouterProvider.get());
        injectGuestStarPermissionsChecker(instance, guestStarPermissionsCheckerProvider.get());
    }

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
