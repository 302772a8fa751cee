/*
 * Binds the overlay layout's buttons to a stream of PlayerOverlayEvents, and exposes setters that
 * the presenter calls to show, hide and relabel them. Five flags, all true at the start, remember
 * what the presenter allowed, and later refreshes consult them so that a new count, mode or stream
 * type respects what was turned off. The overlay moves between the player's container and the
 * non-video container as the player mode changes. createAndAddToContainer builds it and registers
 * it with OverlayLayoutController.
 */
package tv.twitch.android.shared.player.overlay

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.cast.framework.CastButtonFactory
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.ads.pub.TheatreAdsState
import tv.twitch.android.shared.chromecast.IChromecastHelper
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.player.overlay.databinding.PlayerControlOverlayBinding
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.NumberFormatUtil

/**
 * The player overlay that PlayerOverlayPresenter drives by direct calls (the Rx overlay renders
 * states instead): header buttons, the bottom bar's viewer count, stream type or uptime, and the
 * chat, fullscreen and rotate buttons. Clicks come out as PlayerOverlayEvents.
 */
class PlayerOverlayViewDelegate(
    context: Context,
    private val viewBinding: PlayerControlOverlayBinding,
    private val chromecastHelper: IChromecastHelper
) : BaseViewDelegate(context, viewBinding.root), IPlayerOverlay {

    /**
     * The listeners set in init push clicks here. A PublishSubject keeps nothing, so a click made
     * before anyone subscribes is dropped.
     */
    private val eventsSubject = PublishSubject.create<PlayerOverlayEvents>()
    private val bottomControls = viewBinding.bottomOverlayControls
    /**
     * These three header views are looked up by id in the module's own R rather than through the
     * binding; showProfileInfo fills them.
     */
    private val profilePic: NetworkImageWidget = findView(R.id.profile_pic)
    private val profileName: TextView = findView(R.id.profile_name)
    private val streamTitle: TextView = findView(R.id.stream_title)

    /**
     * Exposed so that a subscribe button view delegate can be placed into its container; this
     * class puts nothing in it.
     */
    val subscribeButtonViewDelegateContainer = ViewDelegateContainer(findView(R.id.subscribe_button_container))
    /**
     * SeekableOverlayPresenter inflates the play/pause and fast-seek buttons into this group.
     */
    val playPauseFastSeekContainer: ViewGroup = viewBinding.playPauseContainer

    /**
     * shouldShowChromecast and shouldShowRotateButton cap what setupChromecast and
     * setRotateButtonVisible may show. viewerCountEnabled gates the viewer-count click.
     * showViewCount and streamTypeEnabled decide the bottom bar's visibility whenever
     * updateViewerCount, setStartTime or updateStreamType refresh it.
     */
    private var shouldShowChromecast = true
    private var shouldShowRotateButton = true
    private var viewerCountEnabled = true
    private var showViewCount = true
    private var streamTypeEnabled = true

    init {
        viewBinding.backButton.setOnClickListener { eventsSubject.onNext(PlayerOverlayEvents.Back) }
        viewBinding.shareButton.setOnClickListener { eventsSubject.onNext(PlayerOverlayEvents.Share) }
        viewBinding.settingsButton.setOnClickListener { eventsSubject.onNext(PlayerOverlayEvents.Settings) }
        viewBinding.createClipButton.setOnClickListener { eventsSubject.onNext(PlayerOverlayEvents.CreateClip) }
        bottomControls.videoDebugInfoButton.setOnClickListener { eventsSubject.onNext(PlayerOverlayEvents.VideoDebugInfo) }
        bottomControls.chatModeButton.setOnClickListener { eventsSubject.onNext(PlayerOverlayEvents.ShowChat) }
        bottomControls.fullscreenButton.setOnClickListener { eventsSubject.onNext(PlayerOverlayEvents.ExpandVideo) }
        bottomControls.togglePlayerMode.setOnClickListener { eventsSubject.onNext(PlayerOverlayEvents.PlayerModeToggle) }
        // The event carries the orientation asked for: landscape when the screen is portrait now.
        bottomControls.rotateButton.setOnClickListener {
            eventsSubject.onNext(PlayerOverlayEvents.ChangeOrientation(!Experience.isLandscape(context)))
        }
        // The listener stays wired even when the count is disabled, so the flag is checked at tap
        // time as well as through isClickable in setViewerCountEnabled.
        bottomControls.streamStatsText.setOnClickListener {
            if (viewerCountEnabled) eventsSubject.onNext(PlayerOverlayEvents.ViewCount)
        }
        // These four views start hidden; of them, only the debug button has a setter here that
        // shows it again.
        bottomControls.videoDebugInfoButton.visibility = View.GONE
        viewBinding.audioAndSubtitles.visibility = View.GONE
        viewBinding.info.visibility = View.GONE
        viewBinding.contentMetadataDetails.visibility = View.GONE
    }

    /**
     * BUFFER queues clicks that the subscriber has not yet consumed instead of dropping them. Each
     * call wraps the same subject, so every subscriber sees the same clicks from the moment it
     * subscribes.
     */
    fun getPlayerOverlayEventsSubject(): Flowable<PlayerOverlayEvents> =
        eventsSubject.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Builds a new ViewDelegateContainer around the same view on each call.
     */
    fun getMatureContentDisclosureContainer() = ViewDelegateContainer(viewBinding.matureDisclosureContainer)

    fun getShareButton(): View = viewBinding.shareButton

    fun getSettingsButton(): View = viewBinding.settingsButton

    fun getBackButton(): View = viewBinding.backButton

    fun getCreateClipButton(): View = viewBinding.createClipButton

    /**
     * The cast button shows only when casting is offered on this device and the layout allows it.
     */
    fun setupChromecast() {
        val showCast = shouldShowChromecast && chromecastHelper.showChromecastUi()
        if (showCast) {
            // The route button is set up only when it will show, and again on every call that
            // shows it, such as each setShouldShowChromecast(true).
            CastButtonFactory.setUpMediaRouteButton(context.applicationContext, viewBinding.castButton)
        }
        viewBinding.castButton.visibilityForBoolean(showCast)
    }

    /**
     * Re-applies at once, so the new flag takes effect without a separate setupChromecast call.
     */
    fun setShouldShowChromecast(show: Boolean) {
        shouldShowChromecast = show
        setupChromecast()
    }

    fun setVideoDebugInfoButtonVisible(visible: Boolean) {
        bottomControls.videoDebugInfoButton.visibilityForBoolean(visible)
    }

    /**
     * Sets the flag and applies show straight to the button, without the mode check that
     * setupOverlayForCurrentMode adds through setRotateButtonVisible.
     */
    fun setShouldShowRotateButton(show: Boolean) {
        shouldShowRotateButton = show
        bottomControls.rotateButton.visibilityForBoolean(show)
    }

    /**
     * The button is visible only when both agree: with shouldShowRotateButton false,
     * setRotateButtonVisible(true) leaves it hidden.
     */
    fun setRotateButtonVisible(visible: Boolean) {
        bottomControls.rotateButton.visibilityForBoolean(visible && shouldShowRotateButton)
    }

    fun setFullscreenButtonVisible(visible: Boolean) {
        bottomControls.fullscreenButton.visibilityForBoolean(visible)
    }

    /**
     * The icon shows what a tap does: enter fullscreen while the video can still expand.
     */
    fun setFullscreenIconForCanExpandState(canExpand: Boolean) {
        // canExpand true pairs the enter icon with the fullscreen talkback text; false pairs the
        // exit icon with the return-from-fullscreen text.
        bottomControls.fullscreenButton.setImageResource(
            if (canExpand) ResourcesR.drawable.ic_fullscreen_enter else ResourcesR.drawable.ic_fullscreen_exit
        )
        bottomControls.fullscreenButton.contentDescription = context.getString(
            if (canExpand) StringsR.string.fullscreen_talkback else StringsR.string.return_from_fullscreen_talkback
        )
    }

    override fun setChatButtonVisible(visible: Boolean) {
        bottomControls.chatModeButton.visibilityForBoolean(visible)
    }

    /**
     * isShowingChat true pairs the hide icon with the hide_chat description; false pairs the show
     * icon with show_column_chat.
     */
    override fun setChatButtonState(isShowingChat: Boolean) {
        bottomControls.chatModeButton.setImageResource(
            if (isShowingChat) ResourcesR.drawable.ic_chat_hide else ResourcesR.drawable.ic_chat_show
        )
        bottomControls.chatModeButton.contentDescription = context.getString(
            if (isShowingChat) StringsR.string.hide_chat else StringsR.string.show_column_chat
        )
    }

    /**
     * The enabled value only toggles the clip button's visibility.
     */
    fun setClipButtonState(enabled: Boolean) {
        viewBinding.createClipButton.visibilityForBoolean(enabled)
    }

    /**
     * Disabling stops the text from taking clicks and blocks the ViewCount event in the click
     * listener; visibility is left to setShowViewCount.
     */
    fun setViewerCountEnabled(enabled: Boolean) {
        viewerCountEnabled = enabled
        bottomControls.streamStatsText.isClickable = enabled
    }

    /**
     * The flag is kept because updateViewerCount applies visibility again on every update.
     */
    fun setShowViewCount(show: Boolean) {
        showViewCount = show
        bottomControls.streamStatsText.visibilityForBoolean(show)
    }

    fun updateViewerCount(viewerCount: Int) {
        // NumberFormatUtil turns the count into a localized abbreviation. The next line keeps a
        // hidden count hidden even as new counts arrive.
        bottomControls.streamStatsText.text = NumberFormatUtil.api24PlusLocalizedAbbreviation(viewerCount.toLong())
        bottomControls.streamStatsText.visibilityForBoolean(showViewCount)
    }

    /**
     * Disabling hides the indicator, label and uptime at once. Enabling shows nothing by itself:
     * they reappear on the next setStartTime or updateStreamType call, which reads the flag.
     */
    fun setStreamTypeEnabled(enabled: Boolean) {
        streamTypeEnabled = enabled
        if (!enabled) {
            bottomControls.streamTypeIndicator.visibility = View.GONE
            bottomControls.streamTypeLabel.visibility = View.GONE
            bottomControls.streamUptimeLabel.visibility = View.GONE
        }
    }

    /**
     * Counts up from the stream's wall-clock start, in place of the stream type label.
     */
    fun setStartTime(startTimeMillis: Long) {
        bottomControls.streamTypeIndicator.visibility = View.GONE
        bottomControls.streamTypeLabel.visibility = View.GONE
        // A Chronometer shows elapsedRealtime minus base, so base is moved back by the time that
        // has passed since the wall-clock start. Example: a stream that started 90 000 ms ago,
        // with elapsedRealtime at 500 000, gives base 410 000, and the label starts at 1:30.
        bottomControls.streamUptimeLabel.base = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - startTimeMillis)
        bottomControls.streamUptimeLabel.start()
        // The chronometer is started even when the flag hides it.
        bottomControls.streamUptimeLabel.visibilityForBoolean(streamTypeEnabled)
    }

    fun updateStreamType(streamType: StreamType) {
        // The when has no else branch, so as an expression it must list every StreamType value or
        // the code does not compile.
        val (icon, label) = when (streamType) {
            StreamType.LIVE_VIDEO -> ResourcesR.drawable.live_indicator to StringsR.string.live
            StreamType.HOSTED -> ResourcesR.drawable.hosted_indicator to StringsR.string.hosting
            StreamType.RERUN -> ResourcesR.drawable.rerun_indicator to StringsR.string.rerun
        }
        // Type and uptime share the bar: showing a type stops and hides the chronometer, just as
        // setStartTime hides the type.
        bottomControls.streamUptimeLabel.stop()
        bottomControls.streamUptimeLabel.visibility = View.GONE
        bottomControls.streamTypeIndicator.setImageResource(icon)
        bottomControls.streamTypeLabel.setText(label)
        bottomControls.streamTypeIndicator.visibilityForBoolean(streamTypeEnabled)
        bottomControls.streamTypeLabel.visibilityForBoolean(streamTypeEnabled)
    }

    /**
     * The multi-stream panes name their channel in the header; a null title hides the title line.
     */
    fun showProfileInfo(logoUrl: String?, name: String, title: String?) {
        profilePic.setImageURL(logoUrl)
        profilePic.visibility = View.VISIBLE
        profileName.text = name
        profileName.visibility = View.VISIBLE
        streamTitle.text = title
        // An empty title hides the line too, not only a null one.
        streamTitle.visibilityForBoolean(!title.isNullOrEmpty())
    }

    /**
     * Audio-only and chat-only show the switch back to video with their label; casting names the
     * device; other modes clear the label.
     */
    fun setupOverlayForCurrentMode(playerMode: PlayerMode, castDeviceName: String?) {
        val label = when (playerMode) {
            PlayerMode.AUDIO_AND_CHAT -> context.getString(StringsR.string.audio_only_label)
            PlayerMode.CHAT_ONLY -> context.getString(StringsR.string.chat_only_label)
            // With no device name the label is null and stays hidden below. Otherwise the name is
            // passed, after a line break, as the string's format argument.
            PlayerMode.CHROMECAST -> castDeviceName?.let { context.getString(StringsR.string.chromecast_playing_text, "\n$it") }
            else -> null
        }
        // The switch is shown and checked only in audio-only and chat-only. In every other mode it
        // is hidden and unchecked.
        val showSwitch = playerMode == PlayerMode.AUDIO_AND_CHAT || playerMode == PlayerMode.CHAT_ONLY
        bottomControls.togglePlayerMode.visibilityForBoolean(showSwitch)
        bottomControls.togglePlayerMode.isChecked = showSwitch
        bottomControls.playerModeLabel.text = label
        // isNullOrBlank also hides a label made only of whitespace.
        bottomControls.playerModeLabel.visibilityForBoolean(!label.isNullOrBlank())
        // The rotate button is offered only in VIDEO_AND_CHAT, and only if shouldShowRotateButton
        // allows it.
        setRotateButtonVisible(playerMode == PlayerMode.VIDEO_AND_CHAT)
    }

    /**
     * Audio-only and chat-only modes have no video, so the overlay moves to the non-video
     * container there. It shows only when asked and while neither an interruptive ad nor the bits
     * UI covers the player.
     */
    override fun layoutOverlayForState(
        shouldShowOverlay: Boolean,
        playerMode: PlayerMode,
        playerOverlayContainer: ViewGroup,
        nonVideoOverlayContainer: ViewGroup,
        bitsUiVisible: Boolean,
        adsState: TheatreAdsState
    ) {
        val container = when (playerMode) {
            PlayerMode.AUDIO_AND_CHAT, PlayerMode.CHAT_ONLY -> nonVideoOverlayContainer
            else -> playerOverlayContainer
        }
        // The view moves only when its parent changes, so a layout pass in the same mode does not
        // detach and re-add it.
        if (contentView.parent != container) {
            removeFromParentAndAddTo(container)
        }
        // Example: shouldShowOverlay true with bitsUiVisible true hides the overlay. It shows only
        // when shouldShowOverlay is true, the bits UI is hidden and no interruptive ad is active.
        setVisible(shouldShowOverlay && !bitsUiVisible && !adsState.isInterruptiveAdActive)
    }

    companion object {
        /**
         * Inflates the overlay into the container and hands it to the layout controller, which
         * applies its cached chat and fullscreen button state.
         */
        fun createAndAddToContainer(
            context: Context,
            container: ViewGroup,
            overlayLayoutController: OverlayLayoutController,
            chromecastHelper: IChromecastHelper,
            landscapeChatHelper: LandscapeChatHelper
        ): PlayerOverlayViewDelegate {
            // Inflated with attachToParent false and then added by hand below, so the view is in
            // the container before the layout controller receives the delegate.
            val binding = PlayerControlOverlayBinding.inflate(LayoutInflater.from(context), container, false)
            return PlayerOverlayViewDelegate(context, binding, chromecastHelper).also {
                container.addView(it.contentView)
                overlayLayoutController.setViewDelegate(it)
            }
        }
    }
}
