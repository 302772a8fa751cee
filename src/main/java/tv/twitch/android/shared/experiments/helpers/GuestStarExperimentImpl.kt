/*
 * Answers guest star feature questions from binary experiments, with many features stacked on a
 * chain of prerequisites, so a feature is on only when its own experiment and every gate beneath
 * it are on. The base gates are participation and the metadata bar; request to join needs both,
 * and heartbeat, drop-ins and the request-to-join options all need request to join. Screenshare,
 * the discovery card and simulcast each stand alone. Each call queries the helper again.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment

class GuestStarExperimentImpl @Inject constructor(private val experimentHelper: ExperimentHelper) :
    GuestStarExperiment {
    /**
     * Because && short-circuits, DROP_INS is only queried once participation and request to join
     * have both passed.
     */
    override fun isDropInsEnabled() =
        isParticipationFlowEnabled() && isRequestToJoinEnabled() &&
            experimentHelper.isInOnGroupForBinaryExperiment(Experiment.DROP_INS)

    override fun isHeartbeatEnabled() =
        isRequestToJoinEnabled() &&
            experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GUEST_STAR_HEARTBEAT)

    /**
     * Example: participation on and metadata bar off gives false here, which also turns off
     * heartbeat, drop-ins and all five request-to-join options.
     */
    override fun isRequestToJoinEnabled() =
        isParticipationFlowEnabled() && isGuestStarMetadataBarEnabled() &&
            experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GUEST_STAR_REQUEST_TO_JOIN)

    override fun isRequestToJoinJoinButtonEnabled() =
        isRequestToJoinEnabled() && experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GUEST_STAR_REQUEST_TO_JOIN_JOIN_BUTTON)

    override fun isRequestToJoinPausingEnabled() =
        isRequestToJoinEnabled() && experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GUEST_STAR_REQUEST_TO_JOIN_PAUSING)

    override fun isRequestToJoinClearingEnabled() =
        isRequestToJoinEnabled() && experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GUEST_STAR_REQUEST_TO_JOIN_CLEARING)

    override fun isRequestToJoinSubLengthRestrictionEnabled() =
        isRequestToJoinEnabled() && experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GUEST_STAR_REQUEST_TO_JOIN_SUB_LENGTH)

    override fun isRequestToJoinFollowLengthRestrictionEnabled() =
        isRequestToJoinEnabled() && experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GUEST_STAR_REQUEST_TO_JOIN_FOLLOW_LENGTH)

    override fun isGuestStarMetadataBarEnabled() =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GUEST_STAR_METADATA_BAR)

    override fun isParticipationFlowEnabled() =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GUEST_STAR_PARTICIPATION)

    override fun isScreenshareEnabled() =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GUEST_STAR_SCREENSHARE)

    override fun isGuestStarDiscoveryCardEnabled() =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GUEST_STAR_DISCOVERY_CARD)

    override fun isSimulcastEnabled() =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_IVS_STAGE_SIMULCAST)
}
