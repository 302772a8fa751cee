/*
 * Builds and lays out the Guest Star call screen. Seven participant slots are created in code and
 * placed inside one ConstraintLayout, then arranged by cloning ConstraintSets from layout
 * resources picked by orientation, screenshare state and participant count. render takes a State
 * from the presenter, sets the visibility of the debug and reconnecting views, and passes a
 * participant total to setupParticipants. That method applies the root constraints, hides unused
 * slots, applies the preview constraints and resizes each slot. configureForLayout applies the
 * root constraints again and moves the preview contents between its scrolling and static parents,
 * without changing slot visibility or the preview constraints.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import tv.twitch.android.app.core.passThroughClicksOnTouch
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.gueststar.R
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarCallOverlayPresenter
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarCallOverlayViewDelegate
import tv.twitch.android.feature.gueststar.databinding.GuestCallOverlayLayoutBinding
import tv.twitch.android.feature.gueststar.databinding.GuestCallScreenBinding
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The binding defaults to a fresh inflation from the context, so a caller only passes one when it
 * already owns an inflated screen.
 */
class GuestStarCallViewDelegate(
    context: Context,
    private val transitionHelper: TransitionHelper,
    private val viewBinding:
        GuestCallScreenBinding =
        GuestCallScreenBinding.inflate(LayoutInflater.from(context)),
) : RxViewDelegate<GuestStarCallViewDelegate.State, GuestStarCallPresenter.UpdateEvent.View>(viewBinding.root) {

    /**
     * numOtherParticipants does not include the host or the user, and render adds fake guests on
     * top of it, so the total that reaches layout is always at least 2.
     */
    data class State(
        val isPortraitMode: Boolean,
        val showReconnectingScreen: Boolean,
        val debugOptions: GuestStarCallPresenter.DebugOptions,
        val numOtherParticipants: Int,
        val isScreenshareDisplayed: Boolean
    ) : ViewDelegateState

    /**
     * List position is the slot index used everywhere below: 0 is the host, 1 is the user, and 2
     * to 6 are guests. Each id must also match the view ids in the constraint layouts, or applyTo
     * has nothing to position.
     */
    private val participantViewContainerIds = listOf(
        R.id.host_view,
        R.id.user_view,
        R.id.guest_view_1,
        R.id.guest_view_2,
        R.id.guest_view_3,
        R.id.guest_view_4,
        R.id.guest_view_5
    )

    /**
     * Each slot starts with 0x0 ConstraintLayout params. The cloned ConstraintSets and
     * getContainerLayoutParams supply the real sizes on every layout pass.
     */
    private val allParticipantViewContainers = (0 until (participantViewContainerIds.size)).map { index ->
        val view = FrameLayout(context).apply {
            id = participantViewContainerIds[index]
            // we will override these at runtime when configuring layouts
            layoutParams = ConstraintLayout.LayoutParams(0, 0)
        }
        // The FrameLayout is new, so this only attaches it to the preview contents, which is the
        // ConstraintLayout the preview constraints are applied to.
        view.removeFromParentAndAddTo(viewBinding.guestCallScreenMain.cameraPreviewContainerContents)
        view
    }.toList()

    private val screenshareViewContainer =
        viewBinding.guestCallScreenMain.hostScreenshareContainerContent

    /**
     * Entry i is the layout for i + 2 visible participants, so these lists cover totals from 2 to
     * 7. getPreviewConstraints depends on this order, and the three lists below follow it too.
     */
    private val portraitPreviewConstraints = listOf(
        R.layout.guest_call_layout_portrait_2,
        R.layout.guest_call_layout_portrait_3,
        R.layout.guest_call_layout_portrait_4,
        R.layout.guest_call_layout_portrait_5,
        R.layout.guest_call_layout_portrait_6,
        R.layout.guest_call_layout_portrait_7
    )

    private val portraitPreviewConstraintsWithScreenshare = listOf(
        R.layout.guest_call_layout_portrait_2_screenshare,
        R.layout.guest_call_layout_portrait_3_screenshare,
        R.layout.guest_call_layout_portrait_4_screenshare,
        R.layout.guest_call_layout_portrait_5_screenshare,
        R.layout.guest_call_layout_portrait_6_screenshare,
        R.layout.guest_call_layout_portrait_7_screenshare
    )

    private val landscapePreviewConstraints = listOf(
        R.layout.guest_call_layout_landscape_2,
        R.layout.guest_call_layout_landscape_3,
        R.layout.guest_call_layout_landscape_4,
        R.layout.guest_call_layout_landscape_5,
        R.layout.guest_call_layout_landscape_6,
        R.layout.guest_call_layout_landscape_7
    )

    private val landscapePreviewConstraintsWithScreenshare = listOf(
        R.layout.guest_call_layout_landscape_2_screenshare,
        R.layout.guest_call_layout_landscape_3_screenshare,
        R.layout.guest_call_layout_landscape_4_screenshare,
        R.layout.guest_call_layout_landscape_5_screenshare,
        R.layout.guest_call_layout_landscape_6_screenshare,
        R.layout.guest_call_layout_landscape_7_screenshare
    )

    // Layout containers
    val guestStarCallOverlayViewDelegate = GuestStarCallOverlayViewDelegate(
        GuestCallOverlayLayoutBinding.bind(contentView),
        transitionHelper
    )

    /**
     * Slot 0 holds the host.
     */
    val hostContainer = allParticipantViewContainers[0].toContainer()

    /**
     * Guest index 0 maps to slot 2, so valid indices run from 0 to 4; anything outside that range
     * is out of bounds for the seven-slot list.
     */
    fun getParticipantContainer(index: Int) = allParticipantViewContainers[index + 2].toContainer()

    /**
     * Slot 1 holds the user.
     */
    val userContainer = allParticipantViewContainers[1].toContainer()

    val screenshareContainer = screenshareViewContainer.toContainer()

    init {
        viewBinding.addFakeGuestButton.setOnClickListener {
            pushEvent(GuestStarCallPresenter.UpdateEvent.View.AddFakeGuest)
        }
        viewBinding.removeFakeGuestButton.setOnClickListener {
            pushEvent(GuestStarCallPresenter.UpdateEvent.View.RemoveFakeGuest)
        }
        // taps on the preview scroll area toggle the call overlay
        viewBinding.guestCallScreenMain.cameraPreviewContainerScrollview.passThroughClicksOnTouch {
            // The tap is pushed through the overlay delegate's own event stream, not this
            // delegate's, so the overlay presenter handles it.
            guestStarCallOverlayViewDelegate.pushEvent(
                GuestStarCallOverlayPresenter.Event.View.ToggleOverlayVisibility
            )
        }
    }

    /**
     * Every render calls setupParticipants with a delayed transition, even when only the
     * reconnecting or debug flag changed.
     */
    override fun render(state: State) {
        setupDebugOptions(state.debugOptions.isDebugOptionsAvailable)
        viewBinding.reconnectingScreen.isVisible = state.showReconnectingScreen
        // For example, 1 other participant plus 1 fake guest plus 2 gives 4. That shows slots 0 to
        // 3 and selects the layout at index 2 of the chosen list. The total must stay between 2
        // and 7 to index the constraint lists.
        setupParticipants(
            isPortrait = state.isPortraitMode,
            isScreenshare = state.isScreenshareDisplayed,
            // +2 accounts for the host and user video views
            numParticipants = state.numOtherParticipants + state.debugOptions.numFakeGuests + 2
        )
    }

    private fun setupParticipants(isPortrait: Boolean, isScreenshare: Boolean, numParticipants: Int) {
        viewBinding.let {
            // The transition starts before any constraint, visibility or size change below, so all
            // of those changes fall within one transition.
            transitionHelper.beginDelayedTransition(it.guestCallScreenMain.root)
            // The root constraints swap the main screen between its portrait and landscape
            // arrangement before the slots inside it are laid out.
            ConstraintSet().also { constraintSet ->
                constraintSet.clone(context, getRootConstraints(isPortrait))
                constraintSet.applyTo(viewBinding.guestCallScreenMain.root)
            }

            // Slots at an index equal to or above the total are hidden. With 4 participants, slots
            // 4 to 6 are gone and slots 0 to 3 show.
            allParticipantViewContainers.forEachIndexed { index, container ->
                container.isVisible = index < numParticipants
            }

            ConstraintSet().also { constraintSet ->
                constraintSet.clone(context, getPreviewConstraints(isPortrait, isScreenshare, numParticipants))
                constraintSet.applyTo(it.guestCallScreenMain.cameraPreviewContainerContents)
            }

            // This has to run after applyTo, because applying a ConstraintSet writes widths into
            // the slots' layout params. Running it here lets the screenshare width win.
            allParticipantViewContainers.forEach { view ->
                view.layoutParams = getContainerLayoutParams(view.layoutParams as ConstraintLayout.LayoutParams, isPortrait, isScreenshare)
            }

            it.guestCallScreenMain.hostScreenshareContainer.isVisible = isScreenshare
        }
    }

    /**
     * Meant for orientation or screenshare changes that keep the same participant count. It leaves
     * slot visibility and the per-count preview constraints as the last setupParticipants set
     * them.
     */
    fun configureForLayout(isPortrait: Boolean, isScreenshare: Boolean) {
        viewBinding.let {
            transitionHelper.beginDelayedTransition(it.guestCallScreenMain.root)
            ConstraintSet().also { constraintSet ->
                constraintSet.clone(context, getRootConstraints(isPortrait))
                constraintSet.applyTo(viewBinding.guestCallScreenMain.root)
            }

            // add the main camera preview container to the container for it's configuration
            val previewContainer = when (isScreenshare) {
                true -> it.guestCallScreenMain.cameraPreviewContainerScrollview
                false -> it.guestCallScreenMain.cameraPreviewContainerStatic
            }
            // The scroll view is only a parent while screenshare is shown. Otherwise the contents
            // sit in the static container.
            it.guestCallScreenMain.cameraPreviewContainerContents.removeFromParentAndAddTo(previewContainer)

            allParticipantViewContainers.forEach { view ->
                view.layoutParams = getContainerLayoutParams(view.layoutParams as ConstraintLayout.LayoutParams, isPortrait, isScreenshare)
            }

            it.guestCallScreenMain.hostScreenshareContainer.isVisible = isScreenshare
        }
    }

    private fun getRootConstraints(isPortrait: Boolean): Int {
        return if (isPortrait) {
            R.layout.guest_call_screen_port
        } else {
            R.layout.guest_call_screen_land
        }
    }

    /**
     * Picks one of four lists by orientation and screenshare, then subtracts 2 from the total to
     * index it. For example, a total of 2 gives the first entry and a total of 7 gives the last
     * one.
     */
    private fun getPreviewConstraints(isPortrait: Boolean, isScreenshare: Boolean, numParticipants: Int): Int {
        val constraintsList = if (isPortrait) {
            when (isScreenshare) {
                true -> portraitPreviewConstraintsWithScreenshare
                false -> portraitPreviewConstraints
            }
        } else {
            when (isScreenshare) {
                true -> landscapePreviewConstraintsWithScreenshare
                false -> landscapePreviewConstraints
            }
        }
        // this is to account for list indexes starting at 0, while we have a 0-indexed guest view at 2 (since 0 and 1
        // are host and user views)
        return constraintsList[numParticipants - 2]
    }

    /**
     * Mutates the params it is given and returns the same object. Only the width changes; height
     * stays whatever the ConstraintSet set.
     */
    private fun getContainerLayoutParams(
        params: ConstraintLayout.LayoutParams,
        isPortrait: Boolean,
        isScreenshare: Boolean
    ): ConstraintLayout.LayoutParams {
        // With screenshare, portrait fits two slots per row across the screen width. Landscape
        // fits one slot per row inside a fixed-width column from a dimension resource.
        params.width = if (isScreenshare) {
            val numItemsInRow = if (isPortrait) {
                2
            } else {
                1
            }

            val screenMargin = getScreenMarginPx(context)
            val itemMargin = getItemMarginPx(context)
            // The subtraction applies to whichever width the if picks. For example, a 1080 px
            // portrait screen with a 16 px screen margin and an 8 px item margin gives 1080 - 32 -
            // 8 = 1040, so each slot is 520 px wide.
            val containerTotalWidth = if (isPortrait) {
                getScreenWidthPx(context)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.guest_star_participant_container_width_land)
            } - screenMargin * 2 - ((numItemsInRow - 1) * itemMargin)
            containerTotalWidth / numItemsInRow
        } else {
            // match constraints
            0
        }
        return params
    }

    private fun getScreenWidthPx(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.widthPixels
    }

    private fun getScreenMarginPx(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.guest_star_participant_screen_margin)
    }

    private fun getItemMarginPx(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.guest_star_participant_item_margin)
    }

    /**
     * Only the availability flag is used here; the fake-guest count reaches layout through render.
     */
    private fun setupDebugOptions(isAvailable: Boolean) =
        viewBinding.guestStarCallDebugOptions.visibilityForBoolean(isAvailable)
}
