/*
 * Describes the GraphQL query that loads a user's profile by userID: the current-user fragment
 * fields, the primary color and the channel home hero preset. Apollo sends the operation named by
 * name(), which matches the name inside OPERATION_DOCUMENT rather than the class name. It attaches
 * the variables from serializeVariables and parses the response through adapter() into Data and
 * its nested classes. Equality and hashing use userID alone.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.GetUserProfileQuery_ResponseAdapter
import tv.twitch.gql.adapter.GetUserProfileQuery_VariablesAdapter
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.selections.GetUserProfileQuerySelections
import tv.twitch.gql.type.HeroPreset

class GetUserProfileQuery(
  val userID: String,
) : Query<GetUserProfileQuery.Data> {
  override fun id(): String = "02e6167b8f659a0d3cec9a61a547dc7377e0fbf11bffe87c8c51b3e2cb2b8057"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "GetUserProfile"

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    GetUserProfileQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = Adapters.obj(GetUserProfileQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(GetUserProfileQuerySelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetUserProfileQuery) return false

    if (userID != other.userID) return false

    return true
  }

  override fun hashCode(): Int = userID.hashCode()

  override fun toString(): String = "GetUserProfileQuery(userID=$userID)"

  data class Data(
    val user: User?,
  ) : Query.Data

  /**
   * __typename and currentUserModelFragment are read from the same user object. The fragment is
   * non-null, while channel and primaryColorHex may come back null.
   */
  data class User(
    val __typename: String,
    val channel: Channel?,
    val primaryColorHex: String?,
    val currentUserModelFragment: CurrentUserModelFragment,
  )

  data class Channel(
    val home: Home?,
  )

  data class Home(
    val preferences: Preferences?,
  )

  /**
   * heroPreset itself is a non-null enum value, but it can only be reached when channel, home and
   * preferences are all present.
   */
  data class Preferences(
    val heroPreset: HeroPreset,
  )

  companion object {
    /**
     * The document includes both fragments because CurrentUserModelFragment spreads
     * UserModelFragment; the query would be invalid if either one were dropped.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query GetUserProfile(\$userID: ID!) { user(id: \$userID) { __typename ...CurrentUserModelFragment channel { home { preferences { heroPreset } } } primaryColorHex } }  fragment UserModelFragment on User { id login displayName primaryColorHex chatColor description profileImageURL(width: 300) bannerImageURL roles { isStaff } createdAt hasTurbo }  fragment CurrentUserModelFragment on User { __typename ...UserModelFragment accountHealth { isVerifiedEmail } }"
  }
}
