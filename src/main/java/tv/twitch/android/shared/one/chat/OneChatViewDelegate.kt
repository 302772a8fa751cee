/*
 * Renders the one-chat overlay from a State. One side holds the chat message strip, the highlight
 * pill and the expanded chat; the other side holds the action buttons, and a tooltip, a callout
 * and a points-gain label sit on top. Each render pass first rebuilds the ConstraintLayout
 * constraints from the chat's horizontal and vertical position, then sets visibilities and button
 * styles. User input leaves as Event.ViewEvent values: clicks pushed from the init block, drag
 * events from the root and tooltip events, all merged in eventObserver. showAutomodSnackbar and
 * playPointsGainAnimation are called directly, outside render, and the animation reports its end
 * back as an event.
 */
package tv.twitch.android.shared.one.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import io.reactivex.Flowable
import tv.twitch.android.app.core.AppTheme
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarBase
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarCTA
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarDuration
import tv.twitch.android.models.chat.OneChatHorizontalPosition
import tv.twitch.android.models.chat.OneChatPosition
import tv.twitch.android.models.communitypoints.PointGain
import tv.twitch.android.shared.community.points.models.CommunityPointsButtonState
import tv.twitch.android.shared.community.points.ui.CommunityPointsPointsGainAnimation
import tv.twitch.android.shared.one.chat.OneChatPresenter.Event
import tv.twitch.android.shared.one.chat.databinding.OneChatLayoutBinding
import tv.twitch.android.shared.one.chat.messages.OneChatMessageViewDelegate
import tv.twitch.android.shared.ui.elements.popup.TooltipViewDelegate
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

/**
 * The binding defaults to a fresh inflation, so callers only pass a Context; its root becomes the
 * content view handed to RxViewDelegate.
 */
