/*
 * Converts the HypeTrainConfig fragment between Apollo JSON and Kotlin models in both directions.
 * The top-level HypeTrainConfig adapter reads its fields by name and hands each list element and
 * the optional callout emote to one of the four nested adapters. Each nested adapter reads only
 * "__typename", rewinds the reader, and lets the matching fragment adapter parse the same JSON
 * object again from its start. On output each nested adapter writes __typename and then lets that
 * fragment adapter add its own fields to the same object.
 */
@file:Suppress(
    "NAME_SHADOWING",
    "RemoveExplicitTypeArguments",
    "USELESS_CAST",
)

package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HypeTrainDifficulty
import tv.twitch.gql.type.adapter.HypeTrainDifficulty_ResponseAdapter

// Model types are fully qualified because the nested HypeTrainConfig adapter shadows the model class.
internal object HypeTrainConfigImpl_ResponseAdapter {
  /**
   * The model pairs the object's __typename with a HypeTrainCalloutEmote fragment, and both are
   * built from the one JSON object.
   */
  object CalloutEmote : Adapter<tv.twitch.gql.fragment.HypeTrainConfig.CalloutEmote> {
    /**
     * Only __typename is picked out here, because every other field of the object belongs to the
     * fragment adapter called after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainConfig.CalloutEmote {
      var __typename: String? = null
      // The loop ends on any index outside the list, such as the end of the object. A repeated
      // "__typename" overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind the fragment adapter would start after the fields this loop already
      // consumed and miss them. The reader must support rewinding, which the buffered `_obj(...,
      // true)` wrapper used by HypeTrainConfig provides.
      reader.rewind()
      val hypeTrainCalloutEmote = HypeTrainCalloutEmoteImpl_ResponseAdapter.HypeTrainCalloutEmote.fromJson(reader, customScalarAdapters)


      // The !! throws a NullPointerException when the object had no "__typename", so a model is
      // never built without one.
      return tv.twitch.gql.fragment.HypeTrainConfig.CalloutEmote(
        __typename = __typename!!,
        hypeTrainCalloutEmote = hypeTrainCalloutEmote
      )
    }

    /**
     * No beginObject or endObject is written here, because the enclosing `_obj` wrapper opens and
     * closes the object. The fragment adapter's fields therefore land beside "__typename" in that
     * one object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainConfig.CalloutEmote) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      HypeTrainCalloutEmoteImpl_ResponseAdapter.HypeTrainCalloutEmote.toJson(writer, customScalarAdapters, value.hypeTrainCalloutEmote)
    }
  }

  /**
   * Follows the same read, rewind and delegate pattern as CalloutEmote, with
   * HypeTrainConductorReward as the fragment.
   */
  object ConductorReward : Adapter<tv.twitch.gql.fragment.HypeTrainConfig.ConductorReward> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainConfig.ConductorReward {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The rewind lets the conductor-reward fragment adapter read the whole object, including
      // fields the loop above passed over.
      reader.rewind()
      val hypeTrainConductorReward = HypeTrainConductorRewardImpl_ResponseAdapter.HypeTrainConductorReward.fromJson(reader, customScalarAdapters)


      return tv.twitch.gql.fragment.HypeTrainConfig.ConductorReward(
        __typename = __typename!!,
        hypeTrainConductorReward = hypeTrainConductorReward
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainConfig.ConductorReward) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      HypeTrainConductorRewardImpl_ResponseAdapter.HypeTrainConductorReward.toJson(writer, customScalarAdapters, value.hypeTrainConductorReward)
    }
  }

  /**
   * Follows the same pattern for difficulty settings, with HypeTrainDifficultySetting as the
   * fragment read after the rewind.
   */
  object DifficultySetting : Adapter<tv.twitch.gql.fragment.HypeTrainConfig.DifficultySetting> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainConfig.DifficultySetting {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The rewind is needed for the same reason as in CalloutEmote. It only works because the
      // list elements are wrapped with buffered `_obj`.
      reader.rewind()
      val hypeTrainDifficultySetting = HypeTrainDifficultySettingImpl_ResponseAdapter.HypeTrainDifficultySetting.fromJson(reader, customScalarAdapters)


