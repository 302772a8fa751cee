// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

import com.amazonaws.ivs.broadcast.experiments.ExperimentData;

/** A session's video settings, mixer slots and experiments, kept as set. */
public class BroadcastConfiguration {
    public enum AspectMode { NONE, FIT, FILL }

    public enum AutomaticBitrateProfile { CONSERVATIVE, FAST_INCREASE }

    public static class Vec2 {
        public final float x;
        public final float y;

        public Vec2(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static class Video {
        private int width = 720;
        private int height = 1280;
        private boolean transparency;
        private int initialBitrate = 1_500_000;
        private int maxBitrate = 3_500_000;
        private AutomaticBitrateProfile autoBitrateProfile = AutomaticBitrateProfile.CONSERVATIVE;

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void enableTransparency(boolean enabled) { this.transparency = enabled; }
        public void setInitialBitrate(int bps) { this.initialBitrate = bps; }
        public void setMaxBitrate(int bps) { this.maxBitrate = bps; }
        public void setAutoBitrateProfile(AutomaticBitrateProfile profile) { this.autoBitrateProfile = profile; }
        public int getMaxBitrate() { return maxBitrate; }
        public int getInitialBitrate() { return initialBitrate; }
    }

    public static class Mixer {
        public static class Slot {
            public interface Builder {
                Slot op(Slot slot);
            }

            private String name = "";
            private int zIndex;
            private Device.Descriptor.DeviceType preferredAudioInput;
            private Device.Descriptor.DeviceType preferredVideoInput;
            private int width;
            private int height;
            private Vec2 position = new Vec2(0f, 0f);

            public static Slot with(Builder builder) {
                return builder.op(new Slot());
            }

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public void setzIndex(int zIndex) { this.zIndex = zIndex; }
            public Device.Descriptor.DeviceType getPreferredAudioInput() { return preferredAudioInput; }
            public void setPreferredAudioInput(Device.Descriptor.DeviceType type) { this.preferredAudioInput = type; }
            public Device.Descriptor.DeviceType getPreferredVideoInput() { return preferredVideoInput; }
            public void setPreferredVideoInput(Device.Descriptor.DeviceType type) { this.preferredVideoInput = type; }

            /**
             * Size and position are only stored here and nothing reads them back, whereas the
             * SDK's mixer lays the slot's video out by them.
             */
            public void setSize(int width, int height) {
                this.width = width;
                this.height = height;
            }

            public void setPosition(Vec2 position) { this.position = position; }
        }

        private Slot[] slots = new Slot[0];

        public Slot[] getSlots() { return slots; }
        public void setSlots(Slot[] slots) { this.slots = slots; }
    }

    public final Video video = new Video();
    public final Mixer mixer = new Mixer();
    private ExperimentData[] experiments = new ExperimentData[0];

    public void setExperiments(ExperimentData[] experiments) { this.experiments = experiments; }
}
