// Stand-in for the upscaler's GL frame renderer: keeps the surface size and draws each frame as a cleared viewport.
package com.norlalio.library;

import android.opengl.GLES20;

class SRRenderer {
    private int surfaceWidth;
    private int surfaceHeight;

    void init() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }

    void setSurfaceWidth(int width) {
        surfaceWidth = width;
    }

    void setSurfaceHeight(int height) {
        surfaceHeight = height;
    }

    void srDrawFrame(RenderBuffer renderBuffer) {
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
