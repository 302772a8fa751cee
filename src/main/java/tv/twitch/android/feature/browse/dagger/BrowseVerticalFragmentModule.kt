/*
 * Builds the Dagger bindings for one browse vertical screen from its arguments Bundle, which
 * BrowseVerticalsRouterImpl fills. The vertical id, title, item page and parent NavTag are
 * required, and their providers throw IllegalStateException when the value is missing, so
 * injection fails for a fragment built without them. The item page string is also fed into the
 * NavTag binding. The remaining bindings are fixed values: the screen names from providePageName,
 * autoplay, and Nielsen and forceExoplayer off.
 */
package tv.twitch.android.feature.browse.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.browse.vertical.BrowseVerticalDirectoryProvider
import tv.twitch.android.feature.browse.vertical.BrowseVerticalFragment
import tv.twitch.android.feature.creator.main.menu.ViewerModeMenuHelperImpl
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider
import tv.twitch.android.shared.verticals.VERTICAL_ID
import tv.twitch.android.shared.verticals.VERTICAL_ITEM_PAGE
import tv.twitch.android.shared.verticals.VERTICAL_TITLE
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

@Module
class BrowseVerticalFragmentModule {

    @Provides
    fun provideArgs(fragment: BrowseVerticalFragment) = fragment.arguments ?: Bundle()

    @Provides
    @Named(VERTICAL_ID)
    fun provideVerticalId(args: Bundle): String =
        args.getString("stringVerticalId")
            ?: throw IllegalStateException("Must provide verticalID")

    @Provides
    @Named
    fun providesOptionalCategoryId(args: Bundle): Optional<String> =
        args.getString("categoryId")?.toOptional() ?: Optional.empty()

    @Provides
    @Named(VERTICAL_TITLE)
    fun provideVerticalDisplayTitle(args: Bundle): String =
        args.getString("title") ?: throw IllegalStateException("Missing title")

    @Provides
    @Named(VERTICAL_ITEM_PAGE)
    fun provideVerticalItemPageString(args: Bundle): String =
        args.getString("stringVerticalItemPage")
            ?: throw IllegalStateException("Missing itemPage")


    @Provides
    @Named("pageName")
    fun providePageName() = "browse_vertical"

    /**
     * The screen-name bindings all delegate to providePageName, so changing that one string
     * renames each of them at once.
     */
    @Provides
    @Named("screenName")
    fun provideMenuScreenName() = providePageName()

    @Provides
    @Named
    fun provideScreenName() = providePageName()

    /**
     * The screen's availability tracker reports under the screen name.
     */
    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName() = providePageName()

    @Provides
    fun provideViewerModeMenuHelper(impl: ViewerModeMenuHelperImpl): ViewerModeMenuHelper = impl

    /**
     * The shared vertical directory code receives the browse-specific provider through this
     * interface binding.
     */
    @Provides
    fun provideVerticalDirectoryProvider(browseVerticalDirectoryProvider: BrowseVerticalDirectoryProvider): IVerticalDirectoryProvider =
        browseVerticalDirectoryProvider

    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? =
        args.getParcelable("parcelablevideoPlayArgsBundle")

    @Provides
    @Named("nielsenS2S")
    fun provideNielsenS2SEnabled(): Boolean = false

    @Provides
    fun provideVideoRequestPlayerType() = VideoRequestPlayerType.AUTOPLAY

    @Provides
    @Named("forceExoplayer")
    fun provideForceExoplayer() = false

    @Provides
    @Named("subScreenName")
    fun provideSubScreenName(): String? = null

    @Provides
    @Named
    fun provideNavTag(@Named(VERTICAL_ITEM_PAGE) itemPage: String, args: Bundle): NavTag =
        NavTag(
            args.getParcelable("parcelableParentNavTag") ?: throw IllegalStateException("Missing parent NavTag, must come from somewhere"),
            itemPage
        )
}
