/*
 * Builds the Dagger graph for the esports landing fragment. The fragment's Bundle is used only for
 * the deep-link flag. The tracking item page and page name are fixed, and the sub screen and game
 * name are empty because the landing page is not tied to one game. It binds the landing vertical
 * provider and the viewer-mode menu helper implementation that the fragment injects.
 */
package tv.twitch.android.feature.esports.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.verticals.VERTICAL_ITEM_PAGE
import tv.twitch.android.shared.verticals.VERTICAL_SUB_SCREEN
import tv.twitch.android.feature.creator.main.menu.ViewerModeMenuHelperImpl
import tv.twitch.android.feature.esports.api.vertical.EsportsLandingVerticalProvider
import tv.twitch.android.feature.esports.landing.EsportsLandingFragment
import tv.twitch.android.feature.esports.tracker.EsportsTracker
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider
import tv.twitch.android.util.Optional

@Module
class EsportsLandingModule {
    @Provides
    fun provideBundle(fragment: EsportsLandingFragment): Bundle {
        // An empty Bundle is used when the fragment has no arguments, so the deep-link lookup
        // still works.
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named(VERTICAL_ITEM_PAGE)
    fun provideItemPage(): String {
        return EsportsTracker.ItemPage.EsportsDirectory.trackingStr
    }

    @Provides
    @Named(VERTICAL_SUB_SCREEN)
    fun provideVerticalOptionalSubScreen(): Optional<String> {
        // Empty, unlike the category and content-list modules, which always give a present
        // sub-screen string.
        return Optional.empty()
    }

    @Provides
    @Named(GAME_NAME)
    fun provideOptionalGameName(): Optional<String> {
        return Optional.empty()
    }

    @Provides
    @Named(PAGE_NAME)
    fun providePageName(): String {
        return "esports_directory"
    }

    @Provides
    @Named(IS_FROM_DEEP_LINK)
    fun provideIsFromDeepLink(arguments: Bundle): Boolean {
        // False when the key is absent.
        return arguments.getBoolean("fromDeepLink")
    }

    @Provides
    fun provideVerticalDirectoryProvider(esportsLandingVerticalProvider: EsportsLandingVerticalProvider): IVerticalDirectoryProvider {
        // The landing screen's vertical content comes from this provider, not from the
        // subdirectory one used by the category module.
        return esportsLandingVerticalProvider
    }

    /**
     * This binding is what fills EsportsLandingFragment.menuHelper.
     */
    @Provides
    fun provideViewerModeMenuHelper(impl: ViewerModeMenuHelperImpl): ViewerModeMenuHelper = impl

    companion object
}
