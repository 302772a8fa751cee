/*
 * Holds a hype train difficulty and its maximum level as Gson fills them from "difficulty" and
 * "maxLevel". The setters are private, so outside code only reads the values. Equality, hashing
 * and text output all use both fields.
 */
package tv.twitch.android.shared.hypetrain.model

import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.chat.pub.model.HypeTrainDifficulty

class HypeTrainDifficultyMessageV2 {
    @SerializedName(value = "difficulty")
    var difficulty: HypeTrainDifficulty? = null
        private set

    @SerializedName(value = "maxLevel")
    var maxLevel: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HypeTrainDifficultyMessageV2) return false

        if (difficulty != other.difficulty) return false
        if (maxLevel != other.maxLevel) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so a missing difficulty hashes
        // without failing. A null difficulty with maxLevel 5 gives 5.
        var result = difficulty.hashCode()
        result = 31 * result + maxLevel
        return result
    }

    override fun toString(): String {
        return "HypeTrainDifficultyMessageV2(difficulty=$difficulty, maxLevel=$maxLevel)"
    }
}
