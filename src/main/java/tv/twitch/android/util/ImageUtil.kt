/*
 * Checks whether a file name ends in one of the listed image extensions by comparing the text
 * after its last dot. The comparison is case-sensitive, so photo.JPG is rejected, and JPEG matches
 * only jpg, not jpeg.
 */
package tv.twitch.android.util

import java.io.File

object ImageUtil {

    enum class ImageFileType(val value: String) {
        BMP("bmp"),
        JPEG("jpg"),
        GIF("gif"),
        PNG("png"),
        WebP("webp"),
        HEIC("heic"),
        HEIF("heif")
    }

    @JvmStatic
    fun isImageExtension(file: File): Boolean {
        val fileExtension = file.extension

        return fileExtension == ImageFileType.BMP.value ||
                fileExtension == ImageFileType.JPEG.value ||
                fileExtension == ImageFileType.GIF.value ||
                fileExtension == ImageFileType.PNG.value ||
                fileExtension == ImageFileType.WebP.value ||
                fileExtension == ImageFileType.HEIC.value ||
                fileExtension == ImageFileType.HEIF.value

    }

}
