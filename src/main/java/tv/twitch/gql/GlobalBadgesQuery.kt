/*
 * Describes the variable-free GraphQL query that lists the global badges. Each badge is parsed
 * into its typename plus the badge fragment fields, which include set id, version, title and image
 * URLs at three sizes. Because the query takes no constructor arguments, every instance is equal,
 * all instances share one hash code, and serializeVariables writes nothing.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.GlobalBadgesQuery_ResponseAdapter
import tv.twitch.gql.fragment.UserBadgeFragment
import tv.twitch.gql.selections.GlobalBadgesQuerySelections

class GlobalBadgesQuery() : Query<GlobalBadgesQuery.Data> {
  /**
   * Compares runtime classes, because there are no fields to compare.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == GlobalBadgesQuery::class

  override fun hashCode(): Int = GlobalBadgesQuery::class.hashCode()

  override fun id(): String = "a5e3f2d41b6a1444821e046d043127782d1cb2a537f13d40ef9f7b5e365d8d91"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "GlobalBadges"

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = Adapters.obj(GlobalBadgesQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(GlobalBadgesQuerySelections.__root).build()

  data class Data(
    val badges: List<Badge>?,
  ) : Query.Data

  /**
   * The badges list may be null. Each Badge carries both __typename and the fragment's fields,
   * read from the same JSON object.
   */
  data class Badge(
    val __typename: String,
    val userBadgeFragment: UserBadgeFragment,
  )

  companion object {
    /**
     * The fragment aliases imageURL three times so that the NORMAL, DOUBLE and QUADRUPLE sizes
     * land in separate fields of one badge object.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query GlobalBadges { badges { __typename ...UserBadgeFragment } }  fragment UserBadgeFragment on Badge { setID imageUrlNormal: imageURL(size: NORMAL) imageUrlDouble: imageURL(size: DOUBLE) imageUrlQuadruple: imageURL(size: QUADRUPLE) version title }"
  }
}
