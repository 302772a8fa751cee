/*
 * Describes a GraphQL mutation that follows the user targetId, with disableNotifications sent as
 * the notification setting for that follow. The reply holds a follow that echoes the setting and
 * an error carrying a FollowUserErrorCode. Both are nullable, so callers must check each. Apollo
 * sends variables through serializeVariables and decodes the reply with adapter() into Data.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.FollowUserMutation_ResponseAdapter
import tv.twitch.gql.adapter.FollowUserMutation_VariablesAdapter
import tv.twitch.gql.selections.FollowUserMutationSelections
import tv.twitch.gql.type.FollowUserErrorCode

@Suppress("unused", "PropertyName", "EnumEntryName", "ClassName", "SpellCheckingInspection", "RedundantVisibilityModifier", "LocalVariableName")
public data class FollowUserMutation(
  public val targetId: String,
  public val disableNotifications: Boolean,
) : Mutation<FollowUserMutation.Data> {
  override fun id(): String = "cd112d9483ede85fa0da514a5657141c24396efbc7bac0ea3623e839206573b8"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "FollowUserMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Both variables are non-null in the document (ID! and Boolean!), so every call sends both;
    // targetId is passed as the input field targetID.
    FollowUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = FollowUserMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).
  selections(FollowUserMutationSelections.__root).
  build()

  public data class Data(
    public val followUser: FollowUser?,
  ) : Mutation.Data

  /**
   * A reported failure arrives as data in error rather than as a GraphQL error, so a reply that
   * decodes fine can still hold one; callers should read error as well as follow.
   */
  public data class FollowUser(
    public val follow: Follow?,
    public val error: Error?,
  )

  public data class Follow(
    public val disableNotifications: Boolean?,
  )

  /**
   * code is non-null, so any error object that decodes always carries a FollowUserErrorCode.
   */
  public data class Error(
    public val code: FollowUserErrorCode,
  )

  public companion object {
    /**
     * The document uses no fragments; it selects exactly follow.disableNotifications and
     * error.code.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation FollowUserMutation(\$targetId: ID!, \$disableNotifications: Boolean!) { followUser(input: { targetID: \$targetId disableNotifications: \$disableNotifications } ) { follow { disableNotifications } error { code } } }"
  }
}
