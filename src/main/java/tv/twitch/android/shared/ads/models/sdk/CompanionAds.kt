package tv.twitch.android.shared.ads.models.sdk

/** An audio ad's companion image: where it links, its pixels, its image URL and its size. */
data class CompanionAds(
    val clickTracking: String?,
    val clickThroughUrl: String?,
    val trackingEvents: TrackingEvents,
    val resourceUrl: String,
    val height: Int,
    val width: Int
) {
    /** The image types a companion's static resource may have. */
    enum class ImageResourceCreativeType(val mimeType: String) {
        JPEG("image/jpeg"),
        PNG("image/png"),
        GIF("image/gif");

        companion object {
            fun getCreativeTypeFromString(creativeType: String): ImageResourceCreativeType? =
                values().firstOrNull { it.mimeType.equals(creativeType.trim(), ignoreCase = true) }
        }
    }

    companion object {
        /** The largest companion first. */
        val sizeComparator: Comparator<CompanionAds> = compareByDescending { it.height * it.width }
    }
}
