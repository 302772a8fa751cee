/*
 * Maps the status strings carried by upload events to enum constants, each holding the exact wire
 * string.
 */
package tv.twitch.android.settings.editprofile.pubsub.model

enum class ImageUploadStatus(val value: String) {
    Success("SUCCESS"),
    ImageValidationFailed("IS_IMAGE_VALIDATION_FAILED"),
    ImageFormatFailed("IMAGE_FORMAT_VALIDATION_FAILED"),
    FileSizeValidationFailed("FILE_SIZE_VALIDATION_FAILED"),
    BackEndFailure("BACKEND_FAILURE"),
    Unknown("Unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, and any unmatched string yields Unknown.
         */
        fun fromStr(str: String) = values().firstOrNull { it.value == str } ?: Unknown
    }
}
