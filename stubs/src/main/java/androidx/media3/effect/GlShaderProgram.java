// Stand-in for media3-effect (androidx.media3:media3-effect, not served here): a shader program
// of the video pipeline.
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;

public interface GlShaderProgram {
    void release() throws VideoFrameProcessingException;
}
