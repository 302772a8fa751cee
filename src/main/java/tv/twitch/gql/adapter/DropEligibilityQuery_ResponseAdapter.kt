/*
 * Parses and re-serializes the JSON response of DropEligibilityQuery, with one adapter object for
 * each nested selection. Data reads the optional dropEligibility object. That object reads its
 * scalar fields and passes drop and dropType on to Drop and DropType, and DropType passes campaign
 * on to Campaign. Each fromJson collects fields into null-initialised locals in whatever order the
 * server sends them, then builds the model once no wanted names remain. toJson walks the same tree
 * in a fixed field order, and the obj() wrapper at each call site writes the braces of the
 * enclosing object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DropEligibilityQuery
import tv.twitch.gql.type.DropInstanceEligibilityStatus
import tv.twitch.gql.type.adapter.DropInstanceEligibilityStatus_ResponseAdapter

object DropEligibilityQuery_ResponseAdapter {
  object Data : Adapter<DropEligibilityQuery.Data> {
    /**
     * A name's position in this list is the index selectName returns, and the when branches below
     * match on that index.
     */
    val RESPONSE_NAMES: List<String> = listOf("dropEligibility")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DropEligibilityQuery.Data {
      var _dropEligibility: DropEligibilityQuery.DropEligibility? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets a JSON null for dropEligibility come through as a null field instead
          // of failing, and obj() handles the braces around the nested fromJson.
          0 -> _dropEligibility = DropEligibility.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DropEligibilityQuery.Data(
        dropEligibility = _dropEligibility
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DropEligibilityQuery.Data,
    ) {
      writer.name("dropEligibility")
      DropEligibility.obj().nullable().toJson(writer, customScalarAdapters, value.dropEligibility)
    }
  }

  object DropEligibility : Adapter<DropEligibilityQuery.DropEligibility> {
    /**
     * Each index maps to a branch in fromJson: for example, a "claimSecondsRemaining" key yields 2
     * and is read with IntAdapter.
     */
    val RESPONSE_NAMES: List<String> = listOf("dropInstanceID", "status", "claimSecondsRemaining", "drop", "dropType")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DropEligibilityQuery.DropEligibility {
      var _dropInstanceID: String? = null
      var _status: DropInstanceEligibilityStatus? = null
      var _claimSecondsRemaining: Int? = null
      var _drop: DropEligibilityQuery.Drop? = null
      var _dropType: DropEligibilityQuery.DropType? = null

      while (true) {
        // If a key appears twice, the later value overwrites the local, so the last occurrence
        // wins.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dropInstanceID = StringAdapter.fromJson(reader, customScalarAdapters)
          // status is decoded through the generated enum adapter for DropInstanceEligibilityStatus
          // rather than as a plain string.
          1 -> _status = DropInstanceEligibilityStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _claimSecondsRemaining = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _drop = Drop.obj().fromJson(reader, customScalarAdapters)
          4 -> _dropType = DropType.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every field here is required: if the loop ends without setting one, its !! throws
      // NullPointerException and the whole response fails to parse.
      return DropEligibilityQuery.DropEligibility(
        dropInstanceID = _dropInstanceID!!,
        status = _status!!,
        claimSecondsRemaining = _claimSecondsRemaining!!,
        drop = _drop!!,
        dropType = _dropType!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DropEligibilityQuery.DropEligibility,
    ) {
      // Fields are written in the same order as RESPONSE_NAMES, and no nullable wrappers are used
      // because each value was forced non-null when the model was built.
      writer.name("dropInstanceID")
      StringAdapter.toJson(writer, customScalarAdapters, value.dropInstanceID)

      writer.name("status")
      DropInstanceEligibilityStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)

      writer.name("claimSecondsRemaining")
      IntAdapter.toJson(writer, customScalarAdapters, value.claimSecondsRemaining)

      writer.name("drop")
      // Drop and DropType write only their inner fields, so obj() is what wraps them in braces
      // here.
      Drop.obj().toJson(writer, customScalarAdapters, value.drop)

      writer.name("dropType")
      DropType.obj().toJson(writer, customScalarAdapters, value.dropType)
    }
  }

  object Drop : Adapter<DropEligibilityQuery.Drop> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DropEligibilityQuery.Drop {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Drop and Campaign each keep only an id string, so an object without "id" fails at this !!.
      return DropEligibilityQuery.Drop(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DropEligibilityQuery.Drop,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object DropType : Adapter<DropEligibilityQuery.DropType> {
    val RESPONSE_NAMES: List<String> = listOf("campaign")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DropEligibilityQuery.DropType {
      var _campaign: DropEligibilityQuery.Campaign? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _campaign = Campaign.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DropEligibilityQuery.DropType(
        campaign = _campaign!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DropEligibilityQuery.DropType,
    ) {
      writer.name("campaign")
      // Campaign is the deepest level of the tree and nests nothing further.
      Campaign.obj().toJson(writer, customScalarAdapters, value.campaign)
    }
  }

  object Campaign : Adapter<DropEligibilityQuery.Campaign> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DropEligibilityQuery.Campaign {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DropEligibilityQuery.Campaign(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DropEligibilityQuery.Campaign,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
