// Stand-in for the live video player SDK (com.amazonaws:ivs-player, not served; a native engine): a device's decoder and renderer are not rebuilt.
package com.amazonaws.ivs.experiments;

/**
 * An experiment the app hands to the player: its id, the assigned treatment, its version and type.
 */
public final class ExperimentData {
    private final String id;
    private final String treatment;
    private final int version;
    private final String type;

    public ExperimentData(String id, String treatment, int version, String type) {
        this.id = id;
        this.treatment = treatment;
        this.version = version;
        this.type = type;
    }
}
