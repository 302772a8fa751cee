// Stand-in for media3-effect (androidx.media3:media3-effect, not served here): the base of a shader
// program that draws each input frame into one output texture of the size configure() returns.
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.Size;

public abstract class BaseGlShaderProgram implements GlShaderProgram {
    protected final boolean useHighPrecisionColorComponents;
    protected final int texturePoolCapacity;
    private boolean released;

    public BaseGlShaderProgram(boolean useHighPrecisionColorComponents, int texturePoolCapacity) {
        this.useHighPrecisionColorComponents = useHighPrecisionColorComponents;
        this.texturePoolCapacity = texturePoolCapacity;
    }

    public abstract Size configure(int inputWidth, int inputHeight)
            throws VideoFrameProcessingException;

    public abstract void drawFrame(int inputTexId, long presentationTimeUs)
            throws VideoFrameProcessingException;

    @Override
    public void release() throws VideoFrameProcessingException {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
