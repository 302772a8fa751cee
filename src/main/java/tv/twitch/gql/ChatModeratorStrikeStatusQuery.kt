/*
 * Defines a GraphQL query that, for one user in one channel, fetches that user, the channel owner,
 * and any ban, timeout or warning details recorded against the user. The two constructor IDs are
 * written out as variables by the variables adapter. The response JSON is parsed by the response
 * adapter into the nested Data classes below. rootField exposes the same selection tree for
 * Apollo's runtime.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.ChatModeratorStrikeStatusQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChatModeratorStrikeStatusQuery_VariablesAdapter
import tv.twitch.gql.selections.ChatModeratorStrikeStatusQuerySelections

/**
 * targetUserID is sent as the query variable that fills the field's userID argument, while
 * channelID keeps its name; swapping the two strings would silently query the wrong pair.
 */
class ChatModeratorStrikeStatusQuery(
  val targetUserID: String,
  val channelID: String,
) : Query<ChatModeratorStrikeStatusQuery.Data> {
  override fun id(): String = "66f144906041b8becae5b5523c04f2e5223218d80b6db1f30377db7eeec824d9"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ChatModeratorStrikeStatus"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ChatModeratorStrikeStatusQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Adapters.obj wraps the response adapter so it reads the top-level JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = Adapters.obj(ChatModeratorStrikeStatusQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data", 
    type = tv.twitch.gql.type.Query.type
  ).selections(ChatModeratorStrikeStatusQuerySelections.__root).build()

  data class Data(
    val chatModeratorStrikeStatus: ChatModeratorStrikeStatus?,
  ) : Query.Data

  /**
   * Every part is nullable, so a caller must check each block separately rather than assume one is
   * present.
   */
  data class ChatModeratorStrikeStatus(
    val moderatedUser: ModeratedUser?,
    val roomOwner: RoomOwner?,
    val banDetails: BanDetails?,
    val timeoutDetails: TimeoutDetails?,
    val warningDetails: WarningDetails?,
  )

  data class ModeratedUser(
    val id: String,
    val login: String,
    val displayName: String,
  )

  data class RoomOwner(
    val id: String,
    val login: String,
    val displayName: String,
  )

  data class BanDetails(
    val bannedBy: BannedBy?,
    val createdAt: String?,
    val reason: String?,
  )

  data class BannedBy(
    val id: String,
    val displayName: String,
    val login: String,
  )

  /**
   * createdAt and expiresAt stay raw strings; parsing them into time values is left to callers.
   */
  data class TimeoutDetails(
    val timedOutBy: TimedOutBy?,
    val createdAt: String?,
    val expiresAt: String?,
    val reason: String?,
  )

  data class TimedOutBy(
    val id: String,
    val displayName: String,
    val login: String,
  )

  data class WarningDetails(
    val warnedBy: WarnedBy?,
    val createdAt: String?,
    val reason: String?,
    val chatRulesCited: List<String>?,
  )

  data class WarnedBy(
    val id: String,
    val displayName: String,
    val login: String,
  )

  companion object {
    /**
     * The backslashes stop Kotlin from treating $targetUserID and $channelID as string templates,
     * so the GraphQL variables reach the server literally.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query ChatModeratorStrikeStatus(\$targetUserID: ID!, \$channelID: ID!) { chatModeratorStrikeStatus(channelID: \$channelID, userID: \$targetUserID) { moderatedUser { id login displayName } roomOwner { id login displayName } banDetails { bannedBy { id displayName login } createdAt reason } timeoutDetails { timedOutBy { id displayName login } createdAt expiresAt reason } warningDetails { warnedBy { id displayName login } createdAt reason chatRulesCited } } }"
  }
}
