/*
 * Boolean queries for animation logging, for turning off the root, fade, theatre-children or all
 * animations, and for control-group membership.
 */
package tv.twitch.android.provider.experiments.helpers

interface ApplicationAnimationsExperiment {
    fun isAnimationLogEnabled(): Boolean

    fun isRootAnimationDisabled(): Boolean

    fun isFadeAnimationDisabled(): Boolean

    fun isTheatreChildrenAnimationDisabled(): Boolean

    fun getAreAllAnimationsDisabled(): Boolean

    fun isInControlGroup(): Boolean
}
