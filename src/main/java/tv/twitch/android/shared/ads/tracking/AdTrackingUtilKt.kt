@file:JvmName("AdTrackingUtilKt")

package tv.twitch.android.shared.ads.tracking

// Treats the placeholder id "0" as missing
fun String?.orNull() = takeIf { this != "0" }

/**
 * A null set gives null, and an empty set gives an empty string.
 */
fun Set<String>?.convertAdIdsToTrackingString(): String? {
    return this?.joinToString(",")
}

/**
 * The same conversion with the ids as the argument.
 */
@JvmName("convertAdIdsToTrackingStringOf")
fun convertAdIdsToTrackingString(adIds: Set<String>?): String? = adIds.convertAdIdsToTrackingString()
