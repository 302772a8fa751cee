package tv.twitch.android.settings.dagger

import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.ui.menus.core.SectionedMenuAdapterBinder

@Module
class ContentFilteringFragmentModule {
    /**
     * Bound under "page_name", so injection sites must use this exact qualifier, not "pageName".
     */
    @Provides
    @Named("page_name")
    fun providePageName(): String = "settings"

    @Provides
    fun provideSectionedMenuAdapterBinder(
        activity: FragmentActivity
    ): SectionedMenuAdapterBinder = SectionedMenuAdapterBinder.create(activity)
}