      return tv.twitch.gql.fragment.HypeTrainConfig.DifficultySetting(
        __typename = __typename!!,
        hypeTrainDifficultySetting = hypeTrainDifficultySetting
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainConfig.DifficultySetting) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      HypeTrainDifficultySettingImpl_ResponseAdapter.HypeTrainDifficultySetting.toJson(writer, customScalarAdapters, value.hypeTrainDifficultySetting)
    }
  }

  /**
   * Reads and writes the fragment's own fields, and delegates the nested objects to the adapters
   * above.
   */
  object HypeTrainConfig : Adapter<tv.twitch.gql.fragment.HypeTrainConfig> {
    /**
     * selectName returns a position in this list, and the `when` branches below rely on that
     * order. For example, "difficulty" is at index 3, so it maps to branch 3. Reordering this list
     * without renumbering the branches would parse values into the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "isEnabled",
      "levelDurationSeconds",
      "difficulty",
      "difficultySettings",
      "conductorRewards",
      "participationConversionRates",
      "calloutEmote"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainConfig {
      var id: String? = null
      var isEnabled: Boolean? = null
      var levelDurationSeconds: Int? = null
      var difficulty: HypeTrainDifficulty? = null
      var difficultySettings: List<tv.twitch.gql.fragment.HypeTrainConfig.DifficultySetting>? = null
      var conductorRewards: List<tv.twitch.gql.fragment.HypeTrainConfig.ConductorReward>? = null
      var participationConversionRates: List<tv.twitch.gql.fragment.HypeTrainConfig.ParticipationConversionRate>? = null
      var calloutEmote: tv.twitch.gql.fragment.HypeTrainConfig.CalloutEmote? = null

      // Fields may arrive in any order, and the loop stops once selectName gives an index outside
      // 0 to 7.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> isEnabled = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> levelDurationSeconds = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> difficulty = HypeTrainDifficulty_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // Each list element is buffered as a whole object before DifficultySetting parses it,
          // which is what lets that adapter call rewind. Neither the list nor its elements is
          // wrapped in `_nullable`, so a JSON null in either place is not accepted.
          4 -> difficultySettings = Adapters._list(Adapters._obj(DifficultySetting, true)).fromJson(reader, customScalarAdapters)
          5 -> conductorRewards = Adapters._list(Adapters._obj(ConductorReward, true)).fromJson(reader, customScalarAdapters)
          6 -> participationConversionRates = Adapters._list(Adapters._obj(ParticipationConversionRate, true)).fromJson(reader, customScalarAdapters)
          // Only this field is wrapped in `_nullable`, so a JSON null gives a null callout emote.
          // If the field is absent, calloutEmote also stays null.
          7 -> calloutEmote = Adapters._nullable(Adapters._obj(CalloutEmote, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every field except calloutEmote is asserted with !!, so a response missing any of them
      // throws instead of returning a partial config.
      return tv.twitch.gql.fragment.HypeTrainConfig(
        id = id!!,
        isEnabled = isEnabled!!,
        levelDurationSeconds = levelDurationSeconds!!,
        difficulty = difficulty!!,
        difficultySettings = difficultySettings!!,
        conductorRewards = conductorRewards!!,
        participationConversionRates = participationConversionRates!!,
        calloutEmote = calloutEmote
      )
    }

    /**
     * Fields are written in the same order as RESPONSE_NAMES. No "__typename" is written at this
     * level, and the caller is expected to have opened the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainConfig) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isEnabled")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
      writer.name("levelDurationSeconds")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.levelDurationSeconds)
      writer.name("difficulty")
      HypeTrainDifficulty_ResponseAdapter.toJson(writer, customScalarAdapters, value.difficulty)
      writer.name("difficultySettings")
      // Each list element goes through `_obj`, which wraps it in its own JSON object before the
      // nested adapter writes "__typename" and the fragment fields.
      Adapters._list(Adapters._obj(DifficultySetting, true)).toJson(writer, customScalarAdapters, value.difficultySettings)
      writer.name("conductorRewards")
      Adapters._list(Adapters._obj(ConductorReward, true)).toJson(writer, customScalarAdapters, value.conductorRewards)
      writer.name("participationConversionRates")
      Adapters._list(Adapters._obj(ParticipationConversionRate, true)).toJson(writer, customScalarAdapters, value.participationConversionRates)
      writer.name("calloutEmote")
      // When calloutEmote is null, `_nullable` writes a JSON null, so the "calloutEmote" key is
      // still present in the output.
      Adapters._nullable(Adapters._obj(CalloutEmote, true)).toJson(writer, customScalarAdapters, value.calloutEmote)
    }
  }

  /**
   * Follows the same pattern for participation conversion rates, with
   * HypeTrainParticipationConversionRate as the fragment.
   */
  object ParticipationConversionRate : Adapter<tv.twitch.gql.fragment.HypeTrainConfig.ParticipationConversionRate> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.HypeTrainConfig.ParticipationConversionRate {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This rewind lets the conversion-rate fragment adapter read the object from its first
      // field. The enclosing buffered `_obj` wrapper is what makes that possible.
      reader.rewind()
      val hypeTrainParticipationConversionRate = HypeTrainParticipationConversionRateImpl_ResponseAdapter.HypeTrainParticipationConversionRate.fromJson(reader, customScalarAdapters)


      return tv.twitch.gql.fragment.HypeTrainConfig.ParticipationConversionRate(
        __typename = __typename!!,
        hypeTrainParticipationConversionRate = hypeTrainParticipationConversionRate
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.HypeTrainConfig.ParticipationConversionRate) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its fields into the object that already holds "__typename".
      // Deserializing that output therefore rebuilds both parts of the model.
      HypeTrainParticipationConversionRateImpl_ResponseAdapter.HypeTrainParticipationConversionRate.toJson(writer, customScalarAdapters, value.hypeTrainParticipationConversionRate)
    }
  }
}
