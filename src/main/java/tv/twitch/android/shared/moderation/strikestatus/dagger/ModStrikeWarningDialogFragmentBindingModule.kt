/*
 * Registers ModStrikeWarningDialogFragment with Dagger's Android injection, so that
 * ModStrikeWarningDialogFragmentModule's bindings supply the fragment's fields when it is
 * injected.
 */
package tv.twitch.android.shared.moderation.strikestatus.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeWarningDialogFragment

@Module
abstract class ModStrikeWarningDialogFragmentBindingModule {
    @ContributesAndroidInjector(modules = [ModStrikeWarningDialogFragmentModule::class])
    abstract fun contributeModStrikeWarningDialogFragment(): ModStrikeWarningDialogFragment
}
