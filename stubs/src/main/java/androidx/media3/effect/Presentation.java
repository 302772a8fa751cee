// Stand-in for media3-effect (androidx.media3:media3-effect, not served here): resizes frames to
// an output size with a layout. There is no GL video pipeline here, so it makes no shader program.
package androidx.media3.effect;

import android.content.Context;
import androidx.media3.common.VideoFrameProcessingException;

public final class Presentation implements GlEffect {
    public static final int LAYOUT_SCALE_TO_FIT = 0;
    public static final int LAYOUT_SCALE_TO_FIT_WITH_CROP = 1;
    public static final int LAYOUT_STRETCH_TO_FIT = 2;

    public final int width;
    public final int height;
    public final int layout;

    private Presentation(int width, int height, int layout) {
        this.width = width;
        this.height = height;
        this.layout = layout;
    }

    public static Presentation createForWidthAndHeight(int width, int height, int layout) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("width and height must be positive");
        if (layout < LAYOUT_SCALE_TO_FIT || layout > LAYOUT_STRETCH_TO_FIT) throw new IllegalArgumentException("invalid layout " + layout);
        return new Presentation(width, height, layout);
    }

    @Override
    public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr)
            throws VideoFrameProcessingException {
        throw new VideoFrameProcessingException("No GL video pipeline here");
    }
}
