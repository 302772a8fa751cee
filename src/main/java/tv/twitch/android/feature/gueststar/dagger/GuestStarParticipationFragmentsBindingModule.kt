package tv.twitch.android.feature.gueststar.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.gueststar.broadcast.callend.GuestStarCallEndFragment
import tv.twitch.android.feature.gueststar.error.GuestStarNotInvitedFragment
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedFragment
import tv.twitch.android.feature.gueststar.pip.GuestStarHostPreviewFragment

@Module
abstract class GuestStarParticipationFragmentsBindingModule {
    @ContributesAndroidInjector
    abstract fun contributesGuestStarCallEndFragment(): GuestStarCallEndFragment

    @ContributesAndroidInjector
    abstract fun contributesGuestStarHostPreviewFragment(): GuestStarHostPreviewFragment

    @ContributesAndroidInjector
    abstract fun contributesGuestStarNotInvitedFragment(): GuestStarNotInvitedFragment

    @ContributesAndroidInjector
    abstract fun contributesGuestStarUserRemovedFragment(): GuestStarUserRemovedFragment
}
