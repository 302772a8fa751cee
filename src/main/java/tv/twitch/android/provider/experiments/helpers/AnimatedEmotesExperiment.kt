/*
 * An animated emotes on/off query, plus a nullable chat duration in milliseconds.
 */
package tv.twitch.android.provider.experiments.helpers

interface AnimatedEmotesExperiment {
    fun isAnimatedEmotesFeatureEnabled(): Boolean

    fun getGetAnimatedEmotesDurationInChatMilliseconds(): Int?
}
