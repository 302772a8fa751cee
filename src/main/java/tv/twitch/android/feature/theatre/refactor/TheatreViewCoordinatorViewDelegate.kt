/*
 * Lays out the theatre screen inside one root ConstraintLayout and re-renders it from each
 * TheatreViewState. The init block attaches child view delegates and containers to the inflated
 * binding. It also clones a portrait and a landscape constraint set from two layout resources and
 * applies the one for the starting orientation. render begins a delayed layout transition
 * (animated, or zero-length), reapplies an orientation set only when orientation flips, then takes
 * one of three paths: picture-in-picture, minimized or regular. Each path sets container
 * visibility first and then edits constraints by cloning the live root, changing it and applying
 * it back. Outgoing events are background clicks plus mapped player gestures.
 */
package tv.twitch.android.feature.theatre.refactor

import android.animation.LayoutTransition
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import io.reactivex.Flowable
import io.reactivex.Maybe
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.pbyp.vd.SingleFramePbypViewDelegate
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.feature.theatre.common.MiniPlayerSize
import tv.twitch.android.feature.theatre.databinding.TheatreCoordinatorBinding
import tv.twitch.android.feature.theatre.metadata.AdMetadataViewDelegate
import tv.twitch.android.feature.theatre.metadata.MetadataCoordinatorViewDelegate
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.hasVideoPlayer
import tv.twitch.android.provider.experiments.helpers.ApplicationAnimationsExperiment
import tv.twitch.android.provider.experiments.helpers.OneChatExperiment
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.display.ads.routers.StreamDisplayAdsResponseRouter
import tv.twitch.android.shared.player.overlay.RxPlayerOverlayViewDelegate
import tv.twitch.android.shared.player.overlay.databinding.PlayerControlOverlayBinding
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.theatre.data.pub.model.TheatreOverlayViewModel
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.ui.gestures.RxTouchEvent
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.shared.messageinput.pub.R as MessageInputR

/**
 * Renders TheatreViewState and emits TheatreViewCoordinatorPresenter.Event.View values. The
 * miniPlayerSize default is built from the root's context, and its width and height are used as
 * fixed layout params for the minimized player.
 */
