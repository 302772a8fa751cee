/*
 * Subscribes a session to a Hermes topic through a GraphQL mutation and reports the outcome as
 * HermesEvent values on an injected channel. parseResponse turns the mutation data into a Success
 * or Error result. Every outcome is sent from a coroutine launched on the single-thread scope:
 * success, an error payload, or a thrown failure. The Rx subscriptions are kept in a
 * CompositeDisposable until dispose clears them.
 */
package tv.twitch.android.core.hermes.network

import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import tv.twitch.android.core.hermes.models.HermesEvent
import tv.twitch.android.core.hermes.models.SessionId
import tv.twitch.android.core.hermes.models.Topic
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.util.addTo
import tv.twitch.gql.SubscribeToClockMutation
import tv.twitch.gql.type.SubscribeToClockInput
import javax.inject.Inject
import javax.inject.Named

class HermesGqlClient @Inject constructor(
    private val graphQlService: GraphQlService,
    @Named("TheHermesSingleThreadCoroutineScope") private val singleThreadCoroutineScope: CoroutineScope,
    internal val hermesEventChannel: Channel<HermesEvent>
) {
    private val compositeDisposable = CompositeDisposable()
    fun dispose() {
        // clear disposes pending mutations so their callbacks stop producing events, but the
        // composite stays usable, so later subscribe calls still work after dispose.
        compositeDisposable.clear()
    }

    /**
     * Subscribes to a Hermes topic through a GraphQL mutation. Only the clock experiment topic is supported.
     */
    fun subscribeTopicWithSessionId(topic: Topic, sessionId: SessionId) {
        // Only this exact topic name is handled; any other name reaches the else branch and throws
        // to the caller before any request is made.
        when (topic.name) {
            "clock-experiment-v1.experiment-1" -> {
                val mutationSubscription = graphQlService.singleForMutation(
                    SubscribeToClockMutation(
                        SubscribeToClockInput(
                            sessionId.id
                        )
                    ),
                    ::parseResponse
                ).subscribe(
                    { response ->
                        when (response) {
                            is SubscribeToClockResponse.Success -> {
                                // Send the event to the channel on the single-thread scope
                                singleThreadCoroutineScope.launch {
                                    // Launching here rather than sending directly lets the Rx
                                    // callback return at once while the suspending send runs in
                                    // the scope's single-thread context.
                                    hermesEventChannel.send(HermesEvent.Message.SubscriptionSuccessful(topic))
                                }
                            }
                            is SubscribeToClockResponse.Error -> {
                                // Send the event to the channel on the single-thread scope
                                singleThreadCoroutineScope.launch {
                                    hermesEventChannel.send(
                                        HermesEvent.HermesError.SubscriptionError(
                                            Throwable("Synthetic clock subscription mutation failed with error=${response.error.code.name}"),
                                            topic
                                        )
                                    )
                                }
                            }
                        }
                    },
                    { throwable ->
                        // Send the event to the channel on the single-thread scope
                        singleThreadCoroutineScope.launch {
                            // Network or parsing failures of the Single arrive here and are
                            // forwarded with their original throwable, so the consumer sees them
                            // as the same SubscriptionError type as an error payload.
                            hermesEventChannel.send(
                                HermesEvent.HermesError.SubscriptionError(
                                    throwable,
                                    topic
                                )
                            )
                        }
                    }
                )
                // Tracking the subscription here is what lets dispose cancel a mutation still in
                // flight.
                mutationSubscription.addTo(compositeDisposable)
            }
            else -> {
                throw IllegalStateException("$topic is not supported in Hermes")
            }
        }
    }


    // Synthetic subscribe mutation which emits a single subscribe response which can be
    // successful or an error. An error emits a subscription error, a success emits a subscription success
    sealed class SubscribeToClockResponse {
        object Success : SubscribeToClockResponse()
        data class Error(val error: SubscribeToClockMutation.Error) : SubscribeToClockResponse()
    }

    private fun parseResponse(data: SubscribeToClockMutation.Data): SubscribeToClockResponse {
        // A null subscribeToClock field also yields a null error through the safe call, so a
        // response without that field counts as Success.
        val error = data.subscribeToClock?.error
        return if (error == null) {
            SubscribeToClockResponse.Success
        } else {
            SubscribeToClockResponse.Error(error)
        }
    }
}
