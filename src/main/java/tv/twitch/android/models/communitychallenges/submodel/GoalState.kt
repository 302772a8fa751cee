package tv.twitch.android.models.communitychallenges.submodel

/**
 * A channel points goal is Started while viewers may contribute, and Ended after.
 */
enum class GoalState {
    Started,
    Ended
}
