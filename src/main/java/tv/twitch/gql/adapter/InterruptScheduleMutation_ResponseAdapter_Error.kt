package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.InterruptScheduleMutation
import tv.twitch.gql.type.InterruptScheduleErrorCode
import tv.twitch.gql.type.adapter.InterruptScheduleErrorCode_ResponseAdapter

object `InterruptScheduleMutation_ResponseAdapter$Error` : Adapter<InterruptScheduleMutation.Error> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
    "code"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InterruptScheduleMutation.Error {
    var __typename: String? = null
    var code: InterruptScheduleErrorCode? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> code = InterruptScheduleErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing __typename throws IllegalStateException here, before the type check below needs
    // it.
    check(__typename != null) {
      "__typename was not found"
    }
    // Only an InterruptScheduleBoundsError typename adds minimum and maximum; any other type
    // leaves this null.
    val onInterruptScheduleBoundsError =
      if (possibleTypes("InterruptScheduleBoundsError").evaluate(
        customScalarAdapters.adapterContext.variables(),
        __typename,
        customScalarAdapters.adapterContext,
        null)) {
        // Rewinding re-reads this object from its start, which relies on the parent reading it
        // with obj(true) buffering.
        reader.rewind()
        `InterruptScheduleMutation_ResponseAdapter$OnInterruptScheduleBoundsError`.fromJson(reader, customScalarAdapters)
      } else null

    // code is required, so a response without it throws NullPointerException here.
    return InterruptScheduleMutation.Error(
      __typename = __typename,
      code = code!!,
      onInterruptScheduleBoundsError = onInterruptScheduleBoundsError
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InterruptScheduleMutation.Error) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("code")
    InterruptScheduleErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    // The bounds fields have no key of their own; they go into this same object beside __typename
    // and code.
    if (value.onInterruptScheduleBoundsError != null) {
      `InterruptScheduleMutation_ResponseAdapter$OnInterruptScheduleBoundsError`.toJson(writer, customScalarAdapters, value.onInterruptScheduleBoundsError)
    }
  }

}
