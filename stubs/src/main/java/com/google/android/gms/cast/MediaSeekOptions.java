// Stand-in for the cast SDK (play-services-cast, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast;

/**
 * The position (ms) a seek goes to.
 */
public final class MediaSeekOptions {
    private final long position;

    private MediaSeekOptions(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    public static final class Builder {
        private long position;

        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        public MediaSeekOptions build() {
            return new MediaSeekOptions(position);
        }
    }
}
