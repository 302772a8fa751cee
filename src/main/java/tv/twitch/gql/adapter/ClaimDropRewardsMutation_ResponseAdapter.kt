/*
 * Parses the response of ClaimDropRewardsMutation, a nullable claimDropRewards object, and writes
 * it back key for key. Data hands that object to ClaimDropRewards through obj(), which opens and
 * closes it. ClaimDropRewards in turn passes dropType to DropType, and DropType passes campaign to
 * Campaign. Every ClaimDropRewards field is nullable, but once their parent object is present, the
 * ids in DropType and Campaign and the campaign itself are required.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ClaimDropRewardsMutation
import tv.twitch.gql.type.DropInstanceEligibilityStatus
import tv.twitch.gql.type.adapter.DropInstanceEligibilityStatus_ResponseAdapter

object ClaimDropRewardsMutation_ResponseAdapter {
  object Data : Adapter<ClaimDropRewardsMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("claimDropRewards")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimDropRewardsMutation.Data {
      var _claimDropRewards: ClaimDropRewardsMutation.ClaimDropRewards? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _claimDropRewards = ClaimDropRewards.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing or null claimDropRewards becomes a null field.
      return ClaimDropRewardsMutation.Data(
        claimDropRewards = _claimDropRewards
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimDropRewardsMutation.Data,
    ) {
      writer.name("claimDropRewards")
      ClaimDropRewards.obj().nullable().toJson(writer, customScalarAdapters, value.claimDropRewards)
    }
  }

  object ClaimDropRewards : Adapter<ClaimDropRewardsMutation.ClaimDropRewards> {
    /**
     * This order fixes the index selectName returns for each key, and so which when branch reads
     * it.
     */
    val RESPONSE_NAMES: List<String> = listOf("dropInstanceID", "status", "dropType", "isUserAccountConnected")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimDropRewardsMutation.ClaimDropRewards {
      var _dropInstanceID: String? = null
      var _status: DropInstanceEligibilityStatus? = null
      var _dropType: ClaimDropRewardsMutation.DropType? = null
      var _isUserAccountConnected: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts a JSON null, unlike the StringAdapter used for the ids
          // further down.
          0 -> _dropInstanceID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // status is an enum read through its own adapter, wrapped in nullable() so that a JSON
          // null yields null.
          1 -> _status = DropInstanceEligibilityStatus_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          2 -> _dropType = DropType.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _isUserAccountConnected = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // None of these four fields is required, so an empty claimDropRewards object gives an
      // instance with every field null.
      return ClaimDropRewardsMutation.ClaimDropRewards(
        dropInstanceID = _dropInstanceID,
        status = _status,
        dropType = _dropType,
        isUserAccountConnected = _isUserAccountConnected
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimDropRewardsMutation.ClaimDropRewards,
    ) {
      writer.name("dropInstanceID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dropInstanceID)

      writer.name("status")
      DropInstanceEligibilityStatus_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.status)

      writer.name("dropType")
      DropType.obj().nullable().toJson(writer, customScalarAdapters, value.dropType)

      writer.name("isUserAccountConnected")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isUserAccountConnected)
    }
  }

  object DropType : Adapter<ClaimDropRewardsMutation.DropType> {
    /**
     * id and campaign are both required once a dropType object is present.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "campaign")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimDropRewardsMutation.DropType {
      var _id: String? = null
      var _campaign: ClaimDropRewardsMutation.Campaign? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike dropType, campaign has no nullable() wrapper, so its value has to be a JSON
          // object.
          1 -> _campaign = Campaign.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing id or campaign key leaves the local null, and !! throws, failing the whole
      // dropType.
      return ClaimDropRewardsMutation.DropType(
        id = _id!!,
        campaign = _campaign!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimDropRewardsMutation.DropType,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("campaign")
      // Written without a null check, matching the non-null campaign that the reader requires.
      Campaign.obj().toJson(writer, customScalarAdapters, value.campaign)
    }
  }

  object Campaign : Adapter<ClaimDropRewardsMutation.Campaign> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimDropRewardsMutation.Campaign {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The campaign carries only its id, which must be present or !! throws.
      return ClaimDropRewardsMutation.Campaign(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimDropRewardsMutation.Campaign,
    ) {
      writer.name("id")
      // id is written with StringAdapter, the same adapter that reads it.
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
