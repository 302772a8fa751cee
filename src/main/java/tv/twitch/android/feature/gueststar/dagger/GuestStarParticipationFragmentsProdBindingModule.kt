/*
 * Registers injectors for the onboarding acknowledgement fragment and the broadcast fragment.
 */
package tv.twitch.android.feature.gueststar.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcastFragment
import tv.twitch.android.feature.gueststar.onboarding.GuestStarAckOnboardingFragment
import tv.twitch.android.shared.broadcast.ivs.sdk.dagger.StagesSDKModule

@Module
abstract class GuestStarParticipationFragmentsProdBindingModule {
    /**
     * No modules are listed, so this fragment sees only the bindings of its parent component.
     */
    @ContributesAndroidInjector
    abstract fun contributesGuestStarAckOnboardingFragment(): GuestStarAckOnboardingFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [GuestStarBroadcastFragmentModule::class, GuestStarBroadcastSessionModule::class, StagesSDKModule::class]
    )
    abstract fun contributesGuestStarBroadcastFragment(): GuestStarBroadcastFragment
}
