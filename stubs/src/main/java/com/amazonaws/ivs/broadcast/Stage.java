// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multi-participant stage joined with a token. Its renderers hear on the main thread: join()
 * goes CONNECTING then CONNECTED, with this device's participant joining and publishing the
 * streams the strategy gives it; refreshStrategy() asks for them again; leave() goes
 * DISCONNECTED. No remote participant ever joins, and nothing is sent.
 */
public class Stage {
    public enum ConnectionState { DISCONNECTED, CONNECTING, CONNECTED }
    public enum PublishState { NOT_PUBLISHED, ATTEMPTING_PUBLISH, PUBLISHED }
    public enum SubscribeState { NOT_SUBSCRIBED, ATTEMPTING_SUBSCRIBE, SUBSCRIBED }
    public enum SubscribeType { NONE, AUDIO_ONLY, AUDIO_VIDEO }

    /** Decides what this device publishes and which participants it subscribes to. */
    public interface Strategy {
        List<LocalStageStream> stageStreamsToPublishForParticipant(Stage stage, ParticipantInfo participantInfo);
        boolean shouldPublishFromParticipant(Stage stage, ParticipantInfo participantInfo);
        SubscribeType shouldSubscribeToParticipant(Stage stage, ParticipantInfo participantInfo);
    }

    private final Strategy strategy;
    private final List<StageRenderer> renderers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ParticipantInfo local = new ParticipantInfo(UUID.randomUUID().toString(), true, null, null);
    private List<StageStream> published = new ArrayList<>();
    private boolean joined;
    private boolean released;

    public Stage(Context context, String token, Strategy strategy) {
        this.strategy = strategy;
    }

    public void addRenderer(StageRenderer renderer) { renderers.add(renderer); }

    public void join() {
        if (released || joined) return;
        joined = true;
        post(r -> r.onConnectionStateChanged(this, ConnectionState.CONNECTING, null));
        post(r -> r.onConnectionStateChanged(this, ConnectionState.CONNECTED, null));
        post(r -> r.onParticipantJoined(this, local));
        publish();
    }

    public void refreshStrategy() {
        if (joined && !released) publish();
    }

    public void leave() {
        if (!joined || released) return;
        joined = false;
        List<StageStream> removed = published;
        published = new ArrayList<>();
        if (!removed.isEmpty()) post(r -> r.onStreamsRemoved(this, local, removed));
        post(r -> r.onConnectionStateChanged(this, ConnectionState.DISCONNECTED, null));
    }

    public void release() {
        released = true;
        joined = false;
        renderers.clear();
    }

    private void publish() {
        List<StageStream> next = new ArrayList<>();
        if (strategy.shouldPublishFromParticipant(this, local)) {
            next.addAll(strategy.stageStreamsToPublishForParticipant(this, local));
        }
        if (next.equals(published)) return;
        List<StageStream> removed = published;
        published = next;
        if (!removed.isEmpty()) post(r -> r.onStreamsRemoved(this, local, removed));
        PublishState state = next.isEmpty() ? PublishState.NOT_PUBLISHED : PublishState.PUBLISHED;
        post(r -> r.onParticipantPublishStateChanged(this, local, state));
        if (!next.isEmpty()) post(r -> r.onStreamsAdded(this, local, next));
    }

    private interface Call {
        void on(StageRenderer renderer);
    }

    private void post(Call call) {
        handler.post(() -> {
            for (StageRenderer renderer : new ArrayList<>(renderers)) call.on(renderer);
        });
    }
}
