/*
 * Turns chat connection and moderation streams into shared state and events that other chat
 * components read through the Flowable getters. subscribeToChatUpdates wires each source stream to
 * a StateObserver or to the mod-notice EventDispatcher. The getters only see values once that
 * method has run and pushed something. The banned flag is written by two independent streams,
 * connection events and room notifications, so whichever pushes last decides the current value.
 */
package tv.twitch.android.shared.chat.observables

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.models.chat.ChatModNoticeEvents
import tv.twitch.android.models.chat.ChatRestriction
import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.models.chat.RestrictionModes
import tv.twitch.android.shared.chat.events.ChatRoomNotificationEvent
import tv.twitch.android.shared.chat.moderation.ModerationActionManager
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.events.ChatConnectionEvents
import tv.twitch.android.shared.chat.pub.model.ChatUserUtils
import tv.twitch.chat.library.model.ErrorCode

/**
 * Fragment-scoped, so one instance and one set of observers is shared by the components injected
 * in the same fragment.
 */
@FragmentScope
class ChatPropertiesProvider @Inject constructor(
    private val broadcasterObserver: StateObserver<ChatBroadcaster>,
    private val restrictionsObserver: StateObserver<ChatRestriction>,
    private val userInfoObserver: StateObserver<ChatUserStatus>,
    private val userBannedObserver: StateObserver<Boolean>,
    private val modNoticeEvents: EventDispatcher<ChatModNoticeEvents>,
    private val chatConnectionController: ChatConnectionController,
    private val moderationActionManager: ModerationActionManager,
    private val chatUtil: ChatUserUtils,
) : BasePresenter(), IChatPropertiesProvider {
    /**
     * Each getter returns the observer's stream rather than a snapshot, so subscribers get later
     * pushes as well.
     */
    override fun chatBroadcaster(): Flowable<ChatBroadcaster> = broadcasterObserver.stateObserver()
    override fun chatRestrictions(): Flowable<ChatRestriction> = restrictionsObserver.stateObserver()
    override fun chatUserStatus(): Flowable<ChatUserStatus> = userInfoObserver.stateObserver()
    override fun modNoticeEvents(): Flowable<ChatModNoticeEvents> = modNoticeEvents.eventObserver()
    override fun chatBannedStatus(): Flowable<Boolean> = userBannedObserver.stateObserver()

    /**
     * Sets up every subscription. All but the room-notification one are disposed on view detach,
     * so calling it again after a detach sets them up afresh.
     */
    internal fun subscribeToChatUpdates() {
        val broadcasterObservable = chatConnectionController.observeBroadcasterInfo()
        asyncSubscribe(broadcasterObservable, DisposeOn.VIEW_DETACHED) { event ->
            broadcasterObserver.pushState(ChatBroadcaster(event.channelInfo, event.streamType))
        }

        // Pair each restriction update with the channel it belongs to
        val restrictionsObs = broadcasterObservable.switchMap {
            // switchMap drops the previous channel's restriction stream when a new broadcaster
            // arrives. For example, after switching from channel A to B, late updates for A are no
            // longer paired and pushed.
            chatConnectionController.observeChannelRestrictions(it.channelInfo.id).map { res ->
                Pair(it, res)
            }
        }

        // The channel id comes from the paired broadcaster event, not from the restriction event
        // itself.
        asyncSubscribe(restrictionsObs, DisposeOn.VIEW_DETACHED) { event ->
            val channelId = event.first.channelInfo.id
            val restrictionEvent = event.second

            // Copies the five restriction fields one by one into the model, so the argument order
            // must match the RestrictionModes constructor.
            restrictionsObserver.pushState(
                ChatRestriction(channelId, RestrictionModes(
                    restrictionEvent.restrictions.followersDuration,
                    restrictionEvent.restrictions.verifiedOnly,
                    restrictionEvent.restrictions.subscribersOnly,
                    restrictionEvent.restrictions.emoteOnly,
                    restrictionEvent.restrictions.slowModeDuration
                ))
            )
        }

        // Only viewer info updates change state here; every other channel update is ignored.
        asyncSubscribe(chatConnectionController.observeChannelUpdates(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is ChatChannelUpdateEvents.ViewerInfoUpdatedEvent -> {
                    userInfoObserver.pushState(
                        ChatUserStatus(
                        event.userInfo.displayName,
                            chatUtil.isMod(event.userInfo),
                        chatUtil.isBroadcaster(event.userInfo)
                    ))
                }
                else -> {}
            }
        }

        asyncSubscribe(
            chatConnectionController.observeChatConnectionEvents(),
            DisposeOn.VIEW_DETACHED,
            { event ->
                if (event is ChatConnectionEvents.ChatConnectedEvent || event is ChatConnectionEvents.ChatAlreadyConnectedEvent) {
                    // A successful or repeated connection clears any earlier banned state.
                    userBannedObserver.pushState(false)
                } else if (event is ChatConnectionEvents.ChatDisconnectedEvent) {
                    // Only the banned-user error code marks the user banned; other disconnect
                    // errors leave the flag unchanged.
                    if (event.ec == ErrorCode.TTV_EC_BANNED_USER) {
                        userBannedObserver.pushState(true)
                    }
                }
            })

        // Only room notifications for the current channel
        val chatRoomNotifications = broadcasterObservable.switchMap { broadcaster ->
            chatConnectionController.observeChatRoomNotifications().filter { notification ->
                broadcaster.channelInfo.id == notification.channelId
            }
        }

        // Unlike the other subscriptions, this one is made with directSubscribe and gets no
        // DisposeOn.VIEW_DETACHED argument.
        directSubscribe(chatRoomNotifications) { event ->
            when (event) {
                is ChatRoomNotificationEvent.UserBannedEvent -> {
                    // Writes the same observer as the connection handler, so a ban here can be
                    // cleared later by a ChatConnectedEvent.
                    userBannedObserver.pushState(true)
                }
                is ChatRoomNotificationEvent.UserUnbannedEvent -> {
                    userBannedObserver.pushState(false)
                }
            }
        }

        // Notices from the moderation manager and the local user's own moderation actions go into
        // one dispatcher, so modNoticeEvents() emits both kinds.
        asyncSubscribe(moderationActionManager.observeModNoticeEvents(), DisposeOn.VIEW_DETACHED) { event ->
            modNoticeEvents.pushEvent(event)
        }

        // Each event is forwarded unchanged; nothing is filtered or merged.
        asyncSubscribe(moderationActionManager.observeLocalUserModerationEvents(), DisposeOn.VIEW_DETACHED) { event ->
            modNoticeEvents.pushEvent(event)
        }
    }
}
