/*
 * Keeps an ordered list of content configs for the player to work through, and prepares the next
 * item's presentation ahead of time. add, remove, clear and play change playlistItems while
 * holding playlistMutex, and report changes, current-item moves and errors through onPlaylistEvent
 * to persistent and one-time listener sets. The player's onPrepared callback brings the list into
 * line with whatever content the player actually loaded. updateCurrentContent schedules caching of
 * the following item through cachePresentation, which stores one CachedPresentationTracker per
 * content in a concurrent map. Each tracker prepares a presentation on a single-thread executor
 * after a delay and removes itself from the map when cleared.
 */
package com.amazon.video.sdk.player.playlist

import com.amazon.avod.events.proxy.EventListenerProxy
import com.amazon.avod.events.proxy.RetroactiveEventListenerProxyFactory
import com.amazon.avod.media.TimeSpan
import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.avod.media.framework.config.MediaConfigBase
import com.amazon.avod.media.framework.config.TimeConfigurationValue
import com.amazon.avod.media.playback.PlaybackDataSource
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoPresentationEventListener
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.avod.media.playback.internal.listener.VideoPresentationEventListenerSet
import com.amazon.avod.perf.Profiler
import com.amazon.avod.playbackclient.presentation.PresentationCache
import com.amazon.avod.threading.ScheduledExecutorBuilder
import com.amazon.avod.userdownload.PVDownloadManagerPlayerShim
import com.amazon.avod.userdownload.PVDownloadPlayerShim
import com.amazon.avod.userdownload.PVDownloadsPlayerShim
import com.amazon.avod.util.SDKPlayerLogger
import com.amazon.video.sdk.PlayerSdkConfig
import com.amazon.video.sdk.content.CacheConfigData
import com.amazon.video.sdk.content.CacheContentConfigData
import com.amazon.video.sdk.content.CachePriority
import com.amazon.video.sdk.content.LocalContentManager
import com.amazon.video.sdk.player.AbstractVideoPresentationEventListener
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.PlaybackSessionLifecycle
import com.amazon.video.sdk.player.PlayerConfig
import com.amazon.video.sdk.player.PlayerImpl
import com.amazon.video.sdk.player.RenderingConfig
import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.util.VideoSpecUtil
import com.amazon.video.sdk.stream.util.MultiTrackAudioUtils
import com.google.common.collect.Maps
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A [PlaybackSessionLifecycle] implementation that is meant to be registered as a playback
 * session lifecycle listener and when [play] is called, continues the "playlist" that can
 * be managed with [clear], [add], and [remove] calls.
 */
