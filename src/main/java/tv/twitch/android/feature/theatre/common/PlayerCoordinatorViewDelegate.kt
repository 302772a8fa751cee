/*
 * Builds and arranges the theatre player screen, placing the video player, chat, metadata, ad and
 * subscription overlays by the active player mode, the orientation and a set of transient chat UI
 * flags. updateGlobalLayout is the full layout pass, run on configuration changes and on player
 * mode updates. Narrower events such as keyboard changes, ad state changes, flings and chat
 * overlay toggles re-run only the steps they affect. Decisions about metadata and overlay content
 * go out through Callbacks. Several child delegates are created lazily, so the first landscape
 * chat layout also builds the player, landscape chat, picture-by-picture and ad metadata
 * delegates.
 */
package tv.twitch.android.feature.theatre.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.feature.pbyp.PbypViewDelegate
import tv.twitch.android.feature.theatre.LandscapeChatLayoutController
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.feature.theatre.getPlayerAspectRatio
import tv.twitch.android.feature.theatre.metadata.AdMetadataViewDelegate
import tv.twitch.android.feature.theatre.metadata.MetadataCoordinatorViewDelegate
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.shared.ads.pub.TheatreAdsState
import tv.twitch.android.shared.autoplay.AutoplayOverlayViewDelegate
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.overlay.OverlayLayoutEvents
import tv.twitch.android.shared.player.overlay.R as PlayerOverlayR
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.util.ImmersiveMode
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.ui.gestures.RxTouchEvent
import tv.twitch.android.util.KeyboardListener
import tv.twitch.android.util.safeSubscribe

/**
 * The default miniPlayerSize is derived from the activity at a 16:9 ratio, and experience defaults
 * to the shared instance. The create factory passes neither, so both defaults apply there.
 */
