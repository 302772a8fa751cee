/*
 * Holds a finished hype train's level, goal, progression and total, compared and hashed field by
 * field.
 */
package tv.twitch.android.shared.chat.pub.model

class HypeTrainCompleted constructor(val level: HypeTrainCompletedLevel, val goal: Int, val progression: Int, val total: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HypeTrainCompleted) return false

        // Level equality delegates to HypeTrainCompletedLevel.equals, which checks both its id and
        // levelValue.
        if (level != other.level) return false
        if (goal != other.goal) return false
        if (progression != other.progression) return false
        if (total != other.total) return false

        return true
    }

    /**
     * Folds the fields with a multiplier of 31, so objects that are equal under equals produce
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = level.hashCode()
        result = 31 * result + goal
        result = 31 * result + progression
        result = 31 * result + total
        return result
    }

    override fun toString(): String {
        return "HypeTrainCompleted(level=$level, goal=$goal, progression=$progression, total=$total)"
    }
}
