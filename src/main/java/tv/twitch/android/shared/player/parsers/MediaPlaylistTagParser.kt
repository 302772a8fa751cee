package tv.twitch.android.shared.player.parsers

/**
 * Reads the attributes of a media playlist tag such as
 * `#EXT-X-DATERANGE:ID="ad-1",CLASS="twitch-stitched-ad",DURATION=30.0` into a map of name to
 * value; quotes around a value are removed, and a comma inside quotes belongs to the value.
 */
class MediaPlaylistTagParser {
    fun parseTag(tag: String): Map<String, String?> {
        val attributes = LinkedHashMap<String, String?>()
        val list = tag.substringAfter(':', "")
        var index = 0
        while (index < list.length) {
            val equals = list.indexOf('=', index)
            if (equals < 0) break
            val name = list.substring(index, equals).trim()
            var valueStart = equals + 1
            val value: String
            if (valueStart < list.length && list[valueStart] == '"') {
                valueStart++
                val close = list.indexOf('"', valueStart).let { if (it < 0) list.length else it }
                value = list.substring(valueStart, close)
                index = list.indexOf(',', close).let { if (it < 0) list.length else it + 1 }
            } else {
                val comma = list.indexOf(',', valueStart).let { if (it < 0) list.length else it }
                value = list.substring(valueStart, comma)
                index = comma + 1
            }
            attributes[name] = value
        }
        return attributes
    }
}
