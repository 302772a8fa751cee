/*
 * Combines several event sources into one stream of private callout models for the current viewer.
 * Each source is gated by an experiment check made once, when dataSourceObserver builds its
 * streams; a disabled source is an empty Flowable that adds nothing to the merge. Channel-scoped
 * sources follow the chat broadcaster and switch to the new channel's subscription when it
 * changes, cancelling the old one. Raw pubsub, GraphQL and repository data are turned into
 * PrivateCalloutsCommonModel values by dedicated parsers or a factory.
 */
package tv.twitch.android.shared.callouts.data

import io.reactivex.Flowable
import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.provider.experiments.helpers.WatchStreaksExperiment
import tv.twitch.android.shared.callouts.PrivateCalloutsCommunityMomentParser
import tv.twitch.android.shared.callouts.PrivateCalloutsDropInsModelFactory
import tv.twitch.android.shared.callouts.PrivateCalloutsExperiment
import tv.twitch.android.shared.callouts.PrivateCalloutsGuestStarInviteParser
import tv.twitch.android.shared.callouts.PrivateCalloutsPubSubParser
import tv.twitch.android.shared.callouts.PrivateCalloutsResubNotificationParser
import tv.twitch.android.shared.callouts.R
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.gueststar.GuestStarRequestToJoinRepository
import tv.twitch.android.shared.gueststar.dropins.DropInsRepository
import tv.twitch.android.shared.gueststar.pub.models.ParticipationStatus
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarUserPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarUserPubSubClient
import tv.twitch.android.shared.resub.data.IPrivateCalloutsGqlFetcher
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.async
import tv.twitch.android.util.toMaybe

/**
 * Keeps no mutable state of its own, so each call to dataSourceObserver builds fresh streams from
 * the injected clients and repositories.
 */
