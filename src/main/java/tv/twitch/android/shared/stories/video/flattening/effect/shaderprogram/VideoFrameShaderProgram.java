/*
 * Draws the video frame in a second pass when the parent is not in overlay mode. It compiles a
 * transformation-and-copy program from shader asset files. Its onBackgroundRendered switches to
 * that program, so the parent's second glDrawArrays draws the input texture scaled by (scaleX,
 * scaleY) over the composited background. The scale is fixed at construction and the texture
 * transform is identity. The parent constructor runs first, so both programs exist before
 * configure, and release deletes both.
 */
package tv.twitch.android.shared.stories.video.flattening.effect.shaderprogram;

import android.content.Context;
import android.graphics.Matrix;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.GlProgram;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.Size;

import java.io.IOException;

import tv.twitch.android.shared.stories.video.flattening.effect.StaticBitmapBackgroundVideoEffect;
import tv.twitch.android.shared.stories.video.flattening.effect.matrix.MatrixUtils;

public final class VideoFrameShaderProgram extends BackgroundShaderProgram {
    /**
     * Loaded through the Context from shader asset files, separately from the parent's generated
     * program.
     */
    private final GlProgram sharpTransformGlProgram;

    /**
     * Computed once, since the scale never changes after construction.
     */
    private final float[] sharpTransformMatrixValues;

    public VideoFrameShaderProgram(Context context,
                                   boolean drawVideoFrameAsOverlay,
                                   boolean useHdr,
                                   StaticBitmapBackgroundVideoEffect backgroundVideoEffect,
                                   float scaleX,
                                   float scaleY,
                                   Size outputVideoSize)
            throws VideoFrameProcessingException {
        // If drawVideoFrameAsOverlay is true, the parent never calls onBackgroundRendered, so this
        // program takes no part in drawFrame.
        super(drawVideoFrameAsOverlay,
            useHdr,
            backgroundVideoEffect,
            scaleX,
            scaleY,
            outputVideoSize);

        try {
            sharpTransformGlProgram =
                    new GlProgram(
                            context,
                            /* vertexShaderFilePath= */ "shaders/vertex_shader_transformation_es2.glsl",
                            /* fragmentShaderFilePath= */ "shaders/fragment_shader_copy_es2.glsl");
        } catch (IOException | GlUtil.GlException e) {
            // A missing asset (IOException) and a compile failure are both rethrown as a
            // frame-processing exception.
            throw new VideoFrameProcessingException(e);
        }

        Matrix vfSharpTransformMatrix = new Matrix();
        // Pure scale with no translation. For example, scaleX 0.5 and scaleY 1 halve the width and
        // keep the height.
        vfSharpTransformMatrix.setScale(scaleX, scaleY);
        sharpTransformMatrixValues = MatrixUtils.getGlMatrixArray(vfSharpTransformMatrix);
    }

    @Override
    protected void onBackgroundRendered(int textureId) throws GlUtil.GlException {
        // Identity leaves the texture sampling coordinates unchanged, so only the vertex scale
        // changes the output.
        float[] identityMatrix = GlUtil.create4x4IdentityMatrix();

        // Replaces the parent's program as the current one, and the parent's next glDrawArrays
        // uses this program.
        sharpTransformGlProgram.use();
        sharpTransformGlProgram.setSamplerTexIdUniform("uTexSampler", textureId, 2);
        sharpTransformGlProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix);
        sharpTransformGlProgram.setFloatsUniform("uTransformationMatrix", sharpTransformMatrixValues);

        // Draw the frame on the entire normalized device coordinate space, from -1 to 1, for x and y.
        sharpTransformGlProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE);

        // Binds but does not draw. The parent issues the draw call right after this method
        // returns.
        sharpTransformGlProgram.bindAttributesAndUniforms();
    }

    @Override
    public void release() throws VideoFrameProcessingException {
        // The parent releases its program and background overlay first, then this class deletes
        // its own program.
        super.release();
        try {
            sharpTransformGlProgram.delete();
        } catch (GlUtil.GlException e) {
            throw new VideoFrameProcessingException(e);
        }
    }
}
