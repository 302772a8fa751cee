/*
 * Turns player lifecycle callbacks into analytics events: video-play and play_session_tags, pause
 * and resume, end, loop, errors, buffering, seeks, and a minute-watched event on a timer. Nearly
 * every event starts from getDefaultVideoEventProperties, which merges the tracking model, routing
 * fields from the manifest or reassignment, the player snapshot, collection fields and the
 * extraArguments bundle. When the snapshot provider reports player core, the local init, end,
 * error, buffer and most minute events are skipped, and trackPlayerCoreEvent forwards the core's
 * own events with the same default properties merged in. startSession must run first for snapshot
 * fields and the player-core check to apply. setTrackingModel supplies what is playing, and
 * startMinutesWatchedTracking and stopMinutesWatchedTracking bracket the minute timer.
 */
package tv.twitch.android.shared.player.trackers

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Named
import tv.twitch.android.app.core.BatteryManager
import tv.twitch.android.app.core.ThermalManager
import tv.twitch.android.app.core.model.BatteryStatus
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.shared.analytics.AdIdentifierProvider
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.AnalyticsUtil
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.analytics.getTrackingString
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.playback.session.id.manager.IPlaybackSessionIdManager
import tv.twitch.android.shared.player.core.PlayerException
import tv.twitch.android.shared.player.models.SeekInformation
import tv.twitch.android.shared.preferences.BranchPreferencesFile
import tv.twitch.android.shared.privacy.ComscoreVendorGatingProvider
import tv.twitch.android.shared.referrer.ReferrerProperties
import tv.twitch.android.shared.tags.filterFreeformTags
import tv.twitch.android.shared.tags.filterGraffitiTags
import tv.twitch.android.shared.theatre.data.pub.model.PlaybackRate
import tv.twitch.android.util.DeviceUtil
import tv.twitch.android.util.Logger
import tv.twitch.android.util.safeSubscribe

/**
 * Only the initial player type is passed per instance through Factory; everything else comes from
 * the graph. extraArguments is read throughout for the session id, the deep-link flag, list
 * positions, tags and the search bundle.
 */
