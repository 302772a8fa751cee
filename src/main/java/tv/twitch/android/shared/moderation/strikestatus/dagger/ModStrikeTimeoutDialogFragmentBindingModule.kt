/*
 * Registers ModStrikeTimeoutDialogFragment with Dagger's Android injection, so that
 * ModStrikeTimeoutDialogFragmentModule's bindings supply the fragment's fields when it is
 * injected.
 */
package tv.twitch.android.shared.moderation.strikestatus.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeTimeoutDialogFragment

@Module
abstract class ModStrikeTimeoutDialogFragmentBindingModule {
    @ContributesAndroidInjector(modules = [ModStrikeTimeoutDialogFragmentModule::class])
    abstract fun contributeModStrikeTimeoutDialogFragment(): ModStrikeTimeoutDialogFragment
}
