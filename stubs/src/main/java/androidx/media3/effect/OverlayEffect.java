// Stand-in for media3-effect (androidx.media3:media3-effect, not served here): draws its overlays,
// in order, over each frame. There is no GL video pipeline here, so it makes no shader program.
package androidx.media3.effect;

import android.content.Context;
import androidx.media3.common.VideoFrameProcessingException;
import com.google.common.collect.ImmutableList;

public final class OverlayEffect implements GlEffect {
    public final ImmutableList<TextureOverlay> overlays;

    public OverlayEffect(ImmutableList<TextureOverlay> textureOverlays) {
        overlays = textureOverlays;
    }

    @Override
    public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr)
            throws VideoFrameProcessingException {
        throw new VideoFrameProcessingException("No GL video pipeline here");
    }
}
