// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A broadcast session: attaches the devices asked for, binds them to the mixer's named slots and
 * reports its state to its listener on the main thread. start() goes CONNECTING then CONNECTED
 * (nothing is sent), stop() DISCONNECTED; after release() it is INVALID and does nothing.
 */
public class BroadcastSession {
    public enum State { INVALID, DISCONNECTED, CONNECTING, CONNECTED, ERROR }

    public interface Listener {
        void onStateChanged(State state);

        void onError(BroadcastException exception);

        default void onAnalyticsEvent(String name, String properties) {}

        default void onTransmissionStatsChanged(TransmissionStats stats) {}
    }

    /** The session's mixer: which device feeds which slot. */
    public class Mixer {
        private final Map<Device, String> bindings = new HashMap<>();

        public boolean bind(Device device, String slotName) {
            for (BroadcastConfiguration.Mixer.Slot slot : config.mixer.getSlots()) {
                if (slot.getName().equals(slotName)) {
                    bindings.put(device, slotName);
                    return true;
                }
            }
            return false;
        }

        public boolean unbind(Device device) {
            return bindings.remove(device) != null;
        }
    }

    private final Context context;
    private final Listener listener;
    private final BroadcastConfiguration config;
    private final Mixer mixer = new Mixer();
    private final List<Device> devices = new ArrayList<>();
    private final String sessionId = UUID.randomUUID().toString();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean released;

    public BroadcastSession(Context context, Listener listener, BroadcastConfiguration config, Device.Descriptor[] descriptors) {
        this.context = context;
        this.listener = listener;
        this.config = config;
        for (Device.Descriptor descriptor : descriptors) {
            devices.add(createDevice(descriptor));
        }
    }

    public static String getVersion() { return "stand-in"; }

    public String getSessionId() { return sessionId; }

    public boolean isReady() { return !released; }

    public Mixer getMixer() { return released ? null : mixer; }

    public ImagePreviewView getPreviewView() {
        return released ? null : new ImagePreviewView(context);
    }

    public SurfaceSource createImageInputSource() {
        if (released) return null;
        SurfaceSource source = new SurfaceSource(context);
        devices.add(source);
        return source;
    }

    public void createSystemAudioSource(MediaProjection projection, TypedLambda<List<Device>> onComplete) {
        if (released) return;
        AudioDevice device = new AudioDevice(new Device.Descriptor("system_audio", "System audio", Device.Descriptor.DeviceType.SYSTEM_AUDIO, Device.Descriptor.Position.UNKNOWN));
        devices.add(device);
        handler.post(() -> onComplete.op(Collections.singletonList(device)));
    }

    public void attachDevice(Device.Descriptor descriptor, TypedLambda<Device> onComplete) {
        if (released) return;
        Device device = createDevice(descriptor);
        devices.add(device);
        if (onComplete != null) handler.post(() -> onComplete.op(device));
    }

    public void detachDevice(Device device) {
        mixer.unbind(device);
        devices.remove(device);
    }

    public void exchangeDevices(Device old, Device.Descriptor next, TypedLambda<Device> onComplete) {
        if (released) return;
        String slot = mixer.bindings.get(old);
        detachDevice(old);
        Device device = createDevice(next);
        devices.add(device);
        if (slot != null) mixer.bindings.put(device, slot);
        if (onComplete != null) handler.post(() -> onComplete.op(device));
    }

    public void awaitDeviceChanges(Runnable task) {
        handler.post(task);
    }

    public void start(String url, String streamKey) {
        if (released) return;
        report(State.CONNECTING);
        report(State.CONNECTED);
    }

    public void stop() {
        if (released) return;
        report(State.DISCONNECTED);
    }

    public void release() {
        released = true;
        devices.clear();
        mixer.bindings.clear();
    }

    private void report(State state) {
        if (listener != null) handler.post(() -> listener.onStateChanged(state));
    }

    private Device createDevice(Device.Descriptor descriptor) {
        switch (descriptor.type) {
            case MICROPHONE:
            case USER_AUDIO:
            case SYSTEM_AUDIO:
                return new AudioDevice(descriptor);
            default:
                return new ImageDevice(context, descriptor);
        }
    }
}
