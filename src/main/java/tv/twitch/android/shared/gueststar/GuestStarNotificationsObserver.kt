/*
 * Shows an in-app notification when the logged-in user receives a Guest Star invite, and opens the
 * participation flow when the notification's action button is tapped. observeInvites registers
 * login and logout listeners, then subscribes to the user's pub-sub updates. A later login
 * subscribes again, while a logout or login error drops the pub-sub subscription and any pending
 * preference check. Only invites with the ADDED operation are handled. Such an invite is shown
 * when it targets the current user and either the user explicitly asked to join that channel or
 * the stored notification preference is enabled.
 */
package tv.twitch.android.shared.gueststar

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.rxutil.DisposeOnAssign
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarUserPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarUserPubSubClient
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.ui.inapp.notification.GenericTextAppNotificationViewDelegate
import tv.twitch.android.shared.ui.inapp.notification.InAppNotificationEvent
import tv.twitch.android.shared.ui.inapp.notification.InAppNotificationPresenter
import tv.twitch.android.util.safeSubscribe

class GuestStarNotificationsObserver @Inject constructor(
    private val activity: FragmentActivity,
    private val inAppNotificationPresenter: InAppNotificationPresenter,
    private val vdFactory: GenericTextAppNotificationViewDelegate.Factory,
    private val userPubSubClient: IGuestStarUserPubSubClient,
    private val loginManager: ILoginManager,
    private val accountManager: TwitchAccountManager,
    private val guestStarRouter: GuestStarRouter,
    private val guestStarNotificationPreference: GuestStarNotificationPreference,
    private val guestStarRequestToJoinCache: GuestStarRequestToJoinCache
) {
    /**
     * A new login reads the account's user id again, so the subscription follows whichever account
     * is now logged in.
     */
    private val loginListener = object : ILoginManager.LoginListener {
        override fun onAccountLogin() {
            observeInvitesInternal()
        }

        override fun onAccountLoginError() {
            unsubscribeFromInvitesInternal()
        }
    }

    private val logoutListener = object : ILoginManager.LogoutListener {
        override fun onAccountLogout() {
            unsubscribeFromInvitesInternal()
        }
    }

    /**
     * Only pubSubUpdatesObservable and checkInvitePrefDisposable are cleared on logout or
     * unsubscribe. The click observer is cleared only in cleanUp, so a notification already shown
     * keeps its Join button working.
     */
    private var pubSubUpdatesObservable by DisposeOnAssign()
    private var checkInvitePrefDisposable by DisposeOnAssign()
    /**
     * Holds the click subscription of the most recently shown notification, and is set each time
     * showInviteNotification runs.
     */
    private var notificationsEventObservable by DisposeOnAssign()

    /**
     * Returns null when logged out, which makes trySubscribeToInvites return without subscribing.
     */
    private fun getUserId() = if (accountManager.isLoggedIn) {
        accountManager.userId.toString()
    } else null

    /**
     * The listeners are registered before the first subscribe, so a later login or logout changes
     * the subscription without another call.
     */
    fun observeInvites() {
        loginManager.registerLoginListener(loginListener)
        loginManager.registerLogoutListener(logoutListener)

        observeInvitesInternal()
    }

    private fun observeInvitesInternal() {
        trySubscribeToInvites(getUserId())
    }

    fun unsubscribeFromInvites() {
        loginManager.deregisterLoginListener(loginListener)
        loginManager.deregisterLogoutListener(logoutListener)

        unsubscribeFromInvitesInternal()
    }

    private fun unsubscribeFromInvitesInternal() {
        pubSubUpdatesObservable = null
        checkInvitePrefDisposable = null
    }

    /**
     * Only this path also clears the click subscription, so call it when the activity's
     * notifications should stop responding entirely.
     */
    fun cleanUp() {
        unsubscribeFromInvites()
        notificationsEventObservable = null
    }

    private fun trySubscribeToInvites(userId: String?) {
        // When logged out this returns without assigning, so whatever subscription is currently
        // held is left as it is.
        if (userId == null) return

        pubSubUpdatesObservable = userPubSubClient.observeUserUpdates(userId).safeSubscribe { event ->
            when (event) {
                is GuestStarUserPubSubEvent.InviteChanged -> {
                    // Operations other than ADDED are ignored, and so are the other event types
                    // below.
                    when (event.data.operation) {
                        GuestStarUserPubSubEvent.InviteOperation.ADDED -> {
                            tryShowInviteNotification(
                                event.data.host,
                                event.data.invite
                            )
                        }
                        else -> Unit
                    }
                }
                is GuestStarUserPubSubEvent.DropInRequestUpdateEvent -> Unit
                is GuestStarUserPubSubEvent.CollaboratorStatusUpdateEvent -> Unit
                is GuestStarUserPubSubEvent.SlotPublisherJoined -> Unit
            }
        }
    }

    /**
     * Show notification if
     *
     * 1. user is a guest and
     * 2. (user has sent an explicit join request *OR* allows push notifications in settings)
     *
     */
    private fun tryShowInviteNotification(host: GuestStarUserPubSubEvent.InviteHost, invite: GuestStarUserPubSubEvent.ParticipantInvite) {
        // The user id is read at event time rather than captured at subscribe time. It is compared
        // as a string, so an account id of 123 matches an invite userId of "123".
        val userId = accountManager.userId.toString()
        val channelId = host.hostId

        val guestId = invite.userId
        if (guestId != userId) return

        // An explicit join request for this channel shows the notification at once and skips the
        // preference lookup.
        if (guestStarRequestToJoinCache.hasExplicitlyRequestedForChannel(userId, channelId)) {
            showInviteNotification(host)
            return
        }

        // A failed lookup, a null result or a disabled setting shows nothing. Assigning here
        // replaces any check still pending from an earlier invite.
        checkInvitePrefDisposable = guestStarNotificationPreference.checkNotificationPreference().safeSubscribe {
            if (it.getOrNull()?.enabled == true) showInviteNotification(host)
        }
    }

    private fun showInviteNotification(host: GuestStarUserPubSubEvent.InviteHost) {
        val hostDisplayName = DisplayNameFormatter.internationalizedDisplayName(activity, host.displayName, host.userName)
        val viewDelegate = vdFactory.createGenericInAppNotification(
            context = activity,
            title = activity.getString(R.string.guest_star_notif_invite_received, hostDisplayName),
            subTitle = null,
            actionButtonText = activity.getString(R.string.guest_star_join_cta),
            userAvatarUrl = host.profileImages?.bestAvatarImageOrNull
        )
        inAppNotificationPresenter.showNotification(viewDelegate, 30000)
        // The host's id is captured here, so tapping Join opens that host's channel even if more
        // invites arrive later.
        observeNotificationClicks(viewDelegate, host.hostId)
    }

    private fun observeNotificationClicks(
        viewDelegate: GenericTextAppNotificationViewDelegate,
        channelId: String
    ) {
        notificationsEventObservable = viewDelegate.eventObserver().safeSubscribe {
            // Any other notification event is ignored, and the subscription stays active
            // afterwards.
            if (it == InAppNotificationEvent.ActionButtonClicked) {
                guestStarRouter.launchGuestStarParticipationFlow(activity, GuestStarRouter.LaunchOption.ChannelId(channelId), GuestStarGuestEntryPoint.TOAST_NOTIFICATION)
            }
        }
    }

    companion object
}
