/*
 * Supplies the dependencies of the category screen, most of them read from the fragment's argument
 * Bundle. provideArgs turns missing arguments into an empty Bundle, and the game name, category
 * id, selected category, content type and tag providers all read from that one Bundle.
 * provideFiltersConfig builds the streams, videos and clips pages and picks which one opens first.
 * The remaining providers fix constant settings such as the screen name, the player type and the
 * fetch size, and bind shared interfaces to their category-specific implementations.
 */
package tv.twitch.android.feature.category.dagger

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.adapters.PresenterPagerAdapter
import tv.twitch.android.core.fragments.FragmentDelegate
import tv.twitch.android.feature.category.CategoryFragment
import tv.twitch.android.feature.category.CategoryHeaderDimenProvider
import tv.twitch.android.feature.category.CategoryVideosContentProvider
import tv.twitch.android.feature.category.GameClipsFeedListTracker
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.shared.chromecast.ChromecastMiniControllerProvider
import tv.twitch.android.shared.chromecast.view.TwitchMiniControllerPresenter
import tv.twitch.android.shared.clips.list.ClipsFeedListTracker
import tv.twitch.android.shared.clips.list.ClipsFeedPresenter
import tv.twitch.android.shared.filterable.content.FilterableContentPageProvider
import tv.twitch.android.shared.filterable.content.FilterableHeaderDimenProvider
import tv.twitch.android.shared.filterable.content.FiltersConfig
import tv.twitch.android.shared.filterable.content.TagFilterContext
import tv.twitch.android.shared.streams.list.StreamsListPresenter
import tv.twitch.android.shared.videos.list.FETCH_LIMIT_KEY
import tv.twitch.android.shared.videos.list.GAME_ID_EXTRA
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA
import tv.twitch.android.shared.videos.list.VideoContentType
import tv.twitch.android.util.Optional

/** Module for element [CategoryFragment] */
@Module
class CategoryFragmentModule {

    /**
     * An empty Bundle lets every key lookup below return null or its default. The exception is
     * provideGameName, which throws IllegalStateException when "game" is absent.
     */
    @Provides
    fun provideArgs(fragment: CategoryFragment): Bundle = fragment.arguments ?: Bundle()

    /**
     * The keys of the returned map give the page order, and the second argument is the index of
     * the page shown first.
     */
    @Provides
    fun provideFiltersConfig(
        streamsListPresenter: StreamsListPresenter,
        videoListPresenter: CategoryVideosContentProvider,
        clipsFeedPresenter: ClipsFeedPresenter,
        args: Bundle
    ): FiltersConfig {
        // Streams is used when the arguments carry no "contentType" or carry one with no page.
        var defaultSelectedContentType = FilterableContentType.Streams

        // toSortedMap orders the enum keys by their declaration order in FilterableContentType,
        // not by the order written here. Page positions and the selected index both follow that
        // sorted order.
        val map = mapOf(
            FilterableContentType.Streams to streamsListPresenter,
            FilterableContentType.Videos to videoListPresenter,
            FilterableContentType.Clips to clipsFeedPresenter
        ).toSortedMap()

        // Only a requested content type that has a page is selected
        (args.getSerializable("contentType") as? FilterableContentType)?.let {
            // All three page types are keys, so any of them is kept as requested. Any other type
            // falls back to Streams, for example FilterableContentType.Categories.
            defaultSelectedContentType = map.keys.find { contentType ->
                contentType == it
            } ?: FilterableContentType.Streams
        }

        // indexOf always finds the default here, because the default is either Streams or a key
        // found in the map. The last three arguments are null when the matching key is missing
        // from the arguments.
        return FiltersConfig(
            map,
            map.keys.indexOf(defaultSelectedContentType),
            TagFilterContext.Category,
            args.getParcelable<CuratedTag>("tagModel"),
            args.getParcelable<NavTag>("parcelableNavTag"),
            args.getString("tagId", null)
        )
    }

    @Provides
    @Named("screenName")
    fun provideScreenName(): String = "category"

    /**
     * The screen's availability tracker reports under the screen name.
     */
    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(): String = "category"

    @Provides
    @Named
    fun provideScreenNameForFilterableContent(): String = "category"

