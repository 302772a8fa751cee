/*
 * Builds the compiled selections for a channel's broadcast details, reading two root fields, user
 * and channel, that are both keyed by the `channelId` variable. The user branch combines the
 * channel-model and ad-property fragments with the last broadcast, the current broadcast settings
 * (title, language, game, live-up notification, content-policy flags), content tags, and freeform
 * tags that are fetched only on request. The channel branch returns content classification labels,
 * including disabled ones. Every nested list is declared before the list that references it,
 * because the object initializes its properties in textual order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChannelModelFragmentSelections
import tv.twitch.gql.fragment.selections.ContentClassificationLabelFragmentSelections
import tv.twitch.gql.fragment.selections.FreeformTagFragmentSelections
import tv.twitch.gql.fragment.selections.GameModelFragmentSelections
import tv.twitch.gql.fragment.selections.LiveUpNotificationFragmentSelections
import tv.twitch.gql.fragment.selections.TagModelFragmentSelections
import tv.twitch.gql.fragment.selections.UserAdPropertiesFragmentSelections
import tv.twitch.gql.type.Broadcast
import tv.twitch.gql.type.BroadcastSettings
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ContentClassificationLabel
import tv.twitch.gql.type.ContentClassificationLabelBroadcasterPolicyProperties
import tv.twitch.gql.type.ContentPolicyProperties
import tv.twitch.gql.type.FreeformTag
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Language
import tv.twitch.gql.type.LiveUpNotificationInfo
import tv.twitch.gql.type.Tag
import tv.twitch.gql.type.User

object ChannelBroadcastInfoQuerySelections {
  /**
   * Game fields come from GameModelFragmentSelections. isMature and
   * isRestrictedForCurrentUserAndRegion are also selected directly as non-null booleans, so they
   * are present whenever a game object is present.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(GameModelFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "isMature",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isRestrictedForCurrentUserAndRegion",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Here id and title are nullable, unlike in broadcastSettings, so a last broadcast can lack
   * either one.
   */
  private val __lastBroadcast: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build()
  )

  /**
   * Holds the same selections as __game. It is a separate list because it hangs under
   * broadcastSettings.game rather than lastBroadcast.game.
   */
  private val __game1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(GameModelFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "isMature",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isRestrictedForCurrentUserAndRegion",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * The notification fields come from LiveUpNotificationFragmentSelections when the object's
   * __typename is "LiveUpNotificationInfo".
   */
  private val __liveUpNotificationInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "LiveUpNotificationInfo",
      possibleTypes = listOf("LiveUpNotificationInfo")
    ).selections(LiveUpNotificationFragmentSelections.__root).build()
  )

  private val __contentPolicyProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasBrandedContent",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * The labels-allowed field is a nullable list of non-null strings.
   */
  private val __contentClassificationLabelBroadcasterPolicyProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contentClassificationLabelsAllowed",
      type = GraphQLString.type.notNull().list()
    ).build()
  )

  /**
   * id, title and language are non-null, while game, liveUpNotificationInfo and the two policy
   * objects may each be null.
   */
  private val __broadcastSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "language",
      type = Language.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game1).build(),
    CompiledField.Builder(
      name = "liveUpNotificationInfo",
      type = LiveUpNotificationInfo.type
    ).selections(__liveUpNotificationInfo).build(),
    CompiledField.Builder(
      name = "contentPolicyProperties",
      type = ContentPolicyProperties.type
    ).selections(__contentPolicyProperties).build(),
    CompiledField.Builder(
      name = "contentClassificationLabelBroadcasterPolicyProperties",
      type = ContentClassificationLabelBroadcasterPolicyProperties.type
    ).selections(__contentClassificationLabelBroadcasterPolicyProperties).build()
  )

  private val __tags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Tag",
      possibleTypes = listOf("Tag")
    ).selections(TagModelFragmentSelections.__root).build()
  )

  private val __freeformTags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "FreeformTag",
      possibleTypes = listOf("FreeformTag")
    ).selections(FreeformTagFragmentSelections.__root).build()
  )

  /**
   * Two fragments share the "User" type condition, so the user's fields are the union of
   * ChannelModelFragmentSelections and UserAdPropertiesFragmentSelections plus the fields listed
   * after them.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(ChannelModelFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(UserAdPropertiesFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "lastBroadcast",
      type = Broadcast.type
    ).selections(__lastBroadcast).build(),
    CompiledField.Builder(
      name = "broadcastSettings",
      type = BroadcastSettings.type
    ).selections(__broadcastSettings).build(),
    CompiledField.Builder(
      name = "tags",
      type = Tag.type.notNull().list()
    ).selections(__tags).build(),
    CompiledField.Builder(
      name = "freeformTags",
      type = FreeformTag.type.notNull().list()
    ).condition(listOf(CompiledCondition("shouldFetchFreeformTags", false))).selections(__freeformTags).build()
  )

  private val __contentClassificationLabels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ContentClassificationLabel",
      possibleTypes = listOf("ContentClassificationLabel")
    ).selections(ContentClassificationLabelFragmentSelections.__root).build()
  )

  /**
   * includesDisabled is the literal true rather than a variable, so disabled labels are always
   * requested by this shape.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contentClassificationLabels",
      type = ContentClassificationLabel.type.notNull().list()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "includesDisabled",
        value = true
      ).build()
    )).selections(__contentClassificationLabels).build()
  )

  /**
   * The same channelId variable feeds both root fields, the user id and the channel id, so the two
   * branches describe one channel.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__channel).build()
  )
}