open class PlaylistFeatureImpl(
    private val sdkConfig: PlayerSdkConfig,
    private val config: PlayerConfig,
    private val localContentManager: LocalContentManager,
    private val presentationCache: PresentationCache,
    private val player: PlayerImpl,
    private val presentationCacheExecutor: ScheduledExecutorService = ScheduledExecutorBuilder.newBuilderFor("PlaylistPresentationCaching")
        .withFixedThreadPoolSize(1)
        .withProfilerTraceLevel(Profiler.TraceLevel.INFO)
        .withDefaultCoreThreadExpiry()
        .build(),
    private val downloadManager: PVDownloadManagerPlayerShim = PVDownloadsPlayerShim.getInstance().getPlayerDownloadManagerProxy(),
    private val videoSpecUtil: VideoSpecUtil = VideoSpecUtil(),
    private val mtaUtils: MultiTrackAudioUtils = MultiTrackAudioUtils(),
    private val presentationCacheDeferralTime: TimeSpan = presentationCacheDeferralTimeConfig.getValue(),
    private val errorFromCode: (MediaErrorCode) -> PlaybackError = PlaylistErrorMapper(config)
) : PlaylistFeature, PlaybackSessionLifecycle {

    // the content that is currently playing
    private var currentItem : ContentConfig? = null
    // index of the currently playing content in the playlist items
    private var _currentItemIndex : Int? = null
    /**
     * Null until play or onPrepared records an item, and reset to null by clear.
     */
    override val currentItemIndex get() = _currentItemIndex

    /**
     * Each event type has a persistent set and a one-time set. CopyOnWriteArraySet iterates over a
     * snapshot, so listeners may add or remove listeners while an event is being delivered.
     */
    private val playlistChangeEventListenerSet: MutableSet<PlaylistEventListener<PlaylistEvent.PlaylistChange>> = CopyOnWriteArraySet()
    private val playlistChangeOneTimeEventListenerSet: MutableSet<PlaylistEventListener<PlaylistEvent.PlaylistChange>> = CopyOnWriteArraySet()
    private val currentItemChangeEventListenerSet: MutableSet<PlaylistEventListener<PlaylistEvent.CurrentItemChange>> = CopyOnWriteArraySet()
    private val currentItemChangeOneTimeEventListenerSet: MutableSet<PlaylistEventListener<PlaylistEvent.CurrentItemChange>> = CopyOnWriteArraySet()
    private val playlistErrorEventListenerSet: MutableSet<PlaylistEventListener<PlaylistEvent.PlaylistError>> = CopyOnWriteArraySet()
    private val playlistErrorOneTimeEventListenerSet: MutableSet<PlaylistEventListener<PlaylistEvent.PlaylistError>> = CopyOnWriteArraySet()

    /**
     * Maps each content config to at most one tracker. A tracker removes its entry on clear only
     * while the entry still points to that tracker.
     */
    private val cachedPresentationToTrackerMap = Maps.newConcurrentMap<ContentConfig, CachedPresentationTracker>()

    /**
     * A plain ArrayList; every mutating method touches it only inside synchronized(playlistMutex).
     * The same list instance is handed to PlaylistImpl below.
     */
    private val playlistItems: MutableList<ContentConfig> = ArrayList()
    /**
     * Defaults to true when the config has no playlist feature settings. In this class it is only
     * stored and read back through autoPlay.
     */
    private var _autoplay: Boolean = config.features?.playlist?.autoPlay ?: true
    private val playlistMutex = Any() // lock for thread safe opertaion access to the playlistItems after initialised
    override val playlist: Playlist = PlaylistImpl(playlistItems)
    override var autoPlay: Boolean
        get() = _autoplay
        set(autoPlay) {
        SDKPlayerLogger.log("PlaylistFeature.setAutoPlay(%s)", autoPlay)
        _autoplay = autoPlay
    }

    /**
     * If any item in the batch is live, each live item gets its own error event and no item from
     * the batch is added, including the non-live ones, which get no error. An empty list does
     * nothing.
     */
    override fun add(items: List<ContentConfig>) {

        SDKPlayerLogger.log("PlaylistFeature.add(%s)", items)
        items.filter { it.videoType.isLive }
            .forEach { onPlaylistEvent(PlaylistEvent.PlaylistError(it,errorFromCode.invoke(PlaylistErrorCode.ATTEMPT_TO_ADD_LIVE_TITLE)), playlistErrorEventListenerSet, playlistErrorOneTimeEventListenerSet) }

        if (items.none { it.videoType.isLive } && items.isNotEmpty()) {
            synchronized(playlistMutex) {
                // The first new item is cached at once only when it becomes the next item to play.
                // Example: with items [A, B] and current index 1, which equals lastIndex 1, adding
                // [C] caches C at once. With a null index on a non-empty list, nothing is cached
                // here.
                var allowOptimizedCache =
                    playlistItems.isEmpty() || currentItemIndex == playlistItems.lastIndex
                playlistItems.addAll(items)

                val itemsToCache =
                    items.map {
                        CacheContentConfigData(
                            it, CacheConfigData(CachePriority.HIGH, TimeSpan.MAX_VALUE),
                            player.streamFeature.audioStreamPreferences
                        )
                    }
                // Every added item is also passed to localContentManager with HIGH priority, a
                // MAX_VALUE span and the current audio stream preferences.
                localContentManager.cache(itemsToCache)

                if (allowOptimizedCache) {
                    // Zero delay, unlike the deferred caching of the next item in
                    // updateCurrentContent.
                    cachePresentation(items[0], TimeSpan.ZERO)
                }

                onPlaylistEvent(PlaylistEvent.PlaylistChange(playlist), playlistChangeEventListenerSet, playlistChangeOneTimeEventListenerSet)
            }
        }
    }

    /**
     * If the current item is in the batch, the whole call is rejected with one error and nothing
     * is removed.
     */
    override fun remove(items: List<ContentConfig>) {
        SDKPlayerLogger.log("PlaylistFeature.remove(%s)", items)
        synchronized(playlistMutex) {
            // the currently playing item can't be removed
            if (items.contains(currentItem)) {
                onPlaylistEvent(PlaylistEvent.PlaylistError(currentItem, errorFromCode.invoke(PlaylistErrorCode.ATTEMPT_TO_REMOVE_CURRENTLY_PLAYING_ITEM)), playlistErrorEventListenerSet, playlistErrorOneTimeEventListenerSet)
                return
            }
            // remove all ContentConfigs in the 'remove' call
            val shouldUpdatePlaylist = items.fold(false) { shouldUpdatePlaylist, config ->
                if (playlistItems.contains(config)) {
                    playlistItems.remove(config)
                    true
                } else {
                    onPlaylistEvent(PlaylistEvent.PlaylistError(config, errorFromCode.invoke(PlaylistErrorCode.ATTEMPT_TO_REMOVE_ITEM_NOT_IN_LIST)), playlistErrorEventListenerSet, playlistErrorOneTimeEventListenerSet)
                    shouldUpdatePlaylist
                }
            }
            if (shouldUpdatePlaylist.not())
                return
            // if removing ContentConfigs causes us to skip forward in the playlist items, raise a current item change event
            currentItem?.let { ci ->
                if (playlistItems.contains(ci)) {
                    val newIndex = playlistItems.indexOf(ci)
                    if (_currentItemIndex != newIndex) {
                        _currentItemIndex = newIndex
                        onPlaylistEvent(PlaylistEvent.CurrentItemChange(newIndex, currentItem, currentItem), currentItemChangeEventListenerSet, currentItemChangeOneTimeEventListenerSet)
                    }
                }
            }
            // find cached presentations that are not going to be played and destroy them
            cachedPresentationToTrackerMap.filterKeys { !(playlistItems.contains(it)) }.values.forEach { it.clear(false) }

            onPlaylistEvent(PlaylistEvent.PlaylistChange(playlist), playlistChangeEventListenerSet, playlistChangeOneTimeEventListenerSet)

        }
    }

    /**
     * Does nothing on an empty list. The player is unloaded only when its current content belongs
     * to the list.
     */
    override fun clear() {
        SDKPlayerLogger.log("PlaylistFeature.clear()")
        synchronized(playlistMutex) {
            if (playlistItems.isEmpty())
                return
            if (playlistItems.contains(player.currentContent))
                player.unload()
            // The receiver of run is the old currentItem, captured before it is nulled, so the
            // CurrentItemChange event can report it as the previous item. A PlaylistChange event
            // is always raised first, and CurrentItemChange follows only if an item was current.
            currentItem.run {
                playlistItems.clear()
                currentItem = null
                _currentItemIndex = null
                onPlaylistEvent(PlaylistEvent.PlaylistChange(playlist), playlistChangeEventListenerSet, playlistChangeOneTimeEventListenerSet)
                this?.let { onPlaylistEvent(PlaylistEvent.CurrentItemChange(null, null, it), currentItemChangeEventListenerSet, currentItemChangeOneTimeEventListenerSet) }
            }
            // Every tracker is cleared, because no cached presentation can be played once the list
            // is empty.
            cachedPresentationToTrackerMap.values.forEach { it.clear(false) }
        }
    }

    /**
     * An index outside 0..lastIndex raises an error event with null content. Otherwise the player
     * starts the item and the current index is updated.
     */
    override fun play(index: Int, renderingConfig: RenderingConfig?) {
        SDKPlayerLogger.log("PlaylistFeature.play(%s)", index)
        synchronized(playlistMutex) {
            playlistItems.getOrNull(index)?.let {
                // Falls back to the player's current rendering config when none is given.
                player.start(it, renderingConfig ?: player.renderingConfig)
                updateCurrentContent(index, it)
            } ?: onPlaylistEvent(PlaylistEvent.PlaylistError(null, errorFromCode.invoke(PlaylistErrorCode.ATTEMPT_TO_PLAY_ITEM_NOT_IN_LIST)), playlistErrorEventListenerSet, playlistErrorOneTimeEventListenerSet)
        }
    }

    /**
     * Player session callback. Live content clears the whole playlist. Content already recorded by
     * play is ignored. Content that is not in the list replaces the list entirely: example, with
     * [A, B], preparing X outside the playlist leaves [X] with current index 0.
     */
    override fun onPrepared(videoPresentation: VideoPresentation, videoRenderingSettings: VideoRenderingSettings) {
        synchronized(playlistMutex) {
            player.currentContent?.let { contentConfig ->
                if (contentConfig.videoType.isLive)
                    // clear() takes playlistMutex again. JVM monitors are reentrant, so this does
                    // not deadlock.
                    return clear()
                if (contentConfig == currentItem)
                    return

                if (!playlistItems.contains(contentConfig)) {
                    // playlist items was changed, 'contentConfig' is technically not a list item
                    playlistItems.clear()

                    // find cached presentations that are no-longer in the playlist and destroy / clean them up
                    cachedPresentationToTrackerMap.values.forEach { it.clear(false) }

                    playlistItems.add(contentConfig)
                    onPlaylistEvent(PlaylistEvent.PlaylistChange(playlist), playlistChangeEventListenerSet, playlistChangeOneTimeEventListenerSet)
                }
                updateCurrentContent(playlistItems.indexOf(contentConfig), contentConfig)

            }
        }
    }

    /**
     * Called with playlistMutex held. Raises CurrentItemChange(new index, new item, previous
     * item), then schedules caching of the item at index + 1 after presentationCacheDeferralTime.
     * When the new item is the last one, nothing is cached.
     */
    private fun updateCurrentContent(index: Int, newCurrentItem: ContentConfig) {
        val previousCurrentItem = currentItem
        currentItem = newCurrentItem
        _currentItemIndex = index
        onPlaylistEvent(PlaylistEvent.CurrentItemChange(currentItemIndex, newCurrentItem, previousCurrentItem), currentItemChangeEventListenerSet, currentItemChangeOneTimeEventListenerSet)

        playlistItems.getOrNull(index + 1)?.let { nextContentConfig ->
            cachePresentation(nextContentConfig, presentationCacheDeferralTime)
        }
    }

    /**
     * Trackers are cleared only when terminating is true. Clearing passes terminating=true, so
     * destroyPresentationAsync receives false. A non-terminating end leaves cached presentations
     * in place.
     */
    override fun onTerminate(terminating: Boolean) {
        synchronized(playlistMutex) {
            if (terminating) {
                cachedPresentationToTrackerMap.values.forEach { cachedPresentationTracker ->
                    cachedPresentationTracker.clear(terminating)
                }
            }
        }
    }

    /**
     * Listeners run on the caller's thread, usually while playlistMutex or a tracker lock is held.
     * The called one-time listeners are removed only after every listener has been called.
     */
    fun <E : PlaylistEvent> onPlaylistEvent(playlistEvent: E, playlistEventListenerSet: MutableSet<PlaylistEventListener<E>>, playlistEventOneTimeListenerSet: MutableSet<PlaylistEventListener<E>>) {
            playlistEventListenerSet.forEach { it.on(playlistEvent) }
            // Works on a snapshot, so one-time listeners added during delivery are not called and
            // are not removed; they wait for the next event.
            val oneTimeListeners = playlistEventOneTimeListenerSet.toList()
            oneTimeListeners.forEach { it.on(playlistEvent)}
            playlistEventOneTimeListenerSet.removeAll(oneTimeListeners)
    }

    /**
     * Event classes other than the three listed are silently ignored. Each cast matches the set
     * chosen by the class token. Registering the same callback twice has no extra effect because
     * these are sets.
     */
    override fun <E : PlaylistEvent> on(event: Class<E>, callback: PlaylistEventListener<E>) {
        when (event){
            PlaylistEvent.PlaylistChange::class.java -> playlistChangeEventListenerSet.add(callback as PlaylistEventListener<PlaylistEvent.PlaylistChange>)
            PlaylistEvent.CurrentItemChange::class.java -> currentItemChangeEventListenerSet.add(callback as PlaylistEventListener<PlaylistEvent.CurrentItemChange>)
            PlaylistEvent.PlaylistError::class.java -> playlistErrorEventListenerSet.add(callback as PlaylistEventListener<PlaylistEvent.PlaylistError>)
            else -> {}
        }
    }

    /**
     * The callback runs on the next event of that type and is then removed.
     */
    override fun <E : PlaylistEvent> once(event: Class<E>, callback: PlaylistEventListener<E>) {
        when (event){
            PlaylistEvent.PlaylistChange::class.java -> playlistChangeOneTimeEventListenerSet.add(callback as PlaylistEventListener<PlaylistEvent.PlaylistChange>)
            PlaylistEvent.CurrentItemChange::class.java -> currentItemChangeOneTimeEventListenerSet.add(callback as PlaylistEventListener<PlaylistEvent.CurrentItemChange>)
            PlaylistEvent.PlaylistError::class.java -> playlistErrorOneTimeEventListenerSet.add(callback as PlaylistEventListener<PlaylistEvent.PlaylistError>)
            else -> {}
        }    }

    /**
     * Removes the callback from both the persistent set and the one-time set of the matching event
     * type.
     */
    override fun <E : PlaylistEvent> off(event: Class<E>, callback: PlaylistEventListener<E>) {
        when (event){
            PlaylistEvent.PlaylistChange::class.java -> {
                playlistChangeEventListenerSet.remove(callback as PlaylistEventListener<PlaylistEvent.PlaylistChange>)
                playlistChangeOneTimeEventListenerSet.remove(callback as PlaylistEventListener<PlaylistEvent.PlaylistChange>)
            }
            PlaylistEvent.CurrentItemChange::class.java ->  {
                currentItemChangeEventListenerSet.remove(callback as PlaylistEventListener<PlaylistEvent.CurrentItemChange>)
                currentItemChangeOneTimeEventListenerSet.remove(callback as PlaylistEventListener<PlaylistEvent.CurrentItemChange>)
            }
            PlaylistEvent.PlaylistError::class.java -> {
                playlistErrorEventListenerSet.remove(callback as PlaylistEventListener<PlaylistEvent.PlaylistError>)
                playlistErrorOneTimeEventListenerSet.remove(callback as PlaylistEventListener<PlaylistEvent.PlaylistError>)
            }
            else -> {}
        }    }

    /**
     * A "hidden" method to register (proxy) VideoPresentationEventListeners to monitor the prepared state of an item
     * that is currently being cached. Does nothing if [content] is not being cached.
     */
    internal open fun registerStickyVideoPresentationEventListener(content: ContentConfig, listener: VideoPresentationEventListener) {
        cachedPresentationToTrackerMap[content]?.registerStickyListener(listener)
    }


    /**
     * The new tracker replaces any tracker already stored for the same content. put returns the
     * old tracker, which is then cleared. Its clear uses a two-argument remove, so it does not
     * evict the new entry.
     */
    private fun cachePresentation(contentConfig: ContentConfig, delay: TimeSpan) {
        CachedPresentationTracker(contentConfig).apply {
            cachedPresentationToTrackerMap.put(contentConfig, this)?.clear(false)
            cachePresentation(delay)
        }
    }

    /**
     * Receives the events of its own presentation preparation. Callbacks not overridden here are
     * delegated to AbstractVideoPresentationEventListener.
     */
    private inner class CachedPresentationTracker(private val content: ContentConfig) : VideoPresentationEventListener by AbstractVideoPresentationEventListener {

        private var cachedPresentation: VideoPresentation? = null
        private var presentationCacheFuture: ScheduledFuture<*>? = null
        private val presentationCacheMutex = Any()
        private val listenerSet = VideoPresentationEventListenerSet()

        /**
         * Sits in listenerSet beside the tracker, so events are held for a listener that
         * registerStickyListener may attach later.
         */
        private val bufferedListener = RetroactiveEventListenerProxyFactory.createProxy(VideoPresentationEventListener::class.java)

        fun cachePresentation(delay: TimeSpan) {
            synchronized(presentationCacheMutex) {

                // The spec is built from the audio preferences and ePrivacy consent as they are
                // when scheduling happens, not when the task runs after the delay.
                val audioTrackIdPreferenceList = mtaUtils.generateAudioTrackIdsFromStreamMatchers(player.streamFeature.audioStreamPreferences)
                val currentAudioTrackId = mtaUtils.getInitialAudioTrackId(content, audioTrackIdPreferenceList)
                val videoSpecification = videoSpecUtil.createVideoSpec(content, null, audioTrackIdPreferenceList, currentAudioTrackId, null, sdkConfig.ePrivacyConsentDataProvider.ePrivacyConsentData)
                val videoOptions = videoSpecUtil.createVideoOptions(content)

                // When an offline download exists, its storage path is passed to the presentation
                // cache; otherwise null is passed.
                val pvDownload = downloadManager.getOfflineDownloadIfPresent(content.titleId, content.sessionContext)

                listenerSet.addListener(bufferedListener)
                listenerSet.addListener(this)

                // The delay is converted to milliseconds, for example the 60-second default gives
                // 60000 ms. The future is kept so that clear can cancel the task before it runs.
                presentationCacheFuture = presentationCacheExecutor
                    .schedule({
                        presentationCache.preparePresentationAsync(
                            videoSpecification, videoOptions, pvDownload.orNull()?.let { it as PVDownloadPlayerShim }?.getStoragePath(), listenerSet
                        )
                    }, delay.totalMilliseconds, TimeUnit.MILLISECONDS)
            }
        }

        /**
         * Registers a listener to get notified of playback events.
         */
        fun registerStickyListener(listener: VideoPresentationEventListener) {
            // Hands the preparation to an outside listener. Detaching the tracker stops its own
            // onError and onPrepared from handling further events. Nulling cachedPresentation
            // keeps the clear below from destroying a presentation the listener now uses, and that
            // clear removes the tracker from the map.
            synchronized(presentationCacheMutex) {
                EventListenerProxy.addListener(bufferedListener, listener)
                EventListenerProxy.startDispatchingEvents(bufferedListener)
                listenerSet.removeListener(this)
                cachedPresentation = null
                clear(false)
            }
        }

        /**
         * Reports the failure as a playlist error for this content, mapped through errorFromCode,
         * then drops the tracker. Error listeners run while presentationCacheMutex is held.
         */
        override fun onError(presentation: VideoPresentation, code: MediaErrorCode) {
            synchronized(presentationCacheMutex) {
                onPlaylistEvent(PlaylistEvent.PlaylistError(content, errorFromCode.invoke(code)), playlistErrorEventListenerSet, playlistErrorOneTimeEventListenerSet)
                clear(false)
            }
        }

        /**
         * Stored so that clear can destroy the presentation by its specification.
         */
        override fun onPrepared(cachedPresentation: VideoPresentation, source: PlaybackDataSource) {
            synchronized(presentationCacheMutex) {
                this.cachedPresentation = cachedPresentation
            }
        }

        /**
         * Without the lock, which clear acquires itself.
         */
        override fun onTerminated() {
            clear(false)
        }

        /**
         * Cancels a pending preparation without interrupting it, destroys any prepared
         * presentation asynchronously with !terminating as the second argument, then removes the
         * map entry only while it still maps to this tracker.
         */
        fun clear(terminating: Boolean) {
            synchronized(presentationCacheMutex) {
                presentationCacheFuture?.apply {
                    presentationCacheFuture = null
                    if (!isDone)
                        cancel(false)
                }

                cachedPresentation?.specification?.let { spec ->
                    presentationCache.destroyPresentationAsync(spec, !terminating)
                }

                cachedPresentation = null
                cachedPresentationToTrackerMap.remove(content, this@CachedPresentationTracker)
            }
        }
    }

    /**
     * The reported number is 6001 to 6004; getName and toReportableString both return the enum
     * constant name.
     */
    enum class PlaylistErrorCode(private val numberCode: Int) : MediaErrorCode {
        ATTEMPT_TO_ADD_LIVE_TITLE(6001),
        ATTEMPT_TO_REMOVE_ITEM_NOT_IN_LIST(6002),
        ATTEMPT_TO_REMOVE_CURRENTLY_PLAYING_ITEM(6003),
        ATTEMPT_TO_PLAY_ITEM_NOT_IN_LIST(6004);

        override fun getName(): String = name
        override fun getNumber(): Int = numberCode
        override fun toReportableString(): String = name
    }

    /**
     * The deferral time is configurable in seconds with a 60-second default. Its value is read
     * each time an instance is built with the default argument.
     */
    companion object : MediaConfigBase() {
        private val presentationCacheDeferralTimeConfig: TimeConfigurationValue = newTimeConfigurationValue("rothko_playlistPresentationCacheDeferralSeconds", TimeSpan.fromSeconds(60.0), TimeUnit.SECONDS)
    }
}
