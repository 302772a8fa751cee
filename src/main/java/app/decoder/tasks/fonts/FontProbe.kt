package app.decoder.tasks.fonts

import android.text.TextPaint

/** Measures sample texts in the device's default font; the result is kept for the process. */
object FontProbe {
    class Measurer {
        /** @return the width of [text] drawn with [paint], in pixels */
        fun measure(paint: TextPaint, text: String): String = paint.measureText(text).toString()
    }

    val measurer = Measurer()

    @Volatile
    var cachedFontInfo: String? = null
}
