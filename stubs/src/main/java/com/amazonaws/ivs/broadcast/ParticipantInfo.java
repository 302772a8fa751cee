// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

import java.util.Collections;
import java.util.Map;

/** A participant of a stage: its id, its user id and attributes, and whether it is this device's. */
public class ParticipantInfo {
    public final String participantId;
    public final boolean isLocal;
    public final String userId;
    public final Map<String, String> attributes;

    public ParticipantInfo(String participantId, boolean isLocal, String userId, Map<String, String> attributes) {
        this.participantId = participantId;
        this.isLocal = isLocal;
        this.userId = userId;
        this.attributes = attributes == null ? Collections.emptyMap() : attributes;
    }

    @Override
    public String toString() { return "ParticipantInfo(" + participantId + (isLocal ? ", local)" : ")"); }
}
