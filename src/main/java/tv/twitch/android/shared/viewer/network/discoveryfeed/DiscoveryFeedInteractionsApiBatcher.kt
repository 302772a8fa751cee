/*
 * Queues feed interaction reports and sends them to the server in one GraphQL mutation, either on
 * a timer or once the queue reaches a capacity limit. Each server reply is pushed to an
 * EventDispatcher. Every queued interaction is stamped with the current time and the session's
 * running interaction count, which is incremented first. A main-thread interval flushes a
 * non-empty queue every interactionBatchInterval milliseconds, and cleanup sends what is queued
 * before stopping that timer.
 */
package tv.twitch.android.shared.viewer.network.discoveryfeed

import com.apollographql.apollo3.api.Optional

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.shared.viewer.network.RecommendationsContextFactory
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoProvider
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoUpdater
import tv.twitch.android.shared.viewer.pub.ReportFeedInteractionResponse
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async
import tv.twitch.gql.ReportFeedInteractionsMutation
import tv.twitch.gql.type.FeedInteractionInput
import tv.twitch.gql.type.ReportFeedInteractionsInput

class DiscoveryFeedInteractionsApiBatcher @Inject constructor(
    private val graphQlService: GraphQlService,
    private val feedLocation: FeedLocation,
    private val feedSessionInfoProvider: FeedSessionInfoProvider,
    private val discoveryFeedExperiment: DiscoveryFeedExperiment,
    private val eventDispatcher: EventDispatcher<ReportFeedInteractionResponse>,
    private val recommendationsContextFactory: RecommendationsContextFactory,
    private val coreDateUtil: CoreDateUtil,
    private val feedSessionInfoUpdater: FeedSessionInfoUpdater,
) {
    /**
     * Holds interactions not yet sent. An item is removed only after it has been copied into a
     * request.
     */
    private val queuedInteractions = ConcurrentLinkedQueue<FeedInteractionInput>()
    private val disposable = CompositeDisposable()

    init {
        // The timer starts at construction, and the first tick comes one full interval later.
        val flowable = Flowable.interval(
            discoveryFeedExperiment.interactionBatchInterval,
            TimeUnit.MILLISECONDS,
            AndroidSchedulers.mainThread()
        )
        disposable.add(flowable.subscribe {
            // The empty check keeps the timer from sending mutations with no interactions.
            if (queuedInteractions.isNotEmpty()) sendBatchedInteractions()
        })
    }

    internal fun reportInteraction(interactionInput: FeedInteractionInput) {
        // The count is incremented before it is read, so a session's first interaction goes from 0
        // to sequence number 1.
        feedSessionInfoUpdater.incrementFeedSessionInteractionCount(feedLocation)
        queuedInteractions.add(
            interactionInput.copy(
                timestamp = Optional.present(
                    coreDateUtil.getRFC339FormatDateString(
                        Date()
                    )
                ),
                sessionSequenceNumber = Optional.present(feedSessionInfoProvider.getFeedSessionInteractionCount(feedLocation)),
            )
        )
        // Because isOverCapacity uses >=, the item that brings the queue up to capacity triggers
        // an immediate send. With capacity 10, the tenth item does.
        if (isOverCapacity(queuedInteractions)) {
            sendBatchedInteractions()
        }
    }

    private fun sendBatchedInteractions() {
        // The session id is read at send time, so the whole batch carries the session id current
        // at the flush.
        val input = ReportFeedInteractionsInput(
            sessionID = feedSessionInfoProvider.feedSessionIdForFeedContentType(feedLocation),
            context = recommendationsContextFactory.createDefaultFeedContext(),
            interactions = queuedInteractions.toList(),
            feedLocation = feedLocation.toGql()
        )
        graphQlService.singleForMutation(
            ReportFeedInteractionsMutation(input)
        ) {
            // fetchNeeded is false when the server returns no reportFeedInteractions value. The
            // ids come from the request's own copy of the batch.
            ReportFeedInteractionResponse(
                fetchNeeded = it.reportFeedInteractions?.isFetchNeeded == true,
                interactionIds = input.interactions.map { it.interactionID }
            )
        }.async().subscribe(
            {
                eventDispatcher.pushEvent(it)
            },
            {
                Logger.e(
                    LogTag.DISCOVERY_FEED_INTERACTIONS_BATCHER,
                    "Error on tracking batched events $it"
                )
            }
        )
        // toList already copied the batch into the request, so removing the sent items here does
        // not change what is sent. Items queued after the copy stay for the next batch.
        input.interactions.forEach { queuedInteractions.remove(it) }
    }

    /**
     * Sends before disposing, without the timer's empty check. Interactions reported afterwards
     * are still queued but are sent only when capacity is reached.
     */
    fun cleanup() {
        sendBatchedInteractions()
        disposable.dispose()
    }

    /**
     * This returns true when the queue size equals or exceeds interactionBatchCapacity.
     */
    private fun isOverCapacity(queue: ConcurrentLinkedQueue<FeedInteractionInput>): Boolean {
        val capacity = queue.size
        return capacity >= discoveryFeedExperiment.interactionBatchCapacity
    }
}

/**
 * Maps the app's feed locations to the GraphQL enum, with the DISCOVER_ locations becoming LIVE
 * and CLIPS. As an exhaustive when, it stops compiling if a FeedLocation constant is added without
 * a mapping.
 */
internal fun FeedLocation.toGql() = when (this) {
    FeedLocation.DISCOVER_LIVE -> tv.twitch.gql.type.FeedLocation.LIVE
    FeedLocation.DISCOVER_CLIPS -> tv.twitch.gql.type.FeedLocation.CLIPS
    FeedLocation.LIVE_FOLLOWS -> tv.twitch.gql.type.FeedLocation.LIVE_FOLLOWS
    FeedLocation.CLIPS_FOLLOWS -> tv.twitch.gql.type.FeedLocation.CLIPS_FOLLOWS
    FeedLocation.LIVE_CATEGORY -> tv.twitch.gql.type.FeedLocation.LIVE_CATEGORY
    FeedLocation.CLIPS_CATEGORY -> tv.twitch.gql.type.FeedLocation.CLIPS_CATEGORY
}
