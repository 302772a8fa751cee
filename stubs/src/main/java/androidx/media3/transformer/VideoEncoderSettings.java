// Stand-in for media3-transformer (androidx.media3:media3-transformer, not served here): the settings
// asked of the video encoder.
package androidx.media3.transformer;

public final class VideoEncoderSettings {
    public static final int NO_VALUE = -1;

    public final int bitrate;
    public final float iFrameIntervalSeconds;
    public final int operatingRate;
    public final int priority;

    private VideoEncoderSettings(Builder b) {
        bitrate = b.bitrate;
        iFrameIntervalSeconds = b.iFrameIntervalSeconds;
        operatingRate = b.operatingRate;
        priority = b.priority;
    }

    /**
     * This stub's builder has no bitrate mode or encoding profile and level setters, which
     * media3's VideoEncoderSettings.Builder offers.
     */
    public static final class Builder {
        private int bitrate = NO_VALUE;
        private float iFrameIntervalSeconds = 1f;
        private int operatingRate = NO_VALUE;
        private int priority = NO_VALUE;

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setiFrameIntervalSeconds(float iFrameIntervalSeconds) {
            this.iFrameIntervalSeconds = iFrameIntervalSeconds;
            return this;
        }

        public Builder setEncoderPerformanceParameters(int operatingRate, int priority) {
            this.operatingRate = operatingRate;
            this.priority = priority;
            return this;
        }

        public VideoEncoderSettings build() {
            return new VideoEncoderSettings(this);
        }
    }
}
