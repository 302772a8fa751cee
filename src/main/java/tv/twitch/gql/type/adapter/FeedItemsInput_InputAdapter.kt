/*
 * Writes a FeedItemsInput as GraphQL input-object fields for a feed request and refuses to decode
 * one. requestID, context and feedLocation are required and written on every call. The other seven
 * fields are Optional and written only when Present, interleaved with the required ones in
 * declared order.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.FeedItemsInput

object FeedItemsInput_InputAdapter : Adapter<FeedItemsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedItemsInput,
  ) {
    if (value.sessionID is Optional.Present) {
      writer.name("sessionID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.sessionID)
    }

    writer.name("requestID")
    StringAdapter.toJson(writer, customScalarAdapters, value.requestID)
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }

    writer.name("context")
    // context is required, so obj() is used without nullable(). The recommendations context is
    // therefore always written as a nested JSON object, never as null.
    RecommendationsContext_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.context)
    if (value.fallbackCursor is Optional.Present) {
      writer.name("fallbackCursor")
      // fallbackCursor uses the adapter registered for the Cursor custom scalar, treated as a
      // String and looked up on each call.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.fallbackCursor)
    }

    if (value.variantOverride is Optional.Present) {
      writer.name("variantOverride")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.variantOverride)
    }

    writer.name("feedLocation")
    FeedLocation_ResponseAdapter.toJson(writer, customScalarAdapters, value.feedLocation)
    if (value.feedLocationAttributes is Optional.Present) {
      writer.name("feedLocationAttributes")
      FeedLocationAttributes_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.feedLocationAttributes)
    }

    if (value.ingress is Optional.Present) {
      writer.name("ingress")
      // ingress is an enum. Unlike feedLocation above, it is wrapped in nullable() and present(),
      // so it may be sent as null or left out.
      Ingress_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.ingress)
    }

    if (value.adAttributes is Optional.Present) {
      writer.name("adAttributes")
      // adAttributes is the last field written. Closing the enclosing object is left to the
      // caller.
      FeedAdAttributes_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.adAttributes)
    }
  }
}
