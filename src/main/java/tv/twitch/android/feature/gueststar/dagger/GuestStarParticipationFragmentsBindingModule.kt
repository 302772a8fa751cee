/*
 * Registers dagger-android injectors for four guest star fragments: call end, host preview, not
 * invited and user removed. Each @ContributesAndroidInjector generates a subcomponent holding the
 * listed modules, so those bindings reach only that fragment and are built when it is injected.
 */
package tv.twitch.android.feature.gueststar.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.gueststar.broadcast.callend.GuestStarCallEndFragment
import tv.twitch.android.feature.gueststar.broadcast.callend.GuestStarCallEndFragmentModule
import tv.twitch.android.feature.gueststar.error.GuestStarNotInvitedFragment
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedFragment
import tv.twitch.android.feature.gueststar.pip.GuestStarHostPreviewFragment
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule

@Module
abstract class GuestStarParticipationFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [GuestStarCallEndFragmentModule::class])
    abstract fun contributesGuestStarCallEndFragment(): GuestStarCallEndFragment

    /**
     * The host preview is the only fragment here that also installs NoTheatrePlayerModule, next to
     * its own module.
     */
    @ContributesAndroidInjector(modules = [GuestStarHostPreviewModule::class, NoTheatrePlayerModule::class])
    abstract fun contributesGuestStarHostPreviewFragment(): GuestStarHostPreviewFragment

    @ContributesAndroidInjector(modules = [GuestStarNotInvitedFragmentModule::class])
    abstract fun contributesGuestStarNotInvitedFragment(): GuestStarNotInvitedFragment

    @ContributesAndroidInjector(modules = [GuestStarUserRemovedFragmentModule::class])
    abstract fun contributesGuestStarUserRemovedFragment(): GuestStarUserRemovedFragment
}
