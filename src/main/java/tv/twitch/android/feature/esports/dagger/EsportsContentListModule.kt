/*
 * Builds the Dagger graph for the esports "show all" content-list fragment from its launch Bundle.
 * Data flows in two chains. Bundle to VerticalShelfContent to ShelfType gives the tracking item
 * page and sub screen. Bundle to optional game name gives the page name. The content list and
 * request id are required and throw IllegalStateException when absent. Only three shelf types are
 * supported, and any other shelf type fails as soon as a tracking string is requested.
 */
package tv.twitch.android.feature.esports.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.verticals.VERTICAL_ITEM_PAGE
import tv.twitch.android.shared.verticals.VERTICAL_SUB_SCREEN
import tv.twitch.android.feature.esports.contentlist.EsportsContentListFragment
import tv.twitch.android.feature.esports.tracker.EsportsTracker
import tv.twitch.android.shared.verticals.pub.ShelfType
import tv.twitch.android.shared.verticals.pub.VerticalShelfContent
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

@Module
class EsportsContentListModule {
    @Provides
    fun provideBundle(fragment: EsportsContentListFragment): Bundle {
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named(CONTENT_LIST)
    fun provideContent(args: Bundle): VerticalShelfContent {
        return args.getParcelable("parcelableContentList") ?: throw IllegalStateException("Must launch fragment with a content list")
    }

    @Provides
    fun provideShelfType(@Named(CONTENT_LIST) verticalShelfContent: VerticalShelfContent): ShelfType {
        // Exposed without a qualifier so both tracking providers below can take the shelf type
        // directly.
        return verticalShelfContent.shelfType
    }

    @Provides
    @Named(REQUEST_ID)
    fun provideRequestId(args: Bundle): String {
        return args.getString("stringRequestId") ?: throw IllegalStateException("Must launch fragment with a requestId")
    }

    @Provides
    @Named(VERTICAL_ITEM_PAGE)
    fun provideItemPage(shelfType: ShelfType): String {
        // Maps each supported shelf to its item-page string, e.g. Streams gives
        // ShowAllLiveMatches. Any shelf type other than Replays, Profiles or Streams throws when
        // this is injected.
        return when (shelfType) {
            ShelfType.Replays -> EsportsTracker.ItemPage.ShowAllReplays.trackingStr
            ShelfType.Profiles -> EsportsTracker.ItemPage.ShowAllProPlayers.trackingStr
            ShelfType.Streams -> EsportsTracker.ItemPage.ShowAllLiveMatches.trackingStr
            else -> throw IllegalStateException("ShelfType not supported by this fragment")
        }
    }

    @Provides
    @Named(VERTICAL_SUB_SCREEN)
    fun provideVerticalOptionalSubScreen(shelfType: ShelfType): Optional<String> {
        // Must cover the same three shelf types as provideItemPage. The chosen string is always
        // wrapped as a present Optional.
        return when (shelfType) {
            ShelfType.Replays -> EsportsTracker.SubScreen.ShowAllReplays.trackingStr
            ShelfType.Profiles -> EsportsTracker.SubScreen.ShowAllProPlayer.trackingStr
            ShelfType.Streams -> EsportsTracker.SubScreen.ShowAllLiveMatches.trackingStr
            else -> throw IllegalStateException("ShelfType not supported by this fragment")
        }.toOptional()
    }

    @Provides
    @Named(GAME_NAME)
    fun provideOptionalGameName(args: Bundle): Optional<String> {
        // The "game" argument is optional: when it is absent, the game name is an empty Optional,
        // which also drives the page name below.
        val gameName = args.getString("game")
        return if (gameName != null) {
            Optional.of(gameName)
        } else {
            Optional.empty()
        }
    }

    @Provides
    @Named(PAGE_NAME)
    fun providePageName(@Named(GAME_NAME) optionalGameName: Optional<String>): String {
        // Example: launched with "game" set, the page is "esports_subdirectory"; launched without
        // it, the list belongs to the top-level directory and the page is "esports_directory".
        return if (optionalGameName.isPresent) "esports_subdirectory" else "esports_directory"
    }

    @Provides
    @Named(IS_FROM_DEEP_LINK)
    fun provideIsFromDeepLink(arguments: Bundle): Boolean {
        // Defaults to false when the key is absent.
        return arguments.getBoolean("fromDeepLink")
    }
}
