/*
 * Turns a ProfileHomeResponse into sections of the injected TwitchSectionAdapter: at most one hero
 * item, then up to three horizontal rows, each added under a fixed key. Every card item receives
 * the binder's single EventDispatcher and pushes its clicks into it, and observeAdapterEvents
 * exposes that stream to the presenter. setImpressionTracker has to run before bindContent for the
 * rows to report impressions, because each row copies the tracker field when it is built. Each
 * card is stamped with an ItemImpressionTrackingInfo naming its section, so a click can be matched
 * to its impression.
 */
package tv.twitch.android.feature.profile.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.profile.pub.ProfileHomeResponse
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.Profile
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.VodOrClip
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayPresenter
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.CoreDateUtil

/**
 * Binds a channel's home tab: the hero card on top (the live stream, else the trailer, the latest
 * highlight or the latest broadcast), then one sideways row each for the top videos or clips, the
 * other streamers (under the team's name) and the recently streamed categories. Rows with no
 * items are left out. Card clicks come out of observeAdapterEvents.
 */
class ProfileHomeAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchSectionAdapter,
    private val coreDateUtil: CoreDateUtil,
    private val streamAutoPlayPresenterProvider: Provider<StreamAutoPlayPresenter>,
    private val transitionHelper: TransitionHelper
) {
    /**
     * The events that home cards can report; the click events carry the tracking info of the card
     * that was clicked.
     */
    sealed class ProfileHomeEvent {
        /**
         * The hero card in this binder pushes it with fromHeroShelf and showAds both set to true.
         */
        data class VodClicked(
            val vod: VodModel,
            val transitionView: View,
            val fromHeroShelf: Boolean,
            val adapterPosition: Int,
            val showAds: Boolean,
            val trackingInfo: ItemImpressionTrackingInfo
        ) : ProfileHomeEvent()

        data class ClipClicked(
            val clip: ClipModel,
            val transitionView: View,
            val adapterPosition: Int,
            val trackingInfo: ItemImpressionTrackingInfo
        ) : ProfileHomeEvent()

        data class ClipModerationMenuClicked(val clip: ClipModel) : ProfileHomeEvent()

        data class UserClicked(
            val userModel: UserModel,
            val isLive: Boolean,
            val trackingInfo: ItemImpressionTrackingInfo
        ) : ProfileHomeEvent()

        data class CategoryClicked(
            val category: GameModel,
            val adapterPosition: Int,
            val trackingInfo: ItemImpressionTrackingInfo
        ) : ProfileHomeEvent()

        data class StreamClicked(
            val streamModel: StreamModel,
            val transitionView: View,
            val adapterPosition: Int,
            val trackingInfo: ItemImpressionTrackingInfo
        ) : ProfileHomeEvent()

        object ShowAllFeaturedClipsClicked : ProfileHomeEvent()
    }

    /**
     * One dispatcher is shared by every item this binder creates: the items push into it, and
     * observeAdapterEvents reads from it.
     */
    private val eventDispatcher = EventDispatcher<ProfileHomeEvent>()
    /**
     * Null until setImpressionTracker runs; rows built before that call keep a null tracker.
     */
    private var rowImpressionTracker: ImpressionTracker? = null

    fun observeAdapterEvents(): Flowable<ProfileHomeEvent> = eventDispatcher.eventObserver()

    /**
     * The tracker the sideways rows report their seen cards to.
     */
    fun setImpressionTracker(impressionTracker: ImpressionTracker) {
        rowImpressionTracker = impressionTracker
    }

    /**
     * The emote decorates the featured clips header, which this tab does not show yet.
     */
    fun bindContent(response: ProfileHomeResponse, @Suppress("UNUSED_PARAMETER") emote: EmoteModel?) {
        // The hero goes first, then the videos, streamers and categories rows, so
        // addContentSection receives the sections in that order.
        bindHero(response)
        // A null topVideoShelf skips the row entirely; an empty one is dropped inside bindRow.
        response.topVideoShelf?.let { videos ->
            bindRow(HOME_VIDEOS, response.topVideoShelfTitle, videos.map { video ->
                ProfileHomeVideoRecyclerItem(activity, video, trackingInfo(HOME_VIDEOS), eventDispatcher, coreDateUtil)
            })
        }
        // The team's display name heads the streamers row; a channel with no team gives a null
        // title, so bindRow hides the header.
        bindRow(HOME_STREAMERS, response.teamName, response.otherStreamersShelf.map { streamer ->
            ProfileHomeStreamerRecyclerItem(streamer, trackingInfo(HOME_STREAMERS), eventDispatcher)
        })
        // The categories row always has a title: the localized "categories" string.
        bindRow(HOME_CATEGORIES, activity.getString(R.string.categories), response.recentlyStreamedCategories.map { game ->
            ProfileHomeCategoryRecyclerItem(activity, game, trackingInfo(HOME_CATEGORIES), eventDispatcher)
        })
    }

    /**
     * Adds the hero section, or nothing when there is neither a live stream nor any video to
     * feature.
     */
    private fun bindHero(response: ProfileHomeResponse) {
        val stream = response.currentLiveStream
        // A live stream always takes the hero spot ahead of any video.
        val item: RecyclerAdapterItem = if (stream != null) {
            // One tracking id is shared by the card's view model and its click event.
            val trackingInfo = trackingInfo(HOME_HERO)
            // The stream card autoplays through the StreamAutoPlayPresenter that the provider
            // supplies.
            ProfileHomeHeroStreamRecyclerItem(
                activity,
                ProfileHomeHeroStreamRecyclerItem.ViewModel(
                    ProfileHomeHeroViewModel(
                        thumbnailUrl = stream.previewImageURL,
                        descriptorText = activity.getString(R.string.channel_badge_live),
                        titleText = stream.broadcastTitle,
                        metadataText = response.userDisplayName,
                        gameName = stream.gameDisplayName,
                        isTopElement = true
                    ),
                    StreamRecyclerItemViewModel(streamModel = stream, trackingInfo = trackingInfo, autoplay = true)
                ),
                trackingInfo,
                streamAutoPlayPresenterProvider,
                transitionHelper
            ) { view, position ->
                eventDispatcher.pushEvent(ProfileHomeEvent.StreamClicked(stream, view, position, trackingInfo))
            }
        } else {
            // Example: not live, no trailer, a highlight and two past broadcasts, so the highlight
            // is chosen. With none of the three, the method returns before adding a hero section.
            // The descriptor compares the chosen vod with recentHighlight using ==, so only that
            // match gets the highlights header; a trailer or a past broadcast gets the past
            // broadcasts header.
            val vod = response.trailer ?: response.recentHighlight ?: response.mostRecentBroadcasts.firstOrNull() ?: return
            // The hero takes a fresh tracking id in this branch as well.
            val trackingInfo = trackingInfo(HOME_HERO)
            // The vod's length, in seconds, is shown in hours, minutes and seconds form by
            // CoreDateUtil; a missing thumbnail or title becomes an empty string.
            ProfileHomeHeroNonStreamRecyclerItem(
                ProfileHomeHeroNonStreamRecyclerItem.ViewModel(
                    durationText = coreDateUtil.convertSecondsToHMS(vod.length.toLong()),
                    profileHomeHeroModel = ProfileHomeHeroViewModel(
                        thumbnailUrl = vod.thumbnailUrl.orEmpty(),
                        descriptorText = activity.getString(
                            if (vod == response.recentHighlight) R.string.channel_highlights_header else R.string.channel_past_broadcasts_header
                        ),
                        titleText = vod.title.orEmpty(),
                        metadataText = response.userDisplayName,
                        gameName = vod.gameDisplayName,
                        isTopElement = true
                    )
                ),
                trackingInfo
            ) { view, position ->
                eventDispatcher.pushEvent(ProfileHomeEvent.VodClicked(vod, view, true, position, true, trackingInfo))
            }
        }
        // The hero becomes a section of its own holding exactly one item, keyed HOME_HERO.
        adapter.addContentSection(key = HOME_HERO, contentItems = listOf(item))
    }

    /**
     * Wraps a row's cards in one horizontal list item and adds it as a single section under the
     * given key.
     */
    private fun bindRow(key: String, title: CharSequence?, items: List<RecyclerAdapterItem>) {
        // An empty row adds no section, so no header is shown for it.
        if (items.isEmpty()) {
            return
        }
        // Each row has its own TwitchAdapter holding its cards; the section adapter sees the row
        // only as one item.
        val row = HorizontalListRecyclerItem().also {
            it.adapter = TwitchAdapter().apply { setAdapterItems(items) }
            // Copies whatever tracker is set at this moment; a tracker set later does not reach
            // rows already built.
            it.impressionTracker = rowImpressionTracker
        }
        // A null or blank title hides the header; otherwise the header is shown when the section
        // has content.
        adapter.addContentSection(
            key = key,
            contentItems = listOf(row),
            headerConfig = HeaderConfig(
                headerDisplayConfig = if (title.isNullOrBlank()) SectionHeaderDisplayConfig.NEVER_SHOW else SectionHeaderDisplayConfig.IF_CONTENT,
                headerText = title
            )
        )
    }

    /**
     * A new random id on every call. The rows call this inside their map, so each card gets its
     * own id while a whole row shares one section name.
     */
    private fun trackingInfo(section: String) = ItemImpressionTrackingInfo(
        itemTrackingId = UUID.randomUUID().toString(),
        section = section,
        navTag = Profile.Home
    )

    /**
     * Used both as section keys in the adapter and as the tracking section names.
     */
    private companion object {
        const val HOME_HERO = "profile_home_hero"
        const val HOME_VIDEOS = "profile_home_videos"
        const val HOME_STREAMERS = "profile_home_streamers"
        const val HOME_CATEGORIES = "profile_home_categories"
    }
}
