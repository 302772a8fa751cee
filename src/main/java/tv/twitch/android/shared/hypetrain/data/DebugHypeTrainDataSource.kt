/*
 * Simulates hype train pub-sub traffic for debug builds. Debug UI events pushed into
 * debugEventDispatcher become fake approaching, start, progress, level-up and end events, and each
 * one is emitted on one of two subjects. The HYPETRAIN_V2_ROLLOUT experiment, checked as each
 * event is handled, picks between the V2 subject and the older one. A start event seeds cached
 * progress and level-up events, and each later Progress, LargeProgress or LevelUp request derives
 * its next event from that cache, so those requests do nothing until a start has been sent. In the
 * approaching flow, StartEasy or StartHard caches an event and contribution requests advance it
 * until the participant count meets the goal, which sends a start; fetchHypeTrain reports an
 * ongoing train only between a start and a Complete or Expire request.
 */
package tv.twitch.android.shared.hypetrain.data

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.random.Random

import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.chat.pub.model.HypeTrainEndReason
import tv.twitch.android.shared.chat.pub.model.HypeTrainExecution
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipation
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationAction
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationSource
import tv.twitch.android.shared.chat.pub.model.HypeTrainResponse
import tv.twitch.android.shared.chat.pub.model.HypeTrainReward
import tv.twitch.android.shared.chat.pub.model.HypeTrainRewardType
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile
import tv.twitch.android.shared.currency.models.CurrencyInfo
import tv.twitch.android.shared.hypetrain.debug.HypeTrainApproachingDebugEventType
import tv.twitch.android.shared.hypetrain.debug.HypeTrainApproachingDebugPresenter.HypeTrainApproachingDebugViewModel
import tv.twitch.android.shared.hypetrain.debug.HypeTrainDebugEvent
import tv.twitch.android.shared.hypetrain.debug.HypeTrainDebugEventType
import tv.twitch.android.shared.hypetrain.debug.HypeTrainDebugModelFactory
import tv.twitch.android.shared.hypetrain.model.HypeTrainAmountData
import tv.twitch.android.shared.hypetrain.model.HypeTrainEndData
import tv.twitch.android.shared.hypetrain.model.HypeTrainLevelSettingMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainLevelUpData
import tv.twitch.android.shared.hypetrain.model.HypeTrainParticipationTotal
import tv.twitch.android.shared.hypetrain.model.HypeTrainProgressData
import tv.twitch.android.shared.hypetrain.model.HypeTrainProgressMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEventV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainRewardMessage
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.TwitchTimer

/**
 * Implements IHypeTrainDataSource from in-memory fakes. All state lives in the fields below, and
 * only two places change it: the debug-event subscription set up in init and the
 * approaching-expiry timer callback. Neither takes a lock.
 */
