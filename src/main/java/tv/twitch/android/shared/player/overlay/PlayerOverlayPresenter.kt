/*
 * Drives the player overlay's buttons, viewer count, uptime and profile info for single-stream,
 * multistream primary and secondary, preview and clip-editing layouts. A view delegate is attached
 * first. Its events go to analytics, orientation and the theatre coordinator, then out to external
 * subscribers. Stream data is stored and reapplied when the view or layout changes. Every view
 * update goes through a nullable delegate, so calls made before attachViewDelegate change only the
 * stored channel and stream. The Chromecast listener and the hide timer follow the presenter's
 * active and inactive lifecycle.
 */
package tv.twitch.android.shared.player.overlay

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.cast.framework.CastStateListener
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.properties.Delegates
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker
import tv.twitch.android.shared.chromecast.IChromecastHelper
import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosurePresenter
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.player.overlay.stream.StreamOverlayConfiguration
import tv.twitch.android.shared.preferences.VideoDebugConfig
import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter
import tv.twitch.android.shared.theatre.data.pub.model.MinimizeUiInteraction
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorEvent
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Optional
import tv.twitch.android.util.safeSubscribe

/**
 * The subscribe button and mature content presenters are optional. When absent, every step that
 * touches them is skipped.
 */
class PlayerOverlayPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter,
    val twitchAccountManager: TwitchAccountManager,
    private val chromecastHelper: IChromecastHelper,
    private val experience: Experience,
    val overlayLayoutController: OverlayLayoutController,
    private val playerOverlayTracker: PlayerOverlayTracker,
    private val subscribeButtonPresenter: Optional<SubscribeButtonPresenter>,
    private val videoDebugConfig: VideoDebugConfig,
    private val coreDateUtil: CoreDateUtil,
    private val theatreCoordinatorUpdater: DataUpdater<TheatreCoordinatorEvent>,
    private val matureContentDisclosurePresenter: Optional<MatureContentDisclosurePresenter>
) : BasePresenter() {

    interface PlayerModeToggleListener {
        fun onPlayerModeToggleChanged()
    }

    /**
     * Null until attachViewDelegate runs. All view calls use safe calls, so before then they do
     * nothing.
     */
    private var viewDelegate: PlayerOverlayViewDelegate? = null
    /**
     * Kept so attachViewDelegate can rebind the subscribe button and layoutForOverlayConfiguration
     * can show profile info after a stream was bound.
     */
    private var channelModel: ChannelModel? = null
    private var streamModel: StreamModel? = null
    /**
     * Copied into the subscribe button presenter only when a view delegate is attached.
     */
    var multiStreamId: String? = null
        private set

    /**
     * The change callback is empty, so assigning a new configuration does not relayout the view.
     * layoutForOverlayConfiguration must be called afterwards, as bindStream does.
     */
    var streamOverlayConfiguration: StreamOverlayConfiguration by
        Delegates.observable<StreamOverlayConfiguration>(StreamOverlayConfiguration.SingleStream) { property, oldValue, newValue -> }

    /**
     * Carries every view event after it is handled, plus Subscribe events from the subscribe
     * button presenter. Being a PublishSubject, it gives a subscriber only the events emitted
     * after it subscribes.
     */
    internal val playerOverlayEventsSubject = PublishSubject.create<PlayerOverlayEvents>()

    /**
     * One instance is kept so the same listener object is passed to both add and remove. Each cast
     * state change reruns the delegate's Chromecast setup.
     */
    private val castStateListener = CastStateListener {
        viewDelegate?.setupChromecast()
    }

    /**
     * Registers the optional sub-presenters so they receive this presenter's lifecycle events.
     */
    init {
        subscribeButtonPresenter.ifPresent { registerSubPresenterForLifecycleEvents(it) }
        matureContentDisclosurePresenter.ifPresent { registerSubPresenterForLifecycleEvents(it) }
    }

    /**
     * Used to attach the PlayerOverlayViewDelegate to the presenter to allow for updating the view
     *
     * @param overlayViewDelegate to be attached
     */
    fun attachViewDelegate(overlayViewDelegate: PlayerOverlayViewDelegate) {
        // Stored first so that the binding calls below, which read viewDelegate, reach the new
        // view.
        viewDelegate = overlayViewDelegate

        attachSubscribeButtonViewDelegateContainer(overlayViewDelegate.subscribeButtonViewDelegateContainer)
        // Reapplies a channel bound before the view existed, so the subscribe button shows or
        // hides correctly at once.
        bindChannelModel(channelModel)
        matureContentDisclosurePresenter.ifPresent { presenter ->
            presenter.setViewDelegateContainer(overlayViewDelegate.getMatureContentDisclosureContainer())
        }

        // Each view event is handled by type, then re-emitted on playerOverlayEventsSubject
        // whatever its type. The subscription is registered through autoDispose.
        autoDispose(
                overlayViewDelegate.getPlayerOverlayEventsSubject().safeSubscribe { event ->
                    when (event) {
                        // The back button asks the theatre coordinator to minimize the player,
                        // tagged as a button tap.
                        PlayerOverlayEvents.Back -> {
                            theatreCoordinatorUpdater.pushUpdate(TheatreCoordinatorEvent.MinimizePlayerRequested(MinimizeUiInteraction.BUTTON_TAP))
                        }
                        PlayerOverlayEvents.Share -> {
                            playerOverlayTracker.trackPlayerButtonClicked("share_button")
                        }
                        PlayerOverlayEvents.Settings -> {
                            playerOverlayTracker.trackPlayerButtonClicked("player_settings_button")
                        }
                        PlayerOverlayEvents.CreateClip -> {
                            playerOverlayTracker.trackPlayerButtonClicked("clip_button")
                        }
                        is PlayerOverlayEvents.ChangeOrientation -> {
                            rotateAndLock()
                            // The tracking label follows the event's flag: isLandscape true gives
                            // "expand_full_screen", false gives "shrink_from_full_screen".
                            playerOverlayTracker.trackPlayerButtonClicked(if (event.isLandscape) "expand_full_screen" else "shrink_from_full_screen")
                        }
                        is PlayerOverlayEvents.Chromecast -> {
                            playerOverlayTracker.trackChromecastButtonClicked(event.isConnected)
                        }
                        // these events need no handling here, they are only forwarded below
                        PlayerOverlayEvents.ShowChat,
                        PlayerOverlayEvents.ChatVisibilityUpdated,
                        PlayerOverlayEvents.ExpandVideo,
                        PlayerOverlayEvents.VideoExpandedUpdated,
                        PlayerOverlayEvents.ViewCount,
                        PlayerOverlayEvents.PlayerModeToggle,
                        is PlayerOverlayEvents.Subscribe,
                        PlayerOverlayEvents.StreamSelector,
                        PlayerOverlayEvents.Refresh,
                        PlayerOverlayEvents.VideoDebugInfo -> Unit
                    }
                    // allows for listening in on the events emitted by the ViewDelegate from outside of the presenter and to know when they occur
                    playerOverlayEventsSubject.onNext(event)
                }
        )

        // Sets up the Chromecast state once now. The listener refreshes it on later cast state
        // changes.
        overlayViewDelegate.setupChromecast()
        chromecastHelper.addCastStateListener(castStateListener)
        // The video debug info button is visible only when the debug config asks for the panel.
        overlayViewDelegate.setVideoDebugInfoButtonVisible(videoDebugConfig.shouldShowVideoDebugPanel())
    }

    /**
     * Orientation toggling is left to Experience, acting on the hosting activity.
     */
    private fun rotateAndLock() {
        experience.toggleOrientation(fragmentActivity)
    }

    /**
     * Used to get and listen to events emitted by the PlayerOverlayViewDelegate from the presenter
     *
     * @return an observable Flowable which emits events of type PlayerOverlayEvents.
     */
    fun getPlayerOverlayEventsSubject(): Flowable<PlayerOverlayEvents> {
        // Each call wraps the same subject in a new Flowable. BUFFER queues events for slow
        // subscribers instead of dropping them.
        return playerOverlayEventsSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * Used to set channel from [bindStream]
     *
     * @param channelModel: The channel that is being played.
     * @param streamModel: The stream that is being played.
     */
    private fun setChannelModel(channelModel: ChannelModel?, streamModel: StreamModel?) {
        // Both models are stored before binding, so later layout passes can read the channel.
        this.channelModel = channelModel
        this.streamModel = streamModel

        bindChannelModel(channelModel)
    }

    /**
     * Attaches the subscribe button presenter, if present, to the given container and forwards its click events.
     */
    private fun attachSubscribeButtonViewDelegateContainer(container: ViewDelegateContainer) {
        // When no subscribe button presenter was provided, the container is left untouched and no
        // Subscribe events are produced.
        subscribeButtonPresenter.ifPresent {
            it.multiStreamId = multiStreamId
            it.setViewDelegateContainer(container)
            // Button clicks are turned into Subscribe events and pushed straight onto the shared
            // subject. They bypass the view-event handler but still reach
            // getPlayerOverlayEventsSubject subscribers.
            it.directSubscribe(it.subscriptionButtonClickEventObserver()) { clickEvent ->
                playerOverlayEventsSubject.onNext(
                    PlayerOverlayEvents.Subscribe(clickEvent.pageType, clickEvent.subscribeButtonTrackingMetadata)
                )
            }
        }
    }

    fun bindChannelModel(model: ChannelModel?) {
        subscribeButtonPresenter.ifPresent {
            // The button is hidden for a null channel or for the viewer's own channel. For
            // example, user "abc" watching channel "abc" gets hide(), while watching "xyz" binds
            // xyz's id.
            if (model != null && twitchAccountManager.getUsername() != model.name) {
                it.bind(model.id)
            } else {
                it.hide()
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // Re-adds the listener removed in onInactive so Chromecast state keeps updating after
        // reactivation.
        chromecastHelper.addCastStateListener(castStateListener)
    }

    override fun onInactive() {
        super.onInactive()
        // Stops the timer so the overlay is not auto-hidden while the presenter is inactive.
        overlayLayoutController.stopHideTimer()
        chromecastHelper.removeCastStateListener(castStateListener)
    }

    /**
     * Used to show the overlay on the player without restarting the hide timer
     */
    fun showOverlayWithoutHideTimer() {
        // The timer is stopped after showing, so the overlay stays up until something hides it
        // explicitly.
        overlayLayoutController.showOverlay(false)
        overlayLayoutController.stopHideTimer()
    }

    /**
     * Used to show the overlay on the player and start the hide timer
     */
    fun showOverlayAndStartHideTimer() {
        overlayLayoutController.showOverlay()
        overlayLayoutController.startHideTimer()
    }

    /**
     * Used to hide the overlay on the player immediately and stops the hide timer if needed
     */
    fun hideOverlayAndStopHideTimer() {
        overlayLayoutController.hideOverlay()
        overlayLayoutController.stopHideTimer()
    }

    /**
     * Used to determine if the whole overlay is visible, true means the controls are visible, otherwise false
     */
    fun playerControlsVisible(): Boolean {
        // False when no view delegate is attached as well as when the overlay is hidden.
        return viewDelegate?.visibility == View.VISIBLE
    }

    /**
     * Applies the control set for the current configuration. It does nothing while no view
     * delegate is attached.
     */
    fun layoutForOverlayConfiguration() {
        when (streamOverlayConfiguration) {
            StreamOverlayConfiguration.SingleStream -> {
                viewDelegate?.let {
                    // The rotate button is hidden only on the Chromebook experience.
                    it.setShouldShowRotateButton(experience.getCurrentExperience() != Experience.SupportedExperiences.Chromebook)
                    it.setViewerCountEnabled(true)
                    // The clip button is only ever disabled here, for logged-out users. Logged-in
                    // users keep the state set by bindStream or setClipEnabled.
                    if (!twitchAccountManager.isLoggedIn()) {
                        it.setClipButtonState(false)
                    }
                }
            }
            // The primary stream keeps settings, stream type, view count visibility and the
            // subscribe button. Most other controls are hidden.
            StreamOverlayConfiguration.MultiStreamPrimary -> {
                viewDelegate?.let { viewDelegate ->
                    viewDelegate.setViewerCountEnabled(false)
                    viewDelegate.setShowViewCount(true)
                    viewDelegate.setShouldShowRotateButton(false)
                    viewDelegate.setShouldShowChromecast(false)
                    viewDelegate.getShareButton().setVisibility(View.GONE)
                    viewDelegate.setChatButtonVisible(false)
                    viewDelegate.setClipButtonState(false)
                    viewDelegate.getSettingsButton().setVisibility(View.VISIBLE)
                    viewDelegate.getBackButton().setVisibility(View.GONE)
                    viewDelegate.setStreamTypeEnabled(true)
                    // Profile info appears only if a channel was bound earlier; otherwise it is
                    // left as is.
                    channelModel?.let { model ->
                        viewDelegate.showProfileInfo(model.logo, getMultiStreamName(model), null)
                    }

                    subscribeButtonPresenter.ifPresent { it.show() }
                }
            }
            // The secondary stream hides settings, stream type, view count and the subscribe
            // button too, leaving mostly the profile info.
            StreamOverlayConfiguration.MultiStreamSecondary -> {
                viewDelegate?.let { viewDelegate ->
                    viewDelegate.setViewerCountEnabled(false)
                    viewDelegate.setShowViewCount(false)
                    viewDelegate.setShouldShowRotateButton(false)
                    viewDelegate.setShouldShowChromecast(false)
                    viewDelegate.getShareButton().setVisibility(View.GONE)
                    viewDelegate.setChatButtonVisible(false)
                    viewDelegate.setClipButtonState(false)
                    viewDelegate.getSettingsButton().setVisibility(View.GONE)
                    viewDelegate.getBackButton().setVisibility(View.GONE)
                    viewDelegate.setStreamTypeEnabled(false)

                    channelModel?.let { model ->
                        viewDelegate.showProfileInfo(model.logo, getMultiStreamName(model), null)
                    }

                    subscribeButtonPresenter.ifPresent { it.hide() }
                }
            }
        }
    }

    /**
     * Order matters here. The channel is stored first so the layout can show profile info. The
     * clip state is set next and the layout is applied last, so a multistream configuration turns
     * clipping off even for unencrypted streams.
     */
    fun bindStream(stream: StreamModel) {
        setChannelModel(stream.channel, stream)

        viewDelegate?.let { delegate ->
            delegate.setClipButtonState(!stream.isEncrypted)
        }

        bindStreamTypeOrUptime(stream)
        (viewDelegate?.updateViewerCount(stream.viewerCount))
        layoutForOverlayConfiguration()
    }

    private fun bindStreamTypeOrUptime(model: StreamModel) {
        // If createdAt is missing, the null start time makes the stream type show instead of the
        // uptime.
        val startTime = model.createdAt?.let { coreDateUtil.getDateInMillis(it) }
        if (startTime != null) {
            viewDelegate?.setStartTime(startTime)
        } else {
            viewDelegate?.updateStreamType(model.streamType)
        }
    }

    /**
     * Preview mode hides nearly every control and the viewer count, and forces the live-video
     * stream type label.
     */
    fun bindPreviewTheatreOverlay() {
        viewDelegate?.let { vd ->
            vd.setShouldShowChromecast(false)
            vd.setChatButtonVisible(false)
            vd.setRotateButtonVisible(false)
            vd.setFullscreenButtonVisible(false)
            vd.getCreateClipButton().visibilityForBoolean(false)
            vd.getShareButton().visibilityForBoolean(false)
            vd.getBackButton().visibilityForBoolean(false)
            vd.getSettingsButton().visibilityForBoolean(false)
            vd.setViewerCountEnabled(false)
            vd.updateStreamType(StreamType.LIVE_VIDEO)
        }
    }

    /**
     * Passes the count to the view. It is dropped when no view is attached.
     */
    fun updateViewerCount(viewerCount: Int) {
        (viewDelegate?.updateViewerCount(viewerCount))
    }

    fun setClipEnabled(enabled: Boolean) {
        // Can be undone by the next bindStream or layoutForOverlayConfiguration call, which set
        // the clip state again.
        viewDelegate?.setClipButtonState(enabled)
    }

    fun toggleOverlay() {
        overlayLayoutController.toggleOverlay()
    }

    fun bindEditClip() {
        // Hides the navigation, settings, share, clip, cast and rotate controls while a clip is
        // being edited.
        viewDelegate?.let { vd ->
            vd.setShouldShowChromecast(false)
            vd.getCreateClipButton().visibilityForBoolean(false)
            vd.getBackButton().visibilityForBoolean(false)
            vd.getSettingsButton().visibilityForBoolean(false)
            vd.getShareButton().visibilityForBoolean(false)
            vd.setRotateButtonVisible(false)
        }
    }

    private fun getMultiStreamName(model: ChannelModel): String {
        // The multistream title, localized for the activity, is preferred; otherwise the channel's
        // international display name is used.
        return model.multiStreamTitle?.localizedText(fragmentActivity) ?: model.internationalDisplayName(fragmentActivity)
    }

    companion object {
        /**
         * Builds the presenter without a subscribe button or mature content presenter and with an
         * EmptyDataUpdater, so Back taps go to that updater rather than a live theatre
         * coordinator. It also creates a new account manager, layout controller and debug config,
         * and uses the shared Experience instance.
         */
        fun create(
                fragmentActivity: FragmentActivity,
                fragmentRouter: IFragmentRouter,
                chromecastHelper: IChromecastHelper,
                playerOverlayTracker: PlayerOverlayTracker,
                landscapeChatHelper: LandscapeChatHelper,
                coreDateUtil: CoreDateUtil
        ): PlayerOverlayPresenter {
            return PlayerOverlayPresenter(
                    fragmentActivity,
                    fragmentRouter,
                    TwitchAccountManager(),
                    chromecastHelper,
                    Experience.getInstance(),
                    OverlayLayoutController(landscapeChatHelper),
                    playerOverlayTracker,
                    Optional.empty(),
                    VideoDebugConfig(fragmentActivity),
                    coreDateUtil,
                    EmptyDataUpdater(),
                    Optional.empty()
            )
        }
    }

}
