// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast.experiments;

/** An experiment handed to the broadcast session: id, assigned treatment, version and type. */
public final class ExperimentData {
    public final String id;
    public final String treatment;
    public final int version;
    public final String type;

    public ExperimentData(String id, String treatment, int version, String type) {
        this.id = id;
        this.treatment = treatment;
        this.version = version;
        this.type = type;
    }
}
