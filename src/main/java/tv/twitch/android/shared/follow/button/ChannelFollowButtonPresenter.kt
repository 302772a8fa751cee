/*
 * Presenter state for a channel's follow button and its notification controls. setInfo binds a
 * channel and fetches its live status and follow state. Follow pubsub events, stream up/down
 * pubsub events and the presenter's active state keep these fields current. Button handlers either
 * show a login prompt or call the follow and notification APIs. Every change is merged by
 * updateFollowAndNotificationState into one FollowAndNotificationStatus pushed through
 * stateObserver. Nothing is pushed while isFollowing is still unknown.
 */
package tv.twitch.android.shared.follow.button

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.Playable
import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.getGame
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.settings.notifications.StoriesChannelNotificationSetting
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.models.watchparties.WatchPartyLauncherModel
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.UiInteractionEvent
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.follow.pub.IFollowApi
import tv.twitch.android.shared.notifications.pub.BriefChannelNotificationSetting
import tv.twitch.android.shared.notifications.pub.INotificationsApi
import tv.twitch.android.shared.notifications.pub.INotificationsPermissionsHelper
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.shared.stream.pubsub.StreamUpdatePubSubClient
import tv.twitch.android.shared.stream.pubsub.model.StreamUpdatePubSubEvent
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.safeSubscribe

/**
 * Presenter behind the follow button. screenName is the injected "screenName" binding; it is
 * reused both as the UI interaction screen and inside FollowProperties.
 */
