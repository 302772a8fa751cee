/*
 * Simulates the predictions backend in memory for debugging. Channel events and the user's own
 * predictions reach subscribers through two event dispatchers, and terms-of-service acceptance
 * comes from a state observer seeded with true. startPredictionEvent moves one event from active
 * to locked to resolved on timers. While that event is ACTIVE, makePrediction and
 * makeOtherUserPrediction add to six outcome tallies and republish the event with the new totals.
 * Resolution picks the outcome with the most points, then resets the tallies, clears the event and
 * drops the stored user predictions.
 */
package tv.twitch.android.shared.community.points.data

import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.community.points.api.PredictionContainer
import tv.twitch.android.shared.community.points.api.PredictionEventContainer
import tv.twitch.android.shared.community.points.api.PredictionEventPubSubResponse
import tv.twitch.android.shared.community.points.api.PredictionPubSubResponse
import tv.twitch.android.shared.community.points.pub.models.Badge
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionColor
import tv.twitch.android.shared.community.points.pub.models.PredictionCreator
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.shared.community.points.pub.models.PredictionOutcome
import tv.twitch.android.shared.community.points.pub.models.PredictionStatus
import tv.twitch.android.shared.community.points.pub.models.PredictionTOSUpdateResponse
import tv.twitch.android.shared.community.points.pub.models.UserPrediction
import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

/**
 * Implements IPredictionsProvider without any network calls; every channelId argument is ignored,
 * and fixed ids such as channel "123" and event "9001" are used instead.
 */
