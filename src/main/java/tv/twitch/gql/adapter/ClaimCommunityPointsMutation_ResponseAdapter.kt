/*
 * Parses the response of ClaimCommunityPointsMutation and writes it back in the same shape. Data
 * holds a nullable claimCommunityPoints object, which carries a nullable claim and a nullable
 * error. A claim lists its multipliers, and an error has a nullable code. Each nested object goes
 * through obj(), which opens and closes it, so every fromJson below just loops over keys with
 * selectName until it returns -1. Enum values are handled by the ClaimCommunityPointsErrorCode and
 * CommunityPointsMultiplierReason response adapters.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ClaimCommunityPointsMutation
import tv.twitch.gql.type.ClaimCommunityPointsErrorCode
import tv.twitch.gql.type.CommunityPointsMultiplierReason
import tv.twitch.gql.type.adapter.ClaimCommunityPointsErrorCode_ResponseAdapter
import tv.twitch.gql.type.adapter.CommunityPointsMultiplierReason_ResponseAdapter

object ClaimCommunityPointsMutation_ResponseAdapter {
  object Data : Adapter<ClaimCommunityPointsMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("claimCommunityPoints")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimCommunityPointsMutation.Data {
      var _claimCommunityPoints: ClaimCommunityPointsMutation.ClaimCommunityPoints? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing claimCommunityPoints leaves the field null instead of failing.
          0 -> _claimCommunityPoints = ClaimCommunityPoints.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClaimCommunityPointsMutation.Data(
        claimCommunityPoints = _claimCommunityPoints
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimCommunityPointsMutation.Data,
    ) {
      writer.name("claimCommunityPoints")
      ClaimCommunityPoints.obj().nullable().toJson(writer, customScalarAdapters, value.claimCommunityPoints)
    }
  }

  object ClaimCommunityPoints : Adapter<ClaimCommunityPointsMutation.ClaimCommunityPoints> {
    /**
     * claim and error are read independently; the adapter puts no rule on which of them is set.
     */
    val RESPONSE_NAMES: List<String> = listOf("claim", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimCommunityPointsMutation.ClaimCommunityPoints {
      var _claim: ClaimCommunityPointsMutation.Claim? = null
      var _error: ClaimCommunityPointsMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _claim = Claim.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both may come back null, so callers have to check claim and error themselves.
      return ClaimCommunityPointsMutation.ClaimCommunityPoints(
        claim = _claim,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimCommunityPointsMutation.ClaimCommunityPoints,
    ) {
      writer.name("claim")
      Claim.obj().nullable().toJson(writer, customScalarAdapters, value.claim)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Claim : Adapter<ClaimCommunityPointsMutation.Claim> {
    /**
     * Indexes 0 to 3 are the when branches in fromJson, and the keys can arrive in any order.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "multipliers", "pointsEarnedTotal", "pointsEarnedBaseline")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimCommunityPointsMutation.Claim {
      var _id: String? = null
      var _multipliers: List<ClaimCommunityPointsMutation.Multiplier>? = null
      var _pointsEarnedTotal: Int? = null
      var _pointsEarnedBaseline: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each array element is an object read by Multiplier, and an empty array gives an empty
          // list.
          1 -> _multipliers = Multiplier.obj().list().fromJson(reader, customScalarAdapters)
          // pointsEarnedTotal and pointsEarnedBaseline are read as separate ints and stored as
          // sent; nothing here derives one from the other or from the multipliers.
          2 -> _pointsEarnedTotal = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _pointsEarnedBaseline = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All four claim fields are required: a missing key leaves its local null, and !! throws
      // NullPointerException.
      return ClaimCommunityPointsMutation.Claim(
        id = _id!!,
        multipliers = _multipliers!!,
        pointsEarnedTotal = _pointsEarnedTotal!!,
        pointsEarnedBaseline = _pointsEarnedBaseline!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimCommunityPointsMutation.Claim,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("multipliers")
      Multiplier.obj().list().toJson(writer, customScalarAdapters, value.multipliers)

      writer.name("pointsEarnedTotal")
      IntAdapter.toJson(writer, customScalarAdapters, value.pointsEarnedTotal)

      writer.name("pointsEarnedBaseline")
      IntAdapter.toJson(writer, customScalarAdapters, value.pointsEarnedBaseline)
    }
  }

  object Multiplier : Adapter<ClaimCommunityPointsMutation.Multiplier> {
    val RESPONSE_NAMES: List<String> = listOf("factor", "reasonCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimCommunityPointsMutation.Multiplier {
      var _factor: Double? = null
      var _reasonCode: CommunityPointsMultiplierReason? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // factor is read as a Double, so a JSON number such as 2 is stored as 2.0.
          0 -> _factor = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // No nullable() wrapper is applied here, unlike Error.code below, and the !! in the
          // return also requires the key.
          1 -> _reasonCode = CommunityPointsMultiplierReason_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both factor and reasonCode must be present, or !! throws.
      return ClaimCommunityPointsMutation.Multiplier(
        factor = _factor!!,
        reasonCode = _reasonCode!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimCommunityPointsMutation.Multiplier,
    ) {
      writer.name("factor")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.factor)

      writer.name("reasonCode")
      CommunityPointsMultiplierReason_ResponseAdapter.toJson(writer, customScalarAdapters, value.reasonCode)
    }
  }

  object Error : Adapter<ClaimCommunityPointsMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimCommunityPointsMutation.Error {
      var _code: ClaimCommunityPointsErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets the code be a JSON null, which it returns as null without calling the
          // enum adapter.
          0 -> _code = ClaimCommunityPointsErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An error object without a code key also yields code = null.
      return ClaimCommunityPointsMutation.Error(
        code = _code
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimCommunityPointsMutation.Error,
    ) {
      writer.name("code")
      // Writes "code": null when no code is set, so the key is always present.
      ClaimCommunityPointsErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)
    }
  }
}
