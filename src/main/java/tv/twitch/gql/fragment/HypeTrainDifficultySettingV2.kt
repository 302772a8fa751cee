/*
 * Holds one hype train difficulty, an optional maximum level and a list of levels, each pairing a
 * GraphQL type name with HypeTrainLevel fragment data.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.HypeTrainDifficulty

public data class HypeTrainDifficultySettingV2(
  public val difficulty: HypeTrainDifficulty,
  public val maxLevel: Int?,
  public val levels: List<Level>,
) : Executable.Data {
  public data class Level(
    public val __typename: String,
    public val hypeTrainLevel: HypeTrainLevel,
  )
}
