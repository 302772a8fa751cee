/*
 * Keeps a small pool of TwitchPlayer instances for a vertical discovery feed: the active item gets
 * a playing player and the next item gets a preloading one. activatePlayerForItem moves players
 * between per-item PlayerHolder entries in a concurrent map, starts clip URL or stream manifest
 * loads, and records the latest active and preload ids. Each holder opens its player once it has
 * both a player and a Loaded resource, in whichever order they arrive. Views read players and
 * loading states through per-holder StateObservers. Players are released when the presenter goes
 * inactive, and the map is cleared on destroy.
 */
package tv.twitch.android.feature.discovery.feed.player

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.feature.discovery.feed.analytics.MdfLatencyTracker
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.manifest.fetcher.StreamManifestProvider
import tv.twitch.android.shared.manifest.fetcher.model.ManifestPropertiesFactory
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.fetchers.ClipUrlFetcher
import tv.twitch.android.shared.player.models.ContentFormat
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.shared.player.trackers.PlayerTrackingModel
import tv.twitch.android.shared.preferences.DiscoveryFeedSharedPreferences
import tv.twitch.android.shared.stream.preloader.LoadingStatus
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoProvider
import tv.twitch.android.util.Optional
import tv.twitch.android.util.RandomUtil
import tv.twitch.android.util.toMaybe

