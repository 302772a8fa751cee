/*
 * Converts the JSON of a hype train configuration response to and from its Kotlin model, including
 * four nested object types. The outer HypeTrainConfigV2 adapter reads known field names by index
 * and hands each nested object or list to the matching nested adapter through obj(true), which
 * buffers that object. Each nested adapter reads only __typename, rewinds, and lets a separate
 * fragment adapter read the rest of the same object. Writing mirrors this by emitting __typename
 * and then the fragment's fields into one object. Required fields that never arrive cause a
 * NullPointerException when the model is built.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.HypeTrainDifficulty
import tv.twitch.gql.type.adapter.HypeTrainDifficulty_ResponseAdapter

/**
 * Holds one adapter per nested type plus the top-level one; within this file the nested adapters
 * are reached through obj(true) wrappers in HypeTrainConfigV2 below.
 */
object HypeTrainConfigV2Impl_ResponseAdapter {

  /**
   * Reads an element of calloutEmote: the typename comes from this object, and every other field
   * comes from the callout emote fragment adapter reading the same JSON object.
   */
  object CalloutEmote : Adapter<tv.twitch.gql.fragment.HypeTrainConfigV2.CalloutEmote> {
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainConfigV2.CalloutEmote {
      // Stays null if the object has no __typename key, and the !! below then throws.
      var __typename: String? = null
      // Loops until selectName no longer returns index 0; any other result, including the
      // end-of-object signal, hits the else branch and stops reading.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding returns to the start of this object so the fragment adapter sees every field,
      // including ones this loop never read; it needs the buffered reader that obj(true) supplies
      // at the call sites.
      reader.rewind()
      val hypeTrainCalloutEmote =
          HypeTrainCalloutEmoteImpl_ResponseAdapter.HypeTrainCalloutEmote.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.HypeTrainConfigV2.CalloutEmote(
        __typename = __typename!!,
        hypeTrainCalloutEmote = hypeTrainCalloutEmote
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainConfigV2.CalloutEmote
    ) {
      // No beginObject here: the obj wrapper opens the object, so __typename and the fragment's
      // fields land side by side in it.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      HypeTrainCalloutEmoteImpl_ResponseAdapter.HypeTrainCalloutEmote.toJson(writer, customScalarAdapters, value.hypeTrainCalloutEmote)
    }
  }

  /**
   * Same read-typename, rewind, delegate pattern as CalloutEmote, applied to each element of
   * conductorRewards.
   */
  object ConductorReward : Adapter<tv.twitch.gql.fragment.HypeTrainConfigV2.ConductorReward> {
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainConfigV2.ConductorReward {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val hypeTrainConductorReward =
          HypeTrainConductorRewardImpl_ResponseAdapter.HypeTrainConductorReward.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.HypeTrainConfigV2.ConductorReward(
        __typename = __typename!!,
        hypeTrainConductorReward = hypeTrainConductorReward
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainConfigV2.ConductorReward
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      HypeTrainConductorRewardImpl_ResponseAdapter.HypeTrainConductorReward.toJson(writer, customScalarAdapters, value.hypeTrainConductorReward)
    }
  }

  /**
   * Same pattern for each element of participationConversionRates; the fragment adapter reads the
   * rate fields after the rewind.
   */
  object ParticipationConversionRate : Adapter<tv.twitch.gql.fragment.HypeTrainConfigV2.ParticipationConversionRate> {
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainConfigV2.ParticipationConversionRate {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val hypeTrainParticipationConversionRate =
          HypeTrainParticipationConversionRateImpl_ResponseAdapter.HypeTrainParticipationConversionRate.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.HypeTrainConfigV2.ParticipationConversionRate(
        __typename = __typename!!,
        hypeTrainParticipationConversionRate = hypeTrainParticipationConversionRate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainConfigV2.ParticipationConversionRate
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      HypeTrainParticipationConversionRateImpl_ResponseAdapter.HypeTrainParticipationConversionRate.toJson(writer, customScalarAdapters, value.hypeTrainParticipationConversionRate)
    }
  }

