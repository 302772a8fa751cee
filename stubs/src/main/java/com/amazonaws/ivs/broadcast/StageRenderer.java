// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

import java.util.List;

/** Receives a stage's state, its participants and their streams, on the main thread. */
public interface StageRenderer {
    default void onError(BroadcastException exception) {}
    default void onConnectionStateChanged(Stage stage, Stage.ConnectionState state, BroadcastException exception) {}
    default void onParticipantJoined(Stage stage, ParticipantInfo participantInfo) {}
    default void onParticipantLeft(Stage stage, ParticipantInfo participantInfo) {}
    default void onParticipantPublishStateChanged(Stage stage, ParticipantInfo participantInfo, Stage.PublishState publishState) {}
    default void onParticipantSubscribeStateChanged(Stage stage, ParticipantInfo participantInfo, Stage.SubscribeState subscribeState) {}
    default void onStreamsAdded(Stage stage, ParticipantInfo participantInfo, List<StageStream> streams) {}
    default void onStreamsRemoved(Stage stage, ParticipantInfo participantInfo, List<StageStream> streams) {}
    default void onStreamsMutedChanged(Stage stage, ParticipantInfo participantInfo, List<StageStream> streams) {}
}
