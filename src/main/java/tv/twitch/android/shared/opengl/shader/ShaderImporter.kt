package tv.twitch.android.shared.opengl.shader

import android.content.Context
import androidx.annotation.RawRes
import javax.inject.Inject

/**
 * Reads a shader's source from a raw resource.
 */
class ShaderImporter @Inject constructor(private val context: Context) {
    fun getShaderCode(@RawRes shaderRes: Int): String =
        context.resources.openRawResource(shaderRes).bufferedReader().use { it.readText() }
}
