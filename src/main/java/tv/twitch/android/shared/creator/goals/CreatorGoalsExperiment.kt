package tv.twitch.android.shared.creator.goals

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether creator goals show: the goal banner and the goal sub notices in chat. No experiment of
 * this build gates them, so they are on.
 */
@Singleton
class CreatorGoalsExperiment @Inject constructor() {
    fun isCreatorGoalsFeatureEnabled(): Boolean = true
}
