/*
 * Shows decoded frames with OpenGL ES 2.0 and draws only when a frame arrives. setRendererFrame
 * queues a RenderBuffer and requests a render. On the GL thread, onDrawFrame keeps only the newest
 * queued frame, clears the rest and the one drawn before, and passes it to SRRenderer. SRRenderer
 * is set up when the surface is created and is given the size on each surface change.
 */
package com.norlalio.library;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.concurrent.LinkedBlockingDeque;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FoveaSurfaceView extends GLSurfaceView {
    private final SRRenderer srRenderer;
    private final GLRenderer glRenderer;
    /**
     * Static, so every view shares these fields; FoveaUpScaler writes them for each frame.
     */
    public static boolean debugSrEnable = false;
    public static String debugModelName = null;
    public static String debugRuntime = null;

    public FoveaSurfaceView(Context context) {
        this(context, null);
    }

    public FoveaSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        srRenderer = new SRRenderer();
        glRenderer = new GLRenderer(srRenderer);
        // The client version must be set before setRenderer. setRenderMode must come after it,
        // because setRenderer starts the render thread.
        setEGLContextClientVersion(2);
        setDebugFlags(GLSurfaceView.DEBUG_CHECK_GL_ERROR | GLSurfaceView.DEBUG_LOG_GL_CALLS);
        setRenderer(glRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by FoveaUpScaler before it rebuilds its buffer setup, so frames built for the old
     * size are not drawn.
     */
    public void clearPendingBufferQueue() {
        if (glRenderer != null) {
            glRenderer.clearPendingQueue();
        }
    }

    @Override
    public void onPause() {
        // Dropping queued frames on pause keeps a later resume from drawing stale ones.
        super.onPause();
        if (glRenderer != null) {
            glRenderer.clearPendingQueue();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private class GLRenderer implements GLSurfaceView.Renderer {

        private final SRRenderer scene;
        /**
         * setFrame fills this queue on the caller's thread and onDrawFrame drains it on the GL
         * thread, so it needs a thread-safe deque.
         */
        private final LinkedBlockingDeque<RenderBuffer> pendingOutputBufferQueue;
        /**
         * Holds the frame on screen until the next frame is drawn; only the GL thread uses it.
         */
        private RenderBuffer renderedOutputBuffer;

        GLRenderer(SRRenderer scene) {
            this.scene = scene;
            pendingOutputBufferQueue = new LinkedBlockingDeque<>();
        }

        private void clearPendingQueue() {
            pendingOutputBufferQueue.clear();
        }

        /**
         * This method is used to pass the rendererFrame to Renderer
         */
        void setFrame(RenderBuffer renderFrame) {
            pendingOutputBufferQueue.add(renderFrame);
        }

        @Override
        public synchronized void onSurfaceCreated(GL10 gl, EGLConfig config) {
            scene.init();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            scene.setSurfaceHeight(height);
            scene.setSurfaceWidth(width);
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Draws only the newest queued frame and drops older ones. An empty queue returns
            // without drawing.
            RenderBuffer pendingOutputBuffer = pendingOutputBufferQueue.pollFirst();
            if (pendingOutputBuffer == null) {
                return;
            }
            RenderBuffer newerOutputBuffer;
            while ((newerOutputBuffer = pendingOutputBufferQueue.pollFirst()) != null) {
                pendingOutputBuffer.clear();
                pendingOutputBuffer = newerOutputBuffer;
            }

            // For example, if the queue holds A, B and C, then A and B are cleared, the frame
            // drawn before is cleared and C is drawn.
            if (renderedOutputBuffer != null) {
                renderedOutputBuffer.clear();
            }

            renderedOutputBuffer = pendingOutputBuffer;

            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            srRenderer.srDrawFrame(pendingOutputBuffer);
        }
    }

    /**
     * Several requestRender calls before one draw can merge into a single onDrawFrame, which is
     * why that method drains the whole queue.
     */
    protected void setRendererFrame(RenderBuffer renderBuffer) {
        glRenderer.setFrame(renderBuffer);
        requestRender();
    }
}
