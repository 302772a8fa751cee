/*
 * Defines an Apollo Kotlin query that takes a user ID and fetches the automatic community points
 * rewards of that user's channel, together with the read-only response model it is decoded into.
 * The query is sent as OPERATION_ID and OPERATION_DOCUMENT, with its variables written by the
 * variables adapter. The response JSON is read back through the Data adapter, and rootField
 * supplies the selection tree. Data nests User, Channel, CommunityPointsSettings and a list of
 * AutomaticReward, and each reward image carries a CommunityPointsImageFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CommunityPointsAutomaticRewardsQuery_ResponseAdapter.Data as DataAdapter
import tv.twitch.gql.adapter.CommunityPointsAutomaticRewardsQuery_VariablesAdapter
import tv.twitch.gql.fragment.CommunityPointsImageFragment
import tv.twitch.gql.selections.CommunityPointsAutomaticRewardsQuerySelections
import tv.twitch.gql.type.CommunityPointsAutomaticRewardType

public class CommunityPointsAutomaticRewardsQuery(
  id: String,
) : Query<CommunityPointsAutomaticRewardsQuery.Data> {
  /**
   * The only variable, bound to $id in the document. It is also the sole input to equals and
   * hashCode, so two instances with the same id compare equal.
   */
  public val id: String

  init {
    this.id = id
  }

  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = CommunityPointsAutomaticRewardsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  public override fun adapter(): Adapter<Data> = DataAdapter.obj()

  /**
   * Roots the selection tree at a field named "data" of the schema's Query type, using the
   * generated selections for this operation.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.Companion.type
      ).selections(
        CommunityPointsAutomaticRewardsQuerySelections.__root
      ).build()

  public override fun equals(other: kotlin.Any?): Boolean {
    if (this === other) return true
    if (other !is CommunityPointsAutomaticRewardsQuery) return false
    if (id != other.id) return false

    return true
  }

  public override fun hashCode(): kotlin.Int {
      var result = id.hashCode()
      return result
  }

  public override fun toString(): kotlin.String = "CommunityPointsAutomaticRewardsQuery(id=$id)"

  public companion object {
    public const val OPERATION_ID: kotlin.String = "decded0f840711a641ffd6096ea96bafea02857bf52925231d8197096601a8f0"

    /**
     * The fragment definition is appended after the query because both image fields spread
     * CommunityPointsImageFragment, and the spread needs its definition in the same document.
     */
    public val OPERATION_DOCUMENT: kotlin.String = "query CommunityPointsAutomaticRewardsQuery(\$id: ID!) { user(id: \$id) { channel { communityPointsSettings { automaticRewards { id type image { __typename ...CommunityPointsImageFragment } backgroundColor cost minimumCost isEnabled defaultBackgroundColor defaultCost defaultImage { __typename ...CommunityPointsImageFragment } } } } } }  fragment CommunityPointsImageFragment on CommunityPointsImage { url url2x url4x }"

    public const val OPERATION_NAME: kotlin.String = "CommunityPointsAutomaticRewardsQuery"
  }

  public data class Data(
    public val user: User?,
  ) : Query.Data

  public data class User(
    public val channel: Channel?,
  )

  public data class Channel(
    public val communityPointsSettings: CommunityPointsSettings?,
  )

  /**
   * Both the list and each of its entries are nullable, so callers must handle a missing list as
   * well as null elements.
   */
  public data class CommunityPointsSettings(
    public val automaticRewards: List<AutomaticReward?>?,
  )

  /**
   * The custom fields image, backgroundColor and cost are nullable, while every default field is
   * non-null, so a reward always has a fallback color, cost and image.
   */
  public data class AutomaticReward(
    public val id: String,
    public val type: CommunityPointsAutomaticRewardType,
    public val image: Image?,
    public val backgroundColor: String?,
    public val cost: Int?,
    public val minimumCost: Int,
    public val isEnabled: Boolean,
    public val defaultBackgroundColor: String,
    public val defaultCost: Int,
    public val defaultImage: DefaultImage,
  )

  /**
   * This has the same shape as DefaultImage but is a separate class for the image field;
   * __typename is kept alongside the decoded fragment.
   */
  public data class Image(
    public val __typename: String,
    public val communityPointsImageFragment: CommunityPointsImageFragment,
  )

  public data class DefaultImage(
    public val __typename: String,
    public val communityPointsImageFragment: CommunityPointsImageFragment,
  )
}
