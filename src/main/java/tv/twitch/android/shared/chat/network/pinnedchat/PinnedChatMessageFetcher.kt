/*
 * Supplies live pinned chat state for a channel as three streams: paid pins, pinned cheers and a
 * single creator pin. In the normal path each stream takes one API result and uses it to seed a
 * scan over the channel's pubsub pin, unpin and update events, and distinctUntilChanged drops
 * results equal to the last one. In debug config, preference flags can swap the paid or cheer
 * stream for a fixed list from the debug provider. Models passed to sendDebugCreatorPinnedMessage
 * are merged into the creator stream. The creator stream emits nothing unless the experiment check
 * made at construction was on.
 */
package tv.twitch.android.shared.chat.network.pinnedchat

import io.reactivex.Flowable
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.chat.network.pinnedchat.gql.PinnedChatMessageApi
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatTime
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.PinnedChatMessagePubSubClient
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.PinnedChatMessagePubSubEvent
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.PinnedChatMessagePubSubEvent.PinMessage
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.PinnedChatMessagePubSubEvent.UnpinMessage
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.PinnedChatMessagePubSubEvent.UpdateMessage
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.PinnedChatMessagePubSubParser
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile
import tv.twitch.android.util.Optional
import tv.twitch.android.util.mainThread
import tv.twitch.gql.type.PinnedChatMessageType
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PinnedChatMessageFetcher @Inject constructor(
    private val pinnedChatMessageApi: PinnedChatMessageApi,
    experimentHelper: ExperimentHelper,
    private val buildConfigUtil: BuildConfigUtil,
    private val pinnedChatMessagePubSubClient: PinnedChatMessagePubSubClient,
    private val pinnedChatMessagePubSubParser: PinnedChatMessagePubSubParser,
    private val commerceDebugPrefs: CommerceDebugSharedPreferenceFile,
    private val debugPinnedChatDataProvider: DebugPinnedChatDataProvider
) {
    /**
     * Holds creator pins pushed by sendDebugCreatorPinnedMessage; only
     * getDebugCreatorPinnedMessage reads it, and only in debug config.
     */
    private val creatorPinnedMessageDebugSubject = StateObserver<Optional<CreatorPinnedChatUiModel>>()
    /**
     * Evaluated once when the instance is built, so a later change of experiment group does not
     * affect this instance.
     */
    private val shouldFetchCreatorPinnedMessage = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREATOR_PINNED_CHAT_MSGS)

    fun getPaidPinnedMessages(channelId: String): Flowable<List<PaidPinnedChatUiModel>> {
        return when {
            // Both the debug config and the preference flag must be on; the debug list is then
            // emitted once and no API call or pubsub subscription is made.
            buildConfigUtil.isDebugConfigEnabled() &&
                    commerceDebugPrefs.isDebugPaidPinnedChatEnabled -> {
                Flowable.just(debugPinnedChatDataProvider.getPaidPinnedChatList())
            }
            else -> {
                // flatMapPublisher turns the single API list into the seed of a pubsub-driven
                // stream, so the API list is the first emission and each later event yields a new
                // list.
                pinnedChatMessageApi.getPaidPinnedMessages(channelId)
                    .flatMapPublisher { updatePaidPinnedMessagesWithPubSub(it, channelId) }
            }
        }
    }

    fun getPinnedCheerMessages(channelId: String): Flowable<List<PaidPinnedChatUiModel>> {
        return when {
            buildConfigUtil.isDebugConfigEnabled() &&
                    commerceDebugPrefs.isDebugPinnedCheersEnabled -> {
                Flowable.just(debugPinnedChatDataProvider.getPinnedCheerList())
            }
            else -> {
                pinnedChatMessageApi.getPinnedCheerMessages(channelId)
                    .flatMapPublisher { updatePinnedCheerMessagesWithPubSub(it, channelId) }
            }
        }
    }

    /**
     * Fetches the creator pinned chat message and keeps it updated from pubsub events.
     */
    fun getCreatorPinnedMessage(channelId: String): Flowable<Optional<CreatorPinnedChatUiModel>> {
        // When the experiment is off this returns a Flowable that completes without emitting, so
        // subscribers get no value at all, not even an empty Optional.
        return when (shouldFetchCreatorPinnedMessage) {
            // The API result is moved to the main thread before seeding the pubsub scan, and the
            // debug stream is merged in so pushed debug models appear alongside real ones.
            true -> pinnedChatMessageApi.getCreatorPinnedMessage(channelId).mainThread()
                .flatMapPublisher { updateCreatorMessageWithPubSub(it, channelId) }
                .mergeWith(getDebugCreatorPinnedMessage())
            else -> Flowable.empty()
        }
    }

    /**
     * Pushes a custom creator pinned chat message for debugging.
     */
    fun sendDebugCreatorPinnedMessage(
        creatorPinnedChatMessageModel: CreatorPinnedChatUiModel
    ) {
        // Subscribers see this only in debug config, because otherwise the subject is never merged
        // into getCreatorPinnedMessage.
        creatorPinnedMessageDebugSubject.pushState(Optional.of(creatorPinnedChatMessageModel))
    }

    private fun getDebugCreatorPinnedMessage(): Flowable<Optional<CreatorPinnedChatUiModel>> {
        return when (buildConfigUtil.isDebugConfigEnabled()) {
            true -> creatorPinnedMessageDebugSubject.stateObserver()
            else -> Flowable.empty()
        }
    }

    private fun updatePaidPinnedMessagesWithPubSub(
        list: List<PaidPinnedChatUiModel>,
        channelId: String
    ): Flowable<List<PaidPinnedChatUiModel>> {
        // channelId must parse as an Int or toInt throws. Example: a seed of [A, B] followed by an
        // unpin of B emits [A, B] and then [A].
        return pinnedChatMessagePubSubClient.getPinnedChatMessagePubSubEvents(channelId.toInt())
            .scan(list) { currentList, messageUpdateEvent ->
                when (messageUpdateEvent) {
                    is PinMessage -> maybeAddNewPinToList(
                        currentList,
                        messageUpdateEvent,
                        channelId,
                        PinnedChatMessageType.PAID
                    )
                    is UnpinMessage -> currentList.filterNot {
                        // Unpins match by id; an unknown id gives a list equal to the current one,
                        // which distinctUntilChanged then drops. Update events return the same
                        // list and are dropped the same way.
                        it.common.id == messageUpdateEvent.container.id
                    }
                    is UpdateMessage -> currentList
                }
            }
            .distinctUntilChanged()
    }

    private fun updatePinnedCheerMessagesWithPubSub(
        list: List<PaidPinnedChatUiModel>,
        channelId: String
    ): Flowable<List<PaidPinnedChatUiModel>> {
        // Same fold as the paid stream, but pin events are only accepted when they carry the CHEER
        // message type.
        return pinnedChatMessagePubSubClient.getPinnedChatMessagePubSubEvents(channelId.toInt())
            .scan(list) { currentList, messageUpdateEvent ->
                when (messageUpdateEvent) {
                    is PinMessage -> maybeAddNewPinToList(
                        currentList,
                        messageUpdateEvent,
                        channelId,
                        PinnedChatMessageType.CHEER
                    )
                    is UnpinMessage -> currentList.filterNot {
                        it.common.id == messageUpdateEvent.container.id
                    }
                    is UpdateMessage -> currentList
                }
            }
            .distinctUntilChanged()
    }

    private fun updateCreatorMessageWithPubSub(
        optional: Optional<CreatorPinnedChatUiModel>,
        channelId: String
    ): Flowable<Optional<CreatorPinnedChatUiModel>> {
        // The Optional carries at most one creator pin; each event either replaces it, marks it
        // terminated, or rewrites its times.
        return pinnedChatMessagePubSubClient
            .getPinnedChatMessagePubSubEvents(channelId.toInt())
            .scan(optional) { currentModel: Optional<CreatorPinnedChatUiModel>, chatMessageUpdateEvent: PinnedChatMessagePubSubEvent ->
                when (chatMessageUpdateEvent) {
                    is PinMessage -> {
                        // A pin event always replaces the current model with the parsed one;
                        // unlike the paid and cheer paths, no message type is checked here.
                        Optional.of<CreatorPinnedChatUiModel>(
                            pinnedChatMessagePubSubParser.parseNewCreatorPinnedMessage(
                                chatMessageUpdateEvent.container,
                                channelId
                            )
                        )
                    }
                    is UnpinMessage -> {
                        // An unpin of the current pin keeps the model but sets its state to
                        // Terminated; an unpin for any other id leaves the current model as it is.
                        Optional.of((if (chatMessageUpdateEvent.container.id == currentModel.get()?.common?.id) {
                            currentModel.get()?.copy(
                                state = PinnedChatMessageState.Terminated
                            )
                        } else {
                            currentModel.get()
                        }))
                    }
                    is UpdateMessage -> {
                        // An update for the current pin rebuilds its times: the sent time is kept,
                        // timeMessageUpdated in seconds becomes the new pinned time in
                        // milliseconds, and the unpinned time is converted when present or left
                        // null. Example: timeMessageUpdated 120 gives timeMessagePinnedMS 120000.
                        Optional.of<CreatorPinnedChatUiModel>((if (chatMessageUpdateEvent.container.id == currentModel.get()?.common?.id) {
                            currentModel.get()?.copy(
                                time = CreatorPinnedChatTime(
                                    timeMessageSentMS = currentModel.get()?.time?.timeMessageSentMS,
                                    timeMessagePinnedMS = TimeUnit.SECONDS.toMillis(
                                        chatMessageUpdateEvent.container.timeMessageUpdated
                                    ),
                                    timeMessageUnpinnedMS = chatMessageUpdateEvent.container.timeMessageUnpinned?.toLong()?.let {
                                        // The unpinned time arrives in seconds and is widened to
                                        // Long before conversion to milliseconds.
                                        TimeUnit.SECONDS.toMillis(
                                            it
                                        )
                                    }
                                )
                            )
                        } else {
                            currentModel.get()
                        }))
                    }
                }
            }
            .distinctUntilChanged()
    }

    /**
     * A pin joins a list only when the event's raw message type matches the stream's type, so a
     * cheer pin seen by the paid stream leaves the paid list unchanged.
     */
    private fun maybeAddNewPinToList(
        list: List<PaidPinnedChatUiModel>,
        message: PinMessage,
        channelId: String,
        type: PinnedChatMessageType
    ): List<PaidPinnedChatUiModel> {

        return when {
            type == PinnedChatMessageType.PAID &&
                    message.container.message.messageType == PinnedChatMessageType.PAID.rawValue -> {
                // A null parse result returns the input list unchanged, so a pin that fails to
                // parse causes no new emission.
                val newPinnedMessage = pinnedChatMessagePubSubParser
                    .parseNewPaidPinnedMessage(message.container, channelId)
                    ?: return list
                addNewPaidPinToList(list, newPinnedMessage)
            }
            type == PinnedChatMessageType.CHEER &&
                    message.container.message.messageType == PinnedChatMessageType.CHEER.rawValue -> {
                val newPinnedCheerMessage = pinnedChatMessagePubSubParser
                    .parseNewPinnedCheerMessage(message.container, channelId)
                    ?: return list
                addNewPaidPinToList(list, newPinnedCheerMessage)
            }
            else -> list
        }
    }

    // Keeps the pins ordered by start time, newest first.
    private fun addNewPaidPinToList(
        list: List<PaidPinnedChatUiModel>,
        newPinnedMessage: PaidPinnedChatUiModel
    ): List<PaidPinnedChatUiModel> {
        // Works on a copy so the list held by scan as its previous value is never mutated. The new
        // pin is appended without checking its id, so a pin already in the list gets a second
        // entry. Example: start times [300, 100] plus a pin at 200 gives [300, 200, 100].
        return list.toMutableList().apply {
            add(newPinnedMessage)
            // A single-element list is already in order, so sorting is skipped.
            if (size > 1) {
                sortByDescending { it.startTimeMillisecond }
            }
        }
    }
}
