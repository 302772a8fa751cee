// Stand-in for media3-effect (androidx.media3:media3-effect, not served here): an effect that the
// video pipeline applies through a shader program.
package androidx.media3.effect;

import android.content.Context;
import androidx.media3.common.Effect;
import androidx.media3.common.VideoFrameProcessingException;

public interface GlEffect extends Effect {
    GlShaderProgram toGlShaderProgram(Context context, boolean useHdr)
            throws VideoFrameProcessingException;
}