class PlayerPresenterTracker @AssistedInject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val analyticsUtil: AnalyticsUtil,
    private val playerTrackingUtil: PlayerTrackingUtil,
    private val gson: Gson,
    private val random: Random,
    private val navTagManager: NavTagManager,
    private val branchPreferencesFile: BranchPreferencesFile,
    private val playbackSessionIdManager: IPlaybackSessionIdManager,
    private val extraArguments: Bundle,
    private val batteryManager: BatteryManager,
    private val thermalManager: ThermalManager,
    comscoreVendorGatingProvider: ComscoreVendorGatingProvider,
    private val crashReporter: CrashReporter,
    @Assisted defaultPlayerType: VideoRequestPlayerType,
    private val followsManager: FollowsManager,
    private val fmpTracker: FmpTracker,
    private val fmpTrackingIdFactory: FmpTrackingId.Factory,
    @Named("screenName") private val screenName: String,
    private val playerSizeProvider: IPlayerSizeProvider
) : BasePresenter(), IPlayerPresenterTracker {

    /**
     * The player type given here is only a starting value, because videoRequestPlayerType stays
     * writable.
     */
    @AssistedFactory
    interface Factory {
        fun create(videoRequestPlayerType: VideoRequestPlayerType): PlayerPresenterTracker
    }

    companion object {
        /**
         * Player-core events in this set are tracked under their own name, without the
         * x_mobileplayercore_ prefix and without going through trackLikeAppVideoEvents.
         */
        private val EVENTS_TO_EXCLUDE_PLAYERCORE_PREFIX = setOf(
            "n_second_play",
            "buffer_2_seconds"
        )
        /**
         * Used only while isUsingPlayerCore is true, and then these names are sent unprefixed.
         * video-play, minute-watched and video_error also get app-side enrichment. Otherwise they
         * fall through to the prefixed name.
         */
        private val EVENTS_IVS_OVERRIDE = setOf(
            "buffer-empty",
            "buffer-refill",
            "minute-watched",
            "video_end",
            "video_error",
            "video_init",
            "video-play",
            "master_manifest_ready"
        )
        /**
         * Events in this set are dropped by trackPlayerCoreEvent before the payload is parsed.
         */
        private val EVENTS_TO_EXCLUDE_PLAYERCORE = setOf(
            "clips_minute_watched"
        )
        /**
         * For these keys the player-core payload value wins over the tracker's default property
         * during the merge.
         */
        private val PLAYERCORE_ATTRS_TO_KEEP = setOf(
            "stream_format"
        )
    }

    /**
     * Holds the minute-watched timer and the battery subscription. It is cleared by
     * prepareForNewSession, startMinutesWatchedTracking and stopMinutesWatchedTracking. The
     * follow-status and comscore subscriptions go through directSubscribe instead.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Receives each minute-watched tick value after the event is tracked; exposed through
     * minuteWatchedTrackedObserver.
     */
    private val minuteWatchedEventDispatcher = EventDispatcher<Long>()

    /**
     * Set by startSession. While null, isUsingPlayerCore is false and every snapshot-derived
     * property is omitted.
     */
    private var playerSnapshotProvider: IPlayerPresenterTracker.PlayerSnapshotProvider? = null

    /**
     * Gates only the app-side video-play in trackVideoPlayOrResume; prepareForNewSession sets it
     * back to true.
     */
    override var shouldTrackVideoPlay: Boolean = true

    override var shouldTrackMinutesWatched: Boolean = true

    /**
     * The content currently tracked; most properties read from it and resolve to null before
     * setTrackingModel is called.
     */
    private var trackingModel: PlayerTrackingModel? = null

    /**
     * node, cluster and servingId are seeded from the manifest in setTrackingModel and updated by
     * onReassignment. They are sent as node, cluster and serving_id.
     */
    private var node: String? = null
    private var cluster: String? = null
    private var servingId: String? = null
    override var isEncrypted: Boolean = false

    /**
     * Each callback mutates every default video property map after nearly all other keys are set,
     * so it can overwrite them. The set keeps insertion order, and the same lambda instance is
     * only added once.
     */
    override val customVideoPropertiesProviders = LinkedHashSet<(HashMap<String, Any?>) -> Unit>()

    override val playerSize: PlayerSize?
        get() = playerSizeProvider.playerSize

    private var collectionVodModel: CollectionVodModel? = null
    private var collectionSessionId: String? = null
    /**
     * Starts as the manager's current id; startSession may replace it with a stored id or a
     * freshly generated one.
     */
    override var playbackSessionId: String = playbackSessionIdManager.getPlaybackSessionId()
    val guestStarSessionId: String? = null
    /**
     * Reset to 0 on each video-play and in prepareForNewSession; incremented once per
     * minute-watched event, whether from the app or from player core.
     */
    override var minutesLogged = 0

    override var bufferEmptyCount = 0
    /**
     * Pairs buffer-empty with buffer-refill. Empty fires only while this is false and sets it;
     * refill fires only while it is true and clears it.
     */
    private var didTrackBufferEmpty = AtomicBoolean(false)
    /**
     * Set by startSeek and read by trackVideoSeekSuccess; nothing in this class resets it.
     */
    private var seekInformation: SeekInformation? = null

    override var isFromBackground: Boolean = false

    /**
     * Sent as time_spent_hidden, only when isFromBackground is true at video-play.
     */
    override var timeSpendHiddenSec: Long = 0

    override var raidId: String? = null

    override var videoRequestPlayerType: VideoRequestPlayerType = defaultPlayerType

    override var playbackRate: Float = PlaybackRate.DEFAULT.rate

    /**
     * lastFramesDropped and lastFramesDecoded are baselines, so minute-watched reports frames for
     * the interval instead of running totals.
     */
    private var lastFramesDropped = 0
    private var lastFramesDecoded = 0

    /**
     * Set by generateNewPlaybackSessionId and sent as original_play_session_id when playback
     * resumes from the background.
     */
    private var previousPlaySessionId: String? = null
    /**
     * Seconds before the first minute-watched tick, chosen in the range 0 to 59.
     */
    private var minuteWatchStartOffset: Long = 0

    /**
     * Set by trackVideoPause and cleared by trackVideoResume, so trackVideoPlayOrResume emits
     * video_resume only after a pause.
     */
    private var shouldTrackVideoResume = false

    /**
     * Set when the app tracks video_init and cleared after video-play; the gap between them
     * becomes time_since_load_start.
     */
    private var videoInitStartTime: Long? = null

    /**
     * Stays null until the follow-status stream emits; sent as is_following on video-play.
     */
    private var isFollowingChannel: Boolean? = null

    /**
     * Filled by the battery subscription started in startMinutesWatchedTracking; before the first
     * emission, the battery fields are left out of minute-watched.
     */
    private var latestBatteryStatus: BatteryStatus? = null

    /**
     * Treated as enabled until the gating provider emits; sent as consent_comscore_ok on every
     * default video property map.
     */
    private var comscoreTrackingEnabled = true

    /**
     * Whether the player's view was on screen at the last visibility check; null before the first.
     */
    private var isPlayerViewVisible: Boolean? = null

    /**
     * Keeps the comscore consent flag current for the life of the presenter.
     */
    init {
        directSubscribe(
            comscoreVendorGatingProvider.observeComscoreTrackingEnabled(),
            onNext = { isEnabled ->
                comscoreTrackingEnabled = isEnabled
            })
    }

    /**
     * A stored id in extras wins. If the key is present but its value is null, the current id is
     * kept and no new one is generated. Only a missing key triggers generateNewPlaybackSessionId.
     */
    override fun startSession(snapshotProvider: IPlayerPresenterTracker.PlayerSnapshotProvider) {
        if (extraArguments.containsKey("playbackSessionId")) {
            extraArguments.getString("playbackSessionId")?.let { storedPlaybackSessionId ->
                playbackSessionId = storedPlaybackSessionId
            }
        } else {
            generateNewPlaybackSessionId()
        }
        playerSnapshotProvider = snapshotProvider
    }

    /**
     * Resets per-play counters and stops the minute and battery subscriptions by clearing the
     * composite. The tracking model, routing fields and lastFramesDecoded are left as they are.
     */
    override fun prepareForNewSession() {
        generateNewPlaybackSessionId()
        didTrackBufferEmpty.getAndSet(false)
        bufferEmptyCount = 0
        // This field is declared further down; Kotlin allows the forward reference because it is
        // only read inside methods.
        bufferEmptyTimestampMs = 0L
        minutesLogged = 0
        compositeDisposable.clear()
        lastFramesDropped = 0
        shouldTrackVideoPlay = true
    }

    /** Used to send events to analytics tracker with 'mobileplayercore' prefixes */
    override fun trackPlayerCoreEvent(
        eventName: String,
        jsonPayload: String?,
        referrerProperties: ReferrerProperties?
    ) {
        // Excluded events return before any JSON parsing or property work.
        if (EVENTS_TO_EXCLUDE_PLAYERCORE.contains(eventName)) {
            return
        }

        // Parsing into the raw HashMap class means Gson turns JSON numbers into Double. Malformed
        // JSON is swallowed and leaves the empty map, so the event is still sent with the default
        // properties alone.
        var playerCoreProps = HashMap<String, Any?>()
        jsonPayload?.let { jsonPayload ->
            try {
                playerCoreProps = gson.fromJson(jsonPayload, playerCoreProps.javaClass)
            } catch (e: JsonSyntaxException) {
                // Do nothing.
            }
        }

        // Override some of the properties with the ones we provide.
        for (entry in getDefaultVideoEventProperties().entries) {
            // Example: a payload of stream_format=a and channel_id=1 keeps stream_format=a, while
            // channel_id is replaced by the tracker's own value, which may be null.
            if (!PLAYERCORE_ATTRS_TO_KEEP.contains(entry.key)) {
                playerCoreProps[entry.key] = entry.value
            }
        }

        // Example: n_second_play goes out unprefixed. video-play under player core goes through
        // trackLikeAppVideoEvents. With the app player, video-play, or any other name, it goes out
        // as x_mobileplayercore_<name>.
        if (EVENTS_TO_EXCLUDE_PLAYERCORE_PREFIX.contains(eventName)) {
            analyticsTracker.trackEvent(eventName, playerCoreProps)
        } else if (isUsingPlayerCore && EVENTS_IVS_OVERRIDE.contains(eventName)) {
            trackLikeAppVideoEvents(eventName, playerCoreProps, referrerProperties)
        } else {
            // Prefix the remaining events from playercore with 'x_mobileplayercore_'.
            analyticsTracker.trackEvent("x_mobileplayercore_$eventName", playerCoreProps)
        }
    }

    /**
     * Each argument is applied on its own, so a reassignment can change only the node and keep the
     * earlier cluster and serving id.
     */
    override fun onReassignment(node: String?, cluster: String?, servingId: String?) {
        // A null node, cluster or serving id keeps the previously known value.
        node?.let {
            this.node = node
        }
        cluster?.let {
            this.cluster = cluster
        }
        servingId?.let {
            this.servingId = servingId
        }
    }

    /**
     * Unlike onReassignment, a manifest model overwrites all three routing fields, including with
     * null values.
     */
    override fun setTrackingModel(trackingModel: PlayerTrackingModel) {
        if (trackingModel is HasManifest) {
            this.node = trackingModel.manifest.node
            this.cluster = trackingModel.manifest.cluster
            this.servingId = trackingModel.manifest.servingId
        }

        // Reports what is playing to the crash reporter. The identifiers differ by content type,
        // and Prime Video content reports nothing.
        when (trackingModel) {
            is PlayerTrackingModel.Live -> {
                crashReporter.setPlayingItem(
                    channelId = trackingModel.channelId.toString(),
                    streamId = trackingModel.stream.id.toString()
                )
            }
            is PlayerTrackingModel.Vod -> {
                crashReporter.setPlayingItem(
                    channelId = trackingModel.channelId.toString(),
                    vodId = trackingModel.vod.id
                )
            }
            is PlayerTrackingModel.Clip -> {
                crashReporter.setPlayingItem(
                    clipSlugId = trackingModel.clip.clipSlugId
                )
            }

            is PlayerTrackingModel.PrimeVideoContent -> Unit
        }
        this.trackingModel = trackingModel

        // A new follow-status subscription is started on every call with a channel name. With no
        // name, isFollowingChannel keeps whatever value it last had.
        val channelName = trackingModel.channelName
        if (channelName != null) {
            directSubscribe(
                followsManager.getFollowStatusObservable(
                    channelName,
                    trackingModel.channelId.toString()
                ),
                onNext = { following ->
                    isFollowingChannel = following
                }
            )
        }
    }

    override fun setCollectionFields(collectionVodModel: CollectionVodModel?, collectionSessionId: String?) {
        this.collectionVodModel = collectionVodModel
        this.collectionSessionId = collectionSessionId
    }

    override fun getPlayerSnapshotForTracking(): IPlayerPresenterTracker.PlayerSnapshotProvider.PlayerSnapshot? =
        playerSnapshotProvider?.playerSnapshotForTracking

    /**
     * The start time is recorded only on the app path, so time_since_load_start is only possible
     * when the app itself sent video_init.
     */
    override fun trackVideoInit() {
        if (isUsingPlayerCore) {
            // Player core sends its own `video_init` event.
            return
        }
        analyticsTracker.trackEvent("video_init", getDefaultVideoEventProperties())
        videoInitStartTime = elapsedRealtime
    }

    /**
     * The play and resume checks are independent. After a pause, a single call can track both
     * video-play and video_resume if shouldTrackVideoPlay is still true.
     */
    override fun trackVideoPlayOrResume(referrerProperties: ReferrerProperties?) {
        if (shouldTrackVideoPlay && !isUsingPlayerCore) {
            trackVideoPlayWithProperties(getDefaultVideoEventProperties(), referrerProperties)
        }
        if (shouldTrackVideoResume) {
            trackVideoResume()
        }
    }

    /**
     * The outgoing id is kept so a background resume can link back to it.
     */
    override fun generateNewPlaybackSessionId() {
        previousPlaySessionId = playbackSessionId
        playbackSessionId = playbackSessionIdManager.refreshPlaySessionId()
    }

    /**
     * Shared by the app path and the player-core video-play path, and it mutates the map it
     * receives. For player core, that map is the parsed payload with defaults merged in.
     */
    private fun trackVideoPlayWithProperties(
        properties: HashMap<String, Any?>,
        referrerProperties: ReferrerProperties?
    ) {
        // Restarts the minute count, so the fifth-minute branch check counts from this play.
        minutesLogged = 0
        videoInitStartTime?.let {
            properties["time_since_load_start"] = elapsedRealtime - it
        }
        properties["from_app_foreground"] = isFromBackground
        if (isFromBackground) {
            properties["time_spent_hidden"] = timeSpendHiddenSec
            previousPlaySessionId?.let { properties["original_play_session_id"] = it }
        }

        properties["is_following"] = isFollowingChannel
        properties["autoplayed"] =
            videoRequestPlayerType.autoplayTrackingBool

        // Referrer fields are added only for deep-link launches; without referrerProperties they
        // are written as null.
        if (extraArguments.getBoolean("fromDeepLink")) {
            properties["referrer_url"] = referrerProperties?.referrerUrl
            properties["referrer_launcher"] = referrerProperties?.referrerLauncher
        }

        // addExtraArgumentProperties only sets item_tracking_id when it is absent, so a value
        // already in a player-core payload survives.
        properties.addUserPathProperties()
        addExtraArgumentProperties(properties)
        addExtraSearchArgumentProperties(properties, getDefaultUsage = true)

        analyticsTracker.trackEvent("video-play", properties)

        // The anonymous verification event is sent only for PIP and NORMAL players and not for
        // clips. A null tracking model has no content mode, so it still sends.
        if (videoRequestPlayerType == VideoRequestPlayerType.PIP ||
            videoRequestPlayerType == VideoRequestPlayerType.NORMAL
        ) {
            if (trackingModel?.contentMode != ContentMode.CLIP) {
                trackVideoPlayAnonymous()
            }
        }

        // Cleared so a later play without a new video_init does not report a stale load time.
        videoInitStartTime = null

        // Each video-play is followed by a play_session_tags event carrying the same play session
        // id.
        trackPlaySessionTags()
    }

    /**
     * Starts from getDefaultProperties rather than the video properties. Each tag key is written
     * as null when its source is absent.
     */
    private fun trackPlaySessionTags() {
        val properties = getDefaultProperties()
        properties.addUserPathProperties()

        val displayedTags =
            extraArguments.getParcelableArrayList<Tag>("displayedTags")
        val curatedTagSetDisplayed = displayedTags?.filterGraffitiTags()?.getTrackingString()
        properties.put("tag_set", curatedTagSetDisplayed)

        val freeformTagDisplayed = displayedTags?.filterFreeformTags()?.getTrackingString()
        properties.put("freeform_tag_display", freeformTagDisplayed)

        // A local copy is needed for the smart cast to Live; only live streams carry stream tags.
        val trackingModel = trackingModel
        val tagsInStream = (trackingModel as? PlayerTrackingModel.Live)?.stream?.tags
        val streamCuratedTagSet = tagsInStream?.filterGraffitiTags()?.getTrackingString()
        properties.put("tag_stream_set", streamCuratedTagSet)

        val streamFreeformTagSet = tagsInStream?.filterFreeformTags()?.getTrackingString()
        properties.put("freeform_tag_stream", streamFreeformTagSet)

        // The filter tag fills at most one of tag_filter_set and freeform_tag_filter, depending on
        // its type; the other key is null.
        val filterTag = extraArguments.getParcelable<Tag>("filterTag")

        val filteredCuratedTag = (filterTag as? CuratedTag)?.trackingString

        properties.put("tag_filter_set", filteredCuratedTag)

        val filteredFreeformTag = (filterTag as? FreeformTag)?.trackingString

        properties.put("freeform_tag_filter", filteredFreeformTag)

        properties.put("channel_id", this.trackingModel?.channelId)

        val searchSessionId = getVideoPlayArgBundle(extraArguments)?.searchSessionId
        properties.put("search_session_id", searchSessionId)

        analyticsTracker.trackEvent("play_session_tags", properties)
    }

    /**
     * With no current path nothing is written, so medium and content stay absent rather than
     * becoming null.
     */
    private fun HashMap<String, Any?>.addUserPathProperties() {
        val userPath = navTagManager.getCurrentPath()
        userPath?.let { path ->
            put("medium", path.medium())
            put("content", path.content())
        }
    }

    /**
     * Missing positions are written as -1, and a missing tracking id or row name as null.
     */
    private fun addExtraArgumentProperties(properties: HashMap<String, Any?>) {
        extraArguments.let { extras ->
            if (!properties.containsKey("item_tracking_id")) {
                properties["item_tracking_id"] =
                    extras.getString("trackingId")
            }
            properties["item_position"] =
                extras.getInt("itemPosition", -1)
            properties["row_position"] =
                extras.getInt("rowPosition", -1)
            properties["row_name"] =
                getVideoPlayArgBundle(extras)?.rowName
        }
    }

    /**
     * getDefaultUsage is true only on the video-play path, so minute-watched never carries
     * srp_item_tracking_id.
     */
    private fun addExtraSearchArgumentProperties(properties: MutableMap<String, Any?>, getDefaultUsage: Boolean) {
        extraArguments.let { extras ->
            getVideoPlayArgBundle(extras)?.let { videoPlayArgBundle ->
                properties["search_session_id"] = videoPlayArgBundle.searchSessionId
                properties["search_query_id"] = videoPlayArgBundle.searchQueryId
            }
            if (getDefaultUsage) {
                properties["srp_item_tracking_id"] =
                    extras.getString("stringSearchSrpItemTrackingId")
            }
        }
    }

    /**
     * Returns null when the key is missing or holds a different Parcelable type.
     */
    private fun getVideoPlayArgBundle(bundle: Bundle): VideoPlayArgBundle? {
        val parcelable = bundle.getParcelable<Parcelable>("parcelablevideoPlayArgsBundle")
        return parcelable as? VideoPlayArgBundle
    }

    /**
     * Sends a reduced property set with the ad identifier under the idfa key and the play session
     * id.
     */
    private fun trackVideoPlayAnonymous() {
        val trackingId = AdIdentifierProvider.instance.getAdIdentifier()
        val verifyProps = HashMap<String, Any?>()
        verifyProps["idfa"] = trackingId
        verifyProps["channel_id"] = trackingModel?.channelId
        verifyProps["channel"] = trackingModel?.channelName
        verifyProps["game"] = trackingModel?.game
        verifyProps["game_id"] = trackingModel?.gameId
        verifyProps["player"] = analyticsUtil.staticGlobalProperties["device_type"]
        // Floors the current time to the whole minute and expresses it in seconds. For example,
        // 1,000,059,999 ms divided by 60,000 is 16667.66, which floors to 16667 and times 60 gives
        // 1,000,020.
        verifyProps["time"] = (System.currentTimeMillis() / (60 * 1000.0)).toLong() * 60
        verifyProps[EventProperty.PLAY_SESSION_ID.toString()] = playbackSessionId
        verifyProps[EventProperty.PLATFORM.toString()] = "android"

        analyticsTracker.trackEvent("video_play_anon", verifyProps)
    }

    /**
     * Arms the flag so the next trackVideoPlayOrResume also emits video_resume.
     */
    override fun trackVideoPause() {
        val properties = getDefaultVideoEventProperties()
        analyticsTracker.trackEvent("video_pause", properties)
        shouldTrackVideoResume = true
    }

    /**
     * Can also be called directly; it clears the flag so a later play does not resume twice.
     */
    override fun trackVideoResume() {
        val properties = getDefaultVideoEventProperties()
        analyticsTracker.trackEvent("video_resume", properties)
        shouldTrackVideoResume = false
    }

    /**
     * Skipped under player core, where the core sends the event itself.
     */
    override fun trackVideoEnd() {
        if (isUsingPlayerCore) {
            // Player core sends its own `video_end` event.
            return
        }
        val properties = getDefaultVideoEventProperties()
        analyticsTracker.trackEvent("video_end", properties)
    }

    /**
     * Sent whether or not player core is in use.
     */
    override fun trackVideoLoop() {
        analyticsTracker.trackEvent("video_loop", getDefaultVideoEventProperties())
    }

    /**
     * The app path passes isFromPlayerCore=false, so the error type and code are derived from the
     * exception.
     */
    override fun trackVideoError(playerException: Exception, recoverable: Boolean) {
        if (isUsingPlayerCore) {
            // Player core sends its own `video_error` event.
            return
        }
        val properties = getDefaultVideoEventProperties()
        trackVideoErrorWithProperties(properties, playerException, recoverable, false)
    }

    /**
     * On the core path, error_type and error_what are copied from the core's own message and code
     * keys, becoming null when those are absent. recoverable and exception are ignored there.
     */
    private fun trackVideoErrorWithProperties(
        properties: HashMap<String, Any?>,
        exception: java.lang.Exception?,
        recoverable: Boolean,
        isFromPlayerCore: Boolean
    ) {
        if (isFromPlayerCore) {
            properties["error_type"] = properties["video_error_message"]
            properties["error_what"] = properties["video_error_code"]
        } else {
            // Only network player exceptions carry an HTTP response code; any other exception
            // reports 0.
            val networkResponseCode = if (exception is PlayerException.Network) {
                exception.responseCode
            } else {
                0
            }
            properties["error_type"] = exception.toString()
            properties["error_what"] = networkResponseCode
            properties["video_error_recoverable"] = recoverable

            // Extra fields are read from the IVS player exception. video_error_code reuses the
            // value computed above, not a code from the IVS exception.
            if (exception is com.amazonaws.ivs.player.PlayerException) {
                properties["video_error_source"] = exception.source
                properties["video_error_result"] = exception.errorType.name
                properties["video_error_value"] = exception.errorType.ordinal
                properties["video_error_code"] = networkResponseCode
                properties["video_error_message"] = exception.message
            }
        }
        analyticsTracker.trackEvent("video_error", properties)
    }

    /**
     * Remembers the seek so trackVideoSeekSuccess can report it later.
     */
    override fun startSeek(seekInfo: SeekInformation) {
        seekInformation = seekInfo
    }

    override fun trackVideoSeekSuccess() {
        // A seek with no stored information, no trigger, or an empty trigger value is logged and
        // not tracked.
        if (seekInformation?.seekTrigger?.trackingValue.isNullOrEmpty()) {
            // Only track seeks that specify a trigger
            Logger.i("trackVideoSeekSuccess - called with unspecified seek trigger; not tracking this seek event!")
            return
        }

        val properties = getDefaultVideoEventProperties().apply {
            put("timestamp_departed", seekInformation?.seekDepartTimeMs)
            put("timestamp_target", seekInformation?.seekTargetTimeMs)
            put("video_length", playerSnapshotProvider?.playerSnapshotForTracking?.durationInMs)
            // Measured against elapsedRealtime, so the stored start must be on the same clock.
            seekInformation?.seekStartTimeMs?.let { startTime ->
                val timeSpentSeeking = elapsedRealtime - startTime
                put("time_spent_seeking_ms", timeSpentSeeking)
            }
            seekInformation?.seekTrigger?.trackingValue?.let { triggerString ->
                put("seek_trigger", triggerString)
            }
        }
        analyticsTracker.trackEvent("video_seek_success", properties)
    }

    /**
     * Only the three enriched names are routed to app-side builders; any other overridden name is
     * sent unchanged with the merged properties.
     */
    private fun trackLikeAppVideoEvents(
        eventName: String,
        playerCoreProps: HashMap<String, Any?>,
        referrerProperties: ReferrerProperties?
    ) {
        when (eventName) {
            "video-play" -> trackVideoPlayWithProperties(playerCoreProps, referrerProperties)
            "minute-watched" -> trackMinuteWatchedWithProperties(playerCoreProps, true)
            "video_error" -> trackVideoErrorWithProperties(playerCoreProps, null, true, true)
            else -> analyticsTracker.trackEvent(eventName, playerCoreProps)
        }
    }

    /**
     * False before startSession and whenever the snapshot provider reports the app player.
     */
    val isUsingPlayerCore: Boolean
        get() = playerSnapshotProvider?.isUsingPlayerCore ?: false

    /**
     * Returns the current default video properties plus the running buffer-empty count.
     */
    override fun getVideoIssueReportProperties(): Map<String, Any?> {
        val currentProperties = getDefaultVideoEventProperties()
        currentProperties["buffer_empty_count"] = bufferEmptyCount
        return currentProperties
    }

    /**
     * Set when buffer-empty fires; trackBufferRefill subtracts it to get the stall length.
     */
    private var bufferEmptyTimestampMs: Long = 0L

    override fun trackBufferEmpty() {
        if (isUsingPlayerCore) {
            // Player core sends its own `buffer-empty` event.
            return
        }

        // compareAndSet makes each stall count once. Two empties before a refill produce one event
        // and one increment.
        if (didTrackBufferEmpty.compareAndSet(false, true)) {
            bufferEmptyTimestampMs = elapsedRealtime
            bufferEmptyCount++
            val properties = getDefaultVideoEventProperties().apply {
                put("buffer_empty_count", bufferEmptyCount)
            }
            analyticsTracker.trackEvent("buffer-empty", properties)
        }
    }

    override fun trackBufferRefill() {
        if (isUsingPlayerCore) {
            // Player core sends its own `buffer-refill` event.
            return
        }

        // A refill with no tracked empty is ignored. Example: empty at 10,000 ms and refill at
        // 12,500 ms gives buffering_time = 2.5.
        if (didTrackBufferEmpty.compareAndSet(true, false)) {
            val properties = getDefaultVideoEventProperties()
            val bufferingTimeSeconds = (elapsedRealtime - bufferEmptyTimestampMs) / 1000f
            properties["buffering_time"] = bufferingTimeSeconds

            analyticsTracker.trackEvent(
                "buffer-refill",
                properties
            )
        }
    }

    /**
     * Clearing first means restarting does not stack timers. It also stops any earlier battery
     * subscription, which is started again below.
     */
    override fun startMinutesWatchedTracking() {
        if (!shouldTrackMinutesWatched) {
            return
        }

        compositeDisposable.clear()
        lastFramesDropped = 0

        // Example: if nextInt returns 17, the first tick comes 17 s after subscribing and then
        // every 60 s.
        minuteWatchStartOffset = random.nextInt(60).toLong()
        compositeDisposable.add(
            minutesWatchedFlowable.safeSubscribe {
                trackMinuteWatched()
                minuteWatchedEventDispatcher.pushEvent(it)
            }
        )

        compositeDisposable.add(batteryManager.batteryStatusObserver().safeSubscribe {
            latestBatteryStatus = it
        })
    }

    override fun minuteWatchedTrackedObserver(): Flowable<Long> = minuteWatchedEventDispatcher.eventObserver()

    /**
     * Each read builds a new interval that uses the current offset, with a 60-second period and
     * emissions on the main thread.
     */
    val minutesWatchedFlowable: Flowable<Long>
        get() = Flowable.interval(
            minuteWatchStartOffset,
            TimeUnit.MINUTES.toSeconds(1),
            TimeUnit.SECONDS,
            AndroidSchedulers.mainThread()
        )

    /**
     * For live streams, also stops the FMP abandon timer before cancelling the timer and battery
     * subscriptions.
     */
    override fun stopMinutesWatchedTracking() {
        trackingModel.getStreamModelIfLive()?.let { stream ->
            fmpTracker.stopTimeToAbandonTimer(fmpTrackingIdFactory.fromPlayable(stream))
        }
        compositeDisposable.clear()
    }

    /**
     * Visible means the view and its ancestors are shown and some part of it lies inside the
     * window; sent as player_visible.
     */
    override fun updateViewVisibility(view: View) {
        isPlayerViewVisible = view.isShown && view.getGlobalVisibleRect(Rect())
    }

    fun trackMinuteWatched() {
        // Clips are still tracked here under player core, while the core's own
        // clips_minute_watched is dropped in trackPlayerCoreEvent.
        if (isUsingPlayerCore && trackingModel !is PlayerTrackingModel.Clip) {
            // Player core sends its own `minute-watched` events.
            return
        }

        val properties = getDefaultVideoEventProperties()
        trackMinuteWatchedWithProperties(properties, false)
    }

    /**
     * Used by both the timer path and the player-core minute-watched path; playerCoreEvent skips
     * fields the core payload already carries.
     */
    private fun trackMinuteWatchedWithProperties(
        properties: HashMap<String, Any?>,
        playerCoreEvent: Boolean
    ) {
        // Incremented before the event, so the first event reports minute 1.
        minutesLogged++

        properties["playback_mode"] = videoRequestPlayerType
        properties["hidden"] =
            (videoRequestPlayerType == VideoRequestPlayerType.BACKGROUND_AUDIO)
        properties["playback_rate"] = playbackRate
        properties["player_visible"] = isPlayerViewVisible

        latestBatteryStatus?.let { latestStatus ->
            properties["battery_percent"] = latestStatus.batteryPercent
            properties["charging"] = latestStatus.isCharging
        }

        // Counters, offset, transcoder and frame and bitrate fields are added only for app-side
        // events.
        if (!playerCoreEvent) {
            properties["minutes_logged"] = minutesLogged
            properties["seconds_offset"] = minuteWatchStartOffset

            val transcoderType = (trackingModel as? HasManifest)?.manifest?.transcodeStack
            properties["transcoder_type"] = transcoderType
            playerSnapshotProvider?.playerSnapshotForTracking?.let { playerSnapshot ->
                properties["dropped_frames"] = playerSnapshot.totalDroppedFrames - lastFramesDropped
                properties["decoded_frames"] = playerSnapshot.totalDecodedFrames - lastFramesDecoded
                // current_bitrate is sent only when positive; average_bitrate also accepts zero.
                if ((playerSnapshot.manifestBitrate ?: -1L) > 0L) {
                    properties["current_bitrate"] = playerSnapshot.manifestBitrate
                }
                if (playerSnapshot.averageBitrate >= 0L) {
                    properties["average_bitrate"] = playerSnapshot.averageBitrate
                }
                properties["estimated_bandwidth"] = playerSnapshot.estimatedBandwidth
                lastFramesDropped = playerSnapshot.totalDroppedFrames
                lastFramesDecoded = playerSnapshot.totalDecodedFrames
            }
        }

        // When a player size is known, it replaces the playback_mode set above with a string.
        playerSize?.let { size ->
            properties["playback_mode"] =
                if (size == PlayerSize.MiniPlayer) "persistent_player" else "normal"
        }
        properties["thermal_state"] =
            thermalManager.currentThermalStatusForTracking()

        properties["location"] = screenName

        // Clips get their own event name, and all other content uses minute-watched.
        val eventName = if (trackingModel is PlayerTrackingModel.Clip) {
            "clips_minute_watched"
        } else {
            "minute-watched"
        }

        // Search fields go before extra arguments, and item_tracking_id is only filled in when it
        // is absent.
        properties.addUserPathProperties()
        addExtraSearchArgumentProperties(properties, getDefaultUsage = false)
        addExtraArgumentProperties(properties)

        // The FMP tracking id exists only for live streams, so the FMP updates below are skipped
        // for other content.
        val fmpTrackingId = trackingModel.getStreamModelIfLive()?.let {
            fmpTrackingIdFactory.fromPlayable(it)
        }
        fmpTrackingId?.let {
            fmpTracker.updateMostRecentProcess(
                it,
                "minute-watched#$minutesLogged"
            )
        }

        analyticsTracker.trackEvent(eventName, properties)

        // Check branch metrics on the 5th minute watched
        if (minutesLogged == 5) {
            // Stops the live abandon timer with the second argument set to true.
            fmpTrackingId?.let {
                fmpTracker.stopTimeToAbandonTimer(it, true)
            }
            // Storing the app session id limits branch reporting to the first fifth minute per app
            // session, even though minutesLogged restarts on each play. Only the first one ever is
            // reported as first_video_engagement.
            if (branchPreferencesFile.appSessionId != analyticsTracker.appSessionId) {
                branchPreferencesFile.appSessionId = analyticsTracker.appSessionId
                if (branchPreferencesFile.isFirstVideoEngagement) {
                    branchPreferencesFile.isFirstVideoEngagement = false
                    analyticsTracker.branchUserActionCompleted("first_video_engagement")
                } else {
                    analyticsTracker.branchUserActionCompleted("video_engagement")
                }
            }
        }
    }

    /**
     * Returns the live stream model, or null for other content and for a null model.
     */
    private fun PlayerTrackingModel?.getStreamModelIfLive() = if (this is PlayerTrackingModel.Live) stream else null

    override fun trackVideoPlaylistRequest() {
        analyticsTracker.trackEvent(
            "video_playlist_request",
            getDefaultVideoEventProperties()
        )
    }

    /**
     * A base map used by play_session_tags and extended by getDefaultVideoEventProperties. The
     * manifest's own cluster and node go under separate manifest_ keys from the possibly
     * reassigned ones.
     */
    private fun getDefaultProperties(): HashMap<String, Any?> {
        val properties = HashMap<String, Any?>()
        playerTrackingUtil.addDefaultVideoEvents(
            properties,
            playbackSessionId,
            trackingModel?.channelName,
            (trackingModel as? HasVodTrackingType)?.vodTrackingType,
            videoRequestPlayerType,
            trackingModel?.contentMode,
            (trackingModel as? PlayerTrackingModel.Live)?.stream,
            trackingModel?.broadcasterSoftware
        )

        (trackingModel as? HasManifest)?.manifest?.let {
            properties["manifest_cluster"] = it.manifestCluster
            properties["manifest_node"] = it.manifestNode
            properties["low_latency"] = it.isLowLatency
            properties["origin_dc"] = it.origin
        }

        properties["cluster"] = cluster
        properties["node"] = node
        properties["serving_id"] = servingId
        properties["encrypted"] = isEncrypted
        return properties
    }

    /**
     * Builds a fresh map on each call, so callers can add keys without affecting other events.
     */
    fun getDefaultVideoEventProperties(): HashMap<String, Any?> {
        return getDefaultProperties().apply {
            put("game", trackingModel?.game)
            put("game_id", trackingModel?.gameId)
            put("partner", trackingModel?.isPartner)
            put("channel_id", trackingModel?.channelId)
            put("location", screenName)
            // Unlike addUserPathProperties, this writes medium as null when there is no path.
            put("medium", navTagManager.getCurrentPath()?.medium())

            val trackingModelVal = trackingModel
            when (trackingModelVal) {
                is PlayerTrackingModel.Clip -> {
                    put("clip_id", trackingModelVal.clip.clipSlugId)
                    // clip_id and clip_slug both carry the slug.
                    put("clip_slug", trackingModelVal.clip.clipSlugId)
                    put("is_clip_featured", trackingModelVal.clip.isFeatured)
                    put("aspect_ratio", trackingModelVal.asset.aspectRatio)
                    put("clip_asset_type", trackingModelVal.asset.type.trackingValue)
                    put("clip_asset_id", trackingModelVal.asset.id)
                }

                is PlayerTrackingModel.Vod -> {
                    // No-op
                }

                is PlayerTrackingModel.PrimeVideoContent -> {
                    put("watch_party_session_id", trackingModelVal.watchParty.id)
                }

                is PlayerTrackingModel.Live -> {
                    // No-op
                }

                null -> {
                }
            }

            // Prime Video content counts as live here, while Vod, Clip and a null model do not.
            val isLive = when (trackingModelVal) {
                is PlayerTrackingModel.Live,
                is PlayerTrackingModel.PrimeVideoContent -> {
                    true
                }

                is PlayerTrackingModel.Vod,
                is PlayerTrackingModel.Clip,
                null -> {
                    false
                }
            }
            put("live", isLive)
            put("viewer_count", (trackingModelVal as? PlayerTrackingModel.Live)?.stream?.viewerCount)
            put("community_id", (trackingModelVal as? PlayerTrackingModel.Live)?.stream?.getCommunityIdsAsString())
            put("raid_id", raidId)
            put("guest_star_session_id", guestStarSessionId)

            // Set player properties if player is intialized
            playerSnapshotProvider?.playerSnapshotForTracking?.let { playerSnapshot ->
                put("backend", playerSnapshot.playerName)
                // Player fields are added only once a snapshot is available.
                put("quality", playerSnapshot.selectedPlaybackQuality)
                // stream_format is the manifest group for the selected quality; it is the one key
                // a player-core payload keeps over this value.
                val streamFormat = (trackingModelVal as? HasManifest)?.manifest?.getGroupId(playerSnapshot.selectedPlaybackQuality)
                put("stream_format", streamFormat)
                put("muted", playerSnapshot.isMuted)
                put("vid_width", playerSnapshot.renderView?.width)
                put("vid_height", playerSnapshot.renderView?.height)
                put("ad_is_playing", playerSnapshot.isAdPlaying)
                put("is_fallback_player", playerSnapshot.isFallbackPlayer)
                put("core_version", playerSnapshot.version)

                // These snapshot values are converted with toLong, and anything below 0 is left
                // out.
                playerSnapshot.currentBufferSizeInSeconds?.toLong()?.takeIf { it > -1 }?.let {
                    put("video_buffer_size", it)
                }
                playerSnapshot.currentSegmentOffsetInSeconds?.toLong()?.takeIf { it > -1 }?.let { offsetSeconds ->
                    val vodModel = trackingModelVal as? PlayerTrackingModel.Vod
                    // vod_timestamp is written only for Vod content with a vod model.
                    vodModel?.vod?.let {
                        put("vod_timestamp", offsetSeconds)
                    }
                }
                playerSnapshot.liveLatency?.toLong()?.takeIf { it > -1 }?.let {
                    put("hls_latency_broadcaster", it)
                }
            }
            put("collection_id", collectionVodModel?.id)
            put("collection_item_position", collectionVodModel?.position)
            put("collection_session_id", collectionSessionId)

            put("vod_cdn_origin", (trackingModelVal as? HasManifest)?.manifest?.origin)
            put("vod_cdn_region", (trackingModelVal as? HasManifest)?.manifest?.region)
            put("video_session_id", (trackingModelVal as? HasManifest)?.manifest?.videoSessionId)
            // playerSize adds its own fields; custom providers run after it and can overwrite any
            // key set so far.
            playerSize?.addToProperties(this)
            customVideoPropertiesProviders.forEach { it(this) }

            DeviceUtil.getUserAgent()?.let {
                put("user_agent", it)
            }

            // Sends the latest comscore consent state seen from the gating provider.
            put("consent_comscore_ok", comscoreTrackingEnabled)
        }
    }

    /**
     * Time since boot, not wall-clock time; every duration in this class is measured with it.
     */
    val elapsedRealtime: Long
        get() = SystemClock.elapsedRealtime()

}
