/*
 * Turns emote card interactions into "emote_card_interaction" analytics events. bind pairs each
 * view event with a Loaded state, maps the event to an Action and hands both to
 * trackInteractionEvent. trackInteractionEvent builds one property map from tracking metadata,
 * account, locale and card model, then adds channel, subscription-tier or Prime fields depending
 * on the card. The subscription made by bind is kept in an auto-disposing property and ended by
 * onDismiss.
 */
package tv.twitch.android.shared.chat.emotecard

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.HashMap
import javax.inject.Inject
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.mvp.rxutil.SubscriptionHelper
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.emotes.ChannelEmoteCardTypeWithTier
import tv.twitch.android.models.emotes.EmoteCardModel
import tv.twitch.android.models.emotes.EmoteCardType.ChannelEmoteCardType
import tv.twitch.android.models.emotes.EmoteCardType.GenericEmoteCardType
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.chat.emotecard.EmoteCardViewDelegate.ViewEvent
import tv.twitch.android.shared.subscriptions.SubscriptionStatusForTier
import tv.twitch.android.util.safeSubscribe

class EmoteCardTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val accountManager: TwitchAccountManager,
    private val localeUtil: LocaleUtil
) : ISubscriptionHelper by SubscriptionHelper() {

    /**
     * Holds the subscription created by bind so that onDismiss can end it.
     */
    private var eventDisposable: Disposable? by AutoDisposeProperty()

    fun bind(
        stateObserver: Flowable<EmoteCardState>,
        eventObserver: Flowable<EmoteCardViewDelegate.ViewEvent>
    ) {
        // switchMapMaybe drops the wait for an earlier event when a newer one arrives, so an event
        // with no Loaded state yet is never tracked. firstElement takes a single state per event,
        // so later state changes do not resend the same event.
        eventDisposable = eventObserver
            .switchMapMaybe { viewEvent ->
                stateObserver
                    .ofType(EmoteCardState.Loaded::class.java)
                    .firstElement().map { loadedState -> loadedState to viewEvent }
            }
            .safeSubscribe { (loadedState, viewEvent) ->
                val action = when (viewEvent) {
                    is ViewEvent.ChannelClicked -> Action.Channel
                    is ViewEvent.FollowClicked -> Action.Follow
                    is ViewEvent.UnfollowClicked -> Action.Unfollow
                    is ViewEvent.SubscribeClicked -> Action.Subscribe
                    is ViewEvent.ReportClicked -> Action.Report
                }

                trackInteractionEvent(action, loadedState)
            }
    }

    /**
     * Public so callers can also track actions, such as Open and Close, that bind does not
     * produce.
     */
    fun trackInteractionEvent(action: Action, emoteCardLoadedState: EmoteCardState.Loaded) {
        // Without tracking metadata the interaction is not sent at all.
        val trackingMetadata = emoteCardLoadedState.emoteCardTrackingMetadata
            ?: return
        val emoteCardModel = emoteCardLoadedState.emoteCardModel
        val emoteCardType = emoteCardModel.emoteCardType

        // Values may be null because the map is typed Any?. The user id is sent as a string.
        // emote_status comes from getEmoteCardType, which yields "other_unlockable" for both model
        // kinds.
        val trackingProperties = hashMapOf<String, Any?>(
            "action" to action.actionString,
            "chat_channel" to trackingMetadata.chatChannelName,
            "chat_channel_id" to trackingMetadata.chatChannelId,
            "emote_location" to trackingMetadata.location,
            "logged_in" to accountManager.isLoggedIn,
            "login" to accountManager.username,
            "msg_id" to trackingMetadata.messageId,
            "platform" to "android",
            "preferred_language" to localeUtil.getApiLanguageCodeFromLocale(),
            "referrer_user_id" to trackingMetadata.referrerUserId,
            "user_id" to accountManager.userId.toString(),

            "emoticon_id" to emoteCardModel.emoteId,
            "emote_status" to getEmoteCardType(emoteCardModel).typeString
        )

        // Channel name and id are added for any channel model before the per-type branch, so
        // tiered, bits and follower cards all carry them.
        storeChannelEmoteCardTrackingData(trackingProperties, emoteCardModel)

        when (emoteCardType) {
            is ChannelEmoteCardTypeWithTier -> {
                val subscriptionTier = emoteCardType.tier
                val subscriptionStatus = emoteCardLoadedState.subscriptionStatus
                storeSubscriberEmoteCardTrackingData(trackingProperties, subscriptionTier, subscriptionStatus)
            }
            is GenericEmoteCardType.Prime -> storePrimeEmoteCardTrackingData(trackingProperties, emoteCardModel)
            is ChannelEmoteCardType.Bits,
            ChannelEmoteCardType.Deactivated,
            is ChannelEmoteCardType.Follower,
            is ChannelEmoteCardType.Subscriber,
            GenericEmoteCardType.ChannelPoints,
            GenericEmoteCardType.Global,
            GenericEmoteCardType.LimitedTime,
            GenericEmoteCardType.Turbo -> {
                // No type-specific properties for these card types.
            }
        }

        // The event goes out only after every type-specific field has been added to the map.
        analyticsTracker.trackEvent("emote_card_interaction", trackingProperties)
    }

    private fun storeChannelEmoteCardTrackingData(trackingProperties: HashMap<String, Any?>, emoteCardModel: EmoteCardModel) {
        (emoteCardModel as? EmoteCardModel.ChannelEmoteCardModel)?.let {
            trackingProperties["emote_channel"] = it.channelInfo.name
            trackingProperties["emote_channel_id"] = it.channelInfo.id.toString()
        }
    }

    private fun storeSubscriberEmoteCardTrackingData(
        trackingProperties: HashMap<String, Any?>,
        subscriptionProductTier: SubscriptionProductTier,
        subscriptionStatus: SubscriptionStatusForTier?
    ) {
        // Stores the tier object itself rather than its tierNumber.
        trackingProperties["emote_tier"] = subscriptionProductTier

        // A NotSubscribedAtTier status that still names a subscribedTier is reported as
        // subscribed. For example, if the user holds some other tier, the event gets is_subscribed
        // true, can_subscribe false and that tier's number. With no subscribedTier, can_subscribe
        // follows eligibility. A null status adds nothing beyond emote_tier.
        when (subscriptionStatus) {
            is SubscriptionStatusForTier.NotSubscribedAtTier -> {
                subscriptionStatus.subscribedTier?.let {
                    trackingProperties["can_subscribe"] = false
                    trackingProperties["is_subscribed"] = true
                    trackingProperties["is_subscribed_tier"] = it.tierNumber
                } ?: run {
                    trackingProperties["can_subscribe"] = subscriptionStatus.isEligibleForSubscription
                    trackingProperties["is_subscribed"] = false
                }
            }
            is SubscriptionStatusForTier.SubscribedAtTierOrHigher -> {
                trackingProperties["can_subscribe"] = false
                trackingProperties["is_subscribed"] = true
                trackingProperties["is_subscribed_tier"] = subscriptionStatus.subscribedTier.tierNumber
            }
            null -> {}
        }
    }

    private fun storePrimeEmoteCardTrackingData(
        trackingProperties: HashMap<String, Any?>,
        emoteCardModel: EmoteCardModel
    ) {
        (emoteCardModel.emoteCardType as? GenericEmoteCardType.Prime)?.let {
            trackingProperties["has_prime"] = it.hasPrime
        }
    }

    /**
     * Both branches return Other, so emote_status is always "other_unlockable".
     */
    private fun getEmoteCardType(emoteCardModel: EmoteCardModel) = when (emoteCardModel) {
        is EmoteCardModel.ChannelEmoteCardModel -> EmoteType.Other
        is EmoteCardModel.GenericEmoteCardModel -> EmoteType.Other
    }

    fun onDismiss() {
        // The safe call covers the case where bind was never called.
        eventDisposable?.dispose()
    }

    /**
     * actionString is the value sent under the "action" key.
     */
    enum class Action(val actionString: String) {
        Open("open"),
        Close("close"),
        Channel("channel_name_click"),
        Follow("follow"),
        Unfollow("unfollow"),
        Subscribe("subscribe"),
        Report("report_emote");
    }

    companion object;

    /**
     * Within this class only Other's typeString is ever sent.
     */
    enum class EmoteType(val typeString: String) {
        Available("available"),
        Other("other_unlockable"),
        Prime("prime"),
        Turbo("turbo"),
        LimitedTime("limited_time_emote"),
        Global("global_emote"),
        CreatorBanned("creator_banned");
    }
}
