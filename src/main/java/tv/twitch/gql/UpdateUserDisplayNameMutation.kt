/*
 * Sends a GraphQL mutation that changes a user's display name, given the user's ID and the new
 * name. When the Apollo client runs it, it calls serializeVariables to write the two variables and
 * sends the text from document(), or the identifier from id(). It then parses the reply with
 * adapter() into Data, following the selection tree from rootField(). The reply holds updateUser,
 * which carries an error code and the updated user, including the user's fragment fields and
 * language setting.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UpdateUserDisplayNameMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateUserDisplayNameMutation_VariablesAdapter
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.selections.UpdateUserDisplayNameMutationSelections
import tv.twitch.gql.type.LanguageTag
import tv.twitch.gql.type.UpdateUserErrorCode

data class UpdateUserDisplayNameMutation(val userID: String, val newDisplayName: String) :
  Mutation<UpdateUserDisplayNameMutation.Data> {
  /**
   * Returns a companion constant, as do document() and name(), so every instance reports the same
   * operation whatever its variables.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The generated adapter reads userID and newDisplayName from this instance and writes them as
   * the operation's variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateUserDisplayNameMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so that it reads a JSON object.
   */
  override fun adapter(): Adapter<Data> = UpdateUserDisplayNameMutation_ResponseAdapter.Data.obj()

  /**
   * Roots the selection tree at a field named "data" of the schema's Mutation type, with the
   * generated selections beneath it.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(UpdateUserDisplayNameMutationSelections.__root).build()

  data class Data(
    val updateUser: UpdateUser?
  ) : Mutation.Data

  /**
   * Represents errors associated with an UpdateUser mutation.
   */
  data class Error(
    val code: UpdateUserErrorCode
  )

  data class Settings(
    val preferredLanguageTag: LanguageTag?
  )

  /**
   * Both fields are nullable, and the document selects them side by side, so either one or both
   * may be absent.
   */
  data class UpdateUser(
    val error: Error?,
    val user: User?
  )

  /**
   * The fields of CurrentUserModelFragment come in as one nested object rather than as properties
   * of this class.
   */
  data class User(
    val __typename: String,
    val settings: Settings?,
    val currentUserModelFragment: CurrentUserModelFragment
  )

  companion object {
    const val OPERATION_ID: String = "b88f2c9ab1d41fbfe4ef2bbc0780de67163482a98a1a22a10cf6b7a17d44c545"

    /**
     * The getter builds the string on every access. Writing ${'$'} emits a literal dollar, so
     * $userID stays a GraphQL variable instead of becoming a Kotlin template. The input object is
     * built inline from the two variables. Both fragment definitions follow the operation, because
     * CurrentUserModelFragment spreads UserModelFragment.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateUserDisplayNameMutation(${'$'}userID: ID!, ${'$'}newDisplayName: String!) { updateUser(input: { userID: ${'$'}userID displayName: ${'$'}newDisplayName } ) { error { code } user { __typename ...CurrentUserModelFragment settings { preferredLanguageTag } } } }  fragment UserModelFragment on User { id login displayName primaryColorHex chatColor description profileImageURL(width: 300) bannerImageURL roles { isStaff } createdAt hasTurbo }  fragment CurrentUserModelFragment on User { __typename ...UserModelFragment accountHealth { isVerifiedEmail } }"

    const val OPERATION_NAME: String = "UpdateUserDisplayNameMutation"
  }
}
