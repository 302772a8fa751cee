/*
 * Reads and changes the moderation, identity and preference settings of the chat's current
 * channel. Most remote calls first take the broadcaster that the chat properties provider
 * currently holds, turn its channel id into a string, and pass it to the moderation, identity or
 * subscription API. Setters drop the API result and only signal completion or failure. The update
 * methods listen to moderation notice events instead, so a caller can pair a one-shot read with a
 * live stream of changes.
 */
package tv.twitch.android.shared.chat.settings.data

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.chat.ChatModNoticeEvents
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.api.ChatIdentityApi
import tv.twitch.android.shared.chat.pub.api.ModerationSettingsApi
import tv.twitch.android.shared.chat.pub.model.settings.ChatIdentityPreviewSettings
import tv.twitch.android.shared.chat.pub.model.settings.ChatModerationSettings
import tv.twitch.android.shared.chat.settings.models.ChatPreferencesSettings
import tv.twitch.android.shared.chat.settings.preferences.ChatSettingsPreferencesFile
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersPreferenceFile
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionProductFetcher
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

class ChatSettingsDataProvider @Inject constructor(
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val moderationSettingsApi: ModerationSettingsApi,
    private val chatIdentityApi: ChatIdentityApi,
    private val chatFiltersPrefs: ChatFiltersPreferenceFile,
    private val subscriptionProductFetcher: ISubscriptionProductFetcher,
    private val twitchAccountManager: TwitchAccountManager,
    private val chatSettingsPreferencesFile: ChatSettingsPreferencesFile
) {
    fun getModerationSettings(): Single<ChatModerationSettings> {
        // firstOrError takes only the broadcaster current at subscription time. If the broadcaster
        // stream completes without emitting, the Single fails with NoSuchElementException rather
        // than waiting.
        return chatPropertiesProvider.chatBroadcaster().firstOrError().map { it.channelInfo.id.toString() }
            .flatMap { moderationSettingsApi.getChatModerationSettings(it) }
    }

    fun getModerationSettingsUpdates(): Flowable<ChatModNoticeEvents> {
        return chatPropertiesProvider.modNoticeEvents()
    }

    fun toggleEmoteOnlyChat(isEmoteOnlyChatOn: Boolean): Completable {
        return chatPropertiesProvider.chatBroadcaster().firstOrError()
            .flatMap {
                moderationSettingsApi.setEmoteOnlyModeEnabled(
                    it.channelInfo.id.toString(),
                    isEmoteOnlyChatOn
                )
            }
            .ignoreElement()
    }

    /**
     * Sub-only mode needs a subscription product id as well as the broadcaster id, so products are
     * fetched first.
     */
    fun toggleSubOnlyChat(isSubOnlyChatOn: Boolean): Completable {
        return chatPropertiesProvider.chatBroadcaster().firstOrError()
            .flatMap {
                // Only the first product of a Success response is used. Any other response type,
                // or an empty product list, leaves the id null.
                subscriptionProductFetcher.fetchSubscriptionProducts(it.channelInfo.id)
                    .map { response ->
                        val subProductId =
                            (response as? SubscriptionProductsResponse.Success)?.products?.firstOrNull()?.id
                        // Pairing the product id with the broadcaster id lets the next step use
                        // both after the broadcaster lambda is out of scope.
                        subProductId to it.channelInfo.id.toString()
                    }
            }
            .flatMap { (subProductId, broadcasterId) ->
                if (subProductId == null) {
                    // A missing product id fails the Completable before any moderation request is
                    // sent.
                    Single.error(IllegalArgumentException("No subProductId available"))
                } else {
                    moderationSettingsApi.setSubOnlyModeEnabled(
                        isSubOnlyChatOn,
                        broadcasterId,
                        subProductId
                    )
                }
            }
            .ignoreElement()
    }

    fun getIdentityPreviewSettings(): Single<ChatIdentityPreviewSettings> {
        return chatPropertiesProvider.chatBroadcaster().firstOrError()
            .flatMap {
                chatIdentityApi.getIdentityPreview(it.channelInfo.id.toString())
            }
    }

    fun getPreferencesSettings(): Single<ChatPreferencesSettings> {
        // fromCallable defers reading the three stored values until subscription, so each
        // subscription sees the values current at that moment.
        return Single.fromCallable {
            ChatPreferencesSettings(
                chatFiltersPrefs.chatFiltersEnabled,
                twitchAccountManager.isReadableChatColorsEnabled,
                chatSettingsPreferencesFile.isAnimatedEmotesEnabled()
            )
        }
    }

    /**
     * Sends the same request as getModerationSettings and keeps only the slow-mode duration. A
     * null duration passes through unchanged.
     */
    fun getSlowModeSeconds(): Single<Int?> {
        return chatPropertiesProvider.chatBroadcaster().firstOrError().map { it.channelInfo.id.toString() }
            .flatMap { moderationSettingsApi.getChatModerationSettings(it) }
            .map { it.slowModeDurationSeconds }
    }

    fun getSlowModeSecondsUpdates(): Flowable<Int?> {
        // Merges two filters of the notice stream, and slow mode turning off is reported as 0. For
        // example, a SlowModeOnEvent of 30 emits 30, and a later SlowModeOffEvent emits 0.
        return Flowable.merge(
            chatPropertiesProvider.modNoticeEvents().ofType(ChatModNoticeEvents.SlowModeOnEvent::class.java).map { it.durationSeconds },
            chatPropertiesProvider.modNoticeEvents().ofType(ChatModNoticeEvents.SlowModeOffEvent::class.java).map { 0 }
        )
    }

    fun setSlowModeSeconds(durationSeconds: Int): Completable {
        return chatPropertiesProvider.chatBroadcaster().firstOrError()
            .flatMap {
                moderationSettingsApi.setSlowModeDuration(it.channelInfo.id.toString(), durationSeconds)
            }.ignoreElement()
    }

    fun getFollowersOnlyMinutes(): Single<Optional<Int>> {
        return chatPropertiesProvider.chatBroadcaster().firstOrError().map { it.channelInfo.id.toString() }
            .flatMap { moderationSettingsApi.getChatModerationSettings(it) }
            .map { Optional.of(it.followersOnlyDurationMinutes) }
    }

    fun getFollowersOnlyMinutesUpdates(): Flowable<Optional<Int>> {
        // FollowerOnlyModeOnEvent emits its minimum follow time, while the off event emits an
        // empty Optional. This lets callers tell "off" apart from "on with 0 minutes", which
        // arrives as Optional.of(0).
        return Flowable.merge(
            chatPropertiesProvider.modNoticeEvents().ofType(ChatModNoticeEvents.FollowerOnlyModeOnEvent::class.java).map { Optional.of(it.minimumFollowRequired) },
            chatPropertiesProvider.modNoticeEvents().ofType(ChatModNoticeEvents.FollowerOnlyModeOffEvent::class.java).map { Optional.empty<Int>() }
        )
    }

    fun setFollowersOnlyMinutes(durationMinutes: Int): Completable {
        return chatPropertiesProvider.chatBroadcaster().firstOrError()
            .flatMap {
                moderationSettingsApi.setFollowersOnlyDuration(it.channelInfo.id.toString(), durationMinutes)
            }.ignoreElement()
    }

    /**
     * Followers-only mode is turned off through its own API call rather than by setting a
     * duration.
     */
    fun setFollowersOnlyOff(): Completable {
        return chatPropertiesProvider.chatBroadcaster().firstOrError()
            .flatMap {
                moderationSettingsApi.turnOffFollowersOnlyMode(it.channelInfo.id.toString())
            }.ignoreElement()
    }
}