class PlayerCoordinatorViewDelegate(
    private val activity: FragmentActivity,
    root: View,
    val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val playerViewDelegateFactory: (Context, ViewGroup) -> PlayerViewDelegate,
    private val experience: Experience = Experience.getInstance(),
    private val miniPlayerSize: MiniPlayerSize = MiniPlayerSize.create(activity, DEFAULT_MINI_PLAYER_ASPECT_RATIO),
    private val landscapeChatConfiguration: LandscapeChatLayoutController.LandscapeChatConfiguration,
    private val playerModeProvider: PlayerModeProvider,
    private val transitionHelper: TransitionHelper
) : BaseViewDelegate(activity, root) {

    /**
     * Every method here is invoked through a safe call on callbacks, so before setCallbacks runs,
     * layout passes skip these steps and do nothing else differently.
     */
    interface Callbacks {
        fun layoutMetadata(
            animate: Boolean,
            isLandscape: Boolean,
            playerMode: PlayerMode,
            isBitsUiVisible: Boolean
        )

        fun setupOverlayForCurrentMode(playerMode: PlayerMode, chromecastDeviceName: String?)
        fun onStreamSettingsChangeRequested(playerMode: PlayerMode, chromecastDeviceName: String?)
        fun layoutOverlay(
            animate: Boolean,
            playerMode: PlayerMode,
            playerOverlayContainer: ViewGroup,
            nonVideoOverlayContainer: ViewGroup,
            isBitsUiVisible: Boolean,
            adsState: TheatreAdsState
        )

        fun onKeyboardEmoteOrBitsPickerVisible(isVisible: Boolean)
        fun onLandscapeChatWidthExpanded(expanded: Boolean)
    }

    /**
     * Stays null until setCallbacks is called; the private setter leaves setCallbacks as the only
     * writer.
     */
    internal var callbacks: Callbacks? = null
        private set

    private val playerWrapper: RelativeLayout
    private val bottomContainer: ViewGroup
    private val landscapeChatContainer: ViewGroup
    internal val playerContainer: ViewGroup
    val playerOverlayContainer: ViewGroup
    private val portraitAppInstallContainer: ViewGroup
    private val nonVideoOverlayContainer: ViewGroup
    private val mOverlayIcon: ImageView
    private val mProgressThumbnail: NetworkImageWidget
    val mutedText: TextView
    private val mProgressBar: ProgressBar
    private val mOverlayFrame: View
    private val metadataCoordinatorContainer: ViewGroup
    private val landscapePlayerMetadataContainer: ViewGroup
    private val landscapeStickyMetadataContainer: ViewGroup
    private val landscapeGuestStarStickyMetadataContainer: ViewGroup
    private val landscapeBelowPlayerContainer: ViewGroup
    private val landscapeMetadataContainer: ViewGroup
    private val widgetContainer: ViewGroup
    internal val debugPanelContainer: ViewDelegateContainer
    private val chatSettingsContainer: ViewGroup
    private val adsPbypContainerInner: FrameLayout
    private val portraitAdMetadataMessageContainer: ViewGroup
    private val landscapeAdMetadataMessageContainer: ViewGroup
    private val privateCalloutsParentContainer: ViewGroup
    private val privateCalloutsContainer: ViewGroup
    val chatOverlayViewContainer: ViewDelegateContainer
    private val chatViewContainer: ViewDelegateContainer
    /**
     * Built and attached to playerOverlayContainer on first access, not in init.
     */
    internal val playerOverlayViewDelegate: AutoplayOverlayViewDelegate by lazy {
        AutoplayOverlayViewDelegate.createAndAddToContainer(context, playerOverlayContainer)
    }
    private val audioAdsContainer: ViewGroup
    private val theatreOverlaySubscribeButtonContainer: ViewGroup
    private val subscriptionOverlayContainer: ViewGroup
    val sponsoredStreamsContainerPortrait: ViewGroup
    val sponsoredStreamsContainerLandscape: ViewGroup
    val adPausedOverlayContainer: ViewGroup

    val theatreOverlayContainer: ViewGroup

    /**
     * Read from the provider on every access and never cached, so each layout step sees the mode
     * current at that moment.
     */
    val playerMode: PlayerMode get() = playerModeProvider.activePlayerMode

    /**
     * Written only by keyboardListener. Together with chatWidgetIsVisible it decides whether the
     * portrait player shrinks and whether layouts count as minimized.
     */
    var keyboardVisible = false
        private set

    /**
     * Any earlier chat view is dropped first, so the container holds at most the one view added
     * here. The container itself is moved between the portrait and landscape parents by
     * layoutBottomView.
     */
    fun setChatReplayViewDelegate(chatViewDelegate: BaseViewDelegate) {
        chatViewContainer.viewGroup.removeAllViews()
        chatViewContainer.viewGroup.addView(chatViewDelegate.contentView)
    }

    /**
     * Each of these flags marks a panel or state that competes with the player for space. Any true
     * value from the chat-related group makes hasLayoutsMinimized false.
     */
    private var bitsUiVisible = false
    private var chatWidgetIsVisible = false
    private var extensionsVisible = false
    private var messageInputPromptExpanded = false
    private var chatRulesVisible = false
    private var communityHighlightVisible = false
    private var chatWidthExpandedManually = false
    private var chatTrayVisible = false
    private var chatOverlayVisible = false
    private var isAgeGated = false

    /**
     * Invoked whether the placeholder thumbnail loads or fails, so a waiting caller is notified in
     * both cases.
     */
    private var uiReadyCallback: (() -> Unit)? = null

    var onKeyboardVisibilityChanged: ((Boolean) -> Unit)? = null

    private val playerModeObserver: Flowable<PlayerMode> = playerModeProvider.playerModeObserver()

    /**
     * Starts with no ad and is replaced by onAdStatusChange. An active video ad keeps the player
     * visible in audio and chat-only modes and hides the non-video overlay.
     */
    private var adsState: TheatreAdsState = TheatreAdsState.NoAdActive

    /**
     * Kotlin runs initializers in declaration order, so layoutPlayerWrapper at the end of this
     * block can read the flags and adsState declared above it. Properties declared below this
     * block are not yet set at that point.
     */
    init {
        playerWrapper = root.findViewById(R.id.player_wrapper)
        playerContainer = root.findViewById(R.id.player_pane)
        playerOverlayContainer = root.findViewById(R.id.player_overlay_container)
        portraitAppInstallContainer = root.findViewById(R.id.portrait_app_install_container)
        nonVideoOverlayContainer = root.findViewById(R.id.non_video_player_overlay_container)
        landscapeChatContainer = root.findViewById(R.id.landscape_chat_container)
        bottomContainer = root.findViewById(R.id.bottom_container)

        mOverlayIcon = root.findViewById(R.id.overlay_icon)
        mutedText = root.findViewById(R.id.muted_text)
        mProgressThumbnail = root.findViewById(R.id.coordinator_thumbnail)
        mProgressBar = root.findViewById(PlayerOverlayR.id.overlay_progress_bar)
        mOverlayFrame = root.findViewById(R.id.overlay_frame)
        metadataCoordinatorContainer = root.findViewById(R.id.metadata_coordinator_container)
        landscapePlayerMetadataContainer =
            root.findViewById(R.id.landscape_player_metadata_container)
        landscapeStickyMetadataContainer =
            root.findViewById(R.id.landscape_sticky_metadata_container)
        landscapeGuestStarStickyMetadataContainer =
            root.findViewById(R.id.landscape_guest_star_sticky_metadata_container)
        landscapeBelowPlayerContainer = root.findViewById(R.id.landscape_below_player_container)
        landscapeMetadataContainer = root.findViewById(R.id.landscape_metadata_container)
        widgetContainer = root.findViewById(R.id.widget_container)
        debugPanelContainer = ViewDelegateContainer(root.findViewById<ViewGroup>(R.id.debug_panel_container))
        chatSettingsContainer = root.findViewById(R.id.landscape_chat_settings_container)
        adsPbypContainerInner = root.findViewById(R.id.pbyp_landscape_container_inner)
        portraitAdMetadataMessageContainer =
            root.findViewById(R.id.portrait_ad_metadata_message_container)
        landscapeAdMetadataMessageContainer =
            root.findViewById(R.id.landscape_ad_metadata_message_container)
        privateCalloutsParentContainer = root.findViewById(R.id.private_callouts_parent_container)
        privateCalloutsContainer = root.findViewById(R.id.private_callouts_container)
        // These two chat containers are new FrameLayouts with no parent. They appear on screen
        // only after layoutBottomView moves them into the bottom or landscape chat container.
        chatViewContainer = ViewDelegateContainer(FrameLayout(activity))
        chatOverlayViewContainer = ViewDelegateContainer(FrameLayout(activity))

        audioAdsContainer = root.findViewById(R.id.audio_ads_container)
        theatreOverlaySubscribeButtonContainer =
            root.findViewById(R.id.theatre_overlay_subscribe_button_container)
        subscriptionOverlayContainer =
            root.findViewById(R.id.landscape_subscription_overlay_container)
        adPausedOverlayContainer =
            root.findViewById(R.id.ad_paused_overlay)
        sponsoredStreamsContainerPortrait =
            root.findViewById(R.id.sponsored_streams_container_portrait)
        sponsoredStreamsContainerLandscape =
            root.findViewById(R.id.sponsored_streams_container_landscape)

        theatreOverlayContainer = root.findViewById(R.id.theatre_overlay_container)

        // Only the player wrapper is sized here. The remaining layout waits for
        // onPlayerModeUpdated or onConfigurationChanged.
        layoutPlayerWrapper()
    }

    /**
     * Repeated reports of the same state are ignored. When the keyboard opens, chatWidgetIsVisible
     * is cleared, so an emote or bits picker no longer counts as open. The show or hide transition
     * name is then passed on for the animated relayout.
     */
    val keyboardListener: KeyboardListener = object : KeyboardListener {
        override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
            if (keyboardVisible != isVisible) {
                keyboardVisible = isVisible

                if (isVisible) {
                    chatWidgetIsVisible = false
                }

                val transitionString =
                    if (isVisible) R.string.transition_keyboard_show else R.string.transition_keyboard_hide
                onKeyboardOrWidgetVisibilityChanged(transitionString)
            }
        }
    }

    /**
     * Created by the injected factory inside playerContainer on first use. That first use can come
     * indirectly, through landscapeChatController.
     */
    val playerViewDelegate: PlayerViewDelegate by lazy {
        playerViewDelegateFactory(context, playerContainer)
    }

    /**
     * Creating this controller reads playerViewDelegate, so the first landscape chat layout also
     * builds the player view delegate.
     */
    internal val landscapeChatController by lazy {
        LandscapeChatLayoutController.create(
            context, playerWrapper, playerContainer, landscapeChatContainer,
            adsPbypContainerInner, landscapeChatConfiguration, playerViewDelegate, transitionHelper
        )
    }

    val adMetadataViewDelegate by lazy {
        AdMetadataViewDelegate.create(
            context,
            portraitAdMetadataMessageContainer,
            landscapeAdMetadataMessageContainer
        )
    }

    /**
     * Building this delegate reads adMetadataViewDelegate, which needs the portrait
     * picture-by-picture container. Each event it emits re-runs the landscape chat layout and the
     * portrait ad constraints, so both follow picture-by-picture show and hide changes.
     */
    val pbypViewDelegate by lazy {
        PbypViewDelegate(
            context,
            adsPbypContainerInner,
            adMetadataViewDelegate.portraitPbypContainer,
            transitionHelper
        ).apply {
            safeSubscribe(eventObserver()) {
                layoutLandscapeChatContainer()
                layoutAdsPbypPortrait()
            }
        }
    }

    internal val metadataCoordinatorViewDelegate by lazy {
        MetadataCoordinatorViewDelegate.createAndAddToContainer(
            activity,
            metadataCoordinatorContainer,
            landscapePlayerMetadataContainer.toContainer(),
            landscapeStickyMetadataContainer.toContainer(),
            landscapeGuestStarStickyMetadataContainer.toContainer()
        )
    }

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    /**
     * The image is loaded with an ephemeral cache refresh setting. Both listener methods return
     * false, which in Glide leaves normal handling of the result to the target, so the image is
     * still set, and both signal uiReadyCallback.
     */
    fun setPlaceholderThumbnail(thumbnailUrl: String) {
        mProgressThumbnail.setImageURL(
            thumbnailUrl,
            cacheRefreshFrequency = NetworkImageWidget.CACHE_REFRESH_FREQUENCY_EPHEMERAL,
            listener = object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    uiReadyCallback?.invoke()
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    uiReadyCallback?.invoke()
                    return false
                }
            }
        )
    }

    /**
     * With animate true the thumbnail fades out. With animate false it is set to GONE at once,
     * which is how onAdStatusChange hides it when an interruptive ad starts.
     */
    fun hidePlaceholderThumbnail(animate: Boolean = true) {
        if (animate) {
            AnimationUtil.fadeOut(mProgressThumbnail)
        } else {
            mProgressThumbnail.visibility = View.GONE
        }
    }

    fun showProgressBar() {
        mProgressBar.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        mProgressBar.visibility = View.GONE
    }

    /**
     * Empties the chat, bottom sheet and chat settings containers. The lazily created delegates
     * are left as they are.
     */
    fun destroy() {
        bottomContainer.removeAllViews()
        landscapeChatContainer.removeAllViews()
        bottomSheetViewDelegate.clearViews()
        chatSettingsContainer.removeAllViews()
    }

    /**
     * Manual chat expansion is reset because it describes the old orientation. The full relayout
     * then runs without animation so the new configuration appears at once.
     */
    override fun onConfigurationChanged() {
        chatWidthExpandedManually = false
        bottomSheetViewDelegate.onConfigurationChanged()
        updateGlobalLayout(animate = false)
    }

    fun addBottomSheetListener(listener: BottomSheetBehaviorViewDelegate.BottomSheetStateChangedListener) {
        bottomSheetViewDelegate.addBottomSheetStateChangedListener(listener)
    }

    fun showBottomSheet(viewDelegate: BaseViewDelegate, isExpanded: Boolean) {
        if (isExpanded) {
            bottomSheetViewDelegate.showFullScreen(viewDelegate)
        } else {
            bottomSheetViewDelegate.show(viewDelegate)
        }
    }

    fun hideBottomSheet() {
        bottomSheetViewDelegate.hide()
    }

    /**
     * The mode is read from playerModeProvider rather than passed in, so the provider must already
     * hold the new mode when this is called.
     */
    fun onPlayerModeUpdated(animate: Boolean) {
        updateGlobalLayout(animate)
    }

    private var chromecastDeviceName: String? = null

    /**
     * Stores the name and re-runs overlay setup at once. Later layoutOverlay passes resend the
     * stored name with the current mode.
     */
    fun setChromecastDeviceName(deviceName: String) {
        chromecastDeviceName = deviceName
        setupOverlayForCurrentMode()
    }

    /**
     * Runs every layout step in a fixed order: player wrapper size, landscape chat, chat
     * placement, overlays and metadata callbacks, mini-player icon, muted text, immersive mode,
     * portrait ad constraints, and finally overlay container visibility. The landscape chat step
     * touches the lazy delegates, so the first pass creates them.
     */
    private fun updateGlobalLayout(animate: Boolean) {
        layoutPlayerWrapper()
        layoutLandscapeChatContainer()
        layoutBottomView()
        layoutOverlay(animate)
        layoutMetadataViewDelegates(animate)
        layoutMiniPlayerOverlay()
        layoutMutedText()
        setupImmersiveModeIfNeeded()
        layoutAdsPbypPortrait()
        theatreOverlaySubscribeButtonContainer.visibilityForBoolean(experience.isLandscapeMode(context))
        layoutSubscriptionOverlayContainer()
    }

    /**
     * In landscape, private callouts sit above the metadata container while the controls overlay
     * is shown, and above the below-player container otherwise. Portrait always anchors them above
     * the metadata container. addRule replaces the earlier ABOVE anchor, and assigning
     * layoutParams back makes the view request a new layout.
     */
    fun maybeUpdatePrivateCalloutConstraints(playerControlsOverlayEvent: OverlayLayoutEvents, isLandscape: Boolean) {
        if (isLandscape) {
            if (playerControlsOverlayEvent is OverlayLayoutEvents.ShowOverlay) {
                (privateCalloutsParentContainer.layoutParams as RelativeLayout.LayoutParams).apply {
                    addRule(RelativeLayout.ABOVE, landscapeMetadataContainer.id)
                    privateCalloutsParentContainer.layoutParams = this
                }
            } else {
                (privateCalloutsParentContainer.layoutParams as RelativeLayout.LayoutParams).apply {
                    addRule(RelativeLayout.ABOVE, landscapeBelowPlayerContainer.id)
                    privateCalloutsParentContainer.layoutParams = this
                }
            }
        } else {
            (privateCalloutsParentContainer.layoutParams as RelativeLayout.LayoutParams).apply {
                addRule(RelativeLayout.ABOVE, landscapeMetadataContainer.id)
                privateCalloutsParentContainer.layoutParams = this
            }
        }
    }

    /**
     * The container is shown only when it has a child and the mode is not picture-in-picture. For
     * example, an overlay added with showSubscriptionOverlay is hidden here on entering
     * picture-in-picture.
     */
    private fun layoutSubscriptionOverlayContainer() {
        val showingSubscriptionOverlay = playerMode != PlayerMode.PICTURE_IN_PICTURE &&
            subscriptionOverlayContainer.childCount > 0
        subscriptionOverlayContainer.visibilityForBoolean(showingSubscriptionOverlay)
    }

    /**
     * Picture-by-picture constraints apply only in portrait while a picture-by-picture ad shows;
     * they are sized from the player's aspect ratio. Every other case restores the regular
     * constraints.
     */
    private fun layoutAdsPbypPortrait() {
        if (pbypViewDelegate.isShowingPbyP() && experience.isPortraitMode(context)) {
            adMetadataViewDelegate.setPbypConstraints(playerViewDelegate.getPlayerAspectRatio())
        } else {
            adMetadataViewDelegate.setRegularConstraints()
        }
    }

    /**
     * Landscape chat views are prepared only for landscape VIDEO_AND_CHAT. The split-view setup is
     * used only in landscape when isVerticalSplitLayout holds, and the default setup is used
     * otherwise.
     */
    private fun layoutLandscapeChatContainer() {
        val isLandscape = experience.isLandscapeMode(context)
        val isSplitView = isVerticalSplitLayout()

        landscapeChatController.prepareLandscapeChatViews(
            isLandscape && playerMode == PlayerMode.VIDEO_AND_CHAT
        )

        if (isSplitView && isLandscape) {
            landscapeChatController.setupForLandscapeSplitView()
        } else {
            landscapeChatController.setupForLandscapeDefault()
        }

        // The landscape picture-by-picture area is shown only in landscape VIDEO_AND_CHAT while an
        // ad is in picture-by-picture. The screen's pixel width and height are passed along with
        // the split flag for sizing.
        val adsPbypShowing =
            pbypViewDelegate.isShowingPbyP() && isLandscape && playerMode == PlayerMode.VIDEO_AND_CHAT
        landscapeChatController.toggleAdsPbypVisible(
            adsPbypShowing, isSplitView,
            activity.resources.displayMetrics.widthPixels,
            activity.resources.displayMetrics.heightPixels,
        )
    }

    /**
     * Because && binds tighter than ||, this is true whenever any panel is open, or when nothing
     * is open but chat was expanded by hand in VIDEO_AND_CHAT. For example, with the keyboard open
     * the result is true in any mode, while manual expansion in CHAT_ONLY with no panels gives
     * false.
     */
    private fun isVerticalSplitLayout(): Boolean {
        return !hasLayoutsMinimized() || chatWidthExpandedManually && playerMode == PlayerMode.VIDEO_AND_CHAT
    }

    /**
     * True only when all seven conditions are clear: keyboard or picker, extensions, chat rules,
     * community highlight, expanded message prompt, chat tray and chat overlay.
     */
    private fun hasLayoutsMinimized(): Boolean {
        return !isKeyboardOrEmotesOrBitsPickerShowing() &&
            !extensionsVisible &&
            !chatRulesVisible &&
            !communityHighlightVisible &&
            !messageInputPromptExpanded &&
            !chatTrayVisible &&
            !chatOverlayVisible
    }

    private fun isKeyboardOrEmotesOrBitsPickerShowing(): Boolean {
        return keyboardVisible || chatWidgetIsVisible
    }

    /**
     * Sets the wrapper's visibility and LinearLayout params from the mode. The wrapper is assumed
     * to sit in a LinearLayout, since those params are assigned directly.
     */
    private fun layoutPlayerWrapper() {
        when (playerMode) {
            PlayerMode.VIDEO_AND_CHAT -> {
                // In portrait, an open bits UI hides the player completely instead of shrinking
                // it.
                val shouldHidePlayer = bitsUiVisible && experience.isPortraitMode(context)
                if (shouldHidePlayer) {
                    playerWrapper.visibility = View.GONE
                } else {
                    layoutVideoAndChat()
                }
            }
            PlayerMode.CHROMECAST -> {
                playerWrapper.visibility = View.GONE
            }
            PlayerMode.AUDIO_AND_CHAT, PlayerMode.CHAT_ONLY -> {
                // Audio and chat-only modes normally hide the player. An age gate or an active
                // video ad brings it back at the video-and-chat size so that content can render.
                if (isAgeGated || adsState.isVideoAdActive) {
                    layoutVideoAndChat()
                } else {
                    playerWrapper.visibility = View.GONE
                }
            }
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            PlayerMode.MINIMIZED_CHAT_ONLY -> {
                playerWrapper.visibility = View.VISIBLE
                // Every minimized mode uses the fixed size from miniPlayerSize.
                playerWrapper.layoutParams = LinearLayout.LayoutParams(miniPlayerSize.width, miniPlayerSize.height)
            }
            PlayerMode.PICTURE_IN_PICTURE -> {
                playerWrapper.visibility = View.VISIBLE
                // Picture-in-picture lets the wrapper fill its parent, with weight 1.
                playerWrapper.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            }
        }
    }

    /**
     * In portrait the wrapper takes the full width, and its height is either a quarter of the
     * screen while the keyboard or a picker is open, or the width divided by 16:9. For example, a
     * 1080×2400 screen gives 1080 / 1.7777778 ≈ 607 px normally and 2400 × 0.25 = 600 px with the
     * keyboard open. In landscape the wrapper fills its parent with weight 1.
     */
    private fun layoutVideoAndChat() {
        playerWrapper.visibility = View.VISIBLE

        if (experience.isPortraitMode(context)) {
            val width = activity.resources.displayMetrics.widthPixels
            val height = if (isKeyboardOrEmotesOrBitsPickerShowing()) {
                // player is visible, but should be small
                activity.resources.displayMetrics.heightPixels * 0.25f
            } else {
                width / PORTRAIT_CHAT_PLAYER_RATIO
            }
            playerWrapper.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height.toInt()
            )
        } else {
            playerWrapper.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f
            )
        }
    }

    /**
     * Chooses which parent holds the chat and chat overlay containers, and whether the bottom
     * container shows. In minimized and picture-in-picture modes the chat containers stay where
     * they are, but both possible parents are hidden.
     */
    private fun layoutBottomView() {
        when (playerMode) {
            PlayerMode.VIDEO_AND_CHAT -> {
                // In landscape VIDEO_AND_CHAT, chat moves to the side container and the bottom
                // container is hidden. In portrait, chat moves to the bottom container.
                bottomContainer.visibility =
                    if (experience.isLandscapeMode(context)) View.GONE else View.VISIBLE
                if (experience.isLandscapeMode(context)) {
                    chatViewContainer.viewGroup.removeFromParentAndAddTo(
                        landscapeChatContainer
                    )
                    chatOverlayViewContainer.viewGroup.removeFromParentAndAddTo(
                        landscapeChatContainer
                    )
                } else {
                    chatViewContainer.viewGroup.removeFromParentAndAddTo(bottomContainer)
                    chatOverlayViewContainer.viewGroup.removeFromParentAndAddTo(bottomContainer)
                }
            }
            PlayerMode.CHROMECAST,
            PlayerMode.AUDIO_AND_CHAT,
            PlayerMode.CHAT_ONLY -> {
                bottomContainer.visibility = View.VISIBLE
                chatViewContainer.viewGroup.removeFromParentAndAddTo(bottomContainer)
                chatOverlayViewContainer.viewGroup.removeFromParentAndAddTo(bottomContainer)
            }
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            PlayerMode.MINIMIZED_CHAT_ONLY -> {
                bottomContainer.visibility = View.GONE
                landscapeChatContainer.visibility = View.GONE
            }
            PlayerMode.PICTURE_IN_PICTURE -> {
                bottomContainer.visibility = View.GONE
                landscapeChatContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Forwards the orientation, mode and bits UI flag to the presenter. It does nothing if
     * callbacks are unset.
     */
    fun layoutMetadataViewDelegates(animate: Boolean) {
        callbacks?.layoutMetadata(
            animate,
            experience.isLandscapeMode(context),
            playerMode,
            bitsUiVisible
        )
    }

    /**
     * The non-video overlay is hidden under the same age-gate or video-ad condition that keeps the
     * player visible in audio and chat-only modes. Overlay setup runs after the layout callback,
     * so every overlay pass also refreshes the mode-specific overlay.
     */
    private fun layoutOverlay(animate: Boolean) {
        if (isAgeGated || adsState.isVideoAdActive) {
            nonVideoOverlayContainer.visibility = View.GONE
        } else {
            nonVideoOverlayContainer.visibility = View.VISIBLE
        }

        callbacks?.layoutOverlay(
            animate,
            playerMode,
            playerOverlayContainer,
            nonVideoOverlayContainer,
            bitsUiVisible,
            adsState
        )
        setupOverlayForCurrentMode()
    }

    /**
     * Only the minimized audio-only and chat-only modes show the overlay frame, with a volume or
     * chat icon. Plain MINIMIZED and all other modes hide it.
     */
    private fun layoutMiniPlayerOverlay() {
        when (playerMode) {
            PlayerMode.MINIMIZED_AUDIO_ONLY -> {
                mOverlayIcon.setImageResource(CoreResourcesR.drawable.ic_volume_on)
                mOverlayFrame.visibility = View.VISIBLE
            }
            PlayerMode.MINIMIZED_CHAT_ONLY -> {
                mOverlayIcon.setImageResource(CoreResourcesR.drawable.ic_chat_show)
                mOverlayFrame.visibility = View.VISIBLE
            }
            else -> {
                mOverlayFrame.visibility = View.GONE
            }
        }
    }

    /**
     * Every full layout pass resets the muted text to hidden. mutedText is public, so other code
     * can show it again afterwards.
     */
    private fun layoutMutedText() {
        mutedText.visibility = View.GONE
    }

    private fun setupOverlayForCurrentMode() {
        callbacks?.setupOverlayForCurrentMode(playerMode, chromecastDeviceName)
    }

    /**
     * The decision is scheduled on the main thread instead of running inline, so it reads the mode
     * and orientation when it runs. Immersive mode is on only for landscape VIDEO_AND_CHAT and off
     * for everything else.
     */
    fun setupImmersiveModeIfNeeded() {
        AndroidSchedulers.mainThread().scheduleDirect {
            if (experience.isLandscapeMode(activity) && playerMode == PlayerMode.VIDEO_AND_CHAT) {
                ImmersiveMode.start(activity)
            } else {
                ImmersiveMode.stop(activity)
            }
        }
    }

    /**
     * Treat the back-press as "handled" only if our BottomSheetViewDelegate handles this back-press.
     * Returning false lets the caller handle this back-press.
     */
    fun handleBackPress(): Boolean {
        return bottomSheetViewDelegate.handleBackPress()
    }

    /**
     * Ignored in mini-player modes. The work is deferred to the next animation frame, and the
     * delayed transition begins before the relayout so the size change animates. Both listeners
     * receive the combined keyboard-or-picker state, not only the keyboard state.
     */
    private fun onKeyboardOrWidgetVisibilityChanged(@StringRes transitionString: Int) {
        if (!playerMode.isMiniPlayerMode()) {
            contentView.postOnAnimation {
                transitionHelper.beginDelayedTransition(contentView, transitionString)

                layoutPlayerWrapper()
                layoutLandscapeChatContainer()

                setupImmersiveModeIfNeeded()

                callbacks?.onKeyboardEmoteOrBitsPickerVisible(isKeyboardOrEmotesOrBitsPickerShowing())
                onKeyboardVisibilityChanged?.invoke(isKeyboardOrEmotesOrBitsPickerShowing())
            }
        }
    }

    fun setWidgetContainerVisibility(isVisible: Boolean) {
        widgetContainer.visibilityForBoolean(isVisible)
    }

    fun resetChatExpanded() {
        setChatWidthExpanded(false)
    }

    /**
     * The transition starts before the landscape relayout so the width change animates. The
     * presenter is then told the new expansion state.
     */
    private fun setChatWidthExpanded(isExpanded: Boolean) {
        chatWidthExpandedManually = isExpanded
        transitionHelper.beginDelayedTransition(contentView)
        layoutLandscapeChatContainer()
        callbacks?.onLandscapeChatWidthExpanded(isExpanded)
    }

    /**
     * Stores the new ad state first, because the later layout steps read it. An interruptive ad
     * also re-runs the metadata layout and drops the placeholder thumbnail, both without
     * animation. This is a partial pass, not updateGlobalLayout.
     */
    fun onAdStatusChange(theatreAdsState: TheatreAdsState) {
        this.adsState = theatreAdsState

        if (theatreAdsState.isInterruptiveAdActive) {
            layoutMetadataViewDelegates(false)
            hidePlaceholderThumbnail(false)
        }
        layoutPlayerWrapper()
        layoutOverlay(false)
        layoutMiniPlayerOverlay()
    }

    /**
     * The flag is stored before the relayout, so hasLayoutsMinimized already reflects the overlay
     * when the landscape chat layout runs.
     */
    fun onChatOverlayVisibilityChanged(isVisible: Boolean) {
        chatOverlayVisible = isVisible
        val transitionStringRes =
            if (isVisible) R.string.transition_landscape_chat_overlay_show else R.string.transition_landscape_chat_overlay_hide
        animateLandscapeContainerIfNeeded(transitionStringRes)
    }

    /**
     * Acts only when no panel is open. A left fling expands chat if it is not already expanded,
     * and a right fling collapses it if it is. The return value is true only when the state
     * changed; for example, a left fling on already-expanded chat returns false.
     */
    fun onPlayerFling(flingEvent: RxTouchEvent.Fling): Boolean {
        if (hasLayoutsMinimized()) {
            if (flingEvent.direction == RxTouchEvent.Fling.FlingDirection.LEFT && !chatWidthExpandedManually) {
                setChatWidthExpanded(true)
                return true
            } else if (flingEvent.direction == RxTouchEvent.Fling.FlingDirection.RIGHT && chatWidthExpandedManually) {
                setChatWidthExpanded(false)
                return true
            }
        }
        return false
    }

    /**
     * The animated transition is skipped while the keyboard or a picker is open in landscape. The
     * landscape chat layout still runs in every case.
     */
    private fun animateLandscapeContainerIfNeeded(@StringRes transitionStringRes: Int) {
        if (!isLandscapeWithKeyboardEmotesOrBitsOpen()) {
            transitionHelper.beginDelayedTransition(contentView, transitionStringRes)
        }
        layoutLandscapeChatContainer()
    }

    fun isLandscapeWithKeyboardEmotesOrBitsOpen(): Boolean {
        return experience.isLandscapeMode(context) && isKeyboardOrEmotesOrBitsPickerShowing()
    }

    fun isLandscapeWithOnlyManuallyExpandedChat(): Boolean {
        return experience.isLandscapeMode(context) && hasLayoutsMinimized() && chatWidthExpandedManually
    }

    /**
     * Full screen means landscape with the landscape chat controller showing no chat.
     */
    fun isFullScreenMode(): Boolean {
        return experience.isLandscapeMode(context) && !landscapeChatController.isShowingChat
    }

    /**
     * Theatre mode means landscape with letterboxed chat. Full-screen chat mode, below, is
     * landscape with chat showing and not letterboxed.
     */
    fun isTheatreMode(): Boolean {
        return experience.isLandscapeMode(context) && landscapeChatController.isLetterBoxedChat()
    }

    fun isFullScreenChatMode(): Boolean {
        return experience.isLandscapeMode(context) && !landscapeChatController.isLetterBoxedChat() && landscapeChatController.isShowingChat
    }

    /**
     * Acts only in landscape VIDEO_AND_CHAT. A scale above 1.0, such as 1.2, selects ForceCrop,
     * while 1.0 or below selects AspectRatio. The result is true only when the player's display
     * type actually changed.
     */
    fun onViewScaled(scale: Float): Boolean {
        if (playerMode == PlayerMode.VIDEO_AND_CHAT && experience.isLandscapeMode(context)) {
            val playerDisplayType =
                if (scale > PLAYER_SCALE_FACTOR_FOR_STRETCH_MODE) PlayerDisplayType.ForceCrop else PlayerDisplayType.AspectRatio
            if (playerViewDelegate.playerDisplayType != playerDisplayType) {
                playerViewDelegate.playerDisplayType = playerDisplayType
                return true
            }
        }
        return false
    }

    /**
     * Uses the tracked keyboardVisible flag, so the input method manager is called only when this
     * class has recorded the keyboard as open.
     */
    fun hideKeyboardIfNeeded(inputMethodManager: InputMethodManagerWrapper) {
        if (keyboardVisible) {
            inputMethodManager.hideKeyboardImmediate(contentView)
        }
    }

    /**
     * The overlay view is moved into the container and shown at once. A later layout pass can hide
     * it again in picture-in-picture.
     */
    fun showSubscriptionOverlay(viewDelegate: BaseViewDelegate) {
        viewDelegate.contentView.removeFromParentAndAddTo(subscriptionOverlayContainer)
        subscriptionOverlayContainer.visibility = View.VISIBLE
    }

    /**
     * The children are removed as well as hidden, so later layoutSubscriptionOverlayContainer
     * passes see no child and keep the container gone.
     */
    fun hideSubscriptionOverlay() {
        subscriptionOverlayContainer.visibility = View.GONE
        subscriptionOverlayContainer.removeAllViews()
    }

    companion object {
        private const val DEFAULT_MINI_PLAYER_ASPECT_RATIO = 1.7777778f // 16:9
        private const val PORTRAIT_CHAT_PLAYER_RATIO = 1.7777778f // 16:9
        /**
         * The pinch scale threshold in onViewScaled. Only a scale strictly above this value
         * switches the player to ForceCrop.
         */
        private const val PLAYER_SCALE_FACTOR_FOR_STRETCH_MODE = 1.0f

        /**
         * Inflates player_view without attaching it to container, so the caller must add
         * contentView itself. The bottom sheet delegate is built from the same root, and
         * experience and miniPlayerSize take their constructor defaults.
         */
        fun create(
            activity: FragmentActivity,
            container: ViewGroup?,
            playerViewDelegateFactory: (Context, ViewGroup) -> PlayerViewDelegate,
            landscapeChatConfiguration: LandscapeChatLayoutController.LandscapeChatConfiguration,
            playerModeProvider: PlayerModeProvider,
            transitionHelper: TransitionHelper
        ): PlayerCoordinatorViewDelegate {
            val root =
                LayoutInflater.from(activity).inflate(R.layout.player_view, container, false)

            val bottomSheetBehaviorViewDelegate = BottomSheetBehaviorViewDelegate.create(root)
            return PlayerCoordinatorViewDelegate(
                activity,
                root,
                bottomSheetBehaviorViewDelegate,
                playerViewDelegateFactory,
                landscapeChatConfiguration = landscapeChatConfiguration,
                playerModeProvider = playerModeProvider,
                transitionHelper = transitionHelper
            )
        }
    }
}
