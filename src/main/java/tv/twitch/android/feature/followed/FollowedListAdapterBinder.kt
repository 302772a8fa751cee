/*
 * Builds and fills a sectioned list of followed content: keyed content sections for live,
 * recommended, resume-watching and offline channels, plus horizontal rows for briefs, featured
 * clips, categories and upcoming streams, each row backed by its own TwitchAdapter. The
 * constructor fixes the section order once, and bindCollections then routes each incoming
 * collection to a binder that creates recycler items for its section or row. Clicks on those items
 * reach listener objects that push Event values into dispatchers, and observeAdapterEvents merges
 * all of them into one Flowable. Most binders append to what is already shown, so callers use
 * clear() before rebinding a full data set. Binding also records whether tablet UI is in use, and
 * isHeaderAtIndex reads that to decide which positions take the full width.
 */
package tv.twitch.android.feature.followed

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.ChannelIdProvider
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.HorizontalListRecyclerView
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.ItemRemoved
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.SectionHeaderStyle
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.core.adapters.UniqueArrayList
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.followed.model.FollowingContentItemCollection
import tv.twitch.android.models.ContentType
import tv.twitch.android.models.FollowedUserModel
import tv.twitch.android.models.Following
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.base.OfflineChannelModelBase
import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.clips.ClipItem
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelContainer
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.provider.experiments.helpers.NewGamePillExperiment
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.clips.list.ClipRecyclerItem
import tv.twitch.android.shared.clips.list.ClipRecyclerItemFactory
import tv.twitch.android.shared.clips.list.ClipsAdapterUtil
import tv.twitch.android.shared.preferences.RecentlyWatchedPreferencesFile
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.recommendations.RecommendationInfoFactory
import tv.twitch.android.shared.schedule.pub.ScheduleDetailResponse
import tv.twitch.android.shared.stories.cards.StoriesCardEvent
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.stories.cards.StoriesCardSizeUtil
import tv.twitch.android.shared.stories.cards.avatar.StoriesMyActiveStoryAvatarRecyclerItem
import tv.twitch.android.shared.stories.cards.avatar.StoriesViewerAvatarRecyclerItem
import tv.twitch.android.shared.stories.cards.emptyshelfcard.StoriesEmptyShelfCardRecyclerItem
import tv.twitch.android.shared.stories.cards.myactivestorycard.StoriesMyActiveStoryCardRecyclerItem
import tv.twitch.android.shared.stories.cards.viewercard.StoriesViewerCardRecyclerItem
import tv.twitch.android.shared.streams.list.StreamRecyclerItemFactory
import tv.twitch.android.shared.ui.cards.channel.CompactChannelRecyclerItem
import tv.twitch.android.shared.ui.cards.channel.OfflineChannelClickedListener
import tv.twitch.android.shared.ui.cards.game.GameViewModel
import tv.twitch.android.shared.ui.cards.game.GameViewModel.Companion.createFlaggedGameViewModel
import tv.twitch.android.shared.ui.cards.game.GamesListItemEvent
import tv.twitch.android.shared.ui.cards.game.LiveGameRecyclerItem
import tv.twitch.android.shared.ui.cards.live.CompactLiveStreamRecyclerItem
import tv.twitch.android.shared.ui.cards.live.CompactStreamMoreOptionsClickListener
import tv.twitch.android.shared.ui.cards.live.StreamAndTrackingInfoProvider
import tv.twitch.android.shared.ui.cards.live.StreamClickedListener
import tv.twitch.android.shared.ui.cards.live.StreamMoreOptionsClickListener
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.ui.cards.vod.CompactVodRecyclerItem
import tv.twitch.android.shared.ui.cards.vod.VodClickedListener
import tv.twitch.android.shared.ui.cards.vod.VodRecyclerItem
import tv.twitch.android.shared.ui.elements.list.IsHeaderDelegate
import tv.twitch.android.shared.upcoming.streams.UpcomingStreamRecyclerItem
import tv.twitch.android.shared.upcoming.streams.UpcomingStreamRecyclerItem.UpcomingStreamEvent
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.shared.upcoming.streams.R as UpcomingR
import tv.twitch.android.core.adapters.R as AdaptersR
import tv.twitch.android.shared.stories.cards.R as StoriesR
import tv.twitch.android.shared.featured.clips.R as FeaturedClipsR
import tv.twitch.android.core.strings.R as StringsR

/**
 * Wraps one sectioned adapter plus five injected TwitchAdapters, four of them feeding horizontal
 * rows directly. creatorBriefsAdapter feeds both the avatar-style and the card-style briefs rows.
 * storiesCardSizeUtil is read only while the briefs row is built at construction, so it is not
 * kept as a field. IsHeaderDelegate lets the list ask, by index, which positions span the full
 * width.
 */
class FollowedListAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val gamesAdapter: TwitchAdapter,
    private val upcomingStreamsAdapter: TwitchAdapter,
    private val featuredClipsAdapter: TwitchAdapter,
    private val adapterWrapper: TwitchSectionAdapterWrapper,
    private val recentlyWatchedPreferenceFile: RecentlyWatchedPreferencesFile,
    private val experience: Experience,
    private val streamRecyclerItemFactory: StreamRecyclerItemFactory,
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    val recommendationInfoFactory: RecommendationInfoFactory,
    private val gameEventDispatcher: EventDispatcher<GamesListItemEvent>,
    private val newGamePillExperiment: NewGamePillExperiment,
    private val upcomingStreamsEventDispatcher: EventDispatcher<UpcomingStreamEvent>,
    private val creatorBriefsAdapter: TwitchAdapter,
    private val clipRecyclerItemFactory: ClipRecyclerItemFactory,
    private val previewBlurHelper: IPreviewBlurHelper,
    private val storiesExperiment: StoriesExperiment,
    storiesCardSizeUtil: StoriesCardSizeUtil
) : IsHeaderDelegate {
    /**
     * Events relevant to the adapter
     */
    sealed class Event {
        /**
         * Pushed by streamClickedListener with the clicked stream, the position the card reported
         * and the tags that card displayed.
         */
        data class StreamClicked(
            val stream: StreamAndTrackingInfoProvider,
            val adapterPosition: Int,
            val transitionView: View?,
            val displayedTags: List<Tag>
        ) : Event()
        data class StreamTagClicked(
            val stream: StreamAndTrackingInfoProvider,
            val tag: Tag,
            val adapterPosition: Int
        ) : Event()
        data class StreamChannelAvatarClicked(
            val stream: StreamAndTrackingInfoProvider,
            val channelModel: ChannelModel?,
            val adapterPosition: Int
        ) : Event()
        /**
         * Built by offlineChannelClickedListener, which drops the listener's third argument.
         */
        data class OfflineChannelClicked(val channel: OfflineChannelModelBase, val adapterPosition: Int) : Event()
        data class VodClicked(
            val model: VodModelBase,
            val adapterPosition: Int,
            val transitionView: View?,
            val displayedTags: List<CuratedTag>
        ) : Event()
        /**
         * Only the model is kept; the withSource flag and tracking metadata given to
         * onSubscribeButtonClicked are not carried along.
         */
        data class VodSubscribeButtonClicked(private val model: VodModelBase) : Event()
        data class VodTagClicked(val tagModel: CuratedTag) : Event()
        data class VodChannelAvatarClicked(val channelName: String, val channelModel: ChannelModel?) : Event()
        /**
         * CategoryClicked and CategoryTagClicked come from gameEventDispatcher and are converted
         * by gamesEventMapper in observeAdapterEvents.
         */
        data class CategoryClicked(val game: GameViewModel, val adapterPosition: Int) : Event()
        data class CategoryTagClicked(
            val game: GameViewModel,
            val tagModel: CuratedTag,
            val adapterPosition: Int
        ) : Event()
        /**
         * Pushed from onClipTheatreModeClicked: its adapterPosition receives the listener's
         * autoplayPosition, and trackingInfo comes from the ClipItem built in bindFeaturedClips.
         */
        data class FeaturedClipClicked(
            val clip: ClipModel,
            val transitionView: View?,
            val adapterPosition: Int,
            val trackingInfo: ItemImpressionTrackingInfo
        ) : Event()
        /**
         * Pushed only when the clicked clip has a non-null broadcaster name.
         */
        data class FeaturedClipTitleClicked(val channelName: String) : Event()
        /**
         * Both upcoming-stream events are produced by upcomingEventMapper from UpcomingStreamEvent
         * values, keeping the model and position unchanged.
         */
        data class UpcomingStreamReminderClicked(
            val upcomingStreamModel: ScheduleDetailResponse,
            val adapterPosition: Int
        ) : Event()
        data class UpcomingStreamClicked(
            val upcomingStreamModel: ScheduleDetailResponse,
            val adapterPosition: Int
        ) : Event()
    }
    /**
     * Receives events from the stream, VOD, offline-channel and clip listeners below; games and
     * upcoming streams use their own injected dispatchers instead.
     */
    private val eventDispatcher = EventDispatcher<Event>()
    /**
     * Holds the slug ids of the featured clips currently bound, in bind order, for
     * getFollowingClipIds.
     */
    private val featuredClipIds = UniqueArrayList<String>()

    /**
     * Set only by setImpressionTrackerListener alongside the tracker it builds.
     */
    private var impressionTrackerListener: ImpressionTracker.Listener? = null
    /**
     * Cached result of experience.shouldShowTabletUI, refreshed by bindStreams and
     * bindResumeWatching; it stays false until one of them runs, so isItemAtPositionFullWidth
     * treats every position as full width until then.
     */
    private var showingTabletUI = false

    // Each section should also have a separate recycler item. The horizontal list item grabs the items from
    // the corresponding adapter
    private val followedCategoriesRecyclerItem = HorizontalListRecyclerItem()
    /**
     * The first two arguments fill the same slots that the briefs row fills with portrait and
     * landscape screen-width percents, and the dimen gives the minimum card width.
     */
    private val upcomingStreamsHorizontalListRecyclerItem = HorizontalListRecyclerItem(
        itemWidthProvider = HorizontalListRecyclerView.ItemWidthProvider(
            0.8f,
            0.26f,
            experience,
            UpcomingR.dimen.upcoming_stream_min_width
        )
    )
    private val creatorBriefsRecyclerItem = HorizontalListRecyclerItem(
        itemWidthProvider = HorizontalListRecyclerView.ItemWidthProvider(
            storiesCardSizeUtil.getPortraitCardScreenWidthPercent(),
            storiesCardSizeUtil.getLandscapeCardScreenWidthPercent(),
            experience,
            StoriesR.dimen.stories_card_min_width
        )
    )
    /**
     * Created without a width provider, unlike the card-style briefs row, and bound to the same
     * creatorBriefsAdapter.
     */
    private val storiesAvatarRecyclerItem = HorizontalListRecyclerItem()
    /**
     * Sized the same way as the upcoming-streams row, with 0.6f in the slot where that row uses
     * 0.8f.
     */
    private val featuredClipsRecyclerItem = HorizontalListRecyclerItem(
        itemWidthProvider = HorizontalListRecyclerView.ItemWidthProvider(
            0.6f,
            0.26f,
            experience,
            FeaturedClipsR.dimen.featured_clip_min_width
        )
    )

    /**
     * Reads through to the wrapper on every access, so all section calls here act on the wrapper's
     * current adapter.
     */
    val adapter get() = adapterWrapper.adapter

    /**
     * The names of these constants are the keys of the keyed content sections; horizontal rows
     * have no key and are reached through their own adapters.
     */
    enum class Section {
        AnnualRecap,
        LiveChannels,
        RecommendedLiveChannels,
        ResumeWatching,
        OfflineChannels
    }

    /**
     * Each horizontal row is linked to its adapter before the sections are added, so whatever is
     * later added to that adapter appears inside the row.
     */
    init {
        followedCategoriesRecyclerItem.adapter = gamesAdapter
        upcomingStreamsHorizontalListRecyclerItem.adapter = upcomingStreamsAdapter
        creatorBriefsRecyclerItem.adapter = creatorBriefsAdapter
        storiesAvatarRecyclerItem.adapter = creatorBriefsAdapter
        featuredClipsRecyclerItem.adapter = featuredClipsAdapter
        // Sections appear in the order they are added here: annual recap, briefs, live channels,
        // featured clips, categories, recommended, resume watching, upcoming streams, offline
        // channels.
        adapter.apply {
            // Keyed like the others but with its header never shown; no binder in this class adds
            // items to it.
            addContentSection(
                Section.AnnualRecap.name,
                headerConfig = HeaderConfig(SectionHeaderDisplayConfig.NEVER_SHOW)
            )
            // The stories experiment is checked once here; getCreatorBriefsRecyclerItem and
            // bindBriefCards ask it again on each call.
            val briefsRecyclerItem = if (shouldShowAvatarsForStoriesEntry()) {
                storiesAvatarRecyclerItem
            } else {
                creatorBriefsRecyclerItem
            }
            addHorizontalSection(
                headerText = activity.getString(StringsR.string.followed_recent_briefs_title),
                horizontalListRecyclerItem = briefsRecyclerItem,
                headerStyle = SectionHeaderStyle.NEW
            )
            // IF_CONTENT shows the header only while the section holds items, so an empty live
            // list leaves no stray title.
            addContentSection(
                Section.LiveChannels.name,
                headerConfig = HeaderConfig(
                    SectionHeaderDisplayConfig.IF_CONTENT,
                    headerText = activity.getString(StringsR.string.following_live_channels),
                    headerStyle = SectionHeaderStyle.NEW
                )
            )
            addHorizontalSection(
                headerText = activity.getString(StringsR.string.followed_featured_clips),
                horizontalListRecyclerItem = featuredClipsRecyclerItem,
                headerStyle = SectionHeaderStyle.NEW
            )
            addHorizontalSection(
                headerText = activity.getString(StringsR.string.followed_games),
                horizontalListRecyclerItem = followedCategoriesRecyclerItem,
                headerStyle = SectionHeaderStyle.NEW
            )
            // mapOf keeps insertion order, so recommended channels come before resume watching and
            // both share the NEW header style.
            addContentSections(
                mapOf(
                    Section.RecommendedLiveChannels.name to
                        activity.getString(StringsR.string.following_recommended_channels),
                    Section.ResumeWatching.name to activity.getString(StringsR.string.continue_watching)
                ),
                headerStyle = SectionHeaderStyle.NEW
            )
            addHorizontalSection(
                headerText = activity.getString(StringsR.string.followed_upcoming_streams),
                horizontalListRecyclerItem = upcomingStreamsHorizontalListRecyclerItem,
                headerStyle = SectionHeaderStyle.NEW
            )
            // Added last, so offline channels always sit at the bottom of the list.
            addContentSection(
                Section.OfflineChannels.name,
                headerConfig = HeaderConfig(
                    SectionHeaderDisplayConfig.IF_CONTENT,
                    headerText = activity.getString(StringsR.string.following_offline_channels),
                    headerStyle = SectionHeaderStyle.NEW
                )
            )
        }
    }

    fun getShowingTabletUI(): Boolean {
        return showingTabletUI
    }

    /**
     * Builds one new ImpressionTracker and gives that same instance to all five horizontal rows,
     * so one listener sees impressions from every row; calling again replaces the tracker on each
     * of them.
     */
    fun setImpressionTrackerListener(impressionTrackerListener: ImpressionTracker.Listener?) {
        val tracker = ImpressionTracker()
        tracker.setListener(impressionTrackerListener)
        followedCategoriesRecyclerItem.impressionTracker = tracker
        upcomingStreamsHorizontalListRecyclerItem.impressionTracker = tracker
        featuredClipsRecyclerItem.impressionTracker = tracker
        creatorBriefsRecyclerItem.impressionTracker = tracker
        storiesAvatarRecyclerItem.impressionTracker = tracker
        this.impressionTrackerListener = impressionTrackerListener
    }

    /**
     * Sets a listener that is invoked when their followed categories RecyclerView is scrolled to
     * the end. See [HorizontalListRecyclerItem.setScrollListener] for more details
     */
    fun setScrollGamesToEndOneTimeListener(callback: () -> Unit) {
        followedCategoriesRecyclerItem.setScrollListener(ScrollToEndOneTimeListener(callback))
    }

    /**
     * Routes each collection to its binder in list order. The when is exhaustive over the
     * collection types, so a new type has to be handled here. Live and recommended channels both
     * go through bindStreams, which skips channels already shown in either section.
     */
    fun bindCollections(
        itemCollections: List<FollowingContentItemCollection>,
        recommendationFeedbackListener: (RecommendationInfo) -> Unit,
        storiesCardEventDispatcher: EventDispatcher<StoriesCardEvent>
    ) {
        itemCollections.forEach {
            when (it) {
                is FollowingContentItemCollection.CreatorBriefs -> {
                    bindBriefCards(it.briefs, storiesCardEventDispatcher)
                }
                is FollowingContentItemCollection.UpcomingStreams -> {
                    bindUpcomingStreams(it.upcomingStreams)
                }
                is FollowingContentItemCollection.Categories -> {
                    bindFollowedGames(it.categories)
                }
                is FollowingContentItemCollection.FeaturedClips -> {
                    bindFeaturedClips(it.clips)
                }
                is FollowingContentItemCollection.LiveChannels -> {
                    bindStreams(it.streams, recommendationFeedbackListener)
                }
                is FollowingContentItemCollection.RecommendedLiveChannels -> {
                    bindStreams(it.recs, recommendationFeedbackListener, isRecommendedList = true)
                }
                is FollowingContentItemCollection.ResumeWatching -> {
                    // The listener fields are initialized during construction, so they exist
                    // before any bind call can run.
                    bindResumeWatching(it.vods, vodClickedListener)
                }
                is FollowingContentItemCollection.OfflineChannels -> {
                    bindOfflineChannels(it.channels, offlineChannelClickedListener)
                }
            }
        }
    }

    /**
     * Empties the four horizontal-row adapters, the featured clip ids and every keyed section; the
     * horizontal rows stay in place but have no items.
     */
    fun clear() {
        creatorBriefsAdapter.clear()
        gamesAdapter.clear()
        upcomingStreamsAdapter.clear()
        featuredClipsAdapter.clear()
        featuredClipIds.clear()
        adapter.clearAllContentSections()
    }

    /**
     * Merges the internal dispatcher with the games and upcoming-streams dispatchers, mapping
     * their events into Event so subscribers see one event type.
     */
    fun observeAdapterEvents(): Flowable<Event> {
        val adapterEvents = eventDispatcher.eventObserver()
        val gamesEvents = gameEventDispatcher.eventObserver().map { gamesEventMapper(it) }
        val upcomingStreamEvents = upcomingStreamsEventDispatcher.eventObserver().map { upcomingEventMapper(it) }

        return Flowable.merge(
            adapterEvents,
            gamesEvents,
            upcomingStreamEvents
        )
    }

    /**
     * One listener is made per clip so the click can carry that clip's own
     * ItemImpressionTrackingInfo.
     */
    private fun createOnClipClickedListener(clipItem: ClipItem): ClipRecyclerItem.ClipInteractionListener {
        return object : ClipRecyclerItem.ClipInteractionListener {
            override fun onTitleClicked(clipModel: ClipModel, position: Int) {
                clipModel.broadcasterName?.let {
                    eventDispatcher.pushEvent(Event.FeaturedClipTitleClicked(it))
                }
            }

            /**
             * Moderation clicks produce no event.
             */
            override fun onModerationButtonClicked(clipModel: ClipModel) {
            }

            override fun onClipTheatreModeClicked(
                clipModel: ClipModel,
                position: Int,
                thumbnail: View,
                autoplayPosition: Int
            ) {
                eventDispatcher.pushEvent(
                    Event.FeaturedClipClicked(
                        clipModel,
                        thumbnail,
                        autoplayPosition,
                        clipItem.trackingInfo
                    )
                )
            }
        }
    }

    /**
     * Shared by every live and recommended stream card; each callback only wraps its arguments in
     * the matching Event.
     */
    private val streamClickedListener = object : StreamClickedListener {
        override fun onStreamClicked(
            stream: StreamAndTrackingInfoProvider,
            position: Int,
            transitionView: View?,
            displayedTags: List<Tag>
        ) {
            eventDispatcher.pushEvent(Event.StreamClicked(stream, position, transitionView, displayedTags))
        }

        override fun onChannelAvatarClicked(
            stream: StreamAndTrackingInfoProvider,
            channelModel: ChannelModel?,
            position: Int
        ) {
            eventDispatcher.pushEvent(Event.StreamChannelAvatarClicked(stream, channelModel, position))
        }

        override fun onTagClicked(stream: StreamAndTrackingInfoProvider, tag: Tag, position: Int) {
            eventDispatcher.pushEvent(Event.StreamTagClicked(stream, tag, position))
        }
    }

    /**
     * Shared by the resume-watching cards; forwards clicks, subscribe, tag and avatar taps as
     * Events.
     */
    private val vodClickedListener = object : VodClickedListener {
        override fun onVodClicked(model: VodModelBase, position: Int, cardView: View?, displayedCuratedTags: List<CuratedTag>) {
            eventDispatcher.pushEvent(Event.VodClicked(model, position, cardView, displayedCuratedTags))
        }

        override fun onSubscribeButtonClicked(
                model: VodModelBase,
                withSource: Boolean,
                trackingMetadata: SubscribeButtonTrackingMetadata
        ) {
            eventDispatcher.pushEvent(Event.VodSubscribeButtonClicked(model))
        }

        override fun onTagClicked(tagModel: CuratedTag) {
            eventDispatcher.pushEvent(Event.VodTagClicked(tagModel))
        }

        override fun onChannelAvatarClicked(channelName: String, channelModel: ChannelModel?) {
            eventDispatcher.pushEvent(Event.VodChannelAvatarClicked(channelName, channelModel))
        }
    }

    /**
     * Shared by every offline channel card bound through bindCollections.
     */
    private val offlineChannelClickedListener =
            OfflineChannelClickedListener { offlineChannel, position, _ ->
        eventDispatcher.pushEvent(Event.OfflineChannelClicked(offlineChannel, position))
    }

    /**
     * Appends stream cards to the live or recommended section, skipping any stream whose channel
     * id already appears in either section. For example, if live channels already show channels 1
     * and 2, an incoming list for channels 2 and 3 adds only a card for channel 3.
     */
    private fun bindStreams(
        streamModels: List<StreamModelContainer>,
        recommendationFeedbackListener: (RecommendationInfo) -> Unit,
        isRecommendedList: Boolean = false
    ) {
        // Refreshed on each bind so the card type matches the current layout, and isHeaderAtIndex
        // uses the same value.
        showingTabletUI = experience.shouldShowTabletUI(activity)

        // Collects channel ids from the items already in both stream sections; items that are not
        // ChannelIdProvider or have a null id contribute nothing.
        adapter.getSectionWithKey(Section.LiveChannels.name)?.getItemsCopy().orEmpty()
            .plus(adapter.getSectionWithKey(Section.RecommendedLiveChannels.name)?.getItemsCopy().orEmpty())
            .filterIsInstance<ChannelIdProvider>()
            .mapNotNull { it.channelId }
            .toMutableSet()
            .let { usedChannelIds ->
                streamModels
                    .filter { usedChannelIds.contains(it.streamModelWithGuestStarInfoModel.streamModel.channelId).not() }
                    .forEach { container ->
                        if (!usedChannelIds.contains(container.streamModelWithGuestStarInfoModel.streamModel.channelId)) {
                            // The target section depends on the container type, not on
                            // isRecommendedList: a LiveStreamModel goes to live channels and
                            // anything else goes to recommended.
                            val sectionKey = if (container is StreamModelContainer.LiveStreamModel) {
                                Section.LiveChannels
                            } else {
                                Section.RecommendedLiveChannels
                            }

                            // Tablet layouts get the factory's full card, phone layouts a compact
                            // card; in both cases only recommendation containers get a
                            // more-options listener, built with this binder and the container's
                            // tracking info.
                            val item = if (showingTabletUI) {
                                val more = when (container) {
                                    is StreamModelContainer.RecommendationStreamModel ->
                                        MoreOptionsClickListener(
                                            recommendationFeedbackListener,
                                            this,
                                            container.trackingInfo
                                        )
                                    is StreamModelContainer.LiveStreamModel -> null
                                }
                                streamRecyclerItemFactory.createStreamRecyclerItem(
                                    model = StreamRecyclerItemViewModel(
                                        streamModel = container.streamModelWithGuestStarInfoModel.streamModel,
                                        guestStarDetailsModel = container.streamModelWithGuestStarInfoModel.guestStarDetailsModel
                                    ),
                                    listener = streamClickedListener,
                                    moreOptionsListener = more
                                )
                            } else {
                                val more = when (container) {
                                    is StreamModelContainer.RecommendationStreamModel ->
                                        CompactMoreOptionsClickListener(
                                            recommendationFeedbackListener,
                                            this,
                                            container.trackingInfo
                                        )
                                    is StreamModelContainer.LiveStreamModel -> null
                                }
                                CompactLiveStreamRecyclerItem(
                                    activity,
                                    container.streamModelWithGuestStarInfoModel,
                                    streamClickedListener,
                                    previewBlurHelper,
                                    isRecommendedList,
                                    moreOptionsListener = more
                                )
                            }

                            // Appends to the end of the chosen section, so the order within a
                            // section follows the incoming list.
                            adapter.addItemToSectionWithKey(sectionKey.name, item)
                        }
                    }
            }
    }

    /**
     * Appends one compact card per followed user without removing duplicates, so repeated calls
     * grow the section.
     */
    private fun bindOfflineChannels(
        followedUsers: List<FollowedUserModel>,
        listener: OfflineChannelClickedListener
    ) {
        adapter.addItemsToSectionWithKey(
            Section.OfflineChannels.name,
            followedUsers.map { CompactChannelRecyclerItem(activity, it, listener) }
        )
    }

    /**
     * Unlike the other binders, this replaces every item in creatorBriefsAdapter, so each call
     * shows exactly the given briefs.
     */
    private fun bindBriefCards(briefs: List<StoriesCardModel>, dispatcher: EventDispatcher<StoriesCardEvent>) {
        val items = mutableListOf<ModelRecyclerAdapterItem<*>>()
        briefs.forEach { briefModelCard ->
            val briefCardRecyclerItem = when (briefModelCard) {
                is StoriesCardModel.CreatorCard -> {
                    // Creator cards yield no item and are dropped by the null check below.
                    null
                }
                is StoriesCardModel.ViewerCard -> {
                    // Viewer cards become avatars or full cards depending on the stories
                    // experiment; avatars also get the experiment's variant.
                    if (shouldShowAvatarsForStoriesEntry()) {
                        StoriesViewerAvatarRecyclerItem(
                            context = activity,
                            model = briefModelCard,
                            avatarStoriesVariant = storiesExperiment.storiesRemoveCardActiveVariant(),
                            cardEventDispatcher = dispatcher
                        )
                    } else {
                        StoriesViewerCardRecyclerItem(activity, briefModelCard, dispatcher)
                    }
                }
                is StoriesCardModel.MyActiveStory -> {
                    // The signed-in user's own story gets the account's user id as creatorId, plus
                    // the logo URL when shown as an avatar.
                    if (shouldShowAvatarsForStoriesEntry()) {
                        StoriesMyActiveStoryAvatarRecyclerItem(
                            context = activity,
                            model = briefModelCard,
                            cardEventDispatcher = dispatcher,
                            creatorId = accountManager.userId,
                            avatarStoriesVariant = storiesExperiment.storiesRemoveCardActiveVariant(),
                            profileUrl = accountManager.userModel.logoURL
                        )
                    } else {
                        StoriesMyActiveStoryCardRecyclerItem(
                            context = activity,
                            model = briefModelCard,
                            cardEventDispatcher = dispatcher,
                            creatorId = accountManager.userId
                        )
                    }
                }
                is StoriesCardModel.EmptyShelfCard -> {
                    // Empty-shelf cards are always shown as cards, whatever the experiment says.
                    StoriesEmptyShelfCardRecyclerItem(activity, briefModelCard, dispatcher, experience)
                }
            }

            if (briefCardRecyclerItem != null) {
                items += briefCardRecyclerItem
            }
        }
        creatorBriefsAdapter.setAdapterItems(items)
    }

    /**
     * Replaces the featured clips row: the adapter and id list are emptied first, so an empty
     * input leaves the row empty.
     */
    private fun bindFeaturedClips(clips: List<ClipModel>) {
        featuredClipsAdapter.clear()
        featuredClipIds.clear()

        if (clips.isEmpty()) {
            return
        }

        // Ids from the current batch go into featuredClipIds. This method and clear() empty it
        // first, so lookups by getFollowingClipIds see only the clips now shown.
        clips.forEach {
            featuredClipIds.add(it.clipSlugId, it.clipSlugId)
        }

        // itemPosition is the index within this batch, so the third clip is tracked as position 2.
        featuredClipsAdapter.addItems(
            clips.mapIndexed { index, clip ->
                val clipItem = ClipItem(clip, ItemImpressionTrackingInfo(itemTrackingId = clip.clipTrackingId,
                    section = "featured_clips", rowName = "FeaturedClips", location = "following",
                    contentType = ContentType.CLIP, navTag = Following.Channels.FeaturedClips, itemPosition = index,
                    isClipFeatured = clip.isFeatured))

                clipRecyclerItemFactory.createItem(
                    clip,
                    createOnClipClickedListener(clipItem),
                    false,
                    trackingInfo = clipItem.trackingInfo,
                    previewBlurHelper = previewBlurHelper
                )
            }
        )
    }

    /**
     * Looks up ids relative to currentId among the bound featured clip ids through
     * ClipsAdapterUtil; a null result becomes an empty array.
     */
    fun getFollowingClipIds(currentId: String): Array<String> {
        return ClipsAdapterUtil.getIdsAfterProvidedId(currentId, featuredClipIds, 12) ?: emptyArray()
    }

    /**
     * Appends followed categories to the games row, sorted and without any id already present. An
     * empty input returns early and leaves the row as it is.
     */
    private fun bindFollowedGames(categories: List<GameModel>) {
        if (categories.isEmpty()) {
            return
        }

        // Maps game id strings to Long values that getSortedFollowedGames compares in ascending
        // order.
        val recents = recentlyWatchedPreferenceFile.getRecentlyWatchedGames()
        // The cast requires gamesAdapter to hold only LiveGameRecyclerItem; any other item type
        // would throw here.
        val presentGames = gamesAdapter.getItemsCopy().map { (it as LiveGameRecyclerItem).model.gameModel.id }
        // If the row already holds games 1 and 2 and the sorted input has ids 2, 3, 3, only the
        // first game 3 is added.
        deDuplicate(presentGames.toMutableSet(), getSortedFollowedGames(categories, recents)) { it.id }
                .let { list ->
                    gamesAdapter.addItems(
                        list.map { gameModel ->
                            LiveGameRecyclerItem(
                                    newGamePillExperiment.createFlaggedGameViewModel(
                                            model = gameModel
                                    ),
                                    null,
                                    eventDispatcher = gameEventDispatcher,
                                    experience = experience
                            )
                        }
                    )
                }
    }

    /**
     * Appends one card per VOD to the resume-watching section, full cards on tablets and compact
     * cards with a progress display otherwise.
     */
    private fun bindResumeWatching(
        vods: List<VodModel>,
        clickedListener: VodClickedListener
    ) {
        adapter.addItemsToSectionWithKey(
            Section.ResumeWatching.name,
            vods.map {
                // The tablet check is repeated for each VOD and also updates the cached flag read
                // by isHeaderAtIndex.
                showingTabletUI = experience.shouldShowTabletUI(activity)
                if (showingTabletUI) {
                    VodRecyclerItem(
                        activity,
                        it,
                        false,
                        clickedListener,
                        resumeWatchingFetcher,
                        previewBlurHelper = previewBlurHelper
                    )
                } else {
                    CompactVodRecyclerItem(
                        activity,
                        it,
                        clickedListener,
                        showResumeWatchingProgress = true,
                        resumeWatchingFetcher = resumeWatchingFetcher
                    )
                }
            }
        )
    }

    /**
     * Converts an absolute adapter position into the position inside the section that holds it.
     */
    fun getNormalizedPosition(adapterPosition: Int) = adapter.getPositionWithinSection(adapterPosition)

    // Keeps only the items whose id was not yet in the set; the set collects every kept id
    private fun <T, M> deDuplicate(set: MutableSet<T>, list: List<M>, idExtractor: (M) -> T): List<M> {
        return list.filter { set.add(idExtractor(it)) }
    }

    /**
     * Appends upcoming-stream cards to their row; an empty list returns early and leaves the row
     * unchanged.
     */
    private fun bindUpcomingStreams(upcomingStreams: List<ScheduleDetailResponse>) {
        if (upcomingStreams.isEmpty()) {
            return
        }
        upcomingStreamsAdapter.addItems(
            upcomingStreams.map { UpcomingStreamRecyclerItem(activity, it, upcomingStreamsEventDispatcher) }
        )
    }

    /**
     * True when the games row has items or any keyed section does; the briefs, clips and
     * upcoming-streams rows are not consulted.
     */
    fun hasContent(): Boolean {
        return !gamesAdapter.isEmpty || adapter.doAnySectionsHaveContent(Section.values().map { it.name })
    }

    /**
     * Full-width positions are reported as headers.
     */
    override fun isHeaderAtIndex(index: Int): Boolean {
        return isItemAtPositionFullWidth(index)
    }

    /**
     * On phones every position is full width. On tablets only section headers and horizontal-row
     * items are; for example, a stream card at index 5 in tablet UI returns false.
     */
    private fun isItemAtPositionFullWidth(index: Int): Boolean {
        val viewType = adapter.getItemViewType(index)
        val isHorizontalListItem = viewType == AdaptersR.layout.horizontal_list_recycler_item

        return !showingTabletUI || adapter.isHeaderPosition(index) || isHorizontalListItem
    }

    /**
     * Sorts categories by these rules in order: games with viewers before games with none, then
     * games that both appear in the recently-watched map by ascending value, then games in the map
     * before games not in it, and finally by lower-cased name.
     */
    private fun getSortedFollowedGames(
        categories: List<GameModel>,
        recentlyWatchedMap: Map<String, Long>
    ): List<GameModel> {
        // Example: A has 0 viewers; B has 50 viewers and map value 200; C has 10 viewers and value
        // 100; D has 5 viewers and no entry. The sorted result is C, B, D, A.
        return categories.sortedWith(
                Comparator { gameModel1, gameModel2 ->
                    val name1 = gameModel1?.name?.lowercase()
                    val name2 = gameModel2?.name?.lowercase()

                    val order1 = recentlyWatchedMap[gameModel1?.id.toString()]
                    val order2 = recentlyWatchedMap[gameModel2?.id.toString()]

                    // If either name is null the pair compares as equal, so such games keep their
                    // relative input order under the stable sort.
                    if (name1 == null || name2 == null) {
                        0
                    } else {
                        when {
                            gameModel1.viewersCount == 0 && gameModel2.viewersCount != 0 -> 1
                            gameModel1.viewersCount != 0 && gameModel2.viewersCount == 0 -> -1
                            order1 != null && order2 != null -> order1.compareTo(order2)
                            order2 != null -> 1
                            order1 != null -> -1
                            else -> name1.compareTo(name2)
                        }
                    }
                }
        )
    }

    /**
     * Removes whatever item sits at that absolute position and returns the wrapper's ItemRemoved
     * result, or null.
     */
    fun removeRecommendedItemAtAbsolutePosition(position: Int): ItemRemoved? {
        return adapter.removeItemFromSectionWithAbsPos(position)
    }

    /**
     * Rebuilds the upcoming list with only the item whose schedule id matches segmentId copied
     * with the new reminder flag, then passes the whole list to updateItems. Items that are not
     * UpcomingStreamRecyclerItem are left out of that list.
     */
    fun updateReminderStatusForUpcomingStream(segmentId: String, isScheduled: Boolean) {
        upcomingStreamsAdapter.getItemsCopy()
            .filterIsInstance<UpcomingStreamRecyclerItem>()
            .map {
                if (it.model.profileScheduleItem.id == segmentId) {
                    it.copyWithNewReminderStatus(isScheduled)
                } else {
                    it
                }
            }.let {
                upcomingStreamsAdapter.updateItems(it)
            }
    }

    /**
     * Asks the stories experiment on each call and returns the avatar row or the card row, the
     * same choice init uses for the briefs section.
     */
    fun getCreatorBriefsRecyclerItem(): HorizontalListRecyclerItem =
        if (shouldShowAvatarsForStoriesEntry()) {
            storiesAvatarRecyclerItem
        } else {
            creatorBriefsRecyclerItem
        }

    /**
     * Drives every choice between avatar-style and card-style briefs in this class.
     */
    private fun shouldShowAvatarsForStoriesEntry(): Boolean {
        return storiesExperiment.storiesRemoveCardEnabled()
    }

    companion object
}

