/*
 * Fetches the channels recommended to the current viewer for autohosting, with a GraphQL query
 * that takes no variables and runs through Apollo. Apollo sends document() or id(), then adapter()
 * turns the reply into Data. Data's CurrentUser holds the nullable hostRecommendations list of
 * HostRecommendation items.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AutohostRecommendationsQuery_ResponseAdapter
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.selections.AutohostRecommendationsQuerySelections

/**
 * Channel recommendations to autohost
 *
 */
class AutohostRecommendationsQuery : Query<AutohostRecommendationsQuery.Data> {
  
    /**
     * Any two instances are equal and share a hash, as the query carries no variables.
     */
    public override fun equals(other: Any?): Boolean = other != null && other::class ==
      AutohostRecommendationsQuery::class
  
    public override fun hashCode(): Int = this::class.hashCode()
  
    public override fun id(): String = "28b7d4e411ae611cf5a2c4d573c4e067df47167a1a8d5fcc78c4bf0da55c90f8"
  
    public override fun document(): String = OPERATION_DOCUMENT
  
    public override fun name(): String = "AutohostRecommendationsQuery"
  
    public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    ).selections(selections = AutohostRecommendationsQuerySelections.__root).build()
  
    /**
     * obj() wraps the generated Data adapter so that a whole JSON object is read into Data.
     */
    public override fun adapter(): Adapter<Data> =
        AutohostRecommendationsQuery_ResponseAdapter.Data.obj()
  
    public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    }

    public data class Data(
      val currentUser: CurrentUser?,
    ) : Query.Data
  
    /**
     * Represents viewer of the GQL API
     */
    public data class CurrentUser(
      val hostRecommendations: List<HostRecommendation>?,
    )
  
    /**
     * Each item holds __typename and the shared AutohostChannelFragment, the same fragment
     * AutohostListQuery nodes use, so both lists yield channels with id, login, displayName and
     * profileImageURL.
     */
    public data class HostRecommendation(
      public val __typename: String,
      public val autohostChannelFragment: AutohostChannelFragment,
    )
  
    public companion object {
      /**
       * The fragment definition is appended after the query text because the query spreads it.
       */
      public const val OPERATION_DOCUMENT: String =
          "query AutohostRecommendationsQuery { currentUser { hostRecommendations { __typename ...AutohostChannelFragment } } }  fragment AutohostChannelFragment on User { id login displayName profileImageURL(width: 50) }"
    }
  }
