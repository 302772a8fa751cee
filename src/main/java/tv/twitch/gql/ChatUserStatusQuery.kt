/*
 * Wraps a chat status lookup for one user in one channel as an Apollo GraphQL query. Its three
 * required IDs go out through ChatUserStatusQuery_VariablesAdapter. The reply is parsed by
 * ChatUserStatusQuery_ResponseAdapter into Data, which holds the user's profile, the user's
 * moderator flag and the user's ban status in that channel.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ChatUserStatusQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChatUserStatusQuery_VariablesAdapter
import tv.twitch.gql.fragment.UserModelFragment
import tv.twitch.gql.selections.ChatUserStatusQuerySelections

@Suppress(
  "LocalVariableName",
  "RemoveExplicitTypeArguments",
  "NestedLambdaShadowedImplicitParameter",
  "PropertyName",
  "RedundantVisibilityModifier",
  "RemoveEmptyBlockComment",
  "RemoveEmptyPrimaryConstructor",
  "unused",
)
/**
 * The channel is passed twice because the document types it differently: channelID goes as ID! to
 * chatRoomBanStatus, and channelIDString goes as String! to the channelID argument of isModerator.
 */
public data class ChatUserStatusQuery(
  public val channelID: String,
  public val userID: String,
  public val channelIDString: String,
) : Query<ChatUserStatusQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = ChatUserStatusQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  public override fun adapter(): Adapter<Data> = ChatUserStatusQuery_ResponseAdapter.Data.obj()

  /**
   * The selection tree is rooted at the Query type, and its fields come from
   * ChatUserStatusQuerySelections.__root, which mirrors the fields in OPERATION_DOCUMENT.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(selections = ChatUserStatusQuerySelections.__root)
    .build()

  /**
   * Both fields are nullable, so a reply may carry the user without a ban status or the other way
   * round.
   */
  public data class Data(
    public val user: User?,
    public val chatRoomBanStatus: ChatRoomBanStatus?,
  ) : Query.Data

  public data class User(
    public val __typename: String,
    public val isModerator: Boolean,
    public val userModelFragment: UserModelFragment,
  )

  /**
   * expiresAt stays a nullable String here, so any parsing into a time is left to callers.
   */
  public data class ChatRoomBanStatus(
    public val isPermanent: Boolean,
    public val expiresAt: String?,
  )

  public companion object {
    public const val OPERATION_ID: String = "06eeefb55f00ea2118293c85c5139a6adebbc8bba1b44d6abef0ddaca896f86f"

    public val OPERATION_DOCUMENT: String
      get() = "query ChatUserStatus(${'$'}channelID: ID!, ${'$'}userID: ID!, ${'$'}channelIDString: String!) { user(id: ${'$'}userID) { __typename isModerator(channelID: ${'$'}channelIDString) ...UserModelFragment } chatRoomBanStatus(channelID: ${'$'}channelID, userID: ${'$'}userID) { isPermanent expiresAt } }  fragment UserModelFragment on User { id login displayName primaryColorHex chatColor description profileImageURL(width: 300) bannerImageURL roles { isStaff } createdAt hasTurbo }"

    public const val OPERATION_NAME: String = "ChatUserStatus"
  }
}