class PrivateCalloutsDataSource @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val privateCalloutsPubSubClient: IPrivateCalloutsPubSubClient,
    private val privateCalloutsPubSubParser: PrivateCalloutsPubSubParser,
    private val privateCalloutsCommunityMomentParser: PrivateCalloutsCommunityMomentParser,
    private val guestStarUserPubSubClient: IGuestStarUserPubSubClient,
    private val privateCalloutsGuestStarInviteParser: PrivateCalloutsGuestStarInviteParser,
    private val privateCalloutsGqlFetcher: IPrivateCalloutsGqlFetcher,
    private val privateCalloutsResubNotificationParser: PrivateCalloutsResubNotificationParser,
    private val privateCalloutsExperiment: PrivateCalloutsExperiment,
    private val guestStarExperiment: GuestStarExperiment,
    private val experimentHelper: ExperimentHelper,
    private val watchStreaksExperiment: WatchStreaksExperiment,
    private val crashReporter: CrashReporterUtil,
    private val dropInsRepository: DropInsRepository,
    private val privateCalloutsDropInsModelFactory: PrivateCalloutsDropInsModelFactory,
    private val requestToJoinRepository: GuestStarRequestToJoinRepository,
) {
    /**
     * Emissions from all sources interleave in arrival order, and an error from any one of them
     * ends the merged stream under RxJava merge rules. The guest star and drop-in streams are
     * merged with each other first and then count as one of the four sources.
     */
    fun dataSourceObserver(): Flowable<PrivateCalloutsCommonModel> {
        return Flowable.merge(
            subscribeToDartObserver(),
            subscribeToMomentsObserver(),
            subscribeToGuestStarObserver().mergeWith(subscribeToDropInEligibility()),
            subscribeToResubNotification(),
        )
    }

    private fun subscribeToDartObserver(): Flowable<PrivateCalloutsCommonModel> {
        // The experiment is read only when this stream is built, so turning it on later has no
        // effect on a stream that already exists.
        return if (privateCalloutsExperiment.allowPrivateCalloutsFromDART()) {
            chatPropertiesProvider.chatBroadcaster()
                .switchMap { broadcaster ->
                    privateCalloutsPubSubClient.subscribeToDART(broadcaster.channelInfo.id.toString())
                        .filter { privateCalloutsResponse ->
                            val calloutType = privateCalloutsResponse.data.privateCallouts.type

                            // A type string with no matching DartPrivateCalloutType returns null
                            // here; it is reported as a non-fatal error and the response is
                            // dropped instead of being parsed.
                            val dartPrivateCalloutType = DartPrivateCalloutType.getCalloutType(calloutType)
                            if (dartPrivateCalloutType != null) {
                                isCalloutTypeAllowed(dartPrivateCalloutType)
                            } else {
                                logUnrecognizedCalloutType(calloutType)
                                false
                            }
                        }
                }
                .map { privateCalloutsResponse ->
                    privateCalloutsPubSubParser.parsePrivateCalloutsPubSubResponse(privateCalloutsResponse)
                }
        } else {
            Flowable.empty()
        }
    }

    /**
     * The when is used as an expression over the enum, so any new DartPrivateCalloutType value
     * needs a branch here before the code compiles.
     */
    private fun isCalloutTypeAllowed(dartPrivateCalloutType: DartPrivateCalloutType) = when (dartPrivateCalloutType) {
        DartPrivateCalloutType.WATCH_STREAKS_ONE_AWAY,
        DartPrivateCalloutType.WATCH_STREAK_RESET,
        -> false

        // Of the three types, only a reached streak can pass, and only while the watch streaks
        // viewer experience flag is on; the one-away and reset types are always filtered out.
        DartPrivateCalloutType.WATCH_STREAK_REACHED -> watchStreaksExperiment.viewerExperienceEnabled
    }

    private fun logUnrecognizedCalloutType(calloutType: String) {
        // The exception is built only to be reported and is never thrown, so the stream keeps
        // running after an unrecognized type.
        val exception = IllegalArgumentException("Unrecognized Dart callout received")
        crashReporter.logNonFatalException(
            exception,
            R.string.unrecognized_dart_callout_type,
            LogArg.Safe(calloutType),
        )
    }

    /**
     * Unlike the DART stream, this one has no type filter, so every moments response is parsed and
     * emitted.
     */
    private fun subscribeToMomentsObserver(): Flowable<PrivateCalloutsCommonModel> {
        return if (privateCalloutsExperiment.allowCommunityMomentsPrivateCallouts()) {
            chatPropertiesProvider.chatBroadcaster()
                .switchMap { broadcaster ->
                    privateCalloutsPubSubClient.subscribeToMoments(broadcaster.channelInfo.id.toString())
                }
                .map { privateCalloutsCommunityMomentResponse ->
                    privateCalloutsCommunityMomentParser.parsePrivateCalloutsCommunityMomentResponse(privateCalloutsCommunityMomentResponse)
                }
        } else {
            Flowable.empty()
        }
    }

    private fun subscribeToResubNotification(): Flowable<PrivateCalloutsCommonModel> {
        // Each broadcaster emission starts one resub fetch, and switchMapSingle cancels any fetch
        // still running for the previous channel.
        return if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.IMPROVED_SUB_ANNIVERSARY)) {
            chatPropertiesProvider.chatBroadcaster()
                .switchMapSingle { ch ->
                    privateCalloutsGqlFetcher.fetchResubNotification(
                        id = ch.channelInfo.id,
                    )
                }
                .async()
                .flatMap { resub ->
                    resub.get()?.let { resubNotification ->
                        Flowable.just<PrivateCalloutsCommonModel>(privateCalloutsResubNotificationParser.parseResubNotification(resubNotification))
                    } ?: Flowable.empty()
                }
        } else {
            Flowable.empty()
        }
    }

    private fun subscribeToDropInEligibility(): Flowable<PrivateCalloutsCommonModel> {
        return if (guestStarExperiment.isDropInsEnabled()) {
            // combineLatest emits only once both the eligibility and the participation status have
            // produced a value, and then again whenever either of them changes. switchMapMaybe
            // drops the pending model for the previous pair.
            chatPropertiesProvider.chatBroadcaster().switchMap { chatBroadcaster ->
                Flowable.combineLatest(
                    dropInsRepository.observeDropInEligibility(chatBroadcaster.channelInfo.id.toString()),
                    requestToJoinRepository.selfParticipationStatusObserver,
                ) { dropInEligibility, participationStatus ->
                    dropInEligibility to participationStatus
                }.switchMapMaybe { (eligibility, participationStatus) ->
                    // only update Drop In callouts when the current user is a viewer
                    if (participationStatus == ParticipationStatus.Viewer) {
                        // The factory's result is passed through toMaybe, so one eligibility and
                        // status pair gives at most one model.
                        privateCalloutsDropInsModelFactory.getModel(eligibility).toMaybe()
                    } else {
                        Maybe.empty()
                    }
                }
            }
        } else {
            Flowable.empty()
        }
    }

    private fun subscribeToGuestStarObserver(): Flowable<PrivateCalloutsCommonModel> {
        // This stream is scoped to the user rather than the channel: it subscribes with the
        // account's user ID, read once when the stream is built, and does not react to broadcaster
        // changes.
        return if (guestStarExperiment.isRequestToJoinEnabled()) {
            guestStarUserPubSubClient
                .observeUserUpdates(accountManager.getUserId().toString())
                .switchMapMaybe { event ->
                    val privateCalloutsModel = when (event) {
                        is GuestStarUserPubSubEvent.InviteChanged -> {
                            // The invite is parsed before the user check below, so invites meant
                            // for other users are still parsed and then thrown away.
                            val invite = privateCalloutsGuestStarInviteParser
                                .parseGuestStarInviteResponse(event)
                            // Unlike the subscription, this comparison reads the user ID again for
                            // each event, and the invite's user ID is compared to it as a string.
                            invite.takeIf {
                                // only the invite for the current user is relevant
                                event.data.invite.userId == accountManager.getUserId().toString()
                            }
                        }
                        is GuestStarUserPubSubEvent.CollaboratorStatusUpdateEvent,
                        is GuestStarUserPubSubEvent.DropInRequestUpdateEvent,
                        is GuestStarUserPubSubEvent.SlotPublisherJoined,
                        -> {
                            // we only care about invite events
                            null
                        }
                    }

                    // Only a matched InviteChanged event reaches here with a model; every other
                    // event type leaves privateCalloutsModel null.
                    privateCalloutsModel.toMaybe()
                }
        } else {
            Flowable.empty()
        }
    }
}
