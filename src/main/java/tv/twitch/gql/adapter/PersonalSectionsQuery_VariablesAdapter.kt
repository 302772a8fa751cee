/*
 * Writes the personal-sections query's variables as a single "input" field and refuses to read
 * them back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PersonalSectionsQuery
import tv.twitch.gql.type.adapter.PersonalSectionInput_InputAdapter

object PersonalSectionsQuery_VariablesAdapter : Adapter<PersonalSectionsQuery> {
  /**
   * Every call throws IllegalStateException, because variables are only ever written.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSectionsQuery) {
    // Writes only the "input" pair, with no beginObject or endObject of its own, so the caller
    // must already have opened the enclosing object.
    writer.name("input")
    PersonalSectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
