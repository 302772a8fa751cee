/*
 * Supplies "settings" as the named pageName string, plus a SectionedMenuAdapterBinder built from
 * the current FragmentActivity, to any graph that installs this module.
 */
package tv.twitch.android.settings.dagger

import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.ui.menus.core.SectionedMenuAdapterBinder

@Module
class ContentFilteringFragmentModule {
    @Provides
    @Named("pageName")
    fun providePageName(): String = "settings"

    @Provides
    fun provideSectionedMenuAdapterBinder(
        activity: FragmentActivity
    ): SectionedMenuAdapterBinder = SectionedMenuAdapterBinder.create(activity)
}
