/*
 * Writes a FeedAdAttributes input object whose two fields are both optional, so each key appears
 * only when its value was explicitly set. Reading is refused.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.FeedAdAttributes

object FeedAdAttributes_InputAdapter : Adapter<FeedAdAttributes> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedAdAttributes {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedAdAttributes,
  ) {
    // Only Optional.Present fields are written, and an Absent field leaves no key at all, which is
    // not the same as writing null. present() unwraps the Optional, so Present(null) still emits
    // "firstFeedAdSessionID":null.
    if (value.firstFeedAdSessionID is Optional.Present) {
      writer.name("firstFeedAdSessionID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.firstFeedAdSessionID)
    }
    // The Boolean follows the same rule. If both fields are Absent, nothing is written and the
    // caller's object stays {}.
    if (value.isFireflyOnboardingRequest is Optional.Present) {
      writer.name("isFireflyOnboardingRequest")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isFireflyOnboardingRequest)
    }
  }
}
