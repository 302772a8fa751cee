/*
 * Defines a GraphQL query that fetches the custom community-points rewards of the channel
 * belonging to the user with a given id, along with the typed response tree it decodes into. The
 * query object returns its id, document and name from companion constants. serializeVariables
 * writes the id variable, and adapter() turns the JSON response into Data. rootField describes the
 * same selection set rooted at the data field.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CommunityPointsCustomRewardsQuery_ResponseAdapter
import tv.twitch.gql.adapter.CommunityPointsCustomRewardsQuery_VariablesAdapter
import tv.twitch.gql.fragment.CommunityPointsImageFragment
import tv.twitch.gql.selections.CommunityPointsCustomRewardsQuerySelections

class CommunityPointsCustomRewardsQuery(
  val id: String,
) : Query<CommunityPointsCustomRewardsQuery.Data> {

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // Passes the query itself so the variables adapter can read id from it.
    CommunityPointsCustomRewardsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the response adapter for object values, so a null user, channel, settings or
   * reward list decodes as null at that level.
   */
  override fun adapter(): Adapter<Data> =
      CommunityPointsCustomRewardsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
      ).selections(CommunityPointsCustomRewardsQuerySelections.__root).build()

  /**
   * Only id is compared, so two queries for the same id are equal and hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CommunityPointsCustomRewardsQuery) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = "CommunityPointsCustomRewardsQuery(id=$id)"

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val channel: Channel?,
  )

  data class Channel(
    val communityPointsSettings: CommunityPointsSettings?,
  )

  data class CommunityPointsSettings(
    val customRewards: List<CustomReward>?,
  )

  /**
   * Unlike image, defaultImage is non-null, so a reward always carries a fallback image.
   */
  data class CustomReward(
    val id: String,
    val title: String,
    /**
     * image and defaultImage have the same data type, CommunityPointsImage.
     */
    val image: Image?,
    val backgroundColor: String?,
    val cost: Int,
    val isEnabled: Boolean,
    val isInStock: Boolean,
    val isPaused: Boolean,
    val isSubOnly: Boolean,
    val isUserInputRequired: Boolean,
    val prompt: String?,
    val defaultImage: DefaultImage,
  )

  /**
   * Keeps the typename together with the fields of the fragment spread, which are url, url2x and
   * url4x.
   */
  data class Image(
    val __typename: String,
    val communityPointsImageFragment: CommunityPointsImageFragment,
  )

  data class DefaultImage(
    val __typename: String,
    val communityPointsImageFragment: CommunityPointsImageFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "1d55428563a6fbb0be0667b3432dab3edb2f99fac7b70680f2bc6bbb4ef93ec8"

    /**
     * ${'$'} inserts a literal dollar sign, so $id stays a GraphQL variable instead of becoming a
     * Kotlin template. The fragment definition follows the query in the same string.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CommunityPointsCustomRewardsQuery(${'$'}id: ID!) { user(id: ${'$'}id) { channel { communityPointsSettings { customRewards { id title image { __typename ...CommunityPointsImageFragment } backgroundColor cost isEnabled isInStock isPaused isSubOnly isUserInputRequired prompt defaultImage { __typename ...CommunityPointsImageFragment } } } } } }  fragment CommunityPointsImageFragment on CommunityPointsImage { url url2x url4x }"

    const val OPERATION_NAME: String = "CommunityPointsCustomRewardsQuery"
  }
}