@FragmentScope
class MdfPlayerPool @Inject constructor(
    private val mdfPlayerPoolTracker: MdfPlayerPoolTracker,
    private val mdfLatencyTracker: MdfLatencyTracker,
    private val playerFactory: PlayerFactory,
    private val playerConfigurationFactory: PlayerConfiguration.Factory,
    private val manifestFetcher: StreamManifestProvider,
    private val manifestPropertiesFactory: ManifestPropertiesFactory,
    private val clipUrlFetcher: ClipUrlFetcher,
    private val discoveryFeedSharedPreferences: DiscoveryFeedSharedPreferences,
    @Named("screenName") private val screenName: String,
    private val feedLocation: FeedLocation,
    private val feedSessionInfoProvider: FeedSessionInfoProvider,
    private val fmpTrackingIdFactory: FmpTrackingId.Factory
) : BasePresenter() {

    companion object {
        /**
         * Clips are fetched at this quality from the portrait asset in loadClipUrlForItem.
         */
        private val DEFAULT_CLIP_QUALITY = ClipQuality.Quality480p
    }

    /**
     * Keyed by feed item id. Entries are created lazily by getPlayerHolderForItem, even by
     * read-only observers, so a holder can exist with no player.
     */
    private val itemToPlayerHolder = ConcurrentHashMap<String, PlayerHolder>()
    /**
     * Id of the item last passed to activatePlayerForItem. It is read before being overwritten so
     * that the previous item's player can be recycled and its abandon timer stopped.
     */
    private var latestItemId: String? = null
    private var latestPreloadId: String? = null
    /**
     * Set once and never reset, so the ad-at-saved-position autoplay suppression applies to a
     * single holder per pool instance.
     */
    private var havePreventedAutoplay = false

    private var firstPlayCompletableDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)

    init {
        // Lets the tracker receive this presenter's lifecycle events alongside it.
        registerInternalObjectForLifecycleEvents(mdfPlayerPoolTracker)
    }

    fun isFeedMuted(): Boolean {
        return discoveryFeedSharedPreferences.isFeedMuted
    }

    fun setFeedMuted(muted: Boolean) {
        discoveryFeedSharedPreferences.isFeedMuted = muted
        // Apply that to the current player.
        latestItemId?.let { itemToPlayerHolder[it] }?.player?.ifPresent {
            if (muted) {
                it.muteAudio()
            } else {
                it.unmuteAudio()
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        // This must run before latestItemId is cleared, because it looks up the latest item and
        // its player.
        stopLatestActiveTimeToAbandonTimer()
        // Players are released but holders are kept, so existing observers see an empty player
        // rather than losing their source.
        itemToPlayerHolder.values.forEach { clearPlayerReference(it) }
        latestItemId = null
        latestPreloadId = null
    }

    override fun onDestroy() {
        itemToPlayerHolder.clear()
        super.onDestroy()
    }

    fun activatePlayerForItem(itemId: String) {
        setupLatencyTrackingForItem(itemId)
        // The next item in the session becomes the preload target. If there is no session or no
        // next item, the id is empty.
        val preloadId = getFeedSession()?.getItemAfterId(itemId)?.itemId.orEmpty()
        val direction =
            getFeedSession()?.isNavigatingForward(latestItemId, itemId) == true
        if (latestItemId != itemId) {
            // Recycling runs only when the active item changes. Re-activating the same item just
            // reloads and restarts it.
            preparePreloadingForItem(itemId, preloadId, direction)
        }
        startLoadingForItem(itemId, isActiveItem = true)
        startLoadingForItem(preloadId, isActiveItem = false)
        latestItemId = itemId
        latestPreloadId = preloadId
        // forceCreate guarantees a player exists even if no swap supplied one.
        getPlayerHolderForItem(itemId, true).activateContent()
    }

    fun pauseLatestPlayer() {
        latestItemId?.let { getPlayerHolderForItem(it, false).player.ifPresent { it.pause() } }
    }

    /**
     * Create an observable to listen for changes to the player for a given item id.
     * The player may never have been set, so we need to pass in default data.
     */
    fun playerForItemObservable(itemId: String): Flowable<Optional<TwitchPlayer>> {
        // Passing false avoids creating a player just to observe, but it still inserts an empty
        // holder into the map.
        val holder = getPlayerHolderForItem(itemId, false)
        return holder.playerObserver.stateObserver()
    }

    /**
     * Create an observable to listen for changes to the loading status of a player for a given item id.
     */
    fun loadingStatusForItemObservable(itemId: String): Flowable<LoadingStatus<PlayerResource>> {
        val holder = getPlayerHolderForItem(itemId, false)
        return holder.loadingStatusObserver.stateObserver()
    }

    /**
     * Sets up a player and begins loading for the given item.
     * Streams autoplay once opened; clips only autoplay when [isActiveItem] is true.
     */
    private fun startLoadingForItem(itemId: String, isActiveItem: Boolean) {
        // Ids that are not content items (for example ads) are ignored.
        val item = getFeedItemById(itemId) ?: return
        val holder = getPlayerHolderForItem(itemId, true)
        holder.feedItem = item

        // Don't autoplay once if a DiscoveryFeedAdKey sits at the saved position.
        if (!havePreventedAutoplay && getFeedSession()?.getItemAtSavedPosition() is FeedItem.DiscoveryFeedAdKey) {
            holder.shouldAutoPlay = false
            havePreventedAutoplay = true
        } else {
            // Streams always autoplay once opened. Clips autoplay only as the active item, so a
            // preloaded clip is opened paused.
            holder.shouldAutoPlay = item is FeedItem.ContentItem.StreamItem || isActiveItem
        }

        // This skips loads that are in flight or already loaded. Loading falls into the else
        // branch and yields false. Only a live manifest that has expired is refetched.
        if (holder.shouldLoadResource()) {
            val loadSingle = when (item) {
                is FeedItem.ContentItem.ClipItem -> loadClipUrlForItem(item)
                is FeedItem.ContentItem.StreamItem -> loadStreamManifestForItem(item)
            }.doOnSubscribe {
                // Marking Loading on subscribe blocks a second activation from starting a
                // duplicate load.
                holder.loadingStatus = LoadingStatus.Loading()
            }.doOnError {
                // On failure the status returns to Empty, so the next startLoadingForItem call
                // retries.
                holder.loadingStatus = LoadingStatus.Empty
            }
            // A successful Loaded status goes through the holder's setter, which may open the
            // player right away.
            asyncSubscribe(loadSingle, onSuccess = {
                holder.loadingStatus = it
            })
        }
    }

    private fun loadClipUrlForItem(item: FeedItem.ContentItem.ClipItem): Single<LoadingStatus<PlayerResource>> {
        // The lambda selects the clip's portrait asset as the source to fetch.
        return clipUrlFetcher.fetchClipUrlForQuality(
            item.clipModel,
            { it.portraitAsset },
            DEFAULT_CLIP_QUALITY
        ).map<LoadingStatus<PlayerResource>> { clipUrl ->
            LoadingStatus.Loaded(PlayerResource.ClipUrl(clipUrl))
        }
    }

    private fun loadStreamManifestForItem(item: FeedItem.ContentItem.StreamItem): Single<LoadingStatus<PlayerResource>> {
        // A fresh random play session id is generated on every manifest request.
        return manifestFetcher.observeManifest(
            item.streamModel.channelName.orEmpty(),
            fmpTrackingIdFactory.fromPlayable(item.streamModel),
            manifestPropertiesFactory.constructManifestProperties(
                playerType = VideoRequestPlayerType.MOBILE_DISCOVERY_FEED,
                playerImplementation = PlayerImplementation.Core,
                playSessionId = RandomUtil.generateRandomHexadecimal32Characters()
            )
        ).map<LoadingStatus<PlayerResource>> { response ->
            when (response) {
                is ManifestResponse.Error -> LoadingStatus.Empty
                is ManifestResponse.Success -> LoadingStatus.Loaded(PlayerResource.LiveManifest(response.model))
            }
        }
    }

    private fun createPlayer(): TwitchPlayer {
        val player = playerFactory.createPlayer(
            playerConfigurationFactory.create(ContentFormat.HLS),
            screenName
        )
        // All pool players share the same initial buffer and background-loading settings.
        player.setInitialBufferDuration(300)
        player.setShouldLoadInBackground(true)
        // Every new player starts muted. activateContent unmutes only the active one, and only
        // when the feed preference allows it.
        player.muteAudio()
        mdfPlayerPoolTracker.registerPlayer(player)
        // Any player reaching PLAYBACK_COMPLETE is rewound and restarted, so clips loop.
        directSubscribe(player.playbackStateObserver().filter {
            it == TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE
        }) {
            // Clips loop in the DiscoveryFeed
            player.seekTo(0)
            player.start()
        }
        return player
    }

    fun removePlayerForItem(itemId: String) {
        // Only an existing holder's player is released. Unknown ids do nothing.
        itemToPlayerHolder.remove(itemId)?.let { removedHolder ->
            clearPlayerReference(removedHolder)
        }
    }

    private fun clearPlayerReference(playerHolder: PlayerHolder) {
        playerHolder.player.ifPresent {
            playerFactory.releasePlayer(it, screenName)
        }
        // Assigning through the setter also notifies observers that the player is gone.
        playerHolder.player = Optional.empty()
    }

    private fun preparePreloadingForItem(itemId: String, preloadId: String, navigatingForward: Boolean) {
        // Forward example: with A active and B preloaded, moving to B with next item C. A's player
        // moves to C, is muted and stopped, and becomes the new preload player. The lambda's
        // itemId here is the previous active id, which shadows the parameter.
        latestItemId?.let { itemId ->
            val latestTwitchPlayerHolder = swapPlayers(from = itemId, to = preloadId)
            latestTwitchPlayerHolder.player.ifPresent { it.muteAudio() }
            resetPlayer(latestTwitchPlayerHolder, this@MdfPlayerPool)
        }

        // Continuing the example, from and to are both B, so B keeps its already-preloaded player
        // untouched. Moving back from B to A instead moves C's player to A and resets it, because
        // A's content must start over.
        latestPreloadId?.let { preloadId ->
            val preloadTwitchPlayerHolder = swapPlayers(from = preloadId, to = itemId)
            if (!navigatingForward) {
                resetPlayer(preloadTwitchPlayerHolder, this@MdfPlayerPool)
            }
        }
    }

    private fun resetPlayer(twitchPlayerHolder: PlayerHolder, mdfPlayerPool: MdfPlayerPool) {
        twitchPlayerHolder.player.ifPresent { twitchPlayer ->
            when (twitchPlayerHolder.feedItem) {
                is FeedItem.ContentItem.StreamItem -> {
                    twitchPlayer.stop()
                }
                is FeedItem.ContentItem.ClipItem -> {
                    mdfPlayerPool.resetForClip(twitchPlayer)
                }
                else -> {
                    // Nothing
                }
            }
        }
    }

    /**
     * Swaps the player (or the creation of a new player) at one holder to another.
     */
    private fun swapPlayers(from: String, to: String): PlayerHolder {
        // If the source holder is absent, a new player is created so the target always ends up
        // with one.
        val player =
            itemToPlayerHolder[from]?.player?.let { it.get() } ?: this.createPlayer()
        val toPlayerHolder = getPlayerHolderForItem(to, false)
        // Reassigning the same player is skipped, because the setter would detach its view and
        // reopen content.
        if (toPlayerHolder.player.get() != player) {
            toPlayerHolder.player = Optional.of(player)
        }
        // Remove the current player from the "from".
        if (from != to) {
            itemToPlayerHolder[from]?.let {
                it.player = Optional.empty()
            }
        }
        return toPlayerHolder
    }


    private fun resetForClip(player: TwitchPlayer) {
        player.stop()
        player.seekTo(0)
    }

    private fun getPlayerHolderForItem(
        itemId: String,
        forceCreate: Boolean
    ): PlayerHolder {
        // Lookup and insert are separate steps, so the holder is stored even if it was just
        // created.
        val holder = itemToPlayerHolder[itemId] ?: PlayerHolder()
        // A player is created only when asked for and when none is present.
        if (!holder.player.isPresent && forceCreate) {
            holder.player = Optional.of(createPlayer())
        }
        itemToPlayerHolder[itemId] = holder
        return holder
    }

    private fun getFeedSession() =
        feedSessionInfoProvider.getExistingFeedSessionForFeedContentType(feedLocation)

    private fun getFeedItemById(itemId: String?): FeedItem.ContentItem? =
        itemId?.let {
            // Non-content items, such as ads, come back as null.
            getFeedSession()?.getItemById(it) as? FeedItem.ContentItem
        }

    private fun setupLatencyTrackingForItem(itemId: String) {
        getFeedItemById(itemId)?.let { item ->

            mdfLatencyTracker.startTimeToVideoTimer(item, latestItemId != null)
            mdfLatencyTracker.startTimeToAbandonTimer(item)

            // Watches the item's player observer. It takes the first present player and completes
            // immediately if that player is already PLAYING. Otherwise it waits for the first
            // PLAYING state, then stops the time-to-video timer. The disposable is held in a
            // property tied to DisposeOn.INACTIVE.
            firstPlayCompletableDisposable = playerForItemObservable(itemId)
                .flatMapMaybe { it.toMaybe() }
                .take(1)
                .flatMapCompletable {
                    if (it.state == TwitchPlayer.PlaybackState.PLAYING) {
                        Completable.complete()
                    } else {
                        it.playbackStateObserver().filter {
                            it == TwitchPlayer.PlaybackState.PLAYING
                        }.take(1).flatMapCompletable { Completable.complete() }
                    }
                }.subscribe {
                    mdfLatencyTracker.stopTimeToVideoTimer(item)
                }

        }
        // latestItemId has not been updated yet, so this stops the abandon timer of the previously
        // active item.
        stopLatestActiveTimeToAbandonTimer()
    }

    private fun stopLatestActiveTimeToAbandonTimer() {
        getFeedItemById(latestItemId)?.let { latestItem ->
            mdfLatencyTracker.stopTimeToAbandonTimer(
                latestItem,
                itemToPlayerHolder[latestItemId]?.player?.get()
                    ?.let { it.state == TwitchPlayer.PlaybackState.PLAYING } ?: false
            )
        }
    }

    /**
     * This is an inner class so it can read the feed mute preference, the tracker and feedLocation
     * from the pool.
     */
    inner class PlayerHolder(optionalPlayer: Optional<TwitchPlayer> = Optional.empty()) {
        var feedItem: FeedItem.ContentItem? = null
        /**
         * The default is true until startLoadingForItem decides otherwise.
         */
        var shouldAutoPlay: Boolean = true
        var player: Optional<TwitchPlayer> = optionalPlayer
            set(value) {
                field = value
                // A newly assigned player is detached from any previous view before observers
                // receive it.
                value.ifPresent { it.detachPlaybackView() }
                playerObserver.pushState(value)
                // Assigning a player can open content if the resource is already loaded.
                maybeOpenContent()
            }
        /**
         * It is seeded with the constructor's optional player and then updated by the setter.
         */
        val playerObserver = StateObserver(optionalPlayer)
        var loadingStatus: LoadingStatus<PlayerResource> =
            LoadingStatus.NotStarted
            set(value) {
                field = value
                loadingStatusObserver.pushState(value)
                // A status change can open content if a player is already present.
                maybeOpenContent()
            }
        val loadingStatusObserver =
            StateObserver<LoadingStatus<PlayerResource>>(loadingStatus)

        fun shouldLoadResource(): Boolean {
            return when (loadingStatus) {
                LoadingStatus.NotStarted, LoadingStatus.Empty -> true
                else -> ((loadingStatus as? LoadingStatus.Loaded)?.resource as? PlayerResource.LiveManifest)?.manifest?.isExpired == true
            }
        }

        /**
         * When the resource is not yet Loaded, only the audio state changes here. Playback then
         * begins in maybeOpenContent, according to shouldAutoPlay.
         */
        fun activateContent() {
            player.ifPresent {
                if (!isFeedMuted()) {
                    it.unmuteAudio()
                }
                if (loadingStatus is LoadingStatus.Loaded) {
                    when (feedItem) {
                        is FeedItem.ContentItem.ClipItem -> {
                            // Clips restart from the beginning every time they become active.
                            it.seekTo(0)
                            it.start()
                        }
                        is FeedItem.ContentItem.StreamItem -> {
                            // A stream that is already playing is left running, so its preloaded
                            // position is kept.
                            if (it.state != TwitchPlayer.PlaybackState.PLAYING) {
                                it.start()
                            }
                        }
                        null -> {}
                    }
                }
            }
        }

        private fun maybeOpenContent() {
            // This runs only when both a player and a Loaded resource are present. It reopens the
            // resource on every qualifying assignment.
            player.ifPresent { twitchPlayer ->
                (loadingStatus as? LoadingStatus.Loaded)?.resource?.let { resource ->
                    feedItem?.let {
                        twitchPlayer.updateTrackingModel(it, resource)
                    }
                    // The resource type decides the URL source type: clips are MP4, live manifests
                    // are HLS.
                    val urlSourceType = when (resource) {
                        is PlayerResource.ClipUrl -> TwitchPlayer.UrlSourceType.MP4
                        is PlayerResource.LiveManifest -> TwitchPlayer.UrlSourceType.HLS
                    }
                    twitchPlayer.open(resource.url, urlSourceType)
                    // Preloaded clips are opened paused. activateContent starts them later.
                    if (shouldAutoPlay) {
                        twitchPlayer.start()
                    } else {
                        twitchPlayer.pause()
                    }
                }
            }
        }

        private fun TwitchPlayer.updateTrackingModel(
            item: FeedItem.ContentItem,
            resource: PlayerResource
        ) {
            if (item is FeedItem.ContentItem.ClipItem) {
                // Clips are tracked with their clip model and asset, plus the item's tracking
                // info.
                mdfPlayerPoolTracker.updateModelForPlayer(
                    player = this,
                    trackingModel = PlayerTrackingModel.Clip(item.clipModel, item.clipAsset),
                    mdfTrackingInfo = item.trackingInfo,
                    feedLocation = feedLocation
                )
            } else if (item is FeedItem.ContentItem.StreamItem) {
                (resource as? PlayerResource.LiveManifest)?.manifest?.let {
                    mdfPlayerPoolTracker.updateModelForPlayer(
                        player = this,
                        trackingModel = PlayerTrackingModel.Live(
                            item.streamModel.channel,
                            item.streamModel,
                            it
                        ),
                        mdfTrackingInfo = item.trackingInfo,
                        feedLocation = feedLocation
                    )
                }
            }
        }
    }

    /**
     * The url comes from the subclass. Clips use the fetched URL, and live streams derive it from
     * the manifest.
     */
    sealed class PlayerResource(val url: String) {
        data class ClipUrl(private val clipUrl: String) : PlayerResource(clipUrl)
        data class LiveManifest(val manifest: ManifestModel) :
            PlayerResource(manifest.getManifestUrlWithParams(false, false))
    }

}
