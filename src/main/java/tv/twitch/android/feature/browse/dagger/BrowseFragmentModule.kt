/*
 * Wires the Browse fragment's Dagger graph from its arguments Bundle, which each Bundle-reading
 * binding here gets from provideArgs. The main binding is FiltersConfig. It pairs the Categories
 * and Streams content types with their list presenters, picks the starting tab from the
 * "contentType" argument and passes the tag arguments through. The pager adapter builds its pages
 * from the injected FilterableContentPageProvider. The remaining bindings are fixed values:
 * "browse" screen names, Nielsen off and no game model.
 */
package tv.twitch.android.feature.browse.dagger

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.adapters.PresenterPagerAdapter
import tv.twitch.android.feature.browse.BrowseFragment
import tv.twitch.android.feature.browse.BrowseHeaderDimenProvider
import tv.twitch.android.feature.creator.main.menu.ViewerModeMenuHelperImpl
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper
import tv.twitch.android.shared.chromecast.ChromecastMiniControllerProvider
import tv.twitch.android.shared.chromecast.view.TwitchMiniControllerPresenter
import tv.twitch.android.shared.filterable.content.FilterableContentPageProvider
import tv.twitch.android.shared.filterable.content.FilterableHeaderDimenProvider
import tv.twitch.android.shared.filterable.content.FiltersConfig
import tv.twitch.android.shared.filterable.content.TagFilterContext
import tv.twitch.android.shared.games.list.GamesListPresenter
import tv.twitch.android.shared.games.list.dagger.GamesListModule
import tv.twitch.android.shared.streams.list.StreamsListPresenter
import tv.twitch.android.util.Optional

@Module(includes = [GamesListModule::class])
class BrowseFragmentModule {

    @Provides
    fun provideArgs(fragment: BrowseFragment) = fragment.arguments ?: Bundle()

    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? =
        args.getParcelable("parcelablevideoPlayArgsBundle")

    @Provides
    fun provideTwitchMiniControllerPresenter(activity: FragmentActivity): Optional<TwitchMiniControllerPresenter> {
        var presenter: TwitchMiniControllerPresenter? = null
        // The mini controller presenter is built only when the host activity implements
        // ChromecastMiniControllerProvider; in every other case the Optional is built from null.
        if (activity is ChromecastMiniControllerProvider) {
            presenter = TwitchMiniControllerPresenter.create(activity)
        }

        return Optional.of(presenter)
    }

    @Provides
    @Named("screenName")
    fun provideScreenName() = "browse"

    /**
     * The screen's availability tracker reports under the screen name.
     */
    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName() = "browse"

    @Provides
    @Named("nielsenS2S")
    fun provideNielsenS2SEnabled() = false

    @Provides
    fun provideViewerModeMenuHelper(impl: ViewerModeMenuHelperImpl): ViewerModeMenuHelper = impl

    /**
     * Browse lists all categories' streams: no game name and no category id narrow them.
     */
    @Provides
    @Named
    fun provideGameName(): Optional<String> = Optional.empty()

    @Provides
    @Named("categoryId")
    fun provideCategoryId(): Optional<String> = Optional.empty()

    @Provides
    fun provideFiltersConfig(
        gamesListPresenterFactory: GamesListPresenter.Factory,
        streamsListPresenter: StreamsListPresenter,
        args: Bundle
    ): FiltersConfig {
        // toSortedMap orders the keys by FilterableContentType's natural enum order, so the tab
        // order follows the enum's declaration and not the order written here. The selected index
        // computed below is a position in that sorted order.
        val userInput = mapOf(
            FilterableContentType.Categories to gamesListPresenterFactory.create(false),
            FilterableContentType.Streams to streamsListPresenter
        ).toSortedMap()

        // as? yields null both when the key is absent and when the stored value is not a
        // FilterableContentType.
        val contentTypeArg = args.getSerializable("contentType") as? FilterableContentType
        // A missing contentType, or one with no presenter in userInput, falls back to Categories.
        // For example, passing Streams keeps Streams, and its index is its position among the
        // sorted keys.
        val defaultSelectedContentType = contentTypeArg?.takeIf { it in userInput } ?: FilterableContentType.Categories
        val defaultSelectedContentTypeIndex = userInput.keys.indexOf(defaultSelectedContentType)

        // The curated tag, nav tag and string tag id are copied straight from the arguments and
        // are null when absent; getString with a null default gives null for a missing "tagId".
        return FiltersConfig(
            userInput = userInput,
            defaultSelectedIndex = defaultSelectedContentTypeIndex,
            tagFilterContext = TagFilterContext.Browse,
            curatedTag = args.getParcelable("tagModel"),
            navTag = args.getParcelable("parcelableNavTag"),
            stringTagId = args.getString("tagId", null)
        )
    }

    @Provides
    fun providePresenterPagerAdapter(categoryPageProvider: FilterableContentPageProvider): PresenterPagerAdapter {
        return PresenterPagerAdapter(categoryPageProvider)
    }

    @Provides
    fun provideFilterableHeaderDimenProvider(browseHeaderDimenProvider: BrowseHeaderDimenProvider): FilterableHeaderDimenProvider = browseHeaderDimenProvider

    @Provides
    fun provideGameModel(): GameModel? = null
}
