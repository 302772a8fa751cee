/*
 * Writes a DonationInfoInput's fields into a GraphQL input object and does not support decoding.
 * All three fields are Optional and are skipped unless Present. A value with nothing Present
 * therefore writes no fields, and the enclosing object stays empty.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.DonationInfoInput

object DonationInfoInput_InputAdapter : Adapter<DonationInfoInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DonationInfoInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DonationInfoInput,
  ) {
    if (value.isUserSharingNameAndEmail is Optional.Present) {
      writer.name("isUserSharingNameAndEmail")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isUserSharingNameAndEmail)
    }

    if (value.isUkGiftAidProgram is Optional.Present) {
      writer.name("isUkGiftAidProgram")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isUkGiftAidProgram)
    }

    if (value.userPersonalInfo is Optional.Present) {
      writer.name("userPersonalInfo")
      // The nested personal-info input goes through obj(), which opens and closes its own JSON
      // object around that adapter's fields. nullable() lets a Present null be written as JSON
      // null instead.
      UserPersonalInfoInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.userPersonalInfo)
    }
  }
}
