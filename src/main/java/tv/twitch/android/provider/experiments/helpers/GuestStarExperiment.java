/*
 * Thirteen separate boolean queries, one per guest star capability; the interface sets no
 * dependency between them, so each caller checks the flag it needs.
 */
package tv.twitch.android.provider.experiments.helpers;

/**
 * Which parts of the guest star feature the experiments turn on.
 */
public interface GuestStarExperiment {
    boolean isDropInsEnabled();

    boolean isHeartbeatEnabled();

    /**
     * Six request-to-join flags follow, but none of the other five is declared to depend on this
     * one.
     */
    boolean isRequestToJoinEnabled();

    boolean isRequestToJoinJoinButtonEnabled();

    boolean isRequestToJoinPausingEnabled();

    boolean isRequestToJoinClearingEnabled();

    boolean isRequestToJoinSubLengthRestrictionEnabled();

    boolean isRequestToJoinFollowLengthRestrictionEnabled();

    boolean isGuestStarMetadataBarEnabled();

    boolean isParticipationFlowEnabled();

    boolean isScreenshareEnabled();

    boolean isGuestStarDiscoveryCardEnabled();

    boolean isSimulcastEnabled();
}