    /**
     * The game name is required. Everything keyed by GAME_NAME_EXTRA, including the header's game
     * lookup, fails fast without it.
     */
    @Provides
    @Named(GAME_NAME_EXTRA)
    fun provideGameName(args: Bundle): String = checkNotNull(args.getString("game")) {
        "Trying to show a CategoryFragment without an associated game name"
    }

    /**
     * The clips feed asks for the category's clips by its game name.
     */
    @Provides
    @Named("clipsSectionName")
    fun provideClipsSectionName(@Named(GAME_NAME_EXTRA) gameName: String): String? = gameName

    /**
     * Nullable: the "categoryId" key may be absent from the arguments.
     */
    @Provides
    @Named(GAME_ID_EXTRA)
    fun provideGameId(args: Bundle): String? = args.getString("categoryId")

    /**
     * The category's streams are narrowed to its game.
     */
    @Provides
    @Named
    fun provideOptionalGameName(@Named(GAME_NAME_EXTRA) gameName: String): Optional<String> = Optional.of(gameName)

    /**
     * Wraps the possibly absent id from provideGameId under the "categoryId" name.
     */
    @Provides
    @Named("categoryId")
    fun provideOptionalCategoryId(@Named(GAME_ID_EXTRA) gameId: String?): Optional<String> = Optional.of(gameId)

    /**
     * Null unless the caller passed the category's GameModel under "selectedCategory".
     */
    @Provides
    fun provideGameModel(args: Bundle): GameModel? = args.getParcelable("selectedCategory")

    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? =
        args.getParcelable("parcelablevideoPlayArgsBundle")

    @Provides
    fun provideContentTypes(): List<@JvmWildcard VideoContentType> {
        return arrayListOf(
            VideoContentType.COLLECTIONS,
            VideoContentType.PAST_BROADCASTS,
            VideoContentType.PAST_PREMIERES,
            VideoContentType.UPLOADS,
            VideoContentType.HIGHLIGHTS
        )
    }

    @Provides
    fun provideFragmentDelegate(fragment: CategoryFragment) = FragmentDelegate(fragment)

    @Provides
    fun providePlayerType() = VideoRequestPlayerType.CLIP

    @Provides
    fun providePresenterPagerAdapter(categoryPageProvider: FilterableContentPageProvider) =
        PresenterPagerAdapter(categoryPageProvider)

    /**
     * A presenter is created only when the hosting activity implements
     * ChromecastMiniControllerProvider. For any other activity, the wrapped value is null.
     */
    @Provides
    fun provideTwitchMiniControllerPresenter(
        activity: FragmentActivity
    ): Optional<TwitchMiniControllerPresenter> {
        return Optional.of((activity as? ChromecastMiniControllerProvider)?.let {
            TwitchMiniControllerPresenter.create(it)
        })
    }

    /**
     * Defaults to false when "fromDeepLink" is not set.
     */
    @Provides
    @Named("IsFromDeepLink")
    fun provideIsFromDeepLink(arguments: Bundle): Boolean =
        arguments.getBoolean("fromDeepLink", false)

    /**
     * The category screen has no channel, so anything that injects ChannelInfo receives null.
     */
    @Provides
    fun provideChannelInfo(): ChannelInfo? {
        return null
    }

    /**
     * Exposes the game-specific tracker wherever the shared clips feed asks for a
     * ClipsFeedListTracker.
     */
    @Provides
    fun provideClipsFeedListTracker(
        gameClipsFeedListTracker: GameClipsFeedListTracker
    ): ClipsFeedListTracker {
        return gameClipsFeedListTracker
    }

    /**
     * Exposes the category header sizing wherever filterable content asks for header dimensions.
     */
    @Provides
    fun provideFilterableHeaderDimenProvider(
        categoryHeaderDimenProvider: CategoryHeaderDimenProvider
    ): FilterableHeaderDimenProvider {
        return categoryHeaderDimenProvider
    }

    @Provides
    @Named
    fun provideForceExoplayer(): Boolean = false

    /**
     * Each videos request asks for at most 5 items.
     */
    @Provides
    @Named(FETCH_LIMIT_KEY)
    fun provideItemsPerRequest(): Int = 5

    @Provides
    @Named("nielsenS2S")
    fun provideNielsenS2SEnabled(): Boolean = false
}
