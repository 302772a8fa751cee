package tv.twitch.android.models.creatorgoals

/**
 * The lifecycle state of a creator goal, as pubsub reports it.
 */
enum class CreatorGoalState {
    CREATED,
    FINISHED
}
