// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

/** A renderer that also receives the SDK's analytics events (none are made here). */
public abstract class AnalyticsStageRenderer implements StageRenderer {
    public void onAnalyticsEvent(String name, String properties) {}
}
