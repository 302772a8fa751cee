/*
 * Holds the linear part of an inline ad creative: its duration, the candidate media files and the
 * click data. MediaFile values compare by bitrate alone, so sorting a list of them puts the
 * highest bitrate first. Equality and hashing, by contrast, use all five fields.
 */
package tv.twitch.android.shared.ads.models.sdk

class LinearInlineType: LinearBaseType() {

    var duration = 0
    val mediaFiles: MutableList<MediaFile> = mutableListOf()
    var videoClicks: VideoClicksInlineType = VideoClicksInlineType()

    override fun toString(): String {
        return "LinearInlineType{" +
                "duration=" + duration +
                ", mediaFiles=" + mediaFiles +
                ", videoClicks=" + videoClicks +
                '}'
    }

    class MediaFile(val value: String, val type: String, val bitrate: Int, val width: Int?, val height: Int?) : Comparable<MediaFile> {
        // Higher bitrates sort first
        override fun compareTo(other: MediaFile): Int {
            // Subtracting this bitrate from the other's gives a negative result when this file has
            // the higher bitrate. For example, this at 2000 against another at 800 gives -1200, so
            // this one sorts earlier.
            return other.bitrate - bitrate
        }

        override fun toString(): String {
            return "MediaFile{" +
                    "type='" + type + '\'' +
                    ", bitrate=" + bitrate +
                    ", value='" + value + '\'' +
                    '}'
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is MediaFile) return false

            if (value != o.value) return false
            if (type != o.type) return false
            if (bitrate != o.bitrate) return false
            if (width != o.width) return false
            if (height != o.height) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds in the same five fields that equals checks, and a null width or height adds 0,
            // so files that are equal always get the same hash.
            var result = value.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + bitrate
            result = 31 * result + (width?.hashCode() ?: 0)
            result = 31 * result + (height?.hashCode() ?: 0)
            return result
        }
    }
}
