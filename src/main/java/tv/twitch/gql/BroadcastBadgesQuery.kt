/*
 * Describes a GraphQL query that fetches the broadcast badges of one user by ID, and the typed
 * result it decodes into. serializeVariables writes userID, and adapter() decodes the reply into
 * Data. Each BroadcastBadge pairs its __typename with a UserBadgeFragment parsed from the same
 * JSON object.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.BroadcastBadgesQuery_ResponseAdapter
import tv.twitch.gql.adapter.BroadcastBadgesQuery_VariablesAdapter
import tv.twitch.gql.fragment.UserBadgeFragment
import tv.twitch.gql.selections.BroadcastBadgesQuerySelections

/**
 * userID is not Optional, matching the ID! variable in the document, so every instance sends it.
 */
public data class BroadcastBadgesQuery(
  public val userID: String,
) : Query<BroadcastBadgesQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BroadcastBadgesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = BroadcastBadgesQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    val __Query = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    ).selections(BroadcastBadgesQuerySelections.__root).build()
    return __Query
  }

  /**
   * user is nullable, so decoding accepts a response whose user is null, and callers must check it
   * first.
   */
  public data class Data(
    public val user: User?,
  ) : Query.Data

  /**
   * Both the list and its elements may be null, so callers must handle a missing list and skip
   * null entries.
   */
  public data class User(
    public val broadcastBadges: List<BroadcastBadge?>?,
  )

  public data class BroadcastBadge(
    public val __typename: String,
    public val userBadgeFragment: UserBadgeFragment,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "90c678a88bd2bc5536b42e373022f6a53c4edee337122a67a5a9d1c1ca1e2b6b"

    /**
     * The fragment aliases imageURL three times, so one badge yields its NORMAL, DOUBLE and
     * QUADRUPLE images in a single request, under the names imageUrlNormal, imageUrlDouble and
     * imageUrlQuadruple.
     */
    public val OPERATION_DOCUMENT: String
      get() =
        "query BroadcastBadges(\$userID: ID!) { user(id: \$userID) { broadcastBadges { __typename ...UserBadgeFragment } } }  fragment UserBadgeFragment on Badge { setID imageUrlNormal: imageURL(size: NORMAL) imageUrlDouble: imageURL(size: DOUBLE) imageUrlQuadruple: imageURL(size: QUADRUPLE) version title }"

    public const val OPERATION_NAME: String = "BroadcastBadges"
  }
}
