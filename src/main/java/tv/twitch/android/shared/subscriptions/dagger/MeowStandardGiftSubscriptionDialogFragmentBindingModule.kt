/*
 * Lets dagger.android inject MeowStandardGiftSubscriptionDialogFragment through a generated
 * subcomponent that installs the fragment's argument module.
 */
package tv.twitch.android.shared.subscriptions.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.shared.subscriptions.gift.meow.single_gifting.MeowStandardGiftSubscriptionDialogFragment

@Module
abstract class MeowStandardGiftSubscriptionDialogFragmentBindingModule {
    /**
     * The listed module reads the channel and recipient from the fragment's arguments.
     */
    @ContributesAndroidInjector(modules = [MeowStandardGiftSubscriptionDialogFragmentModule::class])
    abstract fun contributeMeowStandardGiftSubscriptionDialogFragment(): MeowStandardGiftSubscriptionDialogFragment
}
