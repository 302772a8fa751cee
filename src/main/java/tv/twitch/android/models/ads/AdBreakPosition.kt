package tv.twitch.android.models.ads

import java.util.Locale

/**
 * Defines the position of an ad break
 *
 * @property value: Numeric value of the position
 */
enum class AdBreakPosition(val value: Int, private val id: String) {

    Preroll(1, "preroll"),
    Midroll(2, "midroll"),
    Postroll(3, "postroll");

    override fun toString() = id

    companion object {

        /**
         * Matching ignores case and uses Locale.US, so the device locale cannot change how names
         * compare; any other string throws IllegalArgumentException.
         */
        fun fromString(value: String) = when (value.lowercase(Locale.US)) {
            Preroll.toString().lowercase(Locale.US) -> Preroll
            Midroll.toString().lowercase(Locale.US) -> Midroll
            Postroll.toString().lowercase(Locale.US) -> Postroll
            else -> throw IllegalArgumentException("Could not create AdBreakPosition from $value")
        }

    }

}
