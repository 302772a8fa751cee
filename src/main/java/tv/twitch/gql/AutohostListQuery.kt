/*
 * Fetches the current viewer's autohost channel list with a GraphQL query run through Apollo's
 * Query contract. Apollo sends document() or id(), then parses the JSON reply with adapter() into
 * Data. Data's nested CurrentUser, AutohostChannels and Node types mirror the query's shape one
 * level each. The query takes no variables, so an instance carries no state.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AutohostListQuery_ResponseAdapter
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.selections.AutohostListQuerySelections

/**
 * Autohost users of current user
 *
 */
class AutohostListQuery : Query<AutohostListQuery.Data> {
  
    /**
     * Every instance equals any other instance of this class, since no variables tell one request
     * from another, and hashCode matches by using the class hash.
     */
    public override fun equals(other: Any?): Boolean = other != null && other::class ==
      AutohostListQuery::class
  
    public override fun hashCode(): Int = this::class.hashCode()
  
    public override fun id(): String = "e935f41cf1c34c227c22fe8b67bfb7737dd78475db1811da3e13c073bc19a2b6"
  
    public override fun document(): String = OPERATION_DOCUMENT
  
    public override fun name(): String = "AutohostListQuery"
  
    public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    ).selections(selections = AutohostListQuerySelections.__root).build()
  
    public override fun adapter(): Adapter<Data> = AutohostListQuery_ResponseAdapter.Data.obj()
  
    /**
     * Writes nothing because the document declares no variables.
     */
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
      /**
       * List of channels which the viewer is considered as an Autohost
       */
      val autohostChannels: AutohostChannels?,
    )
  
    public data class AutohostChannels(
      val nodes: List<Node>?,
    )
  
    /**
     * Each node keeps __typename and the fragment's fields, all read from the same JSON object:
     * id, login, displayName and profileImageURL requested at width 50.
     */
    public data class Node(
      public val __typename: String,
      public val autohostChannelFragment: AutohostChannelFragment,
    )
  
    public companion object {
      public const val OPERATION_DOCUMENT: String =
          "query AutohostListQuery { currentUser { autohostChannels { nodes { __typename ...AutohostChannelFragment } } } }  fragment AutohostChannelFragment on User { id login displayName profileImageURL(width: 50) }"
    }
  }
