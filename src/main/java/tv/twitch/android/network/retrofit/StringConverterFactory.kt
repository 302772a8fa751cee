/*
 * Lets retrofit carry String bodies unchanged. Responses declared as String are read whole as
 * text, and String request bodies are sent as UTF-8 plain text. Any other type gets null, so
 * retrofit moves on to the next registered factory.
 */
package tv.twitch.android.network.retrofit

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads a String response body as is, and writes a String request body as plain text.
 */
class StringConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        if (type == String::class.java) {
            // The text is encoded with the charset named in the media type, UTF-8.
            Converter<String, RequestBody> { it.toRequestBody(PLAIN_TEXT) }
        } else {
            null
        }

    companion object {
        private val PLAIN_TEXT = "text/plain; charset=UTF-8".toMediaType()

        @JvmStatic
        fun create(): StringConverterFactory = StringConverterFactory()
    }
}