/**
 * Converts each UpcomingStreamEvent into the matching Event one to one; the when is exhaustive
 * over both variants.
 */
private fun upcomingEventMapper(upcomingStreamEvent: UpcomingStreamEvent): FollowedListAdapterBinder.Event {
    return when (upcomingStreamEvent) {
        is UpcomingStreamEvent.RemindClicked -> FollowedListAdapterBinder.Event.UpcomingStreamReminderClicked(
            upcomingStreamModel = upcomingStreamEvent.model,
            adapterPosition = upcomingStreamEvent.adapterPosition
        )

        is UpcomingStreamEvent.StreamClicked -> FollowedListAdapterBinder.Event.UpcomingStreamClicked(
            upcomingStreamModel = upcomingStreamEvent.model,
            adapterPosition = upcomingStreamEvent.adapterPosition
        )
    }
}

/**
 * Converts game clicks and game tag clicks into category Events, keeping the game model, tag and
 * position.
 */
private fun gamesEventMapper(gamesListItemEvent: GamesListItemEvent): FollowedListAdapterBinder.Event {
    return when (gamesListItemEvent) {
        is GamesListItemEvent.GameClicked -> FollowedListAdapterBinder.Event.CategoryClicked(
            game = gamesListItemEvent.model,
            adapterPosition = gamesListItemEvent.adapterPosition
        )

        is GamesListItemEvent.TagClicked -> FollowedListAdapterBinder.Event.CategoryTagClicked(
            game = gamesListItemEvent.model,
            tagModel = gamesListItemEvent.tag,
            adapterPosition = gamesListItemEvent.adapterPosition
        )
    }
}
