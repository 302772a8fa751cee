/*
 * Renders a quad spanning clip space with a shader program built once, in the constructor, from
 * two raw resources. One interleaved direct float buffer feeds both vertex attributes through
 * different offsets. Each draw binds the program, wires position and color, sets a looping time
 * and the given resolution as uniforms, draws six vertices, then disables both attributes; all of
 * this needs a current GL context.
 */
package tv.twitch.android.shared.broadcast.scene

import android.opengl.GLES20
import android.os.SystemClock
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.inject.Inject
import tv.twitch.android.shared.broadcast.R
import tv.twitch.android.shared.opengl.shader.ShaderManager

class SceneRenderingQuad @Inject constructor(shaderManager: ShaderManager) {

    companion object {
        // Two triangles; each vertex is x, y, z followed by r, g, b, a
        private var triangleCoords = floatArrayOf(
            1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f,
            -1.0f, -1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f
        )
    }

    private var positionHandle = 0
    private var timeHandle = 0
    private var resolutionHandle = 0
    private var colorHandle = 0
    private var program: Int

    /**
     * A direct buffer in native byte order lets GL read it; 42 floats times 4 bytes gives 168
     * bytes, and position is rewound to 0 after filling.
     */
    private val vertexBuffer = ByteBuffer.allocateDirect(triangleCoords.size * 4).run {
        order(ByteOrder.nativeOrder())
        asFloatBuffer().apply {
            put(triangleCoords)
            position(0)
        }
    }

    init {
        program = shaderManager.createProgram(
            R.raw.brb_scene_vertex_shader,
            R.raw.brb_scene_fragment_shader,
        )
    }

    fun draw(resolutionWidth: Int, resolutionHeight: Int) {
        // Add program to OpenGL environment
        GLES20.glUseProgram(program)

        // get handle to the a_Position attribute
        positionHandle = GLES20.glGetAttribLocation(program, "a_Position").also {
            GLES20.glEnableVertexAttribArray(it)
            vertexBuffer.position(0)
            // Stride 28 is 7 floats of 4 bytes, so each vertex's x, y, z is read and its four
            // color floats are skipped.
            GLES20.glVertexAttribPointer(it, 3, GLES20.GL_FLOAT, false, 28, vertexBuffer)
        }

        // get handle to the a_Color attribute
        colorHandle = GLES20.glGetAttribLocation(program, "a_Color").also {
            GLES20.glEnableVertexAttribArray(it)
            // Moving the shared buffer to float index 3 starts the color attribute at r of the
            // first vertex; the position attribute resets it to 0 first on every draw.
            vertexBuffer.position(3)
            GLES20.glVertexAttribPointer(it, 4, GLES20.GL_FLOAT, false, 28, vertexBuffer)
        }

        timeHandle = GLES20.glGetUniformLocation(program, "u_time").also {
            // Seconds since boot wrapped into one 2π period, e.g. 10000 ms gives 10 s, and 10 −
            // 6.283 ≈ 3.717.
            GLES20.glUniform1f(it, (SystemClock.uptimeMillis() / 1000f) % (2f * Math.PI.toFloat()))
        }

        resolutionHandle = GLES20.glGetUniformLocation(program, "u_resolution").also {
            GLES20.glUniform2f(it, resolutionWidth.toFloat(), resolutionHeight.toFloat())
        }

        // Draw the quad
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6)

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(colorHandle)
        // Both attributes are disabled after drawing so their enabled state does not carry over to
        // other drawing on the same context.
        GLES20.glDisableVertexAttribArray(positionHandle)
    }
}
