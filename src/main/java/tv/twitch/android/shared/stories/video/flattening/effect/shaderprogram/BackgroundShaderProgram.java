/*
 * Composites a static bitmap background onto each video frame in a single GLES 2.0 shader pass,
 * and can also draw the input frame again as a scaled overlay on top. The constructor generates
 * the vertex and fragment shader source, and the uniforms it declares depend on
 * drawVideoFrameAsOverlay. configure must run before drawFrame because it creates the background
 * overlay and prepares the matrix provider and overlays for the fixed output size. drawFrame binds
 * the input texture on unit 0, the background on unit 1 and, in overlay mode, the input texture
 * again on unit 2, then draws a full-screen quad. Without overlay mode it calls
 * onBackgroundRendered after that draw and draws again with whatever program the hook bound.
 */
package tv.twitch.android.shared.stories.video.flattening.effect.shaderprogram;

import android.opengl.GLES20;
import android.util.SizeF;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.GlProgram;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.Size;
import androidx.media3.effect.BaseGlShaderProgram;
import androidx.media3.effect.BitmapOverlay;
import androidx.media3.effect.OverlaySettings;

import tv.twitch.android.shared.stories.video.flattening.effect.StaticBitmapBackgroundVideoEffect;
import tv.twitch.android.shared.stories.video.flattening.effect.matrix.SamplerOverlayMatrixProvider;
import tv.twitch.android.shared.stories.video.flattening.overlay.MutableTextureOverlay;

/**
 * OpenGL Shader that takes a background and video frame texture and combines them.
 *
 * <p>Note: This shader supports only SDR colors.
 */
public class BackgroundShaderProgram extends BaseGlShaderProgram {
    /**
     * Built once in the constructor, and the uniforms it declares depend on
     * drawVideoFrameAsOverlay.
     */
    private final GlProgram glProgram;

    /**
     * Assigned only in the constructor, so it always matches the shader source that was generated.
     * True means the frame is also sampled as an overlay in the same pass; false means a second
     * draw goes through onBackgroundRendered.
     */
    private boolean drawVideoFrameAsOverlay;

    /**
     * Created only in overlay mode and stays null otherwise, so every use of it is guarded by
     * drawVideoFrameAsOverlay.
     */
    private MutableTextureOverlay videoFrameOverlay = null;
    /**
     * Null until configure runs, which is why release checks it.
     */
    private BitmapOverlay backgroundOverlay;

    /**
     * Shared by both overlays to turn a texture size and overlay settings into a sampler
     * transformation matrix.
     */
    private final SamplerOverlayMatrixProvider samplerOverlayMatrixProvider;
    private final StaticBitmapBackgroundVideoEffect backgroundEffect;

    /**
     * Returned from configure whatever the input dimensions are.
     */
    private Size outputVideoSize;

