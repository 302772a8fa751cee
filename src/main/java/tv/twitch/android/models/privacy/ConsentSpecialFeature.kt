/*
 * The IAB TCF special features, which the user opts into separately from the ordinary features.
 */
package tv.twitch.android.models.privacy

enum class ConsentSpecialFeature {
    USE_PRECISE_GEO_DATA,
    ACTIVELY_SCAN_DEVICE_CHARACTERISTICS_FOR_IDENTIFICATION,
}
