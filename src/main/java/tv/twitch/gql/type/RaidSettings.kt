package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RaidSettings {
  /**
   * This descriptor sets only the schema name. The builder adds nothing else.
   */
  companion object {
    /**
     * """
     * The raid settings for the channel
     * """
     */
    val type: ObjectType = ObjectType.Builder("RaidSettings")
        .build()
  }
}
