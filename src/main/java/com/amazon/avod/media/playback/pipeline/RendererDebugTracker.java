package com.amazon.avod.media.playback.pipeline;

import org.json.JSONArray;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Keeps the latest events of a renderer's pipelines (decoders configured, flushed, released,
 * failed), for the renderer's debug information.
 */
public class RendererDebugTracker {
    private static final int MAX_EVENT_COUNT = 50;

    private final Deque<String> mEvents = new ArrayDeque<>();

    public synchronized void trackEvent(@Nonnull final String pipelineName, @Nonnull final String event) {
        if (mEvents.size() == MAX_EVENT_COUNT) {
            mEvents.removeFirst();
        }
        mEvents.addLast(String.format(Locale.US, "%d %s: %s", System.currentTimeMillis(), pipelineName, event));
    }

    @Nonnull
    public synchronized String getRendererDebugInfo() {
        return new JSONArray(mEvents).toString();
    }
}
