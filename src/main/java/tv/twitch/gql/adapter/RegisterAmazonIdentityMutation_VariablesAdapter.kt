/*
 * Writes the variables of RegisterAmazonIdentityMutation as an "input" key, whose value is a
 * nested object produced by the ConnectAdIdentityInput adapter. Reading variables back is not
 * supported and throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RegisterAmazonIdentityMutation
import tv.twitch.gql.type.adapter.ConnectAdIdentityInput_InputAdapter

object RegisterAmazonIdentityMutation_VariablesAdapter : Adapter<RegisterAmazonIdentityMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterAmazonIdentityMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterAmazonIdentityMutation) {
    writer.name("input")
    // The input adapter is wrapped in obj(), which writes the braces around its fields.
    ConnectAdIdentityInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
