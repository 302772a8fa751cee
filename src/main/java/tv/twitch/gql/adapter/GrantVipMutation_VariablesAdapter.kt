/*
 * Turns a GrantVipMutation's variables into JSON under one "input" key. fromJson always throws,
 * since variables are only written and never read back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GrantVipMutation
import tv.twitch.gql.type.adapter.GrantVIPInput_InputAdapter

object GrantVipMutation_VariablesAdapter : Adapter<GrantVipMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrantVipMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GrantVipMutation,
  ) {
    writer.name("input")
    // obj() adds the object's braces around what the input adapter writes, so value.input becomes
    // a nested JSON object.
    GrantVIPInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
