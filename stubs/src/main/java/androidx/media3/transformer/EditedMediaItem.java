// Stand-in for media3-transformer (androidx.media3:media3-transformer, not served here): a media item with
// the edits to make to it (effects, frame rate, audio removal, an image's duration).
package androidx.media3.transformer;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;

public final class EditedMediaItem {
    public final MediaItem mediaItem;
    public final boolean removeAudio;
    public final long durationUs;
    public final int frameRate;
    public final Effects effects;

    private EditedMediaItem(Builder b) {
        mediaItem = b.mediaItem;
        removeAudio = b.removeAudio;
        durationUs = b.durationUs;
        frameRate = b.frameRate;
        effects = b.effects;
    }

    /**
     * This stub's builder has no setRemoveVideo or setFlattenForSlowMotion, both of which the
     * media3 EditedMediaItem.Builder offers.
     */
    public static final class Builder {
        private final MediaItem mediaItem;
        private boolean removeAudio;
        private long durationUs = C.TIME_UNSET;
        private int frameRate = C.RATE_UNSET_INT;
        private Effects effects = Effects.EMPTY;

        public Builder(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
        }

        public Builder setRemoveAudio(boolean removeAudio) {
            this.removeAudio = removeAudio;
            return this;
        }

        public Builder setDurationUs(long durationUs) {
            if (durationUs <= 0) throw new IllegalArgumentException("durationUs must be positive");
            this.durationUs = durationUs;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            if (frameRate <= 0) throw new IllegalArgumentException("frameRate must be positive");
            this.frameRate = frameRate;
            return this;
        }

        public Builder setEffects(Effects effects) {
            this.effects = effects;
            return this;
        }

        public EditedMediaItem build() {
            return new EditedMediaItem(this);
        }
    }
}