class PredictionsDebugProvider @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager,
    private val toastUtil: Lazy<ToastUtil>
) : IPredictionsProvider {

    /**
     * The single in-flight event, replaced by a fresh copy on every change. It is null before a
     * start and after resolution, which makes canMakePrediction return false.
     */
    private var currentPredictionEvent: PredictionEvent? = null
    private val disposables = CompositeDisposable()

    private val mockChannelPredictionPubSubEvents =
        EventDispatcher<PredictionEventPubSubResponse>()
    private val mockUserPredictionPubSubEvents = EventDispatcher<PredictionPubSubResponse>()
    private val mockPredictionTOSState = StateObserver<Boolean>()
    /**
     * Outcomes are immutable values, so each prediction swaps in a copy with larger totals. A
     * two-option event shows only the first and second outcomes.
     */
    private var firstOutcome = createBaseOutcome(PredictionColor.BLUE, "firstOutcomeID", "Yes")
    private var secondOutcome = createBaseOutcome(PredictionColor.PINK, "secondOutcomeID", "No")
    private var thirdOutcome = createBaseOutcome(PredictionColor.BLUE, "thirdOutcomeID", "Option 3")
    private var fourthOutcome = createBaseOutcome(PredictionColor.BLUE, "fourthOutcomeID", "Option 4")
    private var fifthOutcome = createBaseOutcome(PredictionColor.BLUE, "fifthOutcomeID", "Option 5")
    private var sixthOutcome = createBaseOutcome(PredictionColor.BLUE, "sixthOutcomeID", "Option 6")

    /**
     * Holds only the current user's predictions. getUserPredictionsForChannel replays them as its
     * starting map, and resolution clears them.
     */
    private val userPredictions = mutableListOf<Prediction>()

    init {
        // Seeding true means fetchPredictionsTOS reports acceptance until startWithRejectedTOS or
        // updatePredictionTOS pushes false.
        mockPredictionTOSState.pushState(true)
    }

    /**
     * Each dispatched event becomes a map holding only that one event, not a merged map. The empty
     * start value gives subscribers a value at once.
     */
    override fun getChannelPredictionEvents(channelId: Int): Flowable<Map<String, PredictionEvent>> {
        return mockChannelPredictionPubSubEvents.eventObserver().map {
            mapOf<String, PredictionEvent>(it.container.event.id to it.container.event)
        }.startWith(mapOf<String, PredictionEvent>())
    }

    /**
     * The start value is keyed by eventId, so associateBy keeps only the last of several
     * predictions on one event. Later emissions are single-entry maps.
     */
    override fun getUserPredictionsForChannel(channelId: Int): Flowable<Map<String, Prediction>> {
        return mockUserPredictionPubSubEvents.eventObserver().map {
            mapOf(it.container.prediction.eventId to it.container.prediction)
        }.startWith(userPredictions.associateBy { it.eventId })
    }

    /**
     * Always completes with Success, even with no active event; in that case the prediction is
     * built but neither stored nor published.
     */
    override fun makePrediction(userPrediction: UserPrediction): Single<UserPredictionResult> {
        return Single.fromCallable {
            val userPredictionForPubSub = Prediction(
                id = UUID.randomUUID().toString(),
                points = userPrediction.points,
                predictedAt = Calendar.getInstance().time,
                result = null,
                userId = twitchAccountManager.userId.toString(),
                userName = twitchAccountManager.displayName ?: "testNameWhosThis?",
                channelId = "123",
                outcomeId = userPrediction.outcomeId,
                eventId = userPrediction.eventId
            )

            // Order matters: the outcome tally is updated first, then the event is republished
            // with the new totals, and only then is the user's prediction announced.
            if (canMakePrediction()) {
                userPredictions.add(userPredictionForPubSub)
                addPredictionToOutcome(userPredictionForPubSub)
                updatePubSubWithNewPredictionOutcomes()
                mockUserPredictionPubSubEvents.pushEvent(
                    PredictionPubSubResponse.PredictionMade(
                        PredictionContainer(
                            userPredictionForPubSub
                        )
                    )
                )
            }
            UserPredictionResult.Success(userPredictionForPubSub, "transactionId")
        }
    }

    /**
     * Resolves to the first value the state observer gives a new subscriber, then completes.
     */
    override fun fetchPredictionsTOS(): Single<Boolean> = mockPredictionTOSState.stateObserver().firstOrError()

    override fun updatePredictionTOS(shouldDisplayPredictions: Boolean): Single<PredictionTOSUpdateResponse> {
        return Single.fromCallable {
            mockPredictionTOSState.pushState(shouldDisplayPredictions)
            PredictionTOSUpdateResponse.SUCCESS
        }
    }

    /**
     * Every event id is reported as not blocked.
     */
    override fun getPredictionEventRestriction(predictionEventId: String): Single<PredictionEventRegionRestriction> {
        return Single.just(PredictionEventRegionRestriction.NOT_BLOCKED)
    }

    /**
     * Simulates a viewer who declined the terms, so the TOS state becomes false.
     */
    fun startWithRejectedTOS() {
        mockPredictionTOSState.pushState(false)
    }

    /**
     * Publishes an active event, locks it after [startDelay] seconds and resolves it
     * after a further [lockDelay] seconds, then resets the mock outcomes.
     */
    fun startPredictionEvent(startDelay: Long, lockDelay: Long, multiOption: Boolean = false) {
        // Captured once here; the later steps fall back to this list if currentPredictionEvent is
        // null by then.
        val outcomes = getOutcomes(multiOption)
        // predictionWindowSeconds is taken from startDelay, so the displayed window matches the
        // time until the event locks.
        val predictionEvent = PredictionEvent(
            id = "9001",
            channelId = "123",
            createdAt = Calendar.getInstance().time,
            createdBy = PredictionCreator("ModName", "123"),
            endedAt = null,
            outcomes = outcomes,
            predictionWindowSeconds = startDelay.toInt(),
            status = PredictionStatus.ACTIVE,
            title = "Fake Prediction Event Started",
            winningOutcomeId = null
        )

        // On subscription the created event is pushed and stored, so predictions are accepted from
        // then until the first delay ends.
        disposables += Single.just(predictionEvent).doOnSuccess {
            mockChannelPredictionPubSubEvents.pushEvent(
                PredictionEventPubSubResponse.PredictionEventCreated(
                    PredictionEventContainer(it)
                )
            )
            currentPredictionEvent = it
        }.delay(startDelay, TimeUnit.SECONDS).doOnSuccess {
            // The locked copy reads its outcomes from currentPredictionEvent, which keeps the
            // totals from predictions made while the event was active.
            val predictionEvent = it.copy(
                endedAt = Calendar.getInstance().time,
                outcomes = currentPredictionEvent?.outcomes ?: outcomes,
                status = PredictionStatus.LOCKED
            )
            mockChannelPredictionPubSubEvents.pushEvent(
                PredictionEventPubSubResponse.PredictionEventUpdated(
                    PredictionEventContainer(predictionEvent)
                )
            )
            currentPredictionEvent = predictionEvent
        }.delay(lockDelay, TimeUnit.SECONDS).doOnSuccess {
            // The winner is the outcome with the highest totalPoints, and maxByOrNull keeps the
            // first on a tie. For example, 500 on Yes and 800 on No gives secondOutcomeID, while 0
            // and 0 gives firstOutcomeID.
            val predictionEvent = it.copy(
                outcomes = currentPredictionEvent?.outcomes ?: outcomes,
                status = PredictionStatus.RESOLVED,
                winningOutcomeId = (currentPredictionEvent?.outcomes ?: outcomes).maxByOrNull { it.totalPoints }?.id
            )
            mockChannelPredictionPubSubEvents.pushEvent(
                PredictionEventPubSubResponse.PredictionEventUpdated(
                    PredictionEventContainer(predictionEvent)
                )
            )
            currentPredictionEvent = predictionEvent
            // Rebuilding all six outcomes zeroes their tallies and undoes the titles and color
            // that generateMultiOptionOutcomes changed, so the next event starts clean.
            this.firstOutcome = createBaseOutcome(
                PredictionColor.BLUE,
                "firstOutcomeID",
                "Yes"
            )
            this.secondOutcome = createBaseOutcome(
                PredictionColor.PINK,
                "secondOutcomeID",
                "No"
            )
            this.thirdOutcome = createBaseOutcome(
                PredictionColor.BLUE,
                "thirdOutcomeID",
                "Option 3"
            )
            this.fourthOutcome = createBaseOutcome(
                PredictionColor.BLUE,
                "fourthOutcomeID",
                "Option 4"
            )
            this.fifthOutcome = createBaseOutcome(
                PredictionColor.BLUE,
                "fifthOutcomeID",
                "Option 5"
            )
            this.sixthOutcome = createBaseOutcome(
                PredictionColor.BLUE,
                "sixthOutcomeID",
                "Option 6"
            )
            // Clearing the event makes canMakePrediction false until the next start.
            currentPredictionEvent = null
            userPredictions.clear()
        }.async().safeSubscribe()
    }

    /**
     * Simulates another viewer with a random userId. It only changes outcome totals and
     * republishes the event; the prediction is not added to userPredictions or pushed on the user
     * stream.
     */
    fun makeOtherUserPrediction(points: Int, outcomeId: String) {
        if (canMakePrediction()) {
            val prediction = Prediction(
                id = UUID.randomUUID().toString(),
                points = points,
                predictedAt = Calendar.getInstance().time,
                result = null,
                userId = UUID.randomUUID().toString(),
                userName = twitchAccountManager.displayName ?: "testNameWhosThis?",
                channelId = "123",
                outcomeId = outcomeId,
                eventId = "defaultEventID"
            )

            addPredictionToOutcome(prediction)
            updatePubSubWithNewPredictionOutcomes()
        } else {
            // Shown whenever no event is ACTIVE, which includes the locked phase.
            toastUtil.get().showDebugToast("No prediction event in progress")
        }
    }

    private fun createBaseOutcome(
        predictionColor: PredictionColor,
        id: String,
        title: String
    ): PredictionOutcome {
        return PredictionOutcome(
            color = predictionColor,
            id = id,
            title = title,
            totalPoints = 0,
            totalUsers = 0,
            topPredictors = listOf(),
            badge = Badge(
                id = "setId",
                version = "version"
            )
        )
    }

    /**
     * Compares outcomeId with the six outcome ids in order and updates the first match. An id that
     * matches none leaves every tally unchanged.
     */
    private fun addPredictionToOutcome(prediction: Prediction) {
        when (prediction.outcomeId) {
            firstOutcome.id -> {
                firstOutcome = this.copyOutcome(firstOutcome, prediction)
            }
            secondOutcome.id -> {
                secondOutcome = this.copyOutcome(secondOutcome, prediction)
            }
            thirdOutcome.id -> {
                thirdOutcome = this.copyOutcome(thirdOutcome, prediction)
            }
            fourthOutcome.id -> {
                fourthOutcome = this.copyOutcome(fourthOutcome, prediction)
            }
            fifthOutcome.id -> {
                fifthOutcome = this.copyOutcome(fifthOutcome, prediction)
            }
            sixthOutcome.id -> {
                sixthOutcome = this.copyOutcome(sixthOutcome, prediction)
            }
        }
    }

    /**
     * Adds one user and the prediction's points, and appends the prediction to topPredictors
     * without sorting or limiting it. For example, 100 points from 2 users plus a 50-point
     * prediction gives 150 points from 3 users.
     */
    private fun copyOutcome(
        outcome: PredictionOutcome,
        predictionToBeProcessed: Prediction
    ): PredictionOutcome {
        return outcome.copy(
            totalPoints = outcome.totalPoints + predictionToBeProcessed.points,
            totalUsers = outcome.totalUsers + 1,
            topPredictors = outcome.topPredictors + predictionToBeProcessed
        )
    }

    private fun updatePubSubWithNewPredictionOutcomes() {
        // Rebuilds the event's outcomes from the current fields; if no event exists, the result
        // stays null.
        this.currentPredictionEvent = let {
            if (isCurrentEventMultiOptionPredictions()) {
                this.currentPredictionEvent?.copy(
                    outcomes = generateMultiOptionOutcomes()
                )
            } else {
                this.currentPredictionEvent?.copy(
                    outcomes = listOf(
                        this.firstOutcome,
                        this.secondOutcome
                    )
                )
            }
        }

        // An update is pushed only when an event exists.
        currentPredictionEvent?.let {
            mockChannelPredictionPubSubEvents.pushEvent(
                PredictionEventPubSubResponse.PredictionEventUpdated(
                    PredictionEventContainer(it)
                )
            )
        }
    }

    private fun canMakePrediction(): Boolean {
        val currentEvent = this.currentPredictionEvent ?: return false
        return currentEvent.status == PredictionStatus.ACTIVE
    }

    private fun isCurrentEventMultiOptionPredictions(): Boolean {
        return this.currentPredictionEvent?.isMultiOptionPredictions ?: false
    }

    /**
     * Renames the first and second fields themselves, not just the returned list. These changes
     * persist until resolution resets them, and calling this again gives the same result.
     */
    private fun generateMultiOptionOutcomes(): List<PredictionOutcome> {
        firstOutcome = firstOutcome.copy(
            title = "Option 1"
        )
        secondOutcome = secondOutcome.copy(
            title = "Option 2",
            color = PredictionColor.BLUE
        )
        return listOf(firstOutcome, secondOutcome, thirdOutcome, fourthOutcome, fifthOutcome, sixthOutcome)
    }

    /**
     * A multi-option event gets all six outcomes; otherwise it gets only the first two.
     */
    private fun getOutcomes(multiOption: Boolean) = if (multiOption) {
        generateMultiOptionOutcomes()
    } else {
        listOf(firstOutcome, secondOutcome)
    }

    companion object
}
