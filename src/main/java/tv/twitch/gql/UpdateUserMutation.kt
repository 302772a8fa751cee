/*
 * Sends a general user-update mutation that takes one UpdateUserInput object rather than separate
 * fields. Its shape matches the display-name mutation: Apollo serializes the variables, sends
 * document() or id(), and parses the reply through adapter() along the rootField() selections. The
 * difference is in what comes back. The returned user is read through two fragments,
 * CurrentUserModelFragment and UserAccountModelFragment, so the caller gets account details such
 * as email, phone number, roles and settings along with the profile fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UpdateUserMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateUserMutation_VariablesAdapter
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.fragment.UserAccountModelFragment
import tv.twitch.gql.selections.UpdateUserMutationSelections
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.UpdateUserInput

/**
 * The whole UpdateUserInput is sent as a single required variable named input.
 */
data class UpdateUserMutation(val input: UpdateUserInput) : Mutation<UpdateUserMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes only the input variable, which the generated variables adapter reads from this
    // instance.
    UpdateUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() makes the Data adapter read a JSON object.
   */
  override fun adapter(): Adapter<Data> = UpdateUserMutation_ResponseAdapter.Data.obj()

  /**
   * Builds the root "data" field of the Mutation type and hangs the generated selections for this
   * operation beneath it.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(UpdateUserMutationSelections.__root).build()

  data class Data(
    val updateUser: UpdateUser?
  ) : Mutation.Data

  /**
   * Represents errors associated with an UpdateUser mutation.
   */
  data class Error(
    val code: UpdateUserErrorCode
  )

  data class UpdateUser(
    val error: Error?,
    val user: User?
  )

  /**
   * Each fragment becomes its own property, and both are filled from the same user object in the
   * reply.
   */
  data class User(
    val __typename: String,
    val currentUserModelFragment: CurrentUserModelFragment,
    val userAccountModelFragment: UserAccountModelFragment
  )

  companion object {
    const val OPERATION_ID: String = "3ea1033341bb251d856bed6d6bc5e8c09aebc219ba0c5d0cad2f764c5322d4e8"

    /**
     * $input is passed to updateUser unchanged. The text defines three fragments, since
     * CurrentUserModelFragment spreads UserModelFragment. Both account fragments select
     * accountHealth and roles with different subfields, and GraphQL merges those selections on the
     * one user.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateUserMutation(${'$'}input: UpdateUserInput!) { updateUser(input: ${'$'}input) { error { code } user { __typename ...CurrentUserModelFragment ...UserAccountModelFragment } } }  fragment UserModelFragment on User { id login displayName primaryColorHex chatColor description profileImageURL(width: 300) bannerImageURL roles { isStaff } createdAt hasTurbo }  fragment CurrentUserModelFragment on User { __typename ...UserModelFragment accountHealth { isVerifiedEmail } }  fragment UserAccountModelFragment on User { email phoneNumber hasStreamed accountHealth { isEmailReusable } creatorReferralLinks { edges { node { url } } } roles { isPartner isAffiliate } settings { hasTwoFactorEnabled } chatUISettings { isReadableChatColorsEnabled isEmoteAnimationsEnabled isEmoteAnimationsSettingCalloutDismissed } }"

    const val OPERATION_NAME: String = "UpdateUserMutation"
  }
}
