/*
 * Fetches the current viewer's autohost priority strategy with a variable-free GraphQL query run
 * through Apollo. Apollo sends document() or id(), then parses the reply with adapter() into Data.
 * The nested CurrentUser and AutohostSettings types each follow one level of the query's shape.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AutohostPriorityQuery_ResponseAdapter
import tv.twitch.gql.selections.AutohostPriorityQuerySelections
import tv.twitch.gql.type.AutohostSettingsStrategy

/**
 * The user autohost priority options
 *
 */
class AutohostPriorityQuery : Query<AutohostPriorityQuery.Data> {
  
    /**
     * Equality and hashing depend only on the class, so any two instances are interchangeable.
     */
    public override fun equals(other: Any?): Boolean = other != null && other::class ==
      AutohostPriorityQuery::class
  
    public override fun hashCode(): Int = this::class.hashCode()
  
    public override fun id(): String = "250aece971f91326a5807fc3718c0814799ad0e146bd0f103f06ddf45cf96377"
  
    public override fun document(): String = OPERATION_DOCUMENT
  
    public override fun name(): String = "AutohostPriorityQuery"
  
    /**
     * Roots the selection tree at data, using the schema's Query type and the generated selections
     * for currentUser.autohostSettings.strategy.
     */
    public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    ).selections(selections = AutohostPriorityQuerySelections.__root).build()
  
    public override fun adapter(): Adapter<Data> =
        AutohostPriorityQuery_ResponseAdapter.Data.obj()
  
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
      val autohostSettings: AutohostSettings?,
    )
  
    /**
     * strategy is declared non-null, unlike currentUser and autohostSettings, so callers only need
     * to null-check the two parents.
     */
    public data class AutohostSettings(
      val strategy: AutohostSettingsStrategy,
    )
  
    public companion object {
      public const val OPERATION_DOCUMENT: String =
          "query AutohostPriorityQuery { currentUser { autohostSettings { strategy } } }"
    }
  }