class TheatreViewCoordinatorViewDelegate(
    private val binding: TheatreCoordinatorBinding,
    private val androidVersion: AndroidVersion,
    private val experience: Experience,
    private val miniPlayerSize: MiniPlayerSize = MiniPlayerSize.create(binding.root.context, 1.7777778f),
    private val oneChatExperiment: OneChatExperiment,
    private val transitionHelper: TransitionHelper,
    private val animationsExperiment: ApplicationAnimationsExperiment,
    private val keyboardUtil: InputMethodManagerWrapper,
    private val chromecastHelper: ChromecastHelper
) : RxViewDelegate<TheatreViewState, TheatreViewCoordinatorPresenter.Event.View>(binding.root) {
    val playerViewDelegate: DefaultPlayerViewDelegate
    val chatViewContainer: ViewDelegateContainer
    val chatOverlayContainer: ViewDelegateContainer
    val widgetContainer: FrameLayout
    val privateCalloutsLandscapeContainer: FrameLayout
    val metadataViewDelegate: MetadataCoordinatorViewDelegate
    val playerOverlayViewDelegate: RxPlayerOverlayViewDelegate
    val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate
    val adMetadataViewDelegate: AdMetadataViewDelegate
    val audioAdsOverlayContainer: ViewDelegateContainer
    val sponsoredStreamContainer: ViewDelegateContainer
    val channelSkinsContainer: ViewDelegateContainer
    val debugStatsContainer: ViewDelegateContainer
    val errorContainer: ViewDelegateContainer
    val pbypViewDelegate: SingleFramePbypViewDelegate
    val theatreOverlaySubscribeButtonContainer: ViewDelegateContainer
    val streamDisplayAdsComponents: StreamDisplayAdsResponseRouter.StreamDisplayAdsComponents
    val appInstallContainer: FrameLayout
    val adPausedOverlayContainer: ViewDelegateContainer
    val celebrationsOverlayContainer: ViewDelegateContainer
    val oneChatOverlayContainer: ViewDelegateContainer
    private val oneChatMessageInputContainer: ViewDelegateContainer
    val oneChatSnackbarContainer: ViewDelegateContainer
    val turboUpsellContainer: ViewDelegateContainer
    /**
     * Cloned once in init from the portrait layout resource. Runtime edits made later by
     * renderOneChat or updateTheatreConstraints are not part of this set, so applying it resets
     * those edits until the next regular render redoes them.
     */
    private val portraitConstraintSet: ConstraintSet
    /**
     * Same as the portrait set but cloned from the landscape layout resource, with the same
     * ignored-visibility views.
     */
    private val landscapeConstraintSet: ConstraintSet
    /**
     * Installed on the player background. It is only told whether player details are shown while
     * touch exploration is enabled.
     */
    private val playerAccessibilityDelegate: PlayerClickAccessibilityDelegate
    /**
     * Null when the system service lookup does not yield an AccessibilityManager; render then
     * skips the accessibility update.
     */
    private val accessibilityManager: AccessibilityManager?
    private var isPortrait: Boolean

    init {
        playerViewDelegate = DefaultPlayerViewDelegate.createAndAddToContainer(context, binding.playerPane, transitionHelper)
        chatViewContainer = ViewDelegateContainer(binding.chatViewContainer)
        chatOverlayContainer = ViewDelegateContainer(binding.chatOverlayContainer)
        widgetContainer = binding.widgetContainer
        privateCalloutsLandscapeContainer = binding.privateCalloutsContainer
        metadataViewDelegate =
            MetadataCoordinatorViewDelegate.createAndAddToContainer(
                context,
                binding.metadataContainer,
                binding.metadataBelowPlayerContainer.toContainer()
            )

        // The overlay is inflated without a parent and then moved into playerOverlayContainer, so
        // it lives in that container rather than in the coordinator layout itself.
        val playerOverlayBinding = PlayerControlOverlayBinding.inflate(LayoutInflater.from(this.context))
        playerOverlayViewDelegate =
            RxPlayerOverlayViewDelegate(playerOverlayBinding, transitionHelper, this.chromecastHelper)
                .apply { removeFromParentAndAddTo(binding.playerOverlayContainer) }
        bottomSheetViewDelegate = BottomSheetBehaviorViewDelegate.create(binding.root)
        // A maximal elevation makes the sheet content draw above any sibling that has a finite
        // elevation.
        bottomSheetViewDelegate.contentView.elevation = Float.MAX_VALUE
        adMetadataViewDelegate = AdMetadataViewDelegate.create(context, binding.adsMetadataContainer)
        audioAdsOverlayContainer = ViewDelegateContainer(binding.audioAdsContainer)
        sponsoredStreamContainer = ViewDelegateContainer(binding.sponsoredStreamContainer)
        channelSkinsContainer = ViewDelegateContainer(binding.channelskinsContainer)
        debugStatsContainer = ViewDelegateContainer(binding.playerDebugStatsContainer)
        errorContainer = ViewDelegateContainer(binding.theatreErrorContainer)
        pbypViewDelegate = SingleFramePbypViewDelegate(binding.pbypPlayerContainer, transitionHelper)
        theatreOverlaySubscribeButtonContainer = ViewDelegateContainer(binding.theatreOverlaySubscribeButtonContainer)
        // The four ad containers are grouped into one object, two of them skyscraper containers.
        // The landscape split constraints later attach the player and ad metadata to the
        // skyscraper container.
        streamDisplayAdsComponents = StreamDisplayAdsResponseRouter.StreamDisplayAdsComponents(binding.streamDisplayAdsContainer,
            binding.streamDisplayAdsDsaContainer, binding.skyscraperStreamDisplayAdsContainer, binding.skyscraperStreamDisplayAdsDsaContainer)
        appInstallContainer = binding.adAppInstallContainer
        adPausedOverlayContainer = ViewDelegateContainer(binding.adPausedOverlayContainer)
        celebrationsOverlayContainer = ViewDelegateContainer(binding.celebrationsOverlayContainer)
        oneChatOverlayContainer = ViewDelegateContainer(binding.oneChatOverlayContainer)
        oneChatMessageInputContainer = ViewDelegateContainer(binding.oneChatMessageInputViewContainer)
        oneChatSnackbarContainer = ViewDelegateContainer(binding.chatModeSnackbar)
        turboUpsellContainer = ViewDelegateContainer(binding.turboUpsellContainer)

        // let is used so the val is assigned inside init before it is configured. Cloning from a
        // layout resource reads constraints from XML, not from the current views.
        ConstraintSet().let {
            portraitConstraintSet = it
            portraitConstraintSet.clone(context, R.layout.theatre_coordinator)
            applyIgnoredVisibilityViews(portraitConstraintSet)
        }

        ConstraintSet().let {
            landscapeConstraintSet = it
            landscapeConstraintSet.clone(context, R.layout.theatre_coordinator_land)
            applyIgnoredVisibilityViews(landscapeConstraintSet)
        }

        playerAccessibilityDelegate = PlayerClickAccessibilityDelegate()
        // The accessibility delegate goes on the same view whose click listener pushes
        // PlayerTapped below.
        ViewCompat.setAccessibilityDelegate(binding.playerBackground, playerAccessibilityDelegate)
        accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // This is the initial orientation. After this, render keeps the field in step with
        // state.isPortrait.
        isPortrait = experience.isPortraitMode(context)

        // An automatic LayoutTransition on the root is added only when the experiment does not
        // disable theatre child animations. Otherwise, only the explicit transitions begun in
        // render apply.
        if (!animationsExperiment.isTheatreChildrenAnimationDisabled()) {
            binding.root.layoutTransition = LayoutTransition()
        }

        // Applied once here so the first frame already has orientation constraints. After this,
        // only maybeUpdateOrientationConstraints reapplies a set.
        applyOrientationConstraints(isPortrait)

        // PlayerTapped has two sources: this click listener and TapConfirmed from the player's
        // gesture stream.
        binding.playerBackground.setOnClickListener {
            pushEvent(TheatreViewCoordinatorPresenter.Event.View.PlayerTapped)
        }
    }

    /**
     * Order matters. Animations are settled first, then orientation constraints, then a delayed
     * transition is begun, and only then are visibility and constraint changes made, so those
     * changes fall inside the transition.
     */
    override fun render(state: TheatreViewState) {
        // In PiP a zero-duration transition is begun before animateStateChange runs as well.
        if (state.isInPipMode) {
            disableAnimations()
        }
        accessibilityManager?.let {
            if (it.isTouchExplorationEnabled) {
                // Details count as shown only when the player overlay and the channel metadata are
                // both visible.
                playerAccessibilityDelegate.setIsPlayerDetailsShown(
                    state.isPlayerOverlayVisible && state.isChannelMetadataVisible
                )
            }
        }
        maybeUpdateOrientationConstraints(state.isPortrait)
        animateStateChange()
        // PiP is checked first, so a state that is both in PiP and minimized renders as PiP.
        when {
            state.isInPipMode -> renderPipMode(state)
            state.isMinimized -> renderMinimizedPlayer(state)
            else -> renderRegularPlayer(state)
        }
    }

    override fun eventObserver(): Flowable<TheatreViewCoordinatorPresenter.Event.View> {
        // Subscribers receive pushed events such as background clicks together with events mapped
        // from player gestures.
        return super.eventObserver().mergeWith(playerGesturesMapped())
    }

    /**
     * Replaces the root children's constraints with the chosen XML-derived set. Views marked as
     * ignored keep their current visibility.
     */
    private fun applyOrientationConstraints(isPortrait: Boolean) {
        (if (isPortrait) portraitConstraintSet else landscapeConstraintSet).applyTo(binding.root)
    }

    /**
     * Skipping when unchanged avoids resetting the layout to XML constraints on every render. For
     * example, two portrait states in a row apply the portrait set once. A portrait-then-landscape
     * sequence applies the landscape set on the second render.
     */
    private fun maybeUpdateOrientationConstraints(isPortrait: Boolean) {
        if (this.isPortrait != isPortrait) {
            this.isPortrait = isPortrait
            applyOrientationConstraints(isPortrait)
        }
    }

    private fun renderRegularPlayer(state: TheatreViewState) {
        // Restores full-size layout params, undoing the fixed mini-player size set by
        // renderMinimizedPlayer.
        binding.root.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.playerPane.visibility = state.playerVisibility
        // Chat shows in portrait always, and in landscape only in column chat mode.
        binding.chatWrapper.visibilityForBoolean(state.isPortrait || state.chatViewModel.isColumnChatMode)
        widgetContainer.visibilityForBoolean(state.isWidgetContainerVisible)
        binding.chatOverlayContainer.visibilityForBoolean(state.chatViewModel.isChatOverlayVisible)
        renderOverlay(state, false)
        binding.metadataContainer.visibilityForBoolean(true)
        binding.playerOverlayContainer.visibilityForBoolean(state.isPlayerOverlayVisible)
        // The preview URL is loaded even when the thumbnail is hidden on the next line.
        binding.coordinatorThumbnail.setImageURL(
            state.previewImageViewModel.previewImageModel.imageUrl,
            cacheRefreshFrequency = NetworkImageWidget.CACHE_REFRESH_FREQUENCY_EPHEMERAL
        )
        binding.coordinatorThumbnail.visibilityForBoolean(state.previewImageViewModel.isPreviewVisible)
        // Constraint edits come after all visibility changes. renderOneChat runs last because it
        // clones the root after updateTheatreConstraints has applied its set.
        updateNoPlaybackOverlay(state)
        updateTheatreConstraints(state)
        renderOneChat(state)
    }

    /**
     * Three outcomes. Hidden hides the container and detaches its children. Visible, when not in
     * PiP or when allowed in PiP, hides the keyboard, moves the overlay's view delegate into the
     * container and shows it. Any other case leaves the container unchanged.
     */
    private fun renderOverlay(state: TheatreViewState, isPipMode: Boolean) {
        val theatreOverlayContainer = binding.theatreOverlayContainer
        val theatreOverlayViewModel = state.theatreOverlayViewModel
        if (theatreOverlayViewModel == TheatreOverlayViewModel.Hidden) {
            theatreOverlayContainer.visibility = View.GONE
            theatreOverlayContainer.removeAllViews()
        } else if (theatreOverlayViewModel is TheatreOverlayViewModel.Visible &&
            (!isPipMode || theatreOverlayViewModel.isVisibleInPiP)
        ) {
            // The keyboard is hidden before the overlay is attached, so the overlay does not
            // appear under an open keyboard.
            keyboardUtil.hideKeyboardImmediate(theatreOverlayContainer)
            theatreOverlayViewModel.viewDelegate.removeFromParentAndAddTo(theatreOverlayContainer)
            theatreOverlayContainer.visibility = View.VISIBLE
        }
    }

    private fun renderMinimizedPlayer(state: TheatreViewState) {
        // Uses the mini-player's fixed pixel size instead of matching the parent.
        binding.root.layoutParams = FrameLayout.LayoutParams(miniPlayerSize.width, miniPlayerSize.height)
        binding.playerPane.visibilityForBoolean(true)
        binding.coordinatorThumbnail.setImageURL(
            state.previewImageViewModel.previewImageModel.imageUrl,
            cacheRefreshFrequency = NetworkImageWidget.CACHE_REFRESH_FREQUENCY_EPHEMERAL
        )
        binding.coordinatorThumbnail.visibilityForBoolean(state.previewImageViewModel.isPreviewVisible)
        binding.metadataContainer.visibilityForBoolean(false)
        binding.chatWrapper.visibilityForBoolean(false)
        // Shown only for a Visible overlay flagged as visible in PiP. Hidden or any other model
        // hides it. This path does not call renderOverlay, so no overlay content is attached or
        // removed here.
        binding.theatreOverlayContainer.visibilityForBoolean(
            (state.theatreOverlayViewModel as? TheatreOverlayViewModel.Visible)?.isVisibleInPiP == true
        )
        widgetContainer.visibilityForBoolean(false)
        updateNoPlaybackOverlay(state)
        updateMinimizedConstraints()
    }

    private fun renderPipMode(state: TheatreViewState) {
        // renderOverlay attaches PiP-allowed content first. The next visibility call then hides a
        // Visible overlay that is not allowed in PiP, which renderOverlay left untouched.
        renderOverlay(state, true)
        binding.playerPane.visibilityForBoolean(true)
        binding.chatWrapper.visibilityForBoolean(false)
        binding.theatreOverlayContainer.visibilityForBoolean(
            (state.theatreOverlayViewModel as? TheatreOverlayViewModel.Visible)?.isVisibleInPiP == true
        )
        binding.metadataContainer.visibilityForBoolean(false)
        binding.playerOverlayContainer.visibilityForBoolean(false)
        widgetContainer.visibilityForBoolean(false)
        // PiP reuses the minimized constraints, but it keeps the current root layout params and
        // does not update the no-playback overlay.
        updateMinimizedConstraints()
    }

    private fun renderOneChat(state: TheatreViewState) {
        // Dimension resources are converted to whole pixels, and the horizontal padding uses the
        // doubled margin.
        val horizontalPadding = context.resources.getDimensionPixelOffset(CoreR.dimen.default_margin_double)
        val verticalPadding = context.resources.getDimensionPixelOffset(CoreR.dimen.default_margin)
        // When message input is visible and the bits overlay is not, the OneChat overlay and the
        // input container are linked bottom-to-top in both directions. The overlay then drops its
        // bottom padding so it sits flush on the input.
        if (state.isOneChatMessageInputVisible() && !state.isBitsOverlayVisible) {
            val set = ConstraintSet()
            set.clone(binding.root)
            binding.oneChatOverlayContainer.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0)
            set.connect(R.id.one_chat_overlay_container, ConstraintSet.BOTTOM, R.id.one_chat_message_input_view_container, ConstraintSet.TOP)
            set.connect(R.id.one_chat_message_input_view_container, ConstraintSet.TOP, R.id.one_chat_overlay_container, ConstraintSet.BOTTOM)
            set.applyTo(binding.root)
        } else {
            val set = ConstraintSet()
            set.clone(binding.root)
            binding.oneChatOverlayContainer.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            set.connect(R.id.one_chat_overlay_container, ConstraintSet.BOTTOM, R.id.player_pane, ConstraintSet.BOTTOM)
            set.connect(R.id.one_chat_message_input_view_container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.applyTo(binding.root)
        }
    }

    /**
     * Player and split edits are made on one clone of the live root and applied once, so every
     * other current constraint is carried over.
     */
    private fun updateTheatreConstraints(state: TheatreViewState) {
        val set = ConstraintSet()
        set.clone(binding.root)
        updatePlayerConstraints(set, state)
        updateSplitConstraints(set, state)
        set.applyTo(binding.root)
    }

    private fun updateMinimizedConstraints() {
        val set = ConstraintSet()
        set.clone(binding.root)
        // "H, 16:9" makes the player's height follow its width. The chat guideline at 1.0 sits at
        // the far end of the layout.
        set.setDimensionRatio(binding.playerPane.id, "H, 16:9")
        set.setGuidelinePercent(binding.chatGuideline.id, 1.0f)
        set.applyTo(binding.root)
    }

    private fun updatePlayerConstraints(set: ConstraintSet, state: TheatreViewState) {
        if (state.isPortrait) {
            // Portrait ratio choice: an active SureStream video ad or a mode with a video player
            // gives 16:9, CHAT_ONLY gives 16:3, and any other mode gives 16:5. For a 1080 px wide
            // pane that means about 607, 202 or 337 px of height.
            set.setDimensionRatio(
                binding.playerPane.id,
                if (state.theatreAdsState?.isSureStreamVideoAdActive == true || state.playerMode.hasVideoPlayer()) {
                    "H, 16:9"
                } else if (state.playerMode == PlayerMode.CHAT_ONLY) {
                    "H, 16:3"
                } else {
                    "H, 16:5"
                }
            )
        } else {
            // Clearing the ratio in landscape lets the pane size from its other constraints alone.
            set.setDimensionRatio(binding.playerPane.id, null)
        }
        if (androidVersion.atLeastR()) {
            // On Android R and above, the keyboard guideline sits keyboardHeightPx from the end.
            // On older versions it keeps its prior position.
            set.setGuidelineEnd(binding.oneChatKeyboardGuideline.id, state.keyboardHeightPx)
        }
    }

    private fun updateSplitConstraints(set: ConstraintSet, state: TheatreViewState) {
        // Decided by the device's landscape mode through experience, not by state.isPortrait. In
        // portrait this method leaves the cloned constraints as they are.
        if (experience.isLandscapeMode(context)) {
            // Even split: the guideline goes to 0.5 and the player ends at the guideline. The ad
            // metadata constraints are not touched in this branch.
            if (state.chatViewModel.isColumnChatMode && state.shouldSplitLandscape && !state.isPictureByPictureActive) {
                set.setGuidelinePercent(binding.chatGuideline.id, 0.5f)
                set.connect(binding.playerPane.id, ConstraintSet.END, binding.chatGuideline.id, ConstraintSet.START)
            } else {
                if (!state.chatViewModel.isColumnChatMode && !state.isPictureByPictureActive) {
                    // With neither column chat nor picture-by-picture active, the guideline moves
                    // to the far end (1.0).
                    set.setGuidelinePercent(binding.chatGuideline.id, 1.0f)
                } else {
                    // Column chat without a split, or picture-by-picture, gives 0.8 on tablet UI
                    // and 0.7 otherwise. For example, a phone in column mode places the guideline
                    // at 70%.
                    set.setGuidelinePercent(
                        binding.chatGuideline.id,
                        if (experience.shouldShowTabletUI(context)) 0.8f else 0.7f
                    )
                }
                // If chat overlays the player, the player spans to the parent's end. Otherwise it
                // stops at the skyscraper ad container.
                if (state.chatViewModel.overlaysPlayerInLandscape) {
                    set.connect(binding.playerPane.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                } else {
                    set.connect(binding.playerPane.id, ConstraintSet.END, binding.skyscraperStreamDisplayAdsContainer.id, ConstraintSet.START)
                }
                // In column mode, ad metadata ends at the skyscraper ad and sits above the widget
                // container. Otherwise it is pinned to the parent's end and bottom.
                if (state.chatViewModel.isColumnChatMode) {
                    set.connect(binding.adsMetadataContainer.id, ConstraintSet.END, binding.skyscraperStreamDisplayAdsContainer.id, ConstraintSet.START)
                    set.connect(binding.adsMetadataContainer.id, ConstraintSet.BOTTOM, binding.widgetContainer.id, ConstraintSet.TOP)
                } else {
                    set.connect(binding.adsMetadataContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    set.connect(binding.adsMetadataContainer.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }
            }
        }
    }

    // Keeps these views' own visibility when a constraint set is applied
    private fun applyIgnoredVisibilityViews(set: ConstraintSet) {
        // This matters for the two XML-cloned sets. Applying them on an orientation change would
        // otherwise reset these views to the visibility written in the layout files, undoing the
        // last render.
        set.setVisibilityMode(binding.chatWrapper.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        set.setVisibilityMode(binding.playerPane.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        set.setVisibilityMode(binding.widgetContainer.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        set.setVisibilityMode(binding.metadataContainer.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        set.setVisibilityMode(binding.playerOverlayContainer.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        set.setVisibilityMode(binding.pbypPlayerContainer.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        set.setVisibilityMode(binding.theatreOverlayContainer.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        set.setVisibilityMode(binding.adsMetadataContainer.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        set.setVisibilityMode(binding.celebrationsOverlayContainer.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        set.setVisibilityMode(binding.streamDisplayAdsContainer.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        set.setVisibilityMode(binding.skyscraperStreamDisplayAdsContainer.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
    }

    private fun playerGesturesMapped(): Flowable<TheatreViewCoordinatorPresenter.Event.View> {
        // flatMapMaybe turns each gesture into zero or one event. Because the when is used as a
        // value, it must cover every RxTouchEvent case, so a new case will not compile until it is
        // handled here.
        return playerViewDelegate.userEventsObserver().flatMapMaybe { event ->
            when (event) {
                RxTouchEvent.DoubleTap ->
                    Maybe.just<TheatreViewCoordinatorPresenter.Event.View>(TheatreViewCoordinatorPresenter.Event.View.PlayerDoubleTapped)
                is RxTouchEvent.Fling ->
                    Maybe.just<TheatreViewCoordinatorPresenter.Event.View>(TheatreViewCoordinatorPresenter.Event.View.PlayerFlung(event.direction))
                RxTouchEvent.TapConfirmed ->
                    Maybe.just<TheatreViewCoordinatorPresenter.Event.View>(TheatreViewCoordinatorPresenter.Event.View.PlayerTapped)
                // Plain taps, pinches and long clicks produce no event. Only a confirmed tap maps
                // to PlayerTapped.
                RxTouchEvent.Tap, is RxTouchEvent.Pinch, is RxTouchEvent.LongClick ->
                    Maybe.empty<TheatreViewCoordinatorPresenter.Event.View>()
            }
        }
    }

    private fun updateNoPlaybackOverlay(state: TheatreViewState) {
        // MINIMIZED_CHAT_ONLY shows the overlay with the chat icon, and MINIMIZED_AUDIO_ONLY shows
        // it with the volume icon. Any other mode hides it. PiP rendering does not call this, so
        // the overlay keeps its previous state there.
        when (state.playerMode) {
            PlayerMode.MINIMIZED_CHAT_ONLY -> {
                binding.noPlaybackOverlayContainer.visibilityForBoolean(true)
                binding.noPlaybackOverlayIcon.setImageResource(CoreR.drawable.ic_chat_show)
            }
            PlayerMode.MINIMIZED_AUDIO_ONLY -> {
                binding.noPlaybackOverlayContainer.visibilityForBoolean(true)
                binding.noPlaybackOverlayIcon.setImageResource(CoreR.drawable.ic_volume_on)
            }
            else -> binding.noPlaybackOverlayContainer.visibilityForBoolean(false)
        }
    }

    private fun animateStateChange() {
        // The zero-duration transition is used only when both conditions hold: the animations
        // experiment's control group and the OneChat experiment asking to disable animations.
        if (animationsExperiment.isInControlGroup() && oneChatExperiment.shouldDisableAnimations()) {
            disableAnimations()
        } else {
            // Otherwise the animated transition excludes the OneChat overlay and three
            // message-input views by id, so those views change without animation.
            transitionHelper.beginDelayedTransition(
                binding.root,
                layoutRscId = null,
                ignored = listOf(
                    TransitionHelper.IgnoredView.ByView(binding.oneChatOverlayContainer),
                    TransitionHelper.IgnoredView.ByViewId(MessageInputR.id.chat_tray_container),
                    TransitionHelper.IgnoredView.ByViewId(MessageInputR.id.chat_restrictions_container),
                    TransitionHelper.IgnoredView.ByViewId(MessageInputR.id.community_points_button_container)
                )
            )
        }
    }

    private fun disableAnimations() {
        // A transition set with duration 0 is begun, so the following layout changes apply without
        // visible animation.
        transitionHelper.beginDelayedTransition(
            binding.root,
            transition = transitionHelper.createDefaultTransitionSet(0L)
        )
    }

    companion object
}
