/*
 * Maps experiment bucket names to animated-emote settings; only the chat-limit variant sets a chat
 * animation duration, in milliseconds.
 */
package tv.twitch.android.provider.experiments.helpers

enum class AnimatedEmotesExperimentVariants(
    val bucketName: String,
    val isAnimatedEmotesEnabled: Boolean,
    val chatAnimationDuration: Int? = null
) {
    DISABLED("control", false),
    ENABLED("active_11.5", true),
    ENABLED_WITH_CHAT_LIMIT_MILLISECONDS_5000("active_11.5_chat_limit_sec_5", true, 5000);

    companion object {
        /**
         * The match is exact and case-sensitive, so an unlisted name such as "active_11" returns
         * null.
         */
        fun fromStr(bucketName: String): AnimatedEmotesExperimentVariants? {
            return entries.firstOrNull { it.bucketName == bucketName }
        }

        val variants: List<String>
            get() = entries.map { it.bucketName }
    }
}
