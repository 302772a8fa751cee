/*
 * Gives a GuestStarNotInvitedFragment its presenter through Dagger's MembersInjector contract. The
 * injector keeps a single provider, and the static setter also lets a caller assign a presenter
 * directly.
 */
package tv.twitch.android.feature.gueststar.error;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GuestStarNotInvitedFragment_MembersInjector implements MembersInjector<GuestStarNotInvitedFragment> {
    private final Provider<GuestStarNotInvitedPresenter> presenterProvider;

    public GuestStarNotInvitedFragment_MembersInjector(Provider<GuestStarNotInvitedPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(GuestStarNotInvitedFragment instance) {
        // Each injectMembers call asks the provider again, so one injector used on several
        // fragments calls get() once per fragment.
        injectPresenter(instance, presenterProvider.get());
    }
    public static void injectPresenter(GuestStarNotInvitedFragment instance, GuestStarNotInvitedPresenter presenter) {
        instance.presenter = presenter;
    }
}
