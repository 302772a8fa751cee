/*
 * Describes a GraphQL read of the signed-in user's profile and account details; it takes no
 * variables. The `currentUser` result is parsed by the response adapter into `Data` and then
 * `CurrentUser`. `CurrentUser` holds the `__typename` plus two fragment views of the same user
 * object: one for profile fields, one for account and settings fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.LoggedInUserQuery_ResponseAdapter
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.fragment.UserAccountModelFragment
import tv.twitch.gql.selections.LoggedInUserQuerySelections

/**
 * Has no parameters, so every instance describes the same request.
 */
class LoggedInUserQuery() : Query<LoggedInUserQuery.Data> {
  /**
   * Any two instances of this exact class are equal, which matches the constant `hashCode` below.
   */
  override fun equals(other: Any?): Boolean = other != null &&
      this::class == other::class

  /**
   * Hashes the class object, so all instances share one hash code, consistent with `equals`.
   */
  override fun hashCode(): Int = LoggedInUserQuery::class.hashCode()

  override fun id(): String = ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes nothing, since the operation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = Unit

  override fun adapter(): Adapter<LoggedInUserQuery.Data> = Adapters.obj(LoggedInUserQuery_ResponseAdapter.Data)

  /**
   * Selection tree rooted at "data" of the schema's `Query` type, built from this operation's own
   * selections.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(LoggedInUserQuerySelections.__root)
    .build()

  class Data(
    val currentUser: CurrentUser?
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      return currentUser == other.currentUser
    }

    override fun hashCode(): Int =
        currentUser.hashCode()

    override fun toString(): String {
      return "Data(currentUser=$currentUser)"
    }
  }

  /**
   * Both fragments read the same `currentUser` object, so fields they both name, such as
   * `accountHealth` and `roles`, reach callers through whichever fragment selected that subfield.
   */
  class CurrentUser(
    val __typename: String,
    val currentUserModelFragment: CurrentUserModelFragment,
    val userAccountModelFragment: UserAccountModelFragment
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CurrentUser) return false

      return __typename == other.__typename &&
          currentUserModelFragment == other.currentUserModelFragment &&
          userAccountModelFragment == other.userAccountModelFragment
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + currentUserModelFragment.hashCode()
      result = 31 * result + userAccountModelFragment.hashCode()
      return result
    }

    override fun toString(): String {
      return "CurrentUser(__typename=$__typename, currentUserModelFragment=$currentUserModelFragment, userAccountModelFragment=$userAccountModelFragment)"
    }
  }

  companion object {
    const val ID: String = "15cf8d780c119b54cac23962119a4ac683a177c7750708cd737a584b527f7714"

    /**
     * Query text with the fragments it spreads; `CurrentUserModelFragment` in turn spreads
     * `UserModelFragment`, so all three fragment definitions must be present.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query LoggedInUserQuery { currentUser { __typename ...CurrentUserModelFragment ...UserAccountModelFragment } }  fragment UserModelFragment on User { id login displayName primaryColorHex chatColor description profileImageURL(width: 300) bannerImageURL roles { isStaff } createdAt hasTurbo }  fragment CurrentUserModelFragment on User { __typename ...UserModelFragment accountHealth { isVerifiedEmail } }  fragment UserAccountModelFragment on User { email phoneNumber hasStreamed accountHealth { isEmailReusable } creatorReferralLinks { edges { node { url } } } roles { isPartner isAffiliate } settings { hasTwoFactorEnabled } chatUISettings { isReadableChatColorsEnabled isEmoteAnimationsEnabled isEmoteAnimationsSettingCalloutDismissed } }"

    const val OPERATION_NAME: String = "LoggedInUserQuery"
  }
}