    /**
     * Creates a new instance.
     *
     * @param useHdr Whether input textures come from an HDR source. Must be {@code false}.
     * @throws VideoFrameProcessingException If the shader program can't be created.
     */
    public BackgroundShaderProgram(
            boolean drawVideoFrameAsOverlay,
            boolean useHdr,
            StaticBitmapBackgroundVideoEffect backgroundVideoEffect,
            float scaleX,
            float scaleY,
            Size outputVideoSize)
            throws VideoFrameProcessingException {
        // A pool capacity of 1 means one output texture is held at a time.
        super(useHdr, /* texturePoolCapacity= */ 1);

        // Precondition: an HDR input fails here with an IllegalArgumentException, before any GL
        // object is created.
        Assertions.checkArgument(
                !useHdr, "OverlayShaderProgram does not support HDR colors yet.");

        this.outputVideoSize = outputVideoSize;
        backgroundEffect = backgroundVideoEffect;

        samplerOverlayMatrixProvider = new SamplerOverlayMatrixProvider();

        this.drawVideoFrameAsOverlay = drawVideoFrameAsOverlay;
        if (drawVideoFrameAsOverlay) {
            // The overlay is built from the scale pair before the shaders are compiled, but it
            // gets its real size only in configure.
            videoFrameOverlay = new MutableTextureOverlay(new SizeF(scaleX, scaleY));
        }

        try {
            glProgram =
                    new GlProgram(
                            createVertexShader(drawVideoFrameAsOverlay),
                            createFragmentShader(drawVideoFrameAsOverlay));
        } catch (GlUtil.GlException e) {
            // GL compile or link failures are rethrown as the frame-processing exception this
            // constructor declares.
            throw new VideoFrameProcessingException(e);
        }

        // Draw the frame on the entire normalized device coordinate space, from -1 to 1, for x and y.
        glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE);
    }

    // Overridden by subclasses that draw the video frame in a second pass.
    protected void onBackgroundRendered(int textureId) throws GlUtil.GlException{
        throw null;
    }

    @Override
    public Size configure(int inputWidth, int inputHeight) {
        // The input size affects only the video-frame overlay. For example, a 1920x1080 input
        // still produces outputVideoSize.
        samplerOverlayMatrixProvider.configure(outputVideoSize);
        // The background bitmap is requested at the output dimensions and replaces any earlier
        // backgroundOverlay.
        backgroundOverlay = backgroundEffect.getBitmapOverlay(outputVideoSize.getWidth(), outputVideoSize.getHeight());
        backgroundOverlay.configure(outputVideoSize);

        if (drawVideoFrameAsOverlay) {
            // The input frame dimensions, together with the output size, determine how large the
            // frame appears as an overlay.
            videoFrameOverlay.setSize(inputWidth, inputHeight,
                outputVideoSize);

            videoFrameOverlay.configure(outputVideoSize);
        }

        return outputVideoSize;
    }

    @Override
    public void drawFrame(int inputTexId, long presentationTimeUs)
            throws VideoFrameProcessingException {
        try {
            // The program must be current before any uniform is set or any draw is issued.
            glProgram.use();

            // Background uniforms are set again on every frame because the overlay API is queried
            // by presentation time.
            configureBackground(presentationTimeUs);

            if(drawVideoFrameAsOverlay) {
                // The texture is set before configureVideoFrame reads the overlay's texture id, so
                // the overlay samples the current frame.
                videoFrameOverlay.setTexture(inputTexId);

                configureVideoFrame(presentationTimeUs);
            }

            // Sample uniforms.
            glProgram.setSamplerTexIdUniform("uVideoTexSampler0", inputTexId, 0);
            // Uploads every attribute and uniform set above, including those set in
            // configureBackground and configureVideoFrame.
            glProgram.bindAttributesAndUniforms();

            // Draw the frame.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, /* count= */ 4);
            // Any GL error from the draw becomes a GlException and is rethrown below with the
            // frame's timestamp.
            GlUtil.checkGlError();

            if(!drawVideoFrameAsOverlay) {
                // The hook may switch to another program. The same four-vertex strip is then drawn
                // again into the same output, so the frame goes over the already composited
                // background.
                onBackgroundRendered(inputTexId);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, /* count= */ 4);
                GlUtil.checkGlError();
            }

        } catch (GlUtil.GlException e) {
            throw new VideoFrameProcessingException(e, presentationTimeUs);
        }
    }

    @Override
    public void release() throws VideoFrameProcessingException {
        // The parent cleans up its own resources first. The background overlay is released only if
        // configure created one.
        super.release();
        try {
            glProgram.delete();
        } catch (GlUtil.GlException e) {
            throw new VideoFrameProcessingException(e);
        }

        if (backgroundOverlay != null) {
            backgroundOverlay.release();
        }
    }

    /** Configures OpenGL for the background overlay. */
    private void configureBackground(long presentationTimeUs) throws GlUtil.GlException, VideoFrameProcessingException {
        // Unit 1 is used because unit 0 holds the input video sampler.
        final int OVERLAY_TEXTURE_UNIT = 1;

        glProgram.setSamplerTexIdUniform("uOverlayTexSamplerBG", backgroundOverlay.getTextureId(presentationTimeUs), OVERLAY_TEXTURE_UNIT);
        
        glProgram.setFloatsUniform(
                "uVertexTransformationMatrixBG", backgroundOverlay.getVertexTransformation(presentationTimeUs));

        OverlaySettings overlaySettings = backgroundOverlay.getOverlaySettings(presentationTimeUs);
        Size overlaySize = backgroundOverlay.getTextureSize(presentationTimeUs);
        // The sampler matrix comes from the background texture's size and settings. The vertex
        // shader multiplies it with the vertex transformation to get the overlay sampling
        // coordinates.
        glProgram.setFloatsUniform(
                "uTransformationMatrixBG",
                samplerOverlayMatrixProvider.getTransformationMatrix(
                        overlaySize, overlaySettings));

        // The shader multiplies the sampled alpha by this value, so 0.5 halves the background's
        // opacity.
        glProgram.setFloatUniform("uOverlayAlphaScaleBG", overlaySettings.alphaScale);
    }

    private void configureVideoFrame(long presentationTimeUs) {
        // Unit 2 keeps this sampler apart from units 0 and 1. The subclass copy pass also uses
        // unit 2, but it runs only when this method does not.
        final int OVERLAY_TEXTURE_UNIT = 2;

        // In overlay mode the texture id is the input frame set just before in drawFrame.
        glProgram.setSamplerTexIdUniform("uOverlayTexSamplerVF", videoFrameOverlay.getTextureId(presentationTimeUs), OVERLAY_TEXTURE_UNIT);
        glProgram.setFloatsUniform(
                "uVertexTransformationMatrixVF",
                videoFrameOverlay.getVertexTransformation(presentationTimeUs));

        OverlaySettings overlaySettings = videoFrameOverlay.getOverlaySettings(presentationTimeUs);
        Size overlaySize = videoFrameOverlay.getTextureSize(presentationTimeUs);
        glProgram.setFloatsUniform(
                "uTransformationMatrixVF",
                samplerOverlayMatrixProvider.getTransformationMatrix(
                        overlaySize, overlaySettings));

        glProgram.setFloatUniform("uOverlayAlphaScaleVF", overlaySettings.alphaScale);
    }

    /** Returns the vertex shader. */
    private static String createVertexShader(boolean drawVideoFrameAsOverlay) {
        StringBuilder builder = new StringBuilder();
        // GLSL ES 1.00, matching the GLES20 calls used to draw.
        builder.append("#version 100\n");

        // Coordinates representing a position with the coordinate origin at the texture center.
        builder.append("attribute vec4 aFramePosition;\n");

        builder.append("varying vec2 vVideoTexSamplingCoord0;\n");

        builder.append("uniform mat4 uTransformationMatrixBG;\n");
        builder.append("uniform mat4 uVertexTransformationMatrixBG;\n");
        builder.append("varying vec2 vOverlayTexSamplingCoordBG;\n");

        // These declarations appear only in overlay mode, matching configureVideoFrame, which sets
        // them only then.
        if(drawVideoFrameAsOverlay) {
            builder.append("uniform mat4 uTransformationMatrixVF;\n");
            builder.append("uniform mat4 uVertexTransformationMatrixVF;\n");
            builder.append("varying vec2 vOverlayTexSamplingCoordVF;\n");
        }



        // Convert the vertex position to a normalized grid between [0, 1].
        builder.append("vec2 getTexSamplingCoord(vec2 ndcPosition){\n");
        // Maps NDC to texture space: (-1,-1) becomes (0,0), (0,0) becomes (0.5,0.5) and (1,1)
        // becomes (1,1).
        builder.append("  return vec2(ndcPosition.x * 0.5 + 0.5, ndcPosition.y * 0.5 + 0.5);\n");
        builder.append("}\n");

        // Vertex coordinate transformation flow:
        // gl_position -> overlay background video -> texture coordinates.
        // Overlay video -> texture coordinates.
        builder.append("void main() {\n");
        builder.append("  gl_Position = aFramePosition;\n");
        builder.append("  vVideoTexSamplingCoord0 = getTexSamplingCoord(aFramePosition.xy);\n");

        builder.append("  vec4 aOverlayPositionBG = \n");
        // uTransformationMatrixBG is applied first, then the vertex transformation. Results
        // outside [0,1] are turned transparent by the fragment shader.
        builder.append("  uVertexTransformationMatrixBG * uTransformationMatrixBG * aFramePosition;\n");
        builder.append("  vOverlayTexSamplingCoordBG = getTexSamplingCoord(aOverlayPositionBG.xy);\n");
        if(drawVideoFrameAsOverlay) {
            builder.append("  vec4 aOverlayPositionVF = \n");
            builder.append("  uVertexTransformationMatrixVF * uTransformationMatrixVF * aFramePosition;\n");
            builder.append("  vOverlayTexSamplingCoordVF = getTexSamplingCoord(aOverlayPositionVF.xy);\n");
        }


        builder.append("}\n");
        return builder.toString();
    }

    /** Creates the fragment shader. */
    private static String createFragmentShader(boolean drawVideoFrameAsOverlay) {
        StringBuilder builder = new StringBuilder();
        builder.append("#version 100\n");

        // Medium float precision applies to every float in the fragment shader.
        builder.append("precision mediump float;\n");

        builder.append("uniform sampler2D uVideoTexSampler0;\n");
        builder.append("varying vec2 vVideoTexSamplingCoord0;\n");

        builder.append("// Manually implementing the CLAMP_TO_BORDER texture wrapping option\n");
        builder.append("// (https://open.gl/textures) since it's not implemented until OpenGL ES 3.2.\n");
        builder.append("vec4 getClampToBorderOverlayColor(\n");
        builder.append("    sampler2D texSampler, vec2 texSamplingCoord, float alphaScale){\n");
        builder.append("  if (texSamplingCoord.x > 1.0 || texSamplingCoord.x < 0.0\n");
        builder.append("      || texSamplingCoord.y > 1.0 || texSamplingCoord.y < 0.0) {\n");
        // A fully transparent result makes getMixColor return the underlying color unchanged: with
        // a = 0, rgb and alpha stay those of videoColor.
        builder.append("    return vec4(0.0, 0.0, 0.0, 0.0);\n");
        builder.append("  } else {\n");
        builder.append("    vec4 overlayColor = vec4(texture2D(texSampler, texSamplingCoord));\n");
        builder.append("    overlayColor.a = alphaScale * overlayColor.a;\n");
        builder.append("    return overlayColor;\n");
        builder.append("  }\n");
        builder.append("}\n");
        builder.append("\n");
        builder.append("vec4 getMixColor(vec4 videoColor, vec4 overlayColor) {\n");
        builder.append("  vec4 outputColor;\n");
        // Source-over blend with a non-premultiplied overlay. For example, an overlay alpha of
        // 0.25 gives 25% overlay rgb plus 75% underlying rgb.
        builder.append("  outputColor.rgb = overlayColor.rgb * overlayColor.a\n");
        builder.append("      + videoColor.rgb * (1.0 - overlayColor.a);\n");
        builder.append("  outputColor.a = overlayColor.a + videoColor.a * (1.0 - overlayColor.a);\n");
        builder.append("  return outputColor;\n");
        builder.append("}\n");
        builder.append("\n");

        // Functions for converting electrical sRGB overlay colors to optical colors.
        builder.append("float srgbEotfSingleChannel(float srgb) {\n");
        // Piecewise sRGB decode: 0.04 is below the knee and becomes about 0.0031, while 0.5
        // becomes ((0.5 + 0.055) / 1.055) ^ 2.4, about 0.214.
        builder.append("  return srgb <= 0.04045 ? srgb / 12.92 : pow((srgb + 0.055) / 1.055, 2.4);\n");
        builder.append("}\n");
        builder.append("// sRGB EOTF.\n");
        builder.append("vec3 applyEotf(const vec3 srgb) {\n");
        builder.append("// Reference implementation:\n");
        builder.append("// https://cs.android.com/android/platform/superproject/+/master:frameworks/native/libs/renderengine/gl/ProgramCache.cpp;drc=de09f10aa504fd8066370591a00c9ff1cafbb7fa;l=235\n");
        builder.append("  return vec3(\n");
        builder.append("    srgbEotfSingleChannel(srgb.r),\n");
        builder.append("    srgbEotfSingleChannel(srgb.g),\n");
        builder.append("    srgbEotfSingleChannel(srgb.b)\n");
        builder.append("  );\n");
        builder.append("}\n");

        builder.append("uniform sampler2D uOverlayTexSamplerBG;\n");
        builder.append("uniform float uOverlayAlphaScaleBG;\n");
        builder.append("varying vec2 vOverlayTexSamplingCoordBG;\n");

        if(drawVideoFrameAsOverlay) {
            builder.append("uniform sampler2D uOverlayTexSamplerVF;\n");
            builder.append("uniform float uOverlayAlphaScaleVF;\n");
            builder.append("varying vec2 vOverlayTexSamplingCoordVF;\n");
        }

        builder.append("void main() {\n");
        // The video sample is used as is. Only the overlay colors go through applyEotf before
        // blending.
        builder.append("  vec4 videoColor = vec4(texture2D(uVideoTexSampler0, vVideoTexSamplingCoord0));\n");
        builder.append("  vec4 fragColor = videoColor;\n");

        builder.append("  vec4 electricalOverlayColorBG = getClampToBorderOverlayColor(\n");
        builder.append("    uOverlayTexSamplerBG, vOverlayTexSamplingCoordBG, uOverlayAlphaScaleBG);\n");
        builder.append("  vec4 opticalOverlayColorBG = vec4(\n");
        builder.append("    applyEotf(electricalOverlayColorBG.rgb), electricalOverlayColorBG.a);\n");
        // The background is blended over the video by its own alpha, so the video shows only where
        // the background is transparent.
        builder.append("  fragColor = getMixColor(fragColor, opticalOverlayColorBG);\n");

        if(drawVideoFrameAsOverlay) {
            builder.append("  vec4 electricalOverlayColorVF = getClampToBorderOverlayColor(\n");
            builder.append("    uOverlayTexSamplerVF, vOverlayTexSamplingCoordVF, uOverlayAlphaScaleVF);\n");
            builder.append("  vec4 opticalOverlayColorVF = vec4(\n");
            builder.append("    applyEotf(electricalOverlayColorVF.rgb), electricalOverlayColorVF.a);\n");
            // The frame overlay is blended last, so it sits above the background.
            builder.append("  fragColor = getMixColor(fragColor, opticalOverlayColorVF);\n");
        }


        builder.append("  gl_FragColor = fragColor;\n");
        builder.append("}\n");
        return builder.toString();
    }
}
