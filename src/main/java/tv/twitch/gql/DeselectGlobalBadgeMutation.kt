/*
 * Describes a GraphQL mutation with no variables that deselects the global badge and reads back
 * the id of the affected user. The operation holds no state, so serializeVariables writes nothing
 * and any instance can stand for any other. adapter() supplies the response decoder and
 * rootField() supplies the selection tree.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DeselectGlobalBadgeMutation_ResponseAdapter
import tv.twitch.gql.selections.DeselectGlobalBadgeMutationSelections

public class DeselectGlobalBadgeMutation : Mutation<DeselectGlobalBadgeMutation.Data> {
  public override fun id(): String =
      "ad4e9152d2611fbac032946daf0298a45b133e4cf5b14aa3ac027ea1b901fd06"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "DeselectGlobalBadgeMutation"

  /**
   * The class has no properties, so any two instances are equal. hashCode uses the class, which
   * gives equal instances the same hash, as the equals and hashCode contract requires.
   */
  public override fun equals(other: Any?): Boolean = other is DeselectGlobalBadgeMutation

  public override fun hashCode(): Int = this::class.hashCode()

  /**
   * Left empty because the document declares no variables.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
  }

  public override fun adapter(): Adapter<Data> =
      DeselectGlobalBadgeMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(DeselectGlobalBadgeMutationSelections.__root)
      .build()

  public data class Data(
    public val deselectGlobalBadge: DeselectGlobalBadge?,
  ) : Mutation.Data

  public data class DeselectGlobalBadge(
    public val user: User?,
  )

  public data class User(
    public val id: String,
  )

  public companion object {
    public val OPERATION_DOCUMENT: String
      get() = "mutation DeselectGlobalBadgeMutation { deselectGlobalBadge { user { id } } }"
  }
}
