/*
 * Serializes an UpdateSubscriptionProductInput for a GraphQL request and refuses parsing. Five
 * optional fields, one string and four booleans, are written only when Optional.Present. They are
 * followed by the required id and targetUserID, which are always written. Fields come out in the
 * order below with no surrounding braces, so the caller supplies the enclosing object.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

import tv.twitch.gql.type.UpdateSubscriptionProductInput

public object UpdateSubscriptionProductInput_InputAdapter : Adapter<UpdateSubscriptionProductInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateSubscriptionProductInput {
    // Always fails with IllegalStateException; this adapter serves only the write direction.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateSubscriptionProductInput,
  ) {
    // present() unwraps the Optional, and NullableStringAdapter lets Present(null) be sent as an
    // explicit JSON null, which differs from leaving the field out.
    if (value.displayName is Optional.Present) {
      writer.name("displayName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.displayName)
    }
    if (value.hasAdFree is Optional.Present) {
      writer.name("hasAdFree")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.hasAdFree)
    }
    if (value.hasFastChat is Optional.Present) {
      writer.name("hasFastChat")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.hasFastChat)
    }
    if (value.hasSubOnlyChat is Optional.Present) {
      writer.name("hasSubOnlyChat")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.hasSubOnlyChat)
    }
    if (value.hasSubOnlyVideoArchive is Optional.Present) {
      writer.name("hasSubOnlyVideoArchive")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.hasSubOnlyVideoArchive)
    }

    // StringAdapter takes a non-null String, so these two required fields can never be null or
    // skipped.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("targetUserID")
    StringAdapter.toJson(writer, customScalarAdapters, value.targetUserID)
  }
}
