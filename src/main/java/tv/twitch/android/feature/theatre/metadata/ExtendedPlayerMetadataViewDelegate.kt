/*
 * Renders the extended player metadata panel from presenter State and turns user taps into Event
 * values pushed to observers. The panel holds the channel name, title, subtitle, avatar, tags and
 * a row of follow, notification and subscribe buttons. render dispatches on the state: Init hides
 * the button row, ModelsLoaded binds metadata and shows or hides the row, and
 * ModelsAndUserStatusLoaded also animates between layouts according to follow status and tints the
 * notification button. bindMetadata sets every click listener on each render, and
 * showExtendedButtons may then replace the subscribe listener, so bindMetadata must run first.
 * Instances are built only through the companion factory, which inflates the layout.
 */
package tv.twitch.android.feature.theatre.metadata

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStories
import tv.twitch.android.feature.theatre.NotifyTouchLinearLayout
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.feature.theatre.metadata.ExtendedPlayerMetadataPresenter.AvatarStoryState
import tv.twitch.android.feature.theatre.metadata.ExtendedPlayerMetadataPresenter.State
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.shared.subscriptions.ExtendedSubButtonState
import tv.twitch.android.shared.tags.TagsListViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.getVisibility
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

class ExtendedPlayerMetadataViewDelegate private constructor(
    context: Context,
    view: View,
    private val transitionHelper: TransitionHelper
) :
    RxViewDelegate<State, ExtendedPlayerMetadataViewDelegate.Event>(context, view) {

    companion object {
        /**
         * Inflates with attachToRoot false, so the caller must add the returned view itself; the
         * container only supplies layout params during inflation.
         */
        fun createExtendedPlayerMetadataViewDelegate(
            context: Context,
            container: ViewGroup?,
            transitionHelper: TransitionHelper
        ): ExtendedPlayerMetadataViewDelegate {
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.player_metadata_view_extended, container, false)
            return ExtendedPlayerMetadataViewDelegate(context, view, transitionHelper)
        }
    }

    private val notifyTouchLayout: NotifyTouchLinearLayout = view.findViewById(R.id.notify_touch_container)
    private val channelName: TextView = view.findViewById(R.id.metadata_channel_name)
    private val title: TextView = view.findViewById(R.id.metadata_video_title)
    private val metadata: TextView = view.findViewById(R.id.metadata_video_metadata)
    private val avatar: AvatarStories = view.findViewById(R.id.metadata_avatar)

    private val tagsContainer: ViewGroup = view.findViewById(R.id.tags_container)
    /**
     * Small tags in a wrapping flow layout; public so other code can bind tags into tagsContainer.
     */
    val tagsViewDelegate: TagsListViewDelegate = TagsListViewDelegate(context,
        tagsContainer, isBigTag = false, useFlowLayout = true)

    private val followSubButtonContainer: ViewGroup = findView(R.id.collapsed_follow_sub_button_container)
    /**
     * Public slot into which a separate follow/subscribe button view delegate can be attached for
     * the collapsed layout.
     */
    val followSubscribeButtonContainer: ViewDelegateContainer = ViewDelegateContainer(followSubButtonContainer)

    private val extendedButtonDivider: View = findView(R.id.button_divider)

    // Extended buttons

    private val followButtonExtended: View = findView(R.id.extended_follow_button_container)
    private val notifsButtonExtended: View = findView(R.id.extended_notification_button_container)
    private val notifsButtonIcon: ImageView = findView(R.id.notification_icon)
    private val notifsButtonText: TextView = findView(R.id.notification_text)

    private val subscribeButtonExtended: View = findView(R.id.extended_subscribe_button_container)
    private val subscribeButtonIcon: ImageView = findView(R.id.subscribe_icon)
    private val subscribeButtonText: TextView = findView(R.id.subscribe_text)

    override fun render(state: State) {
        when (state) {
            is State.Init -> hideExtendedButtons()

            is State.ModelsLoaded -> {
                bindMetadata(state.metadataModel, state.channelModel, state.avatarStoryState)
                if (state.showExtendedButtons) {
                    // Follow and subscribe status are not known in this state, so the subscribe
                    // button stays hidden while the follow and notification buttons appear.
                    showExtendedButtons(ExtendedSubButtonState.Hidden, state.channelModel)
                } else {
                    hideExtendedButtons()
                }
            }

            is State.ModelsAndUserStatusLoaded -> {
                bindMetadata(state.metadataModel, state.channelModel, state.avatarStoryState)
                // A non-following user gets the whole extended row hidden; the transition is
                // started only when the follow button is currently visible, so the animation plays
                // on an actual layout change and not on every render.
                if (!state.userFollowSubState.following) {
                    if (followButtonExtended.visibility == View.VISIBLE) {
                        transitionHelper.beginDelayedTransition(
                            contentView,
                            R.string.transition_extended_player_metadata_with_follow_action
                        )
                    }
                    hideExtendedButtons()
                } else {
                    // The reverse case: animate only when the extended row is currently gone and
                    // is about to appear.
                    if (followButtonExtended.visibility == View.GONE) {
                        transitionHelper.beginDelayedTransition(
                            contentView,
                            R.string.transition_extended_player_metadata_with_extended_actions
                        )
                    }
                    if (state.showExtendedButtons) {
                        showExtendedButtons(
                            state.userFollowSubState.extendedSubButtonState,
                            state.channelModel
                        )
                    } else {
                        hideExtendedButtons()
                    }

                    // The notification icon and tint are refreshed only for following users, even
                    // when showExtendedButtons is false and the button stays hidden.
                    notifsButtonIcon.setImageResource(
                        if (state.userFollowSubState.liveNotifications) {
                            CoreResourcesR.drawable.ic_notification_enabled
                        } else {
                            CoreResourcesR.drawable.ic_notification_disabled
                        }
                    )
                    tintIconAndText(
                        notifsButtonIcon,
                        notifsButtonText,
                        state.userFollowSubState.liveNotifications
                    )
                }
            }
        }
    }

    /**
     * Always shows the divider, follow and notification buttons; the subscribe button depends on
     * the sub state. Any ExtendedSubButtonState other than Shown or Hidden leaves the subscribe
     * button as it was.
     */
    private fun showExtendedButtons(state: ExtendedSubButtonState, model: ChannelModel) {
        extendedButtonDivider.visibilityForBoolean(true)
        followButtonExtended.visibilityForBoolean(true)
        notifsButtonExtended.visibilityForBoolean(true)

        if (state is ExtendedSubButtonState.Shown) {
            subscribeButtonExtended.visibilityForBoolean(true)
            if (state.isSubscribed) {
                subscribeButtonIcon.setImageResource(CoreResourcesR.drawable.ic_subscribe_button_star_filled)
                tintIconAndText(
                    subscribeButtonIcon,
                    subscribeButtonText,
                    true
                )
                subscribeButtonText.text = context.getString(CoreStringsR.string.subscribed)
                // Replaces the generic listener set by bindMetadata, so the event carries the
                // label the user saw, here "subscribed".
                subscribeButtonExtended.setOnClickListener {
                    pushEvent(
                        Event.SubscribeClicked(
                            SubscribeButtonTrackingMetadata(
                                StringResource.fromStringId(CoreStringsR.string.subscribed)
                            )
                        )
                    )
                }
                // Must come after setOnClickListener, because setting a click listener makes the
                // view clickable again; reversing the order would ignore a disabled state.
                subscribeButtonExtended.isClickable = state.enabled
            } else {
                subscribeButtonIcon.setImageResource(CoreResourcesR.drawable.ic_subscribe_button_star_empty)
                tintIconAndText(
                    subscribeButtonIcon,
                    subscribeButtonText,
                    false
                )
                subscribeButtonText.text = context.getString(CoreStringsR.string.subscribe)
                // Same pattern as the subscribed branch, but the tracking label is "subscribe".
                subscribeButtonExtended.setOnClickListener {
                    pushEvent(
                        Event.SubscribeClicked(
                            SubscribeButtonTrackingMetadata(
                                StringResource.fromStringId(CoreStringsR.string.subscribe)
                            )
                        )
                    )
                }
                subscribeButtonExtended.isClickable = state.enabled
            }
        } else if (state is ExtendedSubButtonState.Hidden) {
            subscribeButtonExtended.visibilityForBoolean(false)
        }
    }

    /**
     * Hides all four extended views at once; the subscribe state and listeners are left as they
     * were.
     */
    private fun hideExtendedButtons() {
        extendedButtonDivider.visibilityForBoolean(false)
        followButtonExtended.visibilityForBoolean(false)
        notifsButtonExtended.visibilityForBoolean(false)
        subscribeButtonExtended.visibilityForBoolean(false)
    }

    /**
     * Active means a purple icon with base-colored text; inactive uses text_alt_2 for both icon
     * and text, so the two look dimmed together.
     */
    private fun tintIconAndText(icon: ImageView, text: TextView, isActive: Boolean) {
        val iconTint = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                if (isActive) {
                    UiKitR.color.twitch_purple
                } else {
                    CoreResourcesR.color.text_alt_2
                }
            )
        )
        icon.imageTintList = iconTint

        val textColor = ContextCompat.getColor(
            context,
            if (isActive) {
                CoreResourcesR.color.text_base
            } else {
                CoreResourcesR.color.text_alt_2
            }
        )
        text.setTextColor(textColor)
    }

    private fun bindMetadata(
        model: VideoMetadataModel,
        channelModel: ChannelModel,
        state: AvatarStoryState
    ) {
        channelName.text = model.channelName
        title.text = model.title
        title.visibility = model.title.getVisibility()
        metadata.text = model.subtitle
        metadata.visibility = model.subtitle.getVisibility()
        // A null URL keeps whatever avatar was set before and does not clear it.
        if (model.profileImageUrl != null) {
            avatar.avatarUrl = model.profileImageUrl
        }
        avatar.storyStatus = state.storyStatus

        // Listeners are reinstalled on every bind, so each one captures the latest channelModel
        // and avatar state.
        notifyTouchLayout.onViewTouched = {
            pushEvent(Event.MetadataTouched)
        }
        channelName.setOnClickListener {
            pushEvent(Event.ChannelNameClicked(channelModel))
        }
        avatar.setOnClickListener {
            pushEvent(Event.AvatarClicked(channelModel, state))
        }

        followButtonExtended.setOnClickListener {
            pushEvent(Event.FollowClicked(channelModel))
        }
        notifsButtonExtended.setOnClickListener {
            pushEvent(Event.NotificationsClicked(channelModel))
        }
        // Generic subscribe listener with default tracking metadata; showExtendedButtons overrides
        // it whenever the subscribe button is shown.
        subscribeButtonExtended.setOnClickListener {
            pushEvent(Event.SubscribeClicked(SubscribeButtonTrackingMetadata()))
        }
    }

    /**
     * Events emitted by this view; the channel-carrying events pass along the ChannelModel from
     * the most recent bind.
     */
    sealed class Event : ViewDelegateEvent {

        data class FollowClicked(private val channelModel: ChannelModel) : Event()
        data class NotificationsClicked(private val channelModel: ChannelModel) : Event()
        data class SubscribeClicked(val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata) : Event()
        data class ChannelNameClicked(val channelModel: ChannelModel) : Event()
        data class AvatarClicked(val channelModel: ChannelModel, val avatarStoryState: AvatarStoryState) : Event()
        object MetadataTouched : Event()
    }
}