class OneChatViewDelegate(
    context: Context,
    private val binding: OneChatLayoutBinding = OneChatLayoutBinding.inflate(
        LayoutInflater.from(context),
    ),
) : RxViewDelegate<OneChatViewDelegate.State, Event.ViewEvent>(context, binding.root) {

    /**
     * Wraps the included message layout in its own delegate; the same root is referenced by id in
     * the layout and tooltip constraint code below.
     */
    internal val oneChatMessage = OneChatMessageViewDelegate(binding.oneChatMessage)
    /**
     * The containers are exposed internally so other delegates can be attached into these slots,
     * while this class only moves and shows or hides the slots themselves.
     */
    internal val oneChatFollowSubButtonContainer =
        binding.oneChatFollowSubButtonContainer.toContainer()
    internal val oneChatExpandedContainer = binding.oneChatExpandedChatContainer.toContainer()
    internal val oneChatHighlightPillContainer = binding.oneChatHighlightPillContainer.toContainer()
    /**
     * The floating label that shows gained points; its horizontal anchor is switched by
     * layoutBalanceChangeAnimation and its content is set in playPointsGainAnimation.
     */
    private val floatingLabel = contentView.findViewById<TextView>(R.id.balance_change_animation)
    private val pointsGainAnimation = CommunityPointsPointsGainAnimation(floatingLabel, null, null)

    /**
     * Views that hug the chat's own edge; setupOneChatLayout pins them to whichever parent side
     * matches the horizontal position.
     */
    private val defaultLeftSideViews = listOf(
        oneChatMessage.contentView,
        binding.oneChatHighlightPillContainer,
        binding.oneChatExpandedChatContainer,
    )
    /**
     * Views pinned to the opposite edge from the left-side group; render also hides all of them at
     * once while the message input is shown.
     */
    private val defaultRightSideViews = listOf(
        binding.splitButton,
        binding.emotePicker,
        binding.oneChatFollowSubButtonContainer,
        binding.bitsButton,
        binding.channelPointsButton,
    )
    /**
     * Themed with the light app theme regardless of the surrounding theme, and created once, then
     * reused and only toggled by render.
     */
    internal val tooltipViewDelegate = TooltipViewDelegate(ThemeManager.getContextWrapperForTheme(context, AppTheme.LIGHT))
        .apply {
            // Starts hidden; render shows it only while State.oneChatTooltipPosition is non-null.
            setVisible(false)
            // Reparented into the root ConstraintLayout so that layoutOneChatTooltip can constrain
            // it against sibling views.
            removeFromParentAndAddTo(binding.root)
            // The fixed id is what layoutOneChatTooltip targets; without it the ConstraintSet
            // calls there would not reach this view.
            contentView.id = R.id.one_chat_tooltip
        }

    /**
     * Holds the latest automod snackbar so a new one can dismiss the previous one first.
     */
    private var autoModSnackbar: SnackbarBase? = null

    init {
        // Enables haptic feedback on the root's draggable child, whose drag events are observed in
        // eventObserver.
        binding.root.isHapticFeedbackEnabledForDraggableChild = true
        // Each click only forwards an event; the resulting state change comes back through render.
        binding.messageInput.setOnClickListener {
            pushEvent(Event.ViewEvent.MessageInputClicked)
        }
        binding.showChatIcon.setOnClickListener {
            pushEvent(Event.ViewEvent.ToggleChatClicked)
        }
        binding.channelPointsButton.setOnClickListener {
            pushEvent(Event.ViewEvent.ChannelPointsClicked)
        }
        binding.emotePicker.setOnClickListener {
            pushEvent(Event.ViewEvent.EmotesClicked)
        }
        binding.bitsButton.setOnClickListener {
            pushEvent(Event.ViewEvent.BitsClicked)
        }
        // The callout's two buttons and its close action each map to a distinct event, so the
        // presenter can tell them apart.
        binding.oneChatCallout.setOnPrimaryCTAClickListener { _ ->
            pushEvent(Event.ViewEvent.CalloutShowFtueClicked)
        }
        binding.oneChatCallout.setOnSecondaryCTAClickListener { _ ->
            pushEvent(Event.ViewEvent.CalloutNotNowClicked)
        }
        binding.oneChatCallout.setOnCloseListener { _ ->
            pushEvent(Event.ViewEvent.CalloutDismissClicked)
        }
    }

    /**
     * Order matters: constraints are rebuilt and applied before the visibility and style changes
     * below, and later steps override earlier ones.
     */
    override fun render(state: State) {
        setupDraggableAreas(state.isDraggableAreasVisible)
        // May return early without applying any constraints, which leaves the previous layout and
        // tooltip placement in place.
        setupOneChatLayout(state)
        // Shows the right-side group unconditionally here; the isMessageInputVisible branch
        // further down can hide the group again in the same pass.
        showDefaultRightSideViews(state)
        // Run on every render, even when setupOneChatLayout returned early.
        layoutMessageInputButton(state.oneChatPosition.horizontalPosition)
        setChannelPointsButtonState(state.channelPointsButtonState)
        // Only visibility is set here; where the tooltip sits was decided inside
        // setupOneChatLayout.
        tooltipViewDelegate.setVisible(state.oneChatTooltipPosition != null)
        binding.oneChatCallout.visibility = if (state.isCalloutVisible) View.VISIBLE else View.GONE
        // The icon tint, background and background tint are reassigned each pass; the color state
        // lists resolve against the selected state set just below.
        binding.showChatIcon.imageTintList = ContextCompat.getColorStateList(
            context,
            R.color.show_chat_icon_color,
        )
        binding.showChatIcon.background = ContextCompat.getDrawable(
            context,
            R.drawable.one_chat_show_chat_icon_background,
        )
        binding.showChatIcon.backgroundTintList = ContextCompat.getColorStateList(
            context,
            R.color.show_chat_icon_background_color,
        )
        binding.oneChatExpandedChatContainer.visibility =
            if (state.isChatExpanded) View.VISIBLE else View.GONE
        // isSelected switches the show-chat icon between the selected and unselected entries of
        // the state lists above.
        if (state.isChatExpanded) {
            binding.showChatIcon.isSelected = true
            binding.showChatIcon.contentDescription =
                context.getString(StringsR.string.show_expanded_chat)
            // The divider is kept INVISIBLE rather than GONE while expanded, so it still takes
            // part in layout.
            binding.divider.visibility = View.INVISIBLE
        } else {
            binding.showChatIcon.isSelected = false
            binding.showChatIcon.contentDescription =
                context.getString(StringsR.string.hide_expanded_chat)
            binding.divider.visibility = View.VISIBLE
        }
        if (state.isVisible) {
            show()
            if (state.isMessageInputVisible) {
                defaultRightSideViews.forEach { it.visibility = View.GONE }
            } else {
                showDefaultRightSideViews(state)
            }
        } else {
            // Hiding the whole view leaves the child visibilities set above unchanged, so they
            // apply again on the next show.
            hide()
        }
    }

    /**
     * Combines three streams so the presenter subscribes once: base click events, drag events from
     * the root, and tooltip events.
     */
    override fun eventObserver(): Flowable<Event.ViewEvent> {
        val superObserver = super.eventObserver()
        val dragObserver = binding.root.observeDragEvents()
            .map(Event.ViewEvent::DragEventReceived)
        val tooltipObserver = tooltipViewDelegate.eventObserver()
            .map {
                when (it) {
                    is TooltipViewDelegate.Event.DismissButtonClicked -> Event.ViewEvent.TooltipDismissed
                    is TooltipViewDelegate.Event.CtaClicked -> Event.ViewEvent.TooltipCtaClicked
                }
            }
        return Flowable.merge(superObserver, dragObserver, tooltipObserver)
    }

    /**
     * Shows a long-lived automod snackbar with a close action inside its dedicated host view.
     */
    fun showAutomodSnackbar(message: StringResource) {
        // Dismisses any previous snackbar first, so at most one automod snackbar from this
        // delegate is on screen at a time.
        autoModSnackbar?.dismiss()
        autoModSnackbar = SnackbarBase(
            context,
            binding.oneChatAutomodSnackbar,
            context.getString(StringsR.string.auto_mod),
            message.getString(context),
            SnackbarCTA.Close(),
            SnackbarDuration.LONG,
        ).apply { show() }
    }

    /**
     * Makes all right-side views visible, then narrows bits and channel points by state; doing it
     * the other way round would leave both buttons always shown.
     */
    private fun showDefaultRightSideViews(state: State) {
        defaultRightSideViews.forEach { it.visibilityForBoolean(true) }
        binding.bitsButton.visibility = if (state.isBitsButtonVisible) View.VISIBLE else View.GONE
        setChannelPointsButtonState(state.channelPointsButtonState)
    }

    private fun setupDraggableAreas(visible: Boolean) {
        // Both draggable areas share one flag; setupOneChatLayout marks them
        // VISIBILITY_MODE_IGNORE so applying constraints does not undo this.
        binding.oneChatMessageDraggableArea.visibility = if (visible) View.VISIBLE else View.GONE
        binding.oneChatMessageActionsDraggableArea.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setChannelPointsButtonState(
        state: CommunityPointsButtonState,
    ) {
        // Only Enabled shows the button; a pending claim switches it to the claim style, and each
        // style supplies its own icon, icon tint and background.
        when (state) {
            is CommunityPointsButtonState.Enabled -> {
                val style = if (state.claim != null) {
                    CommunityPointsButtonStyle.ClaimAvailable
                } else {
                    CommunityPointsButtonStyle.Default
                }
                binding.channelPointsButton.visibility = View.VISIBLE
                binding.channelPointsButton.setImageDrawable(
                    ContextCompat.getDrawable(context, style.iconResId)
                )
                binding.channelPointsButton.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, style.iconColorResId),
                )
                binding.channelPointsButton.background = ContextCompat.getDrawable(
                    context,
                    style.backgroundResId,
                )
            }

            is CommunityPointsButtonState.Disabled, is CommunityPointsButtonState.Hidden -> {
                // Disabled and Hidden both remove the button from layout, so the neighbouring
                // views close the gap.
                binding.channelPointsButton.visibility = View.GONE
            }
        }
    }

    /**
     * Rebuilds constraints for vertical placement, the tooltip, the side of each view group, and
     * the balance label, then applies them all in a single applyTo.
     */
    private fun setupOneChatLayout(state: State) {
        val constraints = ConstraintSet()
        // Cloning starts from the current layout, so any constraint not touched below keeps its
        // present value.
        constraints.clone(binding.root)
        // VISIBILITY_MODE_IGNORE stops applyTo from writing the visibility captured in the set,
        // leaving setupDraggableAreas in control of these two views.
        constraints.setVisibilityMode(
            binding.oneChatMessageDraggableArea.id,
            ConstraintSet.VISIBILITY_MODE_IGNORE,
        )
        constraints.setVisibilityMode(
            binding.oneChatMessageActionsDraggableArea.id,
            ConstraintSet.VISIBILITY_MODE_IGNORE,
        )

        // When expanded, only the pill is pushed to the top with bias 0, and the message's
        // vertical placement is left as it was.
        if (state.isChatExpanded) {
            constraints.setVerticalBias(binding.oneChatHighlightPillContainer.id, 0f)
        } else {
            // When collapsed and no position update is requested, the method returns without
            // applying anything, so horizontal side changes wait for the next update.
            if (state.updateOneChatViewPosition) {
                // verticalPosition is used as a percentage; for example, 30 gives a bias of 0.3
                // for both the chain head and the message.
                val verticalBias = state.oneChatPosition.verticalPosition
                layoutHighlightAndOneChatMessage(
                    constraints = constraints,
                    isTop = verticalBias != 0,
                    verticalBias = verticalBias,
                )
                constraints.setVerticalBias(oneChatMessage.contentView.id, verticalBias / 100f)
            } else {
                return
            }
        }
        layoutOneChatTooltip(
            constraints,
            state.oneChatTooltipPosition,
            state.oneChatPosition.horizontalPosition,
        )

        // The same default margin is applied on the outer edge of the message and of the split
        // button, whichever side they end up on.
        val rightMarginWidth =
            context.resources.getDimensionPixelOffset(ResourcesR.dimen.default_margin)
        when (state.oneChatPosition.horizontalPosition) {
            // On Left, left-side views lose their right anchor and pin to the parent's left, and
            // right-side views pin to the parent's right; Right mirrors this.
            OneChatHorizontalPosition.Left -> {
                defaultLeftSideViews.forEach { view ->
                    constraints.moveViewHorizontally(
                        view = view,
                        fromSide = ConstraintSet.RIGHT,
                        toSide = ConstraintSet.LEFT,
                    )
                }
                defaultRightSideViews.forEach { view ->
                    constraints.moveViewHorizontally(
                        view = view,
                        fromSide = ConstraintSet.LEFT,
                        toSide = ConstraintSet.RIGHT,
                    )
                }
                // Offsets the message from the left parent edge and the split button from the
                // right edge, matching where each group was just pinned.
                constraints.setMargin(
                    oneChatMessage.contentView.id,
                    ConstraintSet.LEFT,
                    rightMarginWidth,
                )
                constraints.setMargin(
                    binding.splitButton.id,
                    ConstraintSet.RIGHT,
                    rightMarginWidth,
                )
            }

            OneChatHorizontalPosition.Right -> {
                defaultLeftSideViews.forEach { view ->
                    constraints.moveViewHorizontally(
                        view = view,
                        fromSide = ConstraintSet.LEFT,
                        toSide = ConstraintSet.RIGHT,
                    )
                }
                defaultRightSideViews.forEach { view ->
                    constraints.moveViewHorizontally(
                        view = view,
                        fromSide = ConstraintSet.RIGHT,
                        toSide = ConstraintSet.LEFT,
                    )
                }
                // Mirrored margins: the message now sits on the right edge and the split button on
                // the left edge.
                constraints.setMargin(
                    oneChatMessage.contentView.id,
                    ConstraintSet.RIGHT,
                    rightMarginWidth,
                )
                constraints.setMargin(
                    binding.splitButton.id,
                    ConstraintSet.LEFT,
                    rightMarginWidth,
                )
            }
        }
        // The label is positioned after the view groups are moved, so it is placed relative to the
        // channel points button's new side.
        layoutBalanceChangeAnimation(
            constraints,
            state.oneChatPosition.horizontalPosition
        )
        // Nothing above changes the screen until this single applyTo.
        constraints.applyTo(binding.root)
    }

    /**
     * Non-positive totals return early, so no label text changes and no end event is pushed.
     */
    fun playPointsGainAnimation(gain: PointGain) {
        if (gain.totalPoints <= 0) return
        // The total is formatted as a localized abbreviation and inserted into the plus-points
        // string.
        floatingLabel.text = context.getString(
            StringsR.string.points_changed_plus,
            NumberFormatUtil.api24PlusLocalizedAbbreviation(gain.totalPoints),
        )
        floatingLabel.setTextColor(
            ContextCompat.getColor(context, ResourcesR.color.green_darker),
        )
        // The label is made visible before the animations start; this method never sets it back to
        // hidden.
        floatingLabel.visibility = View.VISIBLE
        // A new AnimatorSet is built on each call; movement and fade-in run together, and fade-out
        // starts after both finish.
        AnimatorSet().run {
            addListener(object : AnimatorListenerAdapter() {
                // Fires once the whole set ends, including fade-out, letting the presenter react
                // after the label has faded.
                override fun onAnimationEnd(animation: Animator) {
                    pushEvent(Event.ViewEvent.PointsGainAnimationEnded)
                }
            })
            play(pointsGainAnimation.getMovementAnim()).with(pointsGainAnimation.getFadeInAnim())
                .before(pointsGainAnimation.getFadeOutAnim())
            start()
        }
    }

    // Chains the highlight pill and the chat message vertically; isTop decides which one comes first.
    private fun layoutHighlightAndOneChatMessage(
        constraints: ConstraintSet,
        isTop: Boolean,
        verticalBias: Int,
    ) {
        // Picks the chain order from isTop; the two views swap roles, but the four connections
        // below are the same.
        val topView = if (isTop) binding.oneChatHighlightPillContainer else oneChatMessage.contentView
        val bottomView = if (isTop) oneChatMessage.contentView else binding.oneChatHighlightPillContainer
        // Both views link to each other and to the parent's top and bottom, forming a vertical
        // chain the bias can slide.
        constraints.connect(
            topView.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )
        constraints.connect(
            topView.id,
            ConstraintSet.BOTTOM,
            bottomView.id,
            ConstraintSet.TOP,
        )
        constraints.connect(
            bottomView.id,
            ConstraintSet.TOP,
            topView.id,
            ConstraintSet.BOTTOM,
        )
        constraints.connect(
            bottomView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )
        // The gap between the two views comes from the top view's bottom margin, and the bottom
        // view gets none, so the chain's lower edge sits flush.
        constraints.setMargin(bottomView.id, ConstraintSet.BOTTOM, 0)
        constraints.setMargin(
            topView.id,
            ConstraintSet.BOTTOM,
            context.resources.getDimensionPixelSize(ResourcesR.dimen.default_margin),
        )
        // A packed chain moves as one unit by its head's bias; for example, a bias of 1.0 puts the
        // pair against the parent's bottom.
        constraints.setVerticalBias(topView.id, verticalBias / 100f)
        constraints.setVerticalChainStyle(topView.id, ConstraintSet.CHAIN_PACKED)
    }

    /**
     * Switches a view's horizontal anchor by clearing one side and pinning the other side to the
     * same side of the parent.
     */
    private fun ConstraintSet.moveViewHorizontally(
        view: View,
        fromSide: Int,
        toSide: Int,
    ) {
        // Clearing first matters; otherwise the view would keep both horizontal anchors and end up
        // centred between them.
        clear(view.id, fromSide)
        connect(view.id, toSide, ConstraintSet.PARENT_ID, toSide)
    }

    private fun layoutBalanceChangeAnimation(
        constraints: ConstraintSet,
        position: OneChatHorizontalPosition
    ) {
        // Places the label on the inner side of the channel points button, which is left of it
        // when the chat is on the left and right of it when the chat is on the right.
        when (position) {
            OneChatHorizontalPosition.Left -> {
                // Clearing the opposite side keeps the label from being pulled toward both sides
                // at once.
                constraints.clear(binding.balanceChangeAnimation.id, ConstraintSet.LEFT)
                constraints.connect(
                    binding.balanceChangeAnimation.id,
                    ConstraintSet.RIGHT,
                    binding.channelPointsButton.id,
                    ConstraintSet.LEFT,
                )
            }

            OneChatHorizontalPosition.Right -> {
                constraints.clear(binding.balanceChangeAnimation.id, ConstraintSet.RIGHT)
                constraints.connect(
                    binding.balanceChangeAnimation.id,
                    ConstraintSet.LEFT,
                    binding.channelPointsButton.id,
                    ConstraintSet.RIGHT,
                )
            }
        }
    }

    private fun layoutMessageInputButton(
        position: OneChatHorizontalPosition,
    ) {
        // A rotationY of 180 mirrors the split button and message input horizontally for the
        // right-side layout, and 0 restores them.
        when (position) {
            OneChatHorizontalPosition.Left -> {
                binding.splitButton.rotationY = 0f
                binding.messageInput.rotationY = 0f
            }

            OneChatHorizontalPosition.Right -> {
                binding.splitButton.rotationY = 180f
                binding.messageInput.rotationY = 180f
            }
        }
    }

    /**
     * Sets the tooltip's constraints for the requested anchor and the chat side. It only edits the
     * shared ConstraintSet, and applying it is left to the caller.
     */
    private fun layoutOneChatTooltip(
        constraints: ConstraintSet,
        position: OneChatTooltipPosition?,
        horizontalPosition: OneChatHorizontalPosition,
    ) {
        val tooltipId = R.id.one_chat_tooltip
        val chatMessageId = binding.oneChatMessage.root.id
        val splitButtonId = binding.splitButton.id

        // Resets any earlier nudge first, so a previous position's offset never carries over to
        // the new one.
        constraints.setTranslationX(tooltipId, 0f)
        when (position) {
            OneChatTooltipPosition.AboveToggleButton -> {
                // Width is left unconstrained, so the tooltip can be wider than the anchor it
                // attaches to.
                constraints.constrainedWidth(tooltipId, false)
                constraints.clear(tooltipId, ConstraintSet.TOP)
                constraints.connect(
                    tooltipId,
                    ConstraintSet.BOTTOM,
                    splitButtonId,
                    ConstraintSet.TOP,
                )
                when (horizontalPosition) {
                    OneChatHorizontalPosition.Left -> {
                        // Both horizontal sides attach to the split button's left edge, which
                        // centres the tooltip on that edge; it is then nudged right by half the
                        // show-chat icon width.
                        constraints.connect(
                            tooltipId,
                            ConstraintSet.LEFT,
                            splitButtonId,
                            ConstraintSet.LEFT,
                        )
                        constraints.connect(
                            tooltipId,
                            ConstraintSet.RIGHT,
                            splitButtonId,
                            ConstraintSet.LEFT,
                        )
                        // The width is read at render time; for example, a 48 px icon gives a 24
                        // px shift, and before the first layout pass it is 0, so no shift happens.
                        constraints.setTranslationX(
                            tooltipId,
                            binding.showChatIcon.width.toFloat() / 2,
                        )
                    }

                    OneChatHorizontalPosition.Right -> {
                        // Mirrors the left case by centring on the split button's right edge and
                        // shifting left by half the icon width.
                        constraints.connect(
                            tooltipId,
                            ConstraintSet.LEFT,
                            splitButtonId,
                            ConstraintSet.RIGHT,
                        )
                        constraints.connect(
                            tooltipId,
                            ConstraintSet.RIGHT,
                            splitButtonId,
                            ConstraintSet.RIGHT,
                        )
                        constraints.setTranslationX(
                            tooltipId,
                            -binding.showChatIcon.width.toFloat() / 2,
                        )
                    }
                }
            }

            OneChatTooltipPosition.AboveOneChatMessage -> {
                // Constrained width keeps the tooltip within the message's width, since both sides
                // attach to the message.
                constraints.constrainedWidth(tooltipId, true)
                constraints.clear(tooltipId, ConstraintSet.TOP)
                constraints.connect(
                    tooltipId,
                    ConstraintSet.BOTTOM,
                    chatMessageId,
                    ConstraintSet.TOP,
                )
                constraints.connect(
                    tooltipId,
                    ConstraintSet.LEFT,
                    chatMessageId,
                    ConstraintSet.LEFT,
                )
                constraints.connect(
                    tooltipId,
                    ConstraintSet.RIGHT,
                    chatMessageId,
                    ConstraintSet.RIGHT,
                )
            }

            // Sits above the follow/sub container and aligns to its outer edge. Its top is not
            // cleared here, so an earlier top constraint on the tooltip stays in effect.
            OneChatTooltipPosition.BesideSubOrGiftButton -> {
                constraints.constrainedWidth(tooltipId, false)
                constraints.connect(
                    tooltipId,
                    ConstraintSet.BOTTOM,
                    binding.oneChatFollowSubButtonContainer.id,
                    ConstraintSet.TOP,
                )
                when (horizontalPosition) {
                    OneChatHorizontalPosition.Left -> {
                        constraints.clear(tooltipId, ConstraintSet.LEFT)
                        constraints.connect(
                            tooltipId,
                            ConstraintSet.RIGHT,
                            binding.oneChatFollowSubButtonContainer.id,
                            ConstraintSet.RIGHT,
                        )
                        // Nudges outward by half the emote picker's padding; for example, a right
                        // padding of 16 px gives 8 px.
                        constraints.setTranslationX(
                            tooltipId,
                            binding.emotePicker.paddingRight.toFloat() / 2,
                        )
                    }

                    OneChatHorizontalPosition.Right -> {
                        constraints.clear(tooltipId, ConstraintSet.RIGHT)
                        constraints.connect(
                            tooltipId,
                            ConstraintSet.LEFT,
                            binding.oneChatFollowSubButtonContainer.id,
                            ConstraintSet.LEFT,
                        )
                        constraints.setTranslationX(
                            tooltipId,
                            -binding.emotePicker.paddingLeft.toFloat() / 2,
                        )
                    }
                }
            }

            OneChatTooltipPosition.BesideOneChatMessage -> {
                constraints.constrainedWidth(tooltipId, false)
                // Top and bottom attach to the two barriers, so the tooltip is vertically centred
                // on the span they mark.
                constraints.connect(
                    tooltipId,
                    ConstraintSet.TOP,
                    binding.oneChatTopBarrier.id,
                    ConstraintSet.TOP,
                )
                constraints.connect(
                    tooltipId,
                    ConstraintSet.BOTTOM,
                    binding.oneChatBottomBarrier.id,
                    ConstraintSet.BOTTOM,
                )
                when (horizontalPosition) {
                    OneChatHorizontalPosition.Left -> {
                        // The tooltip goes beside the message, toward the screen centre, on the
                        // side away from the chat's edge.
                        constraints.clear(tooltipId, ConstraintSet.RIGHT)
                        constraints.connect(
                            tooltipId,
                            ConstraintSet.LEFT,
                            chatMessageId,
                            ConstraintSet.RIGHT,
                        )
                    }
                    OneChatHorizontalPosition.Right -> {
                        constraints.clear(tooltipId, ConstraintSet.LEFT)
                        constraints.connect(
                            tooltipId,
                            ConstraintSet.RIGHT,
                            chatMessageId,
                            ConstraintSet.LEFT,
                        )
                    }
                }
            }

            // Pins the tooltip to the parent's top, centred horizontally between the parent's left
            // and right edges.
            OneChatTooltipPosition.TopOfOneChat -> {
                constraints.constrainedWidth(tooltipId, false)
                constraints.clear(tooltipId, ConstraintSet.BOTTOM)
                constraints.connect(
                    tooltipId,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                )
                constraints.connect(
                    tooltipId,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT,
                )
                constraints.connect(
                    tooltipId,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT,
                )
            }

            // No tooltip: constraints are left as they are, and render hides the view.
            null -> {}
        }
    }

    /**
     * The full input to render; every field is read on each pass, and the constraint rebuild
     * depends on isChatExpanded and updateOneChatViewPosition.
     */
    data class State(
        val isVisible: Boolean,
        val isMessageInputVisible: Boolean,
        val isChatExpanded: Boolean,
        val channelPointsButtonState: CommunityPointsButtonState,
        val isBitsButtonVisible: Boolean,
        val oneChatPosition: OneChatPosition,
        val isDraggableAreasVisible: Boolean,
        val updateOneChatViewPosition: Boolean,
        val isCalloutVisible: Boolean,
        val oneChatTooltipPosition: OneChatTooltipPosition?,
    ) : ViewDelegateState

    /**
     * Each value selects one anchoring branch in layoutOneChatTooltip; a null position means no
     * tooltip is shown.
     */
    enum class OneChatTooltipPosition {
        AboveToggleButton,
        AboveOneChatMessage,
        BesideSubOrGiftButton,
        BesideOneChatMessage,
        TopOfOneChat,
    }
}