  /**
   * Same pattern for each element of difficultySettings, delegating to the V2 difficulty setting
   * fragment adapter.
   */
  object DifficultySetting : Adapter<tv.twitch.gql.fragment.HypeTrainConfigV2.DifficultySetting> {
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainConfigV2.DifficultySetting {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val hypeTrainDifficultySettingV2 =
          HypeTrainDifficultySettingV2Impl_ResponseAdapter.HypeTrainDifficultySettingV2.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.HypeTrainConfigV2.DifficultySetting(
        __typename = __typename!!,
        hypeTrainDifficultySettingV2 = hypeTrainDifficultySettingV2
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainConfigV2.DifficultySetting
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      HypeTrainDifficultySettingV2Impl_ResponseAdapter.HypeTrainDifficultySettingV2.toJson(writer, customScalarAdapters, value.hypeTrainDifficultySettingV2)
    }
  }

  object HypeTrainConfigV2 : Adapter<tv.twitch.gql.fragment.HypeTrainConfigV2> {
    /**
     * The position of each name is the index selectName returns, and the when branches below rely
     * on it, so reordering this list without renumbering the branches would store values in the
     * wrong variables.
     */
    private val RESPONSE_NAMES = listOf(
        "id",
        "difficulty",
        "isEnabled",
        "difficultySettings",
        "conductorRewards",
        "participationConversionRates",
        "calloutEmote",
        "willUseCreatorColor",
        "primaryHexColor"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainConfigV2 {
      // Each local stays null until its key is read, so the order of keys in the JSON does not
      // matter.
      var id: String? = null
      var difficulty: HypeTrainDifficulty? = null
      var isEnabled: Boolean? = null
      var difficultySettings: List<tv.twitch.gql.fragment.HypeTrainConfigV2.DifficultySetting>? = null
      var conductorRewards: List<tv.twitch.gql.fragment.HypeTrainConfigV2.ConductorReward>? = null
      var participationConversionRates: List<tv.twitch.gql.fragment.HypeTrainConfigV2.ParticipationConversionRate>? = null
      var calloutEmote: tv.twitch.gql.fragment.HypeTrainConfigV2.CalloutEmote? = null
      var willUseCreatorColor: Boolean? = null
      var primaryHexColor: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> difficulty =
              HypeTrainDifficulty_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Expects a JSON array; obj(true) buffers each element so its nested rewind works, and
          // list() maps every element through DifficultySetting.
          3 -> difficultySettings =
              DifficultySetting.obj(true).list().fromJson(reader, customScalarAdapters)
          4 -> conductorRewards =
              ConductorReward.obj(true).list().fromJson(reader, customScalarAdapters)
          5 -> participationConversionRates =
              ParticipationConversionRate.obj(true).list().fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null through as Kotlin null; this is the only nested object
          // here allowed to be null.
          6 -> calloutEmote =
              CalloutEmote.obj(true).nullable().fromJson(reader, customScalarAdapters)
          7 -> willUseCreatorColor = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Like calloutEmote, primaryHexColor may be null; both are passed without !! below.
          8 -> primaryHexColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every other field is forced with !!, so a response missing, say, isEnabled fails here with
      // a NullPointerException instead of producing a partial model.
      return tv.twitch.gql.fragment.HypeTrainConfigV2(
        id = id!!,
        difficulty = difficulty!!,
        isEnabled = isEnabled!!,
        difficultySettings = difficultySettings!!,
        conductorRewards = conductorRewards!!,
        participationConversionRates = participationConversionRates!!,
        calloutEmote = calloutEmote,
        willUseCreatorColor = willUseCreatorColor!!,
        primaryHexColor = primaryHexColor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.HypeTrainConfigV2
    ) {
      // Writes all nine fields in the declared order, writing null for a null calloutEmote or
      // primaryHexColor rather than omitting the key.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("difficulty")
      HypeTrainDifficulty_ResponseAdapter.toJson(writer, customScalarAdapters, value.difficulty)
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
      writer.name("difficultySettings")
      // Each list adapter writes an array, and each element goes through the wrapped nested
      // adapter's toJson.
      DifficultySetting.obj(true).list().toJson(writer, customScalarAdapters, value.difficultySettings)
      writer.name("conductorRewards")
      ConductorReward.obj(true).list().toJson(writer, customScalarAdapters, value.conductorRewards)
      writer.name("participationConversionRates")
      ParticipationConversionRate.obj(true).list().toJson(writer, customScalarAdapters, value.participationConversionRates)
      writer.name("calloutEmote")
      CalloutEmote.obj(true).nullable().toJson(writer, customScalarAdapters, value.calloutEmote)
      writer.name("willUseCreatorColor")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.willUseCreatorColor)
      writer.name("primaryHexColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryHexColor)
    }
  }
}
