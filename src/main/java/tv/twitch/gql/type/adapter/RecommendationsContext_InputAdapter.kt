/*
 * Serializes a RecommendationsContext, a flat set of optional request context values, into the
 * fields of a GraphQL input object. Every field is Optional and wrapped in _present, so toJson
 * writes only the keys whose value is Present and leaves Absent ones out altogether. A
 * Present(null) is written as an explicit JSON null. Values are plain strings, integers or one
 * Boolean, with no nested objects, and keys are emitted in a fixed order into an object the caller
 * has already opened. fromJson always throws, so the adapter works only for writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RecommendationsContext

object RecommendationsContext_InputAdapter : Adapter<RecommendationsContext> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) :
      RecommendationsContext {
    // Any attempt to read this type from a response ends here with IllegalStateException rather
    // than returning a value.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RecommendationsContext
  ) {
    // With nothing set, every check fails and toJson writes no keys, leaving the caller's object
    // empty; with only appVersion Present, the object holds that single key.
    if (`value`.appVersion is Optional.Present) {
      writer.name("appVersion")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.appVersion)
    }
    // Window height goes through NullableIntAdapter and is sent as a JSON number, or as null when
    // Present(null).
    if (`value`.appWindowHeight is Optional.Present) {
      writer.name("appWindowHeight")
      Adapters._present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters,
          `value`.appWindowHeight)
    }
    // Height and width are checked separately, so either can be sent without the other.
    if (`value`.appWindowWidth is Optional.Present) {
      writer.name("appWindowWidth")
      Adapters._present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters,
          `value`.appWindowWidth)
    }
    // categoryID, categoryName and categorySlug are three independent strings; nothing here checks
    // that they agree or that any of them is set.
    if (`value`.categoryID is Optional.Present) {
      writer.name("categoryID")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.categoryID)
    }
    if (`value`.categoryName is Optional.Present) {
      writer.name("categoryName")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.categoryName)
    }
    if (`value`.categorySlug is Optional.Present) {
      writer.name("categorySlug")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.categorySlug)
    }
    // The channel fields follow the same pattern: each key appears only when its Optional is
    // Present.
    if (`value`.channelID is Optional.Present) {
      writer.name("channelID")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.channelID)
    }
    if (`value`.channelName is Optional.Present) {
      writer.name("channelName")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.channelName)
    }
    if (`value`.channelLanguage is Optional.Present) {
      writer.name("channelLanguage")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.channelLanguage)
    }
    // channelUptime is an integer, and this code sends the number exactly as given without
    // converting or bounding it.
    if (`value`.channelUptime is Optional.Present) {
      writer.name("channelUptime")
      Adapters._present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters,
          `value`.channelUptime)
    }
    if (`value`.clientApp is Optional.Present) {
      writer.name("clientApp")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.clientApp)
    }
    // The order of these checks sets the order of keys in the output; adding a field means adding
    // another Present check with its own key string.
    if (`value`.country is Optional.Present) {
      writer.name("country")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.country)
    }
    if (`value`.deviceModel is Optional.Present) {
      writer.name("deviceModel")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.deviceModel)
    }
    if (`value`.deviceOsVersion is Optional.Present) {
      writer.name("deviceOsVersion")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.deviceOsVersion)
    }
    // isChannelLive is the only Boolean here; NullableBooleanAdapter writes true, false or null,
    // and false is still sent whenever the value is Present.
    if (`value`.isChannelLive is Optional.Present) {
      writer.name("isChannelLive")
      Adapters._present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters,
          `value`.isChannelLive)
    }
    // The last-prefixed fields mirror the category and channel fields above as separate keys, each
    // written on its own Present check.
    if (`value`.lastCategoryID is Optional.Present) {
      writer.name("lastCategoryID")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.lastCategoryID)
    }
    if (`value`.lastCategoryName is Optional.Present) {
      writer.name("lastCategoryName")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.lastCategoryName)
    }
    if (`value`.lastCategorySlug is Optional.Present) {
      writer.name("lastCategorySlug")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.lastCategorySlug)
    }
    if (`value`.lastChannelID is Optional.Present) {
      writer.name("lastChannelID")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.lastChannelID)
    }
    if (`value`.lastChannelName is Optional.Present) {
      writer.name("lastChannelName")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.lastChannelName)
    }
    if (`value`.lastChannelLanguage is Optional.Present) {
      writer.name("lastChannelLanguage")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.lastChannelLanguage)
    }
    // location and the pageview fields are written as raw strings, with no validation or trimming.
    if (`value`.location is Optional.Present) {
      writer.name("location")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.location)
    }
    if (`value`.pageviewContent is Optional.Present) {
      writer.name("pageviewContent")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.pageviewContent)
    }
    if (`value`.pageviewContentType is Optional.Present) {
      writer.name("pageviewContentType")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.pageviewContentType)
    }
    if (`value`.pageviewLocation is Optional.Present) {
      writer.name("pageviewLocation")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.pageviewLocation)
    }
    if (`value`.pageviewMedium is Optional.Present) {
      writer.name("pageviewMedium")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.pageviewMedium)
    }
    // The previous-prefixed pageview fields mirror the four pageview fields above, each under its
    // own key.
    if (`value`.previousPageviewContent is Optional.Present) {
      writer.name("previousPageviewContent")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.previousPageviewContent)
    }
    if (`value`.previousPageviewContentType is Optional.Present) {
      writer.name("previousPageviewContentType")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.previousPageviewContentType)
    }
    if (`value`.previousPageviewLocation is Optional.Present) {
      writer.name("previousPageviewLocation")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.previousPageviewLocation)
    }
    if (`value`.previousPageviewMedium is Optional.Present) {
      writer.name("previousPageviewMedium")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.previousPageviewMedium)
    }
    // Key strings must match the schema's field names exactly, since the server matches input
    // fields by name; a typo here would send an unknown field.
    if (`value`.platform is Optional.Present) {
      writer.name("platform")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.platform)
    }
    if (`value`.referrerDomain is Optional.Present) {
      writer.name("referrerDomain")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.referrerDomain)
    }
    if (`value`.userAgent is Optional.Present) {
      writer.name("userAgent")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.userAgent)
    }
    // utcOffsetMinutes is sent as a signed integer, so Present(-300) is written as -300.
    if (`value`.utcOffsetMinutes is Optional.Present) {
      writer.name("utcOffsetMinutes")
      Adapters._present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters,
          `value`.utcOffsetMinutes)
    }
    // viewportHeight and viewportWidth are separate from appWindowHeight and appWindowWidth, and
    // each key is sent only when its own Optional is Present.
    if (`value`.viewportHeight is Optional.Present) {
      writer.name("viewportHeight")
      Adapters._present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters,
          `value`.viewportHeight)
    }
    // This is the last check; once it runs, toJson returns without closing the object, which
    // remains the caller's job.
    if (`value`.viewportWidth is Optional.Present) {
      writer.name("viewportWidth")
      Adapters._present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters,
          `value`.viewportWidth)
    }
  }
}
