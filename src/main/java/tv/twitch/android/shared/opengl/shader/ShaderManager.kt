/*
 * Builds OpenGL ES 2.0 programs from raw-resource shader sources. Each source is read through
 * ShaderImporter and compiled into its own shader. The two shaders are then attached, given fixed
 * attribute slots and linked into a new program, whose handle is returned. GLES20 calls need a
 * current GL context on the calling thread.
 */
package tv.twitch.android.shared.opengl.shader

import android.opengl.GLES20
import androidx.annotation.RawRes
import javax.inject.Inject

class ShaderManager @Inject constructor(private val shaderImporter: ShaderImporter) {

    /**
     * Create a program given a vertex shader resource and fragment shader resource
     */
    fun createProgram(@RawRes vertexShader: Int, @RawRes fragmentShader: Int): Int {
        val vertexShaderId = loadShader(GLES20.GL_VERTEX_SHADER, shaderImporter.getShaderCode(vertexShader))
        val fragmentShaderId = loadShader(GLES20.GL_FRAGMENT_SHADER, shaderImporter.getShaderCode(fragmentShader))

        return GLES20.glCreateProgram().also {
            GLES20.glAttachShader(it, vertexShaderId)

            GLES20.glAttachShader(it, fragmentShaderId)
            // Attribute slots 0 and 1 are bound before glLinkProgram, because bindings take effect
            // only at link time. Vertex data fed to this program must use these indices.
            GLES20.glBindAttribLocation(it, 0, "a_Position")
            GLES20.glBindAttribLocation(it, 1, "a_Color")

            GLES20.glLinkProgram(it)
        }
    }

    private fun loadShader(type: Int, shaderCode: String): Int {
        return GLES20.glCreateShader(type).also {
            // add the source code to the shader and compile it
            GLES20.glShaderSource(it, shaderCode)
            GLES20.glCompileShader(it)
        }
    }
}
