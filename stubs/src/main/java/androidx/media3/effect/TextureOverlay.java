// Stand-in for media3-effect (androidx.media3:media3-effect, not served here): an overlay drawn
// from a texture over each video frame.
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.Size;

public abstract class TextureOverlay {
    public abstract int getTextureId(long presentationTimeUs) throws VideoFrameProcessingException;

    public abstract Size getTextureSize(long presentationTimeUs);

    /** Called with the output frame's size before frames are drawn. */
    public void configure(Size videoSize) {}

    public float[] getVertexTransformation(long presentationTimeUs) {
        return GlUtil.create4x4IdentityMatrix();
    }

    public OverlaySettings getOverlaySettings(long presentationTimeUs) {
        return new OverlaySettings.Builder().build();
    }

    public void release() throws VideoFrameProcessingException {}
}
