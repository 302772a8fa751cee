/*
 * Enumerates viewer alert asset kinds and maps a string onto one, falling back to NONE.
 */
package tv.twitch.android.models

enum class ViewerAlertMediaAssetType(val value: String) {
    NONE("NONE"),
    VIDEO("VIDEO"),
    IMAGE("IMAGE"),
    AUDIO("AUDIO"),
    DEFAULT_IMAGE("DEFAULT_IMAGE"),
    DEFAULT_AUDIO("DEFAULT_AUDIO");

    companion object {
        /**
         * Matches against the constant's name, case-sensitively; any unrecognised string, empty
         * included, returns NONE.
         */
        fun getViewerAlertMediaAssetType(value: String): ViewerAlertMediaAssetType {
            for (assetType in values()) {
                if (assetType.name == value) {
                    return assetType
                }
            }
            return NONE
        }
    }
}
