/*
 * Describes a GraphQL mutation that asks the server to change a user's login, as an Apollo
 * operation holding the user ID and new login. Apollo calls serializeVariables to write those two
 * values, sends the id or the document text, and then parses the reply with the adapter from
 * adapter() into the nested Data, ChangeUsername, Error and User classes. rootField supplies the
 * same selection tree for Apollo's cached, normalized reading of results.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ChangeUsernameMutation_ResponseAdapter
import tv.twitch.gql.adapter.ChangeUsernameMutation_VariablesAdapter
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.selections.ChangeUsernameMutationSelections
import tv.twitch.gql.type.ChangeUsernameErrorCode

public data class ChangeUsernameMutation(
  public val userID: String,
  public val newLogin: String,
) : Mutation<ChangeUsernameMutation.Data> {
  /**
   * Returns the same fixed string on every call; Apollo can send it in place of the full document
   * for persisted operations.
   */
  public override fun id(): String =
      "0e48ee594489b3005e0a8b406ec04c2544653fa5f603519eb99c127285395505"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "ChangeUsernameMutation"

  /**
   * Both variables are declared non-null in the document, matching the two non-null properties
   * written here.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    ChangeUsernameMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = ChangeUsernameMutation_ResponseAdapter.Data.obj()

  /**
   * The root is typed as the schema's Mutation type, and its selections mirror the fields the
   * document asks for.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(ChangeUsernameMutationSelections.__root).build()

  public data class Data(
    public val changeUsername: ChangeUsername?,
  ) : Mutation.Data

  /**
   * Either field may be null, so callers read error.code before trusting user.
   */
  public data class ChangeUsername(
    public val error: Error?,
    public val user: User?,
  )

  public data class Error(
    public val code: ChangeUsernameErrorCode,
  )

  /**
   * The fragment's fields are parsed from the same JSON object as __typename.
   */
  public data class User(
    public val __typename: String,
    public val currentUserModelFragment: CurrentUserModelFragment,
  )

  public companion object {
    /**
     * Both fragments must stay in the text, because CurrentUserModelFragment spreads
     * UserModelFragment and the server rejects a spread with no matching definition.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation ChangeUsernameMutation(\$userID: ID!, \$newLogin: String!) { changeUsername(input: { userID: \$userID login: \$newLogin } ) { error { code } user { __typename ...CurrentUserModelFragment } } }  fragment UserModelFragment on User { id login displayName primaryColorHex chatColor description profileImageURL(width: 300) bannerImageURL roles { isStaff } createdAt hasTurbo }  fragment CurrentUserModelFragment on User { __typename ...UserModelFragment accountHealth { isVerifiedEmail } }"
  }
}
