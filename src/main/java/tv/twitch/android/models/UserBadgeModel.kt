package tv.twitch.android.models

/**
 * A chat badge a user wears: the badge set's id and the version shown.
 */
data class UserBadgeModel(
    val id: String,
    val version: String
) {
    companion object {
        /**
         * "id/version" for each badge, comma-separated; empty without badges.
         */
        @JvmStatic
        fun toStringForTracking(badges: List<UserBadgeModel>?): String =
            badges.orEmpty().joinToString(",") { "${it.id}/${it.version}" }
    }
}
