/*
 * Has Dagger generate a fragment-scoped injector for BitsPurchaseDialogFragment, with the
 * purchase-dialog and chat-data modules in its graph.
 */
package tv.twitch.android.shared.bits.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.shared.bits.meow.BitsPurchaseDialogFragment

@Module
abstract class BitsPurchaseDialogFragmentBindingModule {
    @FragmentScope
    @ContributesAndroidInjector(modules = [BitsPurchaseDialogFragmentModule::class, BitsChatDataModule::class])
    abstract fun contributeBitsPurchaseDialogFragment(): BitsPurchaseDialogFragment
}
