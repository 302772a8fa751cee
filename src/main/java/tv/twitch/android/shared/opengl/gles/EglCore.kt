/*
 * Sets up EGL once, in the constructor. It takes the default display, initializes it, picks an
 * 8-bit RGBA config that can render ES 2, and creates the context, throwing RuntimeException at
 * the first step that fails. Callers then make surfaces with createWindowSurface, bind one on the
 * drawing thread with makeCurrent before any GL call, and present frames with swapBuffers. All
 * surfaces share the one config and context.
 */
package tv.twitch.android.shared.opengl.gles

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface

/**
 * An EGL display and an OpenGL ES 2 context (shared with [sharedContext] when given) that renders
 * into window surfaces made from Android surfaces. [flags] takes [FLAG_RECORDABLE] for surfaces a
 * video encoder reads.
 */
class EglCore(sharedContext: EGLContext?, flags: Int) {

    private val display: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
    private val config: EGLConfig
    private val context: EGLContext

    init {
        if (display == EGL14.EGL_NO_DISPLAY) throw RuntimeException("unable to get EGL14 display")
        // eglInitialize writes the major version into index 0 and the minor version into index 1;
        // neither value is read afterwards.
        val version = IntArray(2)
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw RuntimeException("unable to initialize EGL14")
        }
        val attributes = mutableListOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT
        )
        // Infix and binds tighter than !=, so this tests the bit: flags 0x01 adds the recordable
        // pair, and flags 0 leaves it out.
        if (flags and FLAG_RECORDABLE != 0) {
            attributes += listOf(EGL_RECORDABLE_ANDROID, 1)
        }
        // EGL reads attribute key and value pairs up to EGL_NONE, so the terminator must come
        // after every pair, the optional one included.
        attributes += EGL14.EGL_NONE
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        // At most one config is requested, and a call that succeeds with a count of 0 matched
        // none, so it is treated as a failure too.
        if (!EGL14.eglChooseConfig(display, attributes.toIntArray(), 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw RuntimeException("unable to find an RGBA8888 ES2 EGL config")
        }
        config = configs[0]!!
        // With no shared context this context stands alone; with one, the two share GL objects
        // such as textures. Client version 2 matches the ES2 config chosen above.
        context = EGL14.eglCreateContext(
            display,
            config,
            sharedContext ?: EGL14.EGL_NO_CONTEXT,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE),
            0
        )
        // Failure here is detected through eglGetError rather than through the returned handle.
        checkEglError("eglCreateContext")
    }

    /**
     * A window surface drawing into [surface] (a Surface or SurfaceTexture).
     */
    fun createWindowSurface(surface: Any): EGLSurface {
        // The error is read right after the call, so the error checked belongs to this surface
        // creation.
        val eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)
        checkEglError("eglCreateWindowSurface")
        return eglSurface ?: throw RuntimeException("surface was null")
    }

    /**
     * Binds the surface for both drawing and reading with this context on the calling thread,
     * until another surface is made current there.
     */
    fun makeCurrent(eglSurface: EGLSurface) {
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }

    /**
     * Shows what was drawn; false when the surface is gone.
     */
    fun swapBuffers(eglSurface: EGLSurface): Boolean = EGL14.eglSwapBuffers(display, eglSurface)

    private fun checkEglError(operation: String) {
        // eglGetError also resets the error state, so each check sees only errors since the last
        // read. An error of 12289, for example, is reported as "EGL error 0x3001".
        val error = EGL14.eglGetError()
        if (error != EGL14.EGL_SUCCESS) {
            throw RuntimeException("$operation: EGL error 0x${Integer.toHexString(error)}")
        }
    }

    companion object {
        const val FLAG_RECORDABLE = 0x01
        /**
         * The attribute key of the EGL_ANDROID_recordable extension, added only when
         * FLAG_RECORDABLE is set.
         */
        private const val EGL_RECORDABLE_ANDROID = 0x3142
    }
}
