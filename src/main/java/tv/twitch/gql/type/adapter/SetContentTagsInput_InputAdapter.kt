/*
 * Writes SetContentTagsInput as input object members: authorID and contentID as strings,
 * contentType through ContentType_ResponseAdapter and tagIDs as a string array. fromJson always
 * throws, because input types are not parsed.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import tv.twitch.gql.type.SetContentTagsInput

object SetContentTagsInput_InputAdapter : Adapter<SetContentTagsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetContentTagsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SetContentTagsInput,
  ) {
    writer.name("authorID")
    StringAdapter.toJson(writer, customScalarAdapters, value.authorID)
    writer.name("contentID")
    StringAdapter.toJson(writer, customScalarAdapters, value.contentID)
    writer.name("contentType")
    ContentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.contentType)
    // tagIDs is written with list(), so a list of two IDs becomes a two-element JSON array and an
    // empty list becomes [].
    writer.name("tagIDs")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.tagIDs)
  }
}
