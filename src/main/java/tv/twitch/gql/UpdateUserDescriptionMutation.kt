package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UpdateUserDescriptionMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateUserDescriptionMutation_VariablesAdapter
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.selections.UpdateUserDescriptionMutationSelections
import tv.twitch.gql.type.UpdateUserErrorCode

data class UpdateUserDescriptionMutation(
  val userID: String,
  val newDescription: String
) : Mutation<UpdateUserDescriptionMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes both constructor properties as the $userID and $newDescription variables.
    UpdateUserDescriptionMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateUserDescriptionMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
        .selections(UpdateUserDescriptionMutationSelections.__root)
        .build()

  data class Data(
    val updateUser: UpdateUser?
  ) : Mutation.Data

  /**
   * Error and user are each nullable, so a caller must handle a reply carrying either, both or
   * neither.
   */
  data class UpdateUser(
    val error: Error?,
    val user: User?
  )

  data class Error(
    val code: UpdateUserErrorCode
  )

  /**
   * The fragment's fields, including those pulled in from UserModelFragment, are decoded into the
   * single currentUserModelFragment object.
   */
  data class User(
    val __typename: String,
    val currentUserModelFragment: CurrentUserModelFragment
  )

  companion object {
    const val OPERATION_ID: String = "723b19610db02550fe8fec640a37ab4b9b6c13fe554ea69da4f1e6cdaf2907ef"

    /**
     * Both fragment definitions are appended because CurrentUserModelFragment spreads
     * UserModelFragment; dropping either leaves a spread with no definition, which GraphQL
     * rejects. profileImageURL is requested at width 300.
     */
    val OPERATION_DOCUMENT: String = "mutation UpdateUserDescriptionMutation(\$userID: ID!, \$newDescription: String!) { updateUser(input: { userID: \$userID description: \$newDescription } ) { error { code } user { __typename ...CurrentUserModelFragment } } }  fragment UserModelFragment on User { id login displayName primaryColorHex chatColor description profileImageURL(width: 300) bannerImageURL roles { isStaff } createdAt hasTurbo }  fragment CurrentUserModelFragment on User { __typename ...UserModelFragment accountHealth { isVerifiedEmail } }"

    const val OPERATION_NAME: String = "UpdateUserDescriptionMutation"
  }
}