class DebugHypeTrainDataSource @Inject constructor(
    private val debugPrefs: CommerceDebugSharedPreferenceFile,
    private val buildConfigUtil: BuildConfigUtil,
    private val pubSubParser: HypeTrainPubSubParser,
    private val pubSubParserV2: HypeTrainPubSubParserV2,
    private val twitchAccountManager: TwitchAccountManager,
    private val twitchTimer: TwitchTimer,
    private val experiment: ExperimentHelper
) : IHypeTrainDataSource {
    /**
     * Input side: the debug UI pushes HypeTrainDebugEvent values here, and the subscription in
     * init routes each one to processDebugOngoing or processDebugApproaching.
     */
    val debugEventDispatcher = EventDispatcher<HypeTrainDebugEvent>()
    /**
     * PublishSubject replays nothing, so a subscriber sees only events emitted after it
     * subscribes. A train that is already running can only be learned of through fetchHypeTrain.
     */
    private val pubSubSubject = PublishSubject.create<HypeTrainPubSubEvent>()
    private val pubSubSubjectV2 = PublishSubject.create<HypeTrainPubSubEventV2>()
    /**
     * Last approaching event sent or advanced on the V1 path. Contribution requests build on it,
     * and the expiry timer shrinks its participant list. V1 and V2 caches are kept apart, so if
     * the experiment flips mid-session, the other path starts from empty caches.
     */
    private var hypeTrainApproachingEvent: HypeTrainPubSubEvent.HypeTrainApproaching? = null
    private var hypeTrainApproachingEventV2: HypeTrainPubSubEventV2.HypeTrainApproaching? = null
    /**
     * Seeded by createUpcomingEvents on start or fetch. It is null until then, which turns
     * Progress and LargeProgress requests into no-ops.
     */
    private var progressPubSubEvent: HypeTrainPubSubEvent.HypeTrainProgress? = null
    private var progressPubSubEventV2: HypeTrainPubSubEventV2.HypeTrainProgress? = null
    /**
     * Seeded together with the progress cache. Each LevelUp request replaces it with the next
     * level and also rebuilds the progress cache from it.
     */
    private var levelUpPubSubEvent: HypeTrainPubSubEvent.HypeTrainLevelUp? = null
    private var levelUpPubSubEventV2: HypeTrainPubSubEventV2.HypeTrainLevelUp? = null
    /**
     * Set when a start event is emitted and cleared by Complete or Expire; fetchHypeTrain answers
     * Ongoing only while it is true. The cached progress and level-up events are not cleared along
     * with it.
     */
    private var startPubSubReceived = false
    /**
     * Overwritten from every incoming debug event before that event is handled. The golden and
     * all-time-high settings therefore apply to that event and to any later fetchHypeTrain call.
     */
    private var isGolden = false
    /**
     * Output side: receives the goal and current participant count whenever an approaching event
     * is created, advanced, or shortened by the expiry timer.
     */
    val debugApproachingViewModelDispatcher = EventDispatcher<HypeTrainApproachingDebugViewModel>()
    private var allTimeHighState = HypeTrainAllTimeHighState.NONE

    init {
        // The two fields are written before the when, so any helper that reads isGolden or
        // allTimeHighState sees this event's values and not the previous event's.
        debugEventDispatcher.eventObserver().safeSubscribe { event ->
            isGolden = event.isGolden
            allTimeHighState = event.allTimeHighState
            when (event) {
                is HypeTrainDebugEvent.Ongoing -> {
                    processDebugOngoing(event.eventType)
                }

                is HypeTrainDebugEvent.Approaching -> {
                    processDebugApproaching(event.eventType)
                }
            }
        }

        // Started once in the constructor, so the expiry logic already watches the V1 subject when
        // the first approaching event is emitted.
        observeApproachingParticipationExpiring()
    }

    /**
     * channelId is not used, so every channel gets the same shared stream.
     */
    override fun hypeTrainPubSubEventObserver(channelId: Int) = pubSubSubject.flow()

    override fun hypeTrainPubSubEventObserverV2(channelId: Int) = pubSubSubjectV2.flow()

    /**
     * Each call with a train running builds a fresh execution from the factory and reseeds the
     * progress and level-up caches from it. This replaces any progress value or level already
     * advanced by debug requests.
     */
    override fun fetchHypeTrain(channelId: Int): Single<HypeTrainResponse> {
        return if (startPubSubReceived) {
            val hypeTrain =
                HypeTrainDebugModelFactory.hypeTrainExecution(isGolden, allTimeHighState)
            createUpcomingEvents(hypeTrain)
            Single.just(HypeTrainResponse.Ongoing(hypeTrain))
        } else {
            Single.just(HypeTrainResponse.None)
        }
    }

    /**
     * True only when both the build config enables debug and the hype-train debug preference is
     * on. Nothing else in this class calls it.
     */
    internal fun isDebugMode() =
        buildConfigUtil.isDebugConfigEnabled() && debugPrefs.isHypeTrainDebugEnabled

    /**
     * Each branch reads the experiment again, so a flag change takes effect on the next request.
     * Event types without a branch are ignored.
     */
    private fun processDebugOngoing(type: HypeTrainDebugEventType) {
        when (type) {
            // The non-experiment path goes through sendHypeTrainStartPubSub, which checks the
            // experiment once more before choosing a subject.
            HypeTrainDebugEventType.Start -> if (experiment.isInOnGroupForBinaryExperiment(
                    Experiment.HYPETRAIN_V2_ROLLOUT
                )
            ) {
                sendHypeTrainStartV2PubSub(isGolden, allTimeHighState)
            } else {
                sendHypeTrainStartPubSub(isGolden, allTimeHighState)
            }

            HypeTrainDebugEventType.Progress -> {
                if (experiment.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
                    // The cache is replaced before emitting, so repeated requests build on each
                    // other: a progress value of 200 becomes 300, then 400.
                    progressPubSubEventV2?.let { progressEvent ->
                        progressPubSubEventV2 =
                            createNextProgressEventV2(progressEvent, allTimeHighState)
                        pubSubSubjectV2.onNext(progressPubSubEventV2!!)
                    }
                } else {
                    progressPubSubEvent?.let { progressEvent ->
                        progressPubSubEvent =
                            createNextProgressEvent(progressEvent, allTimeHighState)
                        pubSubSubject.onNext(progressPubSubEvent!!)
                    }
                }
            }

            // Works like Progress but adds 500 per request and marks the event as large. The V1
            // helper reads allTimeHighState from the field, not from a parameter.
            HypeTrainDebugEventType.LargeProgress -> {
                if (experiment.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
                    progressPubSubEventV2?.let { progressEvent ->
                        progressPubSubEventV2 =
                            createNextLargeProgressEventV2(progressEvent, allTimeHighState)
                        pubSubSubjectV2.onNext(progressPubSubEventV2!!)
                    }
                } else {
                    progressPubSubEvent?.let { progressEvent ->
                        progressPubSubEvent = createNextLargeProgressEvent(progressEvent)
                        pubSubSubject.onNext(progressPubSubEvent!!)
                    }
                }
            }

            // The level-up is emitted, and the progress cache is rebuilt from its progress block
            // with the new level. For example, if the seed value v was raised to v+300 by three
            // Progress requests, a LevelUp leaves the next progress starting from v again.
            HypeTrainDebugEventType.LevelUp -> {
                if (experiment.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
                    levelUpPubSubEventV2?.let { levelUpEvent ->
                        levelUpPubSubEventV2 =
                            createNextLevelUpEventV2(levelUpEvent, allTimeHighState)
                        progressPubSubEventV2 =
                            createProgressEventFromLevelUpEventV2(levelUpPubSubEventV2!!)
                        pubSubSubjectV2.onNext(levelUpPubSubEventV2!!)
                    }
                } else {
                    levelUpPubSubEvent?.let { levelUpEvent ->
                        levelUpPubSubEvent = createNextLevelUpEvent(levelUpEvent)
                        progressPubSubEvent = createProgressEventFromLevelUpEvent(levelUpPubSubEvent!!)
                        pubSubSubject.onNext(levelUpPubSubEvent!!)
                    }
                }
            }

            // Emits an end event with reason COMPLETED and clears the started flag, so
            // fetchHypeTrain reports None afterwards.
            HypeTrainDebugEventType.Complete -> {
                if (experiment.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
                    pubSubSubjectV2.onNext(
                        getEndEventV2(true)
                    )
                } else {
                    pubSubSubject.onNext(
                        getEndEvent(true)
                    )
                }
                startPubSubReceived = false
            }

            // Same as Complete but with reason EXPIRED.
            HypeTrainDebugEventType.Expire -> {
                if (experiment.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
                    pubSubSubjectV2.onNext(
                        getEndEventV2(false)
                    )
                } else {
                    pubSubSubject.onNext(
                        getEndEvent(false)
                    )
                }
                startPubSubReceived = false
            }

            else -> {}
        }
    }

    /**
     * Starts or advances the fake approaching countdown. A contribution request made before any
     * start passes null onward and does nothing.
     */
    private fun processDebugApproaching(type: HypeTrainApproachingDebugEventType) {
        when (type) {
            // The goal is drawn uniformly from 3 to 5 inclusive. The view model is pushed first,
            // then the event is cached and emitted.
            HypeTrainApproachingDebugEventType.StartEasy -> {
                if (experiment.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
                    HypeTrainDebugModelFactory.hypeTrainApproachingStartV2(
                        IntRange(3, 5).random(),
                        isGolden
                    ).also {
                        debugApproachingViewModelDispatcher.pushEvent(
                            HypeTrainApproachingDebugViewModel(it.data.goal, it.data.participantUserIds.size, isGolden)
                        )
                        hypeTrainApproachingEventV2 = it
                        pubSubSubjectV2.onNext(it)
                    }
                } else {
                    HypeTrainDebugModelFactory.hypeTrainApproachingStart(
                        IntRange(3, 5).random(),
                        isGolden
                    ).also {
                        debugApproachingViewModelDispatcher.pushEvent(
                            HypeTrainApproachingDebugViewModel(it.data.goal, it.data.participantUserIds.size, isGolden)
                        )
                        hypeTrainApproachingEvent = it
                        pubSubSubject.onNext(it)
                    }
                }
            }

            // A hard start draws its goal from 6 to 12 inclusive; otherwise it matches StartEasy.
            HypeTrainApproachingDebugEventType.StartHard -> if (experiment.isInOnGroupForBinaryExperiment(
                    Experiment.HYPETRAIN_V2_ROLLOUT
                )
            ) {
                HypeTrainDebugModelFactory.hypeTrainApproachingStartV2(
                    IntRange(6, 12).random(),
                    isGolden
                ).also {
                    debugApproachingViewModelDispatcher.pushEvent(
                        HypeTrainApproachingDebugViewModel(it.data.goal, it.data.participantUserIds.size, isGolden)
                    )
                    hypeTrainApproachingEventV2 = it
                    pubSubSubjectV2.onNext(it)
                }
            } else {
                HypeTrainDebugModelFactory.hypeTrainApproachingStart(
                    IntRange(6, 12).random(),
                    isGolden
                ).also {
                    debugApproachingViewModelDispatcher.pushEvent(
                        HypeTrainApproachingDebugViewModel(it.data.goal, it.data.participantUserIds.size, isGolden)
                    )
                    hypeTrainApproachingEvent = it
                    pubSubSubject.onNext(it)
                }
            }

            // The factory derives the next approaching event from the cached one and the current
            // user id. The resulting counts decide whether the next step emits, starts or only
            // caches.
            HypeTrainApproachingDebugEventType.SelfContribute -> {
                if (experiment.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
                    sendNextApproachingOrStartHypeTrainV2(
                        hypeTrainApproachingEventV2?.let {
                            HypeTrainDebugModelFactory.selfContributeToHypeTrainApproachingV2(
                                it,
                                twitchAccountManager.getUserId().toString()
                            )
                        },
                        isGolden,
                        allTimeHighState
                    )
                } else {
                    sendNextApproachingOrStartHypeTrain(
                        hypeTrainApproachingEvent?.let {
                            HypeTrainDebugModelFactory.selfContributeToHypeTrainApproaching(
                                it,
                                twitchAccountManager.getUserId().toString()
                            )
                        },
                        isGolden,
                        allTimeHighState
                    )
                }
            }

            // Same flow as SelfContribute, using the factory's other-contributor variant, which
            // also receives the current user id.
            HypeTrainApproachingDebugEventType.OtherContributes -> {
                if (experiment.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
                    sendNextApproachingOrStartHypeTrainV2(
                        hypeTrainApproachingEventV2?.let {
                            HypeTrainDebugModelFactory.otherContributesToHypeTrainApproachingV2(
                                it,
                                twitchAccountManager.getUserId().toString()
                            )
                        },
                        isGolden,
                        allTimeHighState
                    )
                } else {
                    sendNextApproachingOrStartHypeTrain(
                        hypeTrainApproachingEvent?.let {
                            HypeTrainDebugModelFactory.otherContributesToHypeTrainApproaching(
                                it,
                                twitchAccountManager.getUserId().toString()
                            )
                        },
                        isGolden,
                        allTimeHighState
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Computes remaining as goal minus participants. Below zero, it returns without pushing,
     * caching or emitting. At zero it starts the hype train, and at one it re-emits the
     * approaching event, which also restarts the V1 expiry countdown. At two or more, only the
     * view model and the cache change. For example, goal 5 with 4 participants gives 1 and emits;
     * a fifth participant gives 0 and starts.
     */
    private fun sendNextApproachingOrStartHypeTrain(
        hypeTrainApproachingEvent: HypeTrainPubSubEvent.HypeTrainApproaching?,
        isGolden: Boolean,
        allTimeHighState: HypeTrainAllTimeHighState
    ) {
        hypeTrainApproachingEvent?.let { approaching ->
            (approaching.data.goal - approaching.data.participantUserIds.size)
                .let { remaining ->
                    if (remaining < 0) {
                        // This non-local return leaves the whole method, so the previously cached
                        // event stays in place.
                        return
                    }

                    debugApproachingViewModelDispatcher.pushEvent(
                        HypeTrainApproachingDebugViewModel(approaching.data.goal, approaching.data.participantUserIds.size, isGolden)
                    )
                    when (remaining) {
                        0 -> // start Hype Train
                            sendHypeTrainStartPubSub(isGolden, allTimeHighState)

                        1 ->
                            // next approaching
                            pubSubSubject.onNext(approaching)
                    }
                    // The cache is updated even after a start. A further contribution then makes
                    // remaining negative and is dropped.
                    this.hypeTrainApproachingEvent = approaching
                }
        }
    }

    /**
     * Mirrors the V1 method on the V2 subject and cache. The expiry observer watches only the V1
     * subject, so V2 participants are never removed by the timer.
     */
    private fun sendNextApproachingOrStartHypeTrainV2(
        hypeTrainApproachingEventV2: HypeTrainPubSubEventV2.HypeTrainApproaching?,
        isGolden: Boolean,
        allTimeHighState: HypeTrainAllTimeHighState
    ) {
        hypeTrainApproachingEventV2?.let { approaching ->
            (approaching.data.goal - approaching.data.participantUserIds.size)
                .let { remaining ->
                    if (remaining < 0) {
                        return
                    }

                    debugApproachingViewModelDispatcher.pushEvent(
                        HypeTrainApproachingDebugViewModel(approaching.data.goal, approaching.data.participantUserIds.size, isGolden)
                    )
                    when (remaining) {
                        0 -> // start Hype Train
                            sendHypeTrainStartV2PubSub(isGolden, allTimeHighState)

                        1 ->
                            // next approaching
                            pubSubSubjectV2.onNext(approaching)
                    }
                    this.hypeTrainApproachingEventV2 = approaching
                }
        }
    }

    /**
     * Sets the flag and seeds the caches before onNext, so anything triggered by the emission
     * already sees startPubSubReceived true and populated caches. The V2 branch duplicates
     * sendHypeTrainStartV2PubSub.
     */
    private fun sendHypeTrainStartPubSub(
        isGolden: Boolean,
        allTimeHighState: HypeTrainAllTimeHighState
    ) {
        if (experiment.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
            startPubSubReceived = true
            HypeTrainDebugModelFactory.hypeTrainPubSubStartV2(
                isGolden,
                allTimeHighState
            ).let { event ->
                createUpcomingEvents(pubSubParserV2.parseHypeTrainPubSubStartV2(event))
                pubSubSubjectV2.onNext(event)
            }
        } else {
            startPubSubReceived = true
            HypeTrainDebugModelFactory.hypeTrainPubSubStart(
                isGolden,
                allTimeHighState
            ).let {
                // The generated pub-sub event is parsed back into an execution, so the seeded
                // progress and level-up events match what subscribers receive.
                createUpcomingEvents(pubSubParser.parseHypeTrainPubSubStart(it))
                pubSubSubject.onNext(it)
            }
        }
    }

    /**
     * V2-only variant with no experiment check. In this class it is called only from branches
     * where the experiment is on.
     */
    private fun sendHypeTrainStartV2PubSub(
        isGolden: Boolean,
        allTimeHighState: HypeTrainAllTimeHighState
    ) {
        startPubSubReceived = true
        HypeTrainDebugModelFactory.hypeTrainPubSubStartV2(
            isGolden,
            allTimeHighState
        ).let { event ->
            createUpcomingEvents(pubSubParserV2.parseHypeTrainPubSubStartV2(event))
            pubSubSubjectV2.onNext(event)
        }
    }

    /**
     * Which cache pair gets seeded depends on the experiment at call time, not on which subject
     * carried the start.
     */
    private fun createUpcomingEvents(hypeTrain: HypeTrainExecution) {
        if (experiment.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
            progressPubSubEventV2 = createProgressEventFromExecutionV2(hypeTrain)
            levelUpPubSubEventV2 = createLevelUpEventFromExecutionV2(hypeTrain)
        } else {
            progressPubSubEvent = createProgressEventFromExecution(hypeTrain)
            levelUpPubSubEvent = createLevelUpEventFromExecution(hypeTrain)
        }
    }

    // Drops the first approaching participant once the event's countdown elapses.
    private fun observeApproachingParticipationExpiring() {
        // Only the V1 subject is observed. switchMap cancels a pending delay whenever a new
        // approaching event arrives, so only the latest countdown can remove a participant.
        pubSubSubject
            .flow()
            .ofType(HypeTrainPubSubEvent.HypeTrainApproaching::class.java)
            .switchMap {
                // Seconds are read from the map entry under key "2". Without that entry the inner
                // stream is empty, and nothing is removed for that event.
                it.data.eventsToRemainingSecs["2"]?.let { removeAfter ->
                    twitchTimer.delay(
                        removeAfter.toLong(),
                        TimeUnit.SECONDS
                    )
                } ?: Flowable.empty()
            }
            .safeSubscribe {
                // Works on the cached event rather than the emitted one, and emits nothing on the
                // subject. The removal is therefore visible only through the view model and later
                // contributions, and it does not restart the countdown.
                hypeTrainApproachingEvent = hypeTrainApproachingEvent?.let { event ->
                    event.data?.let { data ->
                        data.participantUserIds?.toMutableList()?.apply {
                            removeFirst()
                        }?.let { participantUserIds ->
                            hypeTrainApproachingEvent?.data?.copy(
                                participantUserIds = participantUserIds
                            )?.let { newData ->
                                hypeTrainApproachingEvent?.copy(data = newData)
                            }
                        }
                    }
                }
                hypeTrainApproachingEvent?.let {
                    debugApproachingViewModelDispatcher.pushEvent(
                        HypeTrainApproachingDebugViewModel(it.data.goal, it.data.participantUserIds.size, isGolden)
                    )
                }
            }
    }

    /**
     * Seed progress: a tier 1 sub of quantity 1 from a fixed user name, with a random numeric
     * string as id and the execution's progress block.
     */
    private fun createProgressEventFromExecution(hypeTrain: HypeTrainExecution): HypeTrainPubSubEvent.HypeTrainProgress {
        return HypeTrainPubSubEvent.HypeTrainProgress(
            HypeTrainProgressData(
                0,
                Random.nextInt().toString(),
                "smolAndy",
                "smolAndy",
                HypeTrainParticipationSource.SUBS,
                HypeTrainParticipationAction.TIER_1_SUB,
                1,
                null,
                getHypeTrainProgressMessage(hypeTrain),
                false,
                hypeTrain.progress.allTimeHighState
            )
        )
    }

    private fun createProgressEventFromExecutionV2(hypeTrain: HypeTrainExecution): HypeTrainPubSubEventV2.HypeTrainProgress {
        return HypeTrainPubSubEventV2.HypeTrainProgress(
            HypeTrainProgressData(
                0,
                Random.nextInt().toString(),
                "smolAndy",
                "smolAndy",
                HypeTrainParticipationSource.SUBS,
                HypeTrainParticipationAction.TIER_1_SUB,
                1,
                null,
                getHypeTrainProgressMessage(hypeTrain),
                false,
                hypeTrain.progress.allTimeHighState
            )
        )
    }

    /**
     * Progress rebuilt after a level-up takes the level-up's progress block, including its new
     * level, and the all-time-high state stored in that block.
     */
    private fun createProgressEventFromLevelUpEvent(levelUpEvent: HypeTrainPubSubEvent.HypeTrainLevelUp): HypeTrainPubSubEvent.HypeTrainProgress {
        return HypeTrainPubSubEvent.HypeTrainProgress(
            HypeTrainProgressData(
                0,
                Random.nextInt().toString(),
                "levelUpAndy",
                "levelUpAndy",
                HypeTrainParticipationSource.SUBS,
                HypeTrainParticipationAction.TIER_1_SUB,
                1,
                null,
                levelUpEvent.data.progress,
                false,
                levelUpEvent.data.progress.allTimeHighState
            )
        )
    }

    private fun createProgressEventFromLevelUpEventV2(levelUpEvent: HypeTrainPubSubEventV2.HypeTrainLevelUp): HypeTrainPubSubEventV2.HypeTrainProgress {
        return HypeTrainPubSubEventV2.HypeTrainProgress(
            HypeTrainProgressData(
                0,
                Random.nextInt().toString(),
                "levelUpAndy",
                "levelUpAndy",
                HypeTrainParticipationSource.SUBS,
                HypeTrainParticipationAction.TIER_1_SUB,
                1,
                null,
                levelUpEvent.data.progress,
                false,
                levelUpEvent.data.progress.allTimeHighState
            )
        )
    }

    /**
     * Random.nextInt(0, 4) yields 0 to 3. 0 is a gifted tier 1 sub, 1 is a tier 1 sub, and 2 or 3
     * is a 5-bit cheer, so cheers come up half the time. None of these carries a money amount, so
     * initiatorCurrency ends up null.
     */
    private fun createNextProgressEvent(
        progressEvent: HypeTrainPubSubEvent.HypeTrainProgress,
        allTimeHighState: HypeTrainAllTimeHighState
    ): HypeTrainPubSubEvent.HypeTrainProgress {
        val randomContribution = when (Random.nextInt(0, 4)) {
            0 ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.TIER_1_GIFTED_SUB,
                    1,
                    HypeTrainParticipationSource.SUBS,
                    null
                )

            1 ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.TIER_1_SUB,
                    1,
                    HypeTrainParticipationSource.SUBS,
                    null
                )

            else ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.CHEER,
                    5,
                    HypeTrainParticipationSource.BITS,
                    null
                )
        }

        // The value grows by a flat 100 whichever contribution was drawn, and the passed
        // all-time-high state replaces the old one.
        return progressEvent.copy(
            data =
            progressEvent.data.copy(
                userDisplayName = "smolAndy",
                userLogin = "smolAndy",
                source = randomContribution.source,
                action = randomContribution.action,
                quantity = randomContribution.quantity,
                initiatorCurrency = randomContribution.moneyAmount?.let { money ->
                    HypeTrainAmountData(
                        money.amount,
                        money.minorUnits,
                        money.currencyCode
                    )
                },
                progress =
                progressEvent.data.progress.copy(
                    value = progressEvent.data.progress.value + 100,
                    allTimeHighState = allTimeHighState
                ),
                isLargeEvent = false
            )
        )
    }

    private fun createNextProgressEventV2(
        progressEvent: HypeTrainPubSubEventV2.HypeTrainProgress,
        allTimeHighState: HypeTrainAllTimeHighState
    ): HypeTrainPubSubEventV2.HypeTrainProgress {
        // Same draw as the V1 version: gifted sub, tier 1 sub, or a 5-bit cheer for 2 and 3.
        val randomContribution = when (Random.nextInt(0, 4)) {
            0 ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.TIER_1_GIFTED_SUB,
                    1,
                    HypeTrainParticipationSource.SUBS,
                    null
                )

            1 ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.TIER_1_SUB,
                    1,
                    HypeTrainParticipationSource.SUBS,
                    null
                )

            else ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.CHEER,
                    5,
                    HypeTrainParticipationSource.BITS,
                    null
                )
        }

        return progressEvent.copy(
            data =
            progressEvent.data.copy(
                userDisplayName = "smolAndy",
                userLogin = "smolAndy",
                source = randomContribution.source,
                action = randomContribution.action,
                quantity = randomContribution.quantity,
                initiatorCurrency = randomContribution.moneyAmount?.let { money ->
                    HypeTrainAmountData(
                        money.amount,
                        money.minorUnits,
                        money.currencyCode
                    )
                },
                progress =
                progressEvent.data.progress.copy(
                    value = progressEvent.data.progress.value + 100,
                    allTimeHighState = allTimeHighState
                ),
                isLargeEvent = false
            )
        )
    }

    /**
     * Unlike the V2 variant, this reads the all-time-high state from the class field rather than
     * from a parameter.
     */
    private fun createNextLargeProgressEvent(progressEvent: HypeTrainPubSubEvent.HypeTrainProgress): HypeTrainPubSubEvent.HypeTrainProgress {
        // Draws 0 to 3 and picks one of four contributions: ten gifted subs, one tier 2 sub, a
        // paid pinned chat with CurrencyInfo(50000, "USD", 2), or a cheer. The cheer is 10 to 999
        // bits, because nextInt's upper bound is exclusive.
        val randomContribution = when (Random.nextInt(0, 4)) {
            0 ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.TIER_1_GIFTED_SUB,
                    10,
                    HypeTrainParticipationSource.SUBS,
                    null
                )

            1 ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.TIER_2_SUB,
                    1,
                    HypeTrainParticipationSource.SUBS,
                    null
                )

            2 ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.PAID_PINNED_CHAT,
                    50000,
                    HypeTrainParticipationSource.EXPLICIT_PURCHASE,
                    CurrencyInfo(50000, "USD", 2)
                )

            else ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.CHEER,
                    Random.nextInt(10, 1000),
                    HypeTrainParticipationSource.BITS,
                    null
                )
        }

        // Only the paid pinned chat case has a money amount, which is copied into
        // initiatorCurrency as amount, minor units and currency code. The value grows by 500 and
        // isLargeEvent is set.
        return progressEvent.copy(
            data =
            progressEvent.data.copy(
                userDisplayName = "bigAndy",
                userLogin = "bigAndy",
                source = randomContribution.source,
                action = randomContribution.action,
                quantity = randomContribution.quantity,
                initiatorCurrency = randomContribution.moneyAmount?.let { money ->
                    HypeTrainAmountData(
                        money.amount,
                        money.minorUnits,
                        money.currencyCode
                    )
                },
                progress =
                progressEvent.data.progress.copy(
                    value = progressEvent.data.progress.value + 500,
                    allTimeHighState = allTimeHighState
                ),
                isLargeEvent = true
            )
        )
    }

    private fun createNextLargeProgressEventV2(
        progressEvent: HypeTrainPubSubEventV2.HypeTrainProgress,
        allTimeHighState: HypeTrainAllTimeHighState
    ): HypeTrainPubSubEventV2.HypeTrainProgress {
        // Same four-way draw as the V1 large event. The all-time-high state comes from the
        // parameter rather than the field.
        val randomContribution = when (Random.nextInt(0, 4)) {
            0 ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.TIER_1_GIFTED_SUB,
                    10,
                    HypeTrainParticipationSource.SUBS,
                    null
                )

            1 ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.TIER_2_SUB,
                    1,
                    HypeTrainParticipationSource.SUBS,
                    null
                )

            2 ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.PAID_PINNED_CHAT,
                    50000,
                    HypeTrainParticipationSource.EXPLICIT_PURCHASE,
                    CurrencyInfo(50000, "USD", 2)
                )

            else ->
                HypeTrainParticipation(
                    HypeTrainParticipationAction.CHEER,
                    Random.nextInt(10, 1000),
                    HypeTrainParticipationSource.BITS,
                    null
                )
        }

        return progressEvent.copy(
            data =
            progressEvent.data.copy(
                userDisplayName = "bigAndy",
                userLogin = "bigAndy",
                source = randomContribution.source,
                action = randomContribution.action,
                quantity = randomContribution.quantity,
                initiatorCurrency = randomContribution.moneyAmount?.let { money ->
                    HypeTrainAmountData(
                        money.amount,
                        money.minorUnits,
                        money.currencyCode
                    )
                },
                progress =
                progressEvent.data.progress.copy(
                    value = progressEvent.data.progress.value + 500,
                    allTimeHighState = allTimeHighState
                ),
                isLargeEvent = true
            )
        )
    }

    /**
     * Expiry is set five minutes (300000 ms) after the moment the caches are seeded.
     * createNextLevelUpEvent keeps that expiry, so later level-ups do not refresh it.
     */
    private fun createLevelUpEventFromExecution(hypeTrain: HypeTrainExecution): HypeTrainPubSubEvent.HypeTrainLevelUp {
        return HypeTrainPubSubEvent.HypeTrainLevelUp(
            HypeTrainLevelUpData(
                Date().time + TimeUnit.MINUTES.toMillis(5),
                getHypeTrainProgressMessage(hypeTrain)
            )
        )
    }

    private fun createLevelUpEventFromExecutionV2(hypeTrain: HypeTrainExecution): HypeTrainPubSubEventV2.HypeTrainLevelUp {
        return HypeTrainPubSubEventV2.HypeTrainLevelUp(
            HypeTrainLevelUpData(
                Date().time + TimeUnit.MINUTES.toMillis(5),
                getHypeTrainProgressMessage(hypeTrain)
            )
        )
    }

    /**
     * Bumps the level by 1 and applies the latest all-time-high state. The expiry time is copied
     * from the previous level-up event.
     */
    private fun createNextLevelUpEvent(levelUpEvent: HypeTrainPubSubEvent.HypeTrainLevelUp): HypeTrainPubSubEvent.HypeTrainLevelUp {
        return levelUpEvent.copy(
            data =
            levelUpEvent.data.copy(
                progress =
                levelUpEvent.data.progress.copy(
                    level =
                    levelUpEvent.data.progress.level.copy(
                        value = levelUpEvent.data.progress.level.value + 1
                    ),
                    allTimeHighState = allTimeHighState
                )
            )
        )
    }

    /**
     * The level value goes up by one per call, for example from 2 to 3, and the passed
     * all-time-high state replaces the old one. All other fields, including expiry, are kept.
     */
    private fun createNextLevelUpEventV2(
        levelUpEvent: HypeTrainPubSubEventV2.HypeTrainLevelUp,
        allTimeHighState: HypeTrainAllTimeHighState
    ): HypeTrainPubSubEventV2.HypeTrainLevelUp {
        return levelUpEvent.copy(
            data =
            levelUpEvent.data.copy(
                progress =
                levelUpEvent.data.progress.copy(
                    level =
                    levelUpEvent.data.progress.level.copy(
                        value = levelUpEvent.data.progress.level.value + 1
                    ),
                    allTimeHighState = allTimeHighState
                )
            )
        )
    }

    /**
     * Builds an end event with the current time, a reason chosen by isComplete, and a fixed set of
     * six participation totals. Amounts carry a minor-unit count, so 1200 with 2 reads as 12.00
     * USD, while 150 JPY has none.
     */
    private fun getEndEvent(isComplete: Boolean) =
        HypeTrainPubSubEvent.HypeTrainEnd(
            data =
            HypeTrainEndData(
                Date().time,
                if (isComplete) HypeTrainEndReason.COMPLETED else HypeTrainEndReason.EXPIRED,
                listOf(
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.SUBS,
                        HypeTrainParticipationAction.TIER_1_SUB,
                        1,
                        null
                    ),
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.BITS,
                        HypeTrainParticipationAction.CHEER,
                        200,
                        null
                    ),
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.EXPLICIT_PURCHASE,
                        HypeTrainParticipationAction.PAID_PINNED_CHAT,
                        1200,
                        HypeTrainAmountData(1200, 2, "USD")
                    ),
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.EXPLICIT_PURCHASE,
                        HypeTrainParticipationAction.PAID_PINNED_CHAT,
                        130,
                        HypeTrainAmountData(130, 2, "CAD")
                    ),
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.EXPLICIT_PURCHASE,
                        HypeTrainParticipationAction.PAID_PINNED_CHAT,
                        150,
                        HypeTrainAmountData(150, 0, "JPY")
                    ),
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.EXPLICIT_PURCHASE,
                        HypeTrainParticipationAction.PAID_PINNED_CHAT,
                        1500,
                        HypeTrainAmountData(1500, 0, "KRW")
                    )
                )
            )
        )

    /**
     * Same payload as getEndEvent, wrapped for the V2 subject.
     */
    private fun getEndEventV2(isComplete: Boolean) =
        HypeTrainPubSubEventV2.HypeTrainEnd(
            data =
            HypeTrainEndData(
                Date().time,
                if (isComplete) HypeTrainEndReason.COMPLETED else HypeTrainEndReason.EXPIRED,
                listOf(
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.SUBS,
                        HypeTrainParticipationAction.TIER_1_SUB,
                        1,
                        null
                    ),
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.BITS,
                        HypeTrainParticipationAction.CHEER,
                        200,
                        null
                    ),
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.EXPLICIT_PURCHASE,
                        HypeTrainParticipationAction.PAID_PINNED_CHAT,
                        1200,
                        HypeTrainAmountData(1200, 2, "USD")
                    ),
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.EXPLICIT_PURCHASE,
                        HypeTrainParticipationAction.PAID_PINNED_CHAT,
                        130,
                        HypeTrainAmountData(130, 2, "CAD")
                    ),
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.EXPLICIT_PURCHASE,
                        HypeTrainParticipationAction.PAID_PINNED_CHAT,
                        150,
                        HypeTrainAmountData(150, 0, "JPY")
                    ),
                    HypeTrainParticipationTotal(
                        HypeTrainParticipationSource.EXPLICIT_PURCHASE,
                        HypeTrainParticipationAction.PAID_PINNED_CHAT,
                        1500,
                        HypeTrainAmountData(1500, 0, "KRW")
                    )
                )
            )
        )

    /**
     * Flattens the execution's progress into the message shape used by pub-sub events. The level
     * number, level goal and rewards come first, then progress, goal, total, remaining seconds and
     * all-time-high state.
     */
    private fun getHypeTrainProgressMessage(hypeTrain: HypeTrainExecution): HypeTrainProgressMessage {
        val levelValue = hypeTrain.progress.level.levelValue
        val goal = hypeTrain.progress.level.goal
        // Emote rewards carry the emote token and badge rewards carry the badge image URL; the
        // other slot stays null and the third argument is empty for both.
        val rewards = hypeTrain.progress.level.rewards.map { reward ->
            when (reward) {
                is HypeTrainReward.HypeTrainEmoteReward -> {
                    HypeTrainRewardMessage(
                        reward.id,
                        HypeTrainRewardType.EMOTE,
                        "",
                        reward.emoteToken,
                        null,
                        null
                    )
                }

                is HypeTrainReward.HypeTrainBadgeReward -> {
                    HypeTrainRewardMessage(
                        reward.id,
                        HypeTrainRewardType.BADGE,
                        "",
                        null,
                        null,
                        reward.badgeImageUrl
                    )
                }
            }
        }

        return HypeTrainProgressMessage(
            HypeTrainLevelSettingMessage(levelValue, goal, rewards),
            hypeTrain.progress.progress,
            hypeTrain.progress.goal,
            hypeTrain.progress.total,
            hypeTrain.progress.remainingSecs,
            hypeTrain.progress.allTimeHighState
        )
    }

    companion object
}
