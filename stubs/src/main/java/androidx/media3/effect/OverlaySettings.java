// Stand-in for media3-effect (androidx.media3:media3-effect, not served here): where and how an
// overlay is drawn over the frame (anchors in normalized device coordinates, scale, rotation,
// alpha).
package androidx.media3.effect;

import android.util.Pair;

public final class OverlaySettings {
    public final float alphaScale;
    public final Pair<Float, Float> backgroundFrameAnchor;
    public final Pair<Float, Float> overlayFrameAnchor;
    public final Pair<Float, Float> scale;
    public final float rotationDegrees;

    private OverlaySettings(Builder b) {
        alphaScale = b.alphaScale;
        backgroundFrameAnchor = b.backgroundFrameAnchor;
        overlayFrameAnchor = b.overlayFrameAnchor;
        scale = b.scale;
        rotationDegrees = b.rotationDegrees;
    }

    public static final class Builder {
        private float alphaScale = 1f;
        private Pair<Float, Float> backgroundFrameAnchor = Pair.create(0f, 0f);
        private Pair<Float, Float> overlayFrameAnchor = Pair.create(0f, 0f);
        private Pair<Float, Float> scale = Pair.create(1f, 1f);
        private float rotationDegrees;

        public Builder setAlphaScale(float alphaScale) {
            if (alphaScale < 0) throw new IllegalArgumentException("alphaScale needs to be >= 0");
            this.alphaScale = alphaScale;
            return this;
        }

        /**
         * Unlike media3, which rejects an x or y outside -1 to 1 with IllegalArgumentException,
         * this stub keeps any value.
         */
        public Builder setBackgroundFrameAnchor(float x, float y) {
            backgroundFrameAnchor = Pair.create(x, y);
            return this;
        }

        /**
         * This stub also skips media3's check that each coordinate lies within -1 to 1.
         */
        public Builder setOverlayFrameAnchor(float x, float y) {
            overlayFrameAnchor = Pair.create(x, y);
            return this;
        }

        public Builder setScale(float x, float y) {
            scale = Pair.create(x, y);
            return this;
        }

        public Builder setRotationDegrees(float rotationDegrees) {
            this.rotationDegrees = rotationDegrees;
            return this;
        }

        public OverlaySettings build() {
            return new OverlaySettings(this);
        }
    }
}
