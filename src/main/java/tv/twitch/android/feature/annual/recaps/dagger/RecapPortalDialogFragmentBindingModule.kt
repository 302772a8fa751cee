/*
 * Registers an Android injector subcomponent for RecapPortalDialogFragment, so its injection draws
 * on RecapPortalDialogFragmentModule's bindings.
 */
package tv.twitch.android.feature.annual.recaps.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.annual.recaps.webview.RecapPortalDialogFragment

@Module
abstract class RecapPortalDialogFragmentBindingModule {
    @ContributesAndroidInjector(modules = [RecapPortalDialogFragmentModule::class])
    abstract fun contributeRecapPortalDialogFragment(): RecapPortalDialogFragment
}