class ChannelFollowButtonPresenter @Inject constructor(
    private val activity: FragmentActivity,
    @param:Named("screenName") private val screenName: String,
    private val notificationsApi: INotificationsApi,
    private val followsManager: FollowsManager,
    private val dialogRouter: DialogRouter,
    private val pageViewTracker: PageViewTracker,
    private val twitchAccountManager: TwitchAccountManager,
    private val followApi: IFollowApi,
    private val loginRouter: LoginRouter,
    private val streamApi: IStreamApi,
    private val notificationsHelper: NotificationsHelper,
    private val streamUpdatePubSubClient: StreamUpdatePubSubClient,
    private val availabilityTracker: AvailabilityTracker,
    private val notificationsPermissionHelper: INotificationsPermissionsHelper
) : BasePresenter() {

    /**
     * The viewer's brief notification preference for the channel, each value carrying the string
     * resource the UI shows for it.
     */
    enum class BriefsSettingState(@StringRes val displayString: Int) {
        ALWAYS(R.string.profile_briefs_notification_always),
        SOMETIMES(R.string.profile_briefs_notification_sometimes),
        NEVER(R.string.profile_briefs_notification_never)
    }

    /**
     * Snapshot pushed to observers. notificationsOn is derived from several flags rather than
     * being the raw server value, and briefsSettingState stays null until a fetch or selection
     * sets it.
     */
    data class FollowAndNotificationStatus(
        val following: Boolean,
        val notificationsOn: Boolean,
        val isEnableFollowButton: Boolean,
        val briefsSettingState: BriefsSettingState?
    )

    /**
     * Null means the follow state is not yet known. setInfo resets it so that no UI state is
     * pushed for a new channel until its fetch or a matching pubsub event arrives.
     */
    private var isFollowing: Boolean? = null
    private var channelNotificationsOn: Boolean = false
    private var briefsSettingState: BriefsSettingState? = null
    private var channelModel: ChannelModel? = null
    /**
     * Null means unknown. Set by the getStream result or stream pubsub events, and only used to
     * fill the liveStatus analytics field.
     */
    private var channelLive: Boolean? = null
    /**
     * Server permission from the follow state fetch. It gates both the derived notificationsOn
     * and, for logged-in users, whether the follow button is enabled.
     */
    private var canFollow: Boolean = false
    private var location: FollowLocation = FollowLocation.Unknown
    private var playable: Playable? = null
    private var playerType: VideoRequestPlayerType? = null
    private var itemTrackingId: String? = null

    /**
     * Read once when the presenter is constructed, so a later system setting change is not seen by
     * updateFollowAndNotificationState.
     */
    private val systemNotificationsEnabled = notificationsHelper.systemNotificationsEnabled

    private val stateObserver = StateObserver<FollowAndNotificationStatus>()
    /**
     * Disposed automatically when the presenter goes inactive, which is why the active observer
     * below reconnects stream updates on each activation.
     */
    private var streamUpdatesDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)

    init {
        // On every activation, re-subscribe to stream updates for the bound channel and re-push
        // the current state to any new view.
        directSubscribe(onActiveObserver()) { active ->
            if (active) {
                channelModel?.let { connectToStreamUpdates(it.id.toString()) }
                updateFollowAndNotificationState()
            }
        }

        // Follow pubsub events can concern any channel, so only those whose channelId matches the
        // bound channel's id as a string update isFollowing.
        directSubscribe(followsManager.getFollowPubSubEvents()) { followPubSubEvent ->
            channelModel?.let {
                if (followPubSubEvent.channelId == it.id.toString()) {
                    Logger.d(LogTag.UI_TEST_DEBUG, "Following ${followPubSubEvent.channelId}: ${followPubSubEvent.isFollowing}")
                    isFollowing = followPubSubEvent.isFollowing
                    updateFollowAndNotificationState()
                }
            }
        }
    }

    /**
     * Returns null until the follow state has been fetched or received from pubsub.
     */
    fun isFollowing() = isFollowing

    fun stateObserver(): Flowable<FollowAndNotificationStatus> = stateObserver.stateObserver()

    fun updateLocation(location: FollowLocation) {
        this.location = location
    }

    /**
     * Binds the presenter to a channel, or to none when null, and starts fresh fetches for it.
     */
    fun setInfo(
        channelModel: ChannelModel?,
        location: FollowLocation,
        playable: Playable? = null,
        playerType: VideoRequestPlayerType? = null,
        itemTrackingId: String? = null
    ) {
        // Same channel as before: nothing to refresh
        if (channelModel != null && channelModel.id == this.channelModel?.id) return
        // Reached for a new channel id or a null channel. A repeat call with the same id returns
        // above, so its location, playable and tracking id are dropped; updateLocation changes
        // location alone.
        this.channelModel = channelModel
        this.location = location
        this.playable = playable
        this.playerType = playerType
        this.itemTrackingId = itemTrackingId
        // Clear per-channel state so values from the previous channel cannot leak into the UI or
        // into follow analytics.
        channelLive = null
        isFollowing = null
        canFollow = false

        // Stop the previous channel's stream updates before possibly connecting to the new one.
        streamUpdatesDisposable?.dispose()
        channelModel?.let { channel ->
            if (channel.name != twitchAccountManager.getUsername()) {
                // The channel whose name equals the logged-in username is skipped entirely, so
                // isFollowing stays null and no state is pushed for it. When inactive, the
                // connection is left to the active observer.
                if (isActive) connectToStreamUpdates(channel.id.toString())
                // Any successful stream response counts as live and any error counts as offline.
                asyncSubscribe(streamApi.getStream(channel.id),
                        onSuccess = { channelLive = true }, onError = { channelLive = false })
                // Fills every follow-related field before pushing state. A missing briefs setting
                // maps to SOMETIMES through toInternalState.
                asyncSubscribe(
                        followApi.getChannelFollowState(channel.name),
                        onSuccess = { result ->
                            isFollowing = result.isFollowing
                            briefsSettingState = toInternalState(result.storiesChannelNotificationSetting)
                            channelNotificationsOn = result.notificationsEnabled
                            canFollow = result.canFollow
                            updateFollowAndNotificationState()
                            availabilityTracker.trackAvailability(AvailabilityComponent.FollowButton, Availability.Available)
                        },
                        onError = { error ->
                            availabilityTracker.trackAvailability(
                                AvailabilityComponent.FollowButton,
                                Availability.Unavailable(reason = "Error fetching follow state: ${error.message}")
                            )
                        }
                )
            }
        }
    }

    /**
     * The argument is the action being taken, not the current state. true logs "follow_button",
     * and callers pass the negation of the current isFollowing.
     */
    private fun trackUiInteraction(isFollowing: Boolean) {
        val itemName = if (isFollowing) "follow_button" else "unfollow_button"
        val cellName = channelModel?.name
        val uiEvent = UiInteractionEvent.Builder("tap", screenName)
            .setItemName(itemName)
            .setCellName(cellName).build()

        pageViewTracker.uiInteraction(uiEvent)
    }

    /**
     * Handles a tap on the follow button. showUnfollowConfirmation chooses whether an unfollow
     * goes through a yes/no dialog.
     */
    fun followButtonClicked(showUnfollowConfirmation: Boolean = true) {
        channelModel?.let { channel ->
            if (!twitchAccountManager.isLoggedIn) {
                // The login prompt carries the channel name and the Stream destination ordinal in
                // its arguments.
                val loginArgs = Bundle()
                loginArgs.putString("streamName", channel.name)
                loginArgs.putInt("destinationOrdinal", Destinations.Stream.ordinal)
                loginRouter.showLoginPromptDialog(activity, LoginSource.ChannelFollowButton, loginArgs)
                return
            }

            // Taps are ignored while isFollowing is null, for example right after setInfo and
            // before the follow state fetch returns.
            isFollowing?.let { following ->
                trackUiInteraction(!following)
                if (!following) {
                    // The success value is whether notifications were enabled by the follow;
                    // isFollowing is set to true only after the call succeeds.
                    followsManager.followChannelOrShowErrorToast(generateFollowProperties(channel), true).asyncSubscribe(
                            { notificationsEnabled ->
                                notificationsPermissionHelper.maybeShowPermissionsDialog(activity)
                                channelNotificationsOn = notificationsEnabled
                                isFollowing = true
                                updateFollowAndNotificationState()
                                availabilityTracker.trackAvailability(AvailabilityComponent.FollowButton, Availability.Available)
                            },
                            { error ->
                                availabilityTracker.trackAvailability(
                                    AvailabilityComponent.FollowButton,
                                    Availability.Unavailable(reason = "Error following: ${error.message}")
                                )
                            }
                    )
                } else if (showUnfollowConfirmation) {
                    // Confirmation dialog showing the channel's display name; only the positive
                    // button runs unfollowChannel.
                    dialogRouter.showAlertDialog(
                            activity,
                            true,
                            null,
                            activity.getString(
                                    R.string.confirm_unfollow_text,
                                    channel.internationalDisplayName(activity)
                            ),
                            activity.resources.getString(R.string.yes_prompt),
                            activity.resources.getString(R.string.no_prompt),
                            { _, _ -> unfollowChannel(channel) }
                    )
                } else {
                    unfollowChannel(channel)
                }
            }
        }
    }

    /**
     * Toggles channel notifications for a logged-in user; a logged-out user only gets the login
     * prompt.
     */
    fun notificationButtonClicked() {
        if (!twitchAccountManager.isLoggedIn) {
            loginRouter.showLoginPromptDialog(activity, LoginSource.EnableNotificationsButton)
            return
        }

        // When the helper shows its dialog, the current state is re-pushed, and the toggle below
        // still proceeds.
        if (notificationsHelper.showDialogIfNotificationsDisabled()) {
            updateFollowAndNotificationState()
        }

        // Requests the inverse of the local flag and then stores the value the server returns
        // rather than assuming the flip.
        channelModel?.let { channel ->
            asyncSubscribe(
                    notificationsApi.setChannelNotificationStatus(channel.id.toString(), !channelNotificationsOn)
            ) { result ->
                channelNotificationsOn = result
                updateFollowAndNotificationState()
            }
        }
    }

    /**
     * Saves a brief notification preference for the bound channel, using the same login and
     * system-notification checks as notificationButtonClicked.
     */
    fun briefNotificationSettingSelected(setting: BriefsSettingState) {
        if (!twitchAccountManager.isLoggedIn) {
            loginRouter.showLoginPromptDialog(activity, LoginSource.EnableNotificationsButton)
            return
        }

        if (notificationsHelper.showDialogIfNotificationsDisabled()) {
            updateFollowAndNotificationState()
        }
        channelModel?.let { channel ->
            asyncSubscribe(
                    notificationsApi.setChannelBriefNotificationSetting(
                            channel.id.toString(),
                            when (setting) {
                                // One-to-one mapping from the presenter's enum to the
                                // notifications API enum.
                                BriefsSettingState.ALWAYS -> BriefChannelNotificationSetting.ALWAYS
                                BriefsSettingState.SOMETIMES -> BriefChannelNotificationSetting.SOMETIMES
                                BriefsSettingState.NEVER -> BriefChannelNotificationSetting.NEVER
                            }
                    )
            ) {
                // On success the requested setting is stored locally, since the response value is
                // not used.
                briefsSettingState = setting
                updateFollowAndNotificationState()
            }
        }
    }

    /**
     * Sets isFollowing to false only after the unfollow call succeeds and records availability
     * either way.
     */
    private fun unfollowChannel(model: ChannelModel) {
        asyncSubscribe(
            followsManager.unfollowChannel(generateFollowProperties(model)),
            onSuccess = { _ ->
                isFollowing = false
                updateFollowAndNotificationState()
                availabilityTracker.trackAvailability(AvailabilityComponent.FollowButton, Availability.Available)
            },
            onError = { error ->
                availabilityTracker.trackAvailability(
                    AvailabilityComponent.FollowButton,
                    Availability.Unavailable(reason = "Error unfollowing: ${error.message}")
                )
            }
        )
    }

    /**
     * Only StreamUp and StreamDown events change channelLive; every other event type is ignored.
     */
    private fun connectToStreamUpdates(channelId: String) {
        streamUpdatesDisposable = streamUpdatePubSubClient.streamUpdates(channelId).safeSubscribe { event ->
            when (event) {
                is StreamUpdatePubSubEvent.StreamUpEvent -> channelLive = true
                is StreamUpdatePubSubEvent.StreamDownEvent -> channelLive = false
                else -> Unit
            }
        }
    }

    /**
     * Worked example: following, push on, channel notifications on, system on but canFollow false
     * gives notificationsOn false. Logged-out users always get an enabled button, so a tap reaches
     * the login prompt.
     */
    private fun updateFollowAndNotificationState() {
        isFollowing?.let {
            val notificationsOn = isFollowing == true && twitchAccountManager.pushNotificationsEnabled &&
                    channelNotificationsOn && systemNotificationsEnabled && canFollow
            val enableFollowButton = canFollow || !twitchAccountManager.isLoggedIn

            stateObserver.pushState(FollowAndNotificationStatus(it, notificationsOn, enableFollowButton, briefsSettingState))
        }
    }

    /**
     * Builds analytics properties from the channel and the context given to setInfo or
     * updateLocation.
     */
    private fun generateFollowProperties(model: ChannelModel): FollowProperties {
        val playableType = when (playable) {
            is ClipModel -> "clip"
            is VodModelBase -> "vod"
            is StreamModelBase -> "live"
            is WatchPartyLauncherModel -> "watch_party"
            else -> null
        }
        // For example, a null channelLive, meaning no stream result or pubsub event yet, yields a
        // null liveStatus.
        val liveStatus = when (channelLive) {
            true -> "live"
            false -> "offline"
            null -> null
        }

        return FollowProperties(
                model.name,
                model.id,
                model.displayName,
                screenName,
                location,
                playable?.getGame(),
                model.followers,
                model.isPartner,
                playerType?.toString(),
                (playable as? VodModelBase)?.id,
                (playable as? VodModelBase)?.type?.toTrackingString(),
                playableType,
                liveStatus,
                itemTrackingId
        )
    }

    /**
     * A null or any unlisted setting maps to SOMETIMES.
     */
    private fun toInternalState(setting: StoriesChannelNotificationSetting?): BriefsSettingState {
        return when (setting) {
            StoriesChannelNotificationSetting.ALWAYS -> BriefsSettingState.ALWAYS
            StoriesChannelNotificationSetting.SOMETIMES -> BriefsSettingState.SOMETIMES
            StoriesChannelNotificationSetting.NEVER -> BriefsSettingState.NEVER
            else -> BriefsSettingState.SOMETIMES
        }
    }
}
