/*
 * Extends the base video-click data with a click-through target, whose URL value and id both take
 * part in equality, hashing and its text form.
 */
package tv.twitch.android.shared.ads.models.sdk

class VideoClicksInlineType : VideoClicksBaseType() {
    var clickThrough: ClickThrough = ClickThrough()

    class ClickThrough(
            var value: String? = null,
            private var id: String? = null
    ) {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ClickThrough) return false

            if (value != o.value) return false
            if (id != o.id) return false

            return true
        }

        override fun hashCode(): Int {
            // A null value or id adds 0, so two click-throughs with both fields null compare equal
            // and hash alike.
            var result = value?.hashCode() ?: 0
            result = 31 * result + (id?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ClickThrough(value=$value, id=$id)"
        }
    }
}
