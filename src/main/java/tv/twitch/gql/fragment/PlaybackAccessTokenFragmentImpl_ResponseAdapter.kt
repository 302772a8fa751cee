/*
 * Converts PlaybackAccessTokenFragment and its nested Authorization to and from JSON. The outer
 * adapter reads signature and value as required strings and hands the authorization object to the
 * Authorization adapter. That adapter is wrapped with obj() for the object braces and with
 * nullable(), so a JSON null yields null. toJson follows the same path in the same field order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.ForbiddenReasonCode_ResponseAdapter

public object PlaybackAccessTokenFragmentImpl_ResponseAdapter {
  public object PlaybackAccessTokenFragment : Adapter<tv.twitch.gql.fragment.PlaybackAccessTokenFragment> {
    /**
     * Positions in this list must match the when branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("signature", "value", "authorization")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.PlaybackAccessTokenFragment {
      var _signature: String? = null
      var _value: String? = null
      var _authorization: tv.twitch.gql.fragment.PlaybackAccessTokenFragment.Authorization? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _signature = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() opens and closes the nested object around Authorization.fromJson; nullable()
          // returns null for a JSON null without calling it.
          2 -> _authorization = Authorization.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // signature and value are required, so if either never appeared, !! throws
      // NullPointerException. For {"signature":"s","value":"v"} the result has a null
      // authorization.
      return tv.twitch.gql.fragment.PlaybackAccessTokenFragment(
        signature = _signature!!,
        value = _value!!,
        authorization = _authorization
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.PlaybackAccessTokenFragment,
    ) {
      writer.name("signature")
      StringAdapter.toJson(writer, customScalarAdapters, value.signature)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("authorization")
      // Writes a JSON null when authorization is null, and a nested object otherwise.
      Authorization.obj().nullable().toJson(writer, customScalarAdapters, value.authorization)
    }
  }

  /**
   * Reads and writes only the fields inside the authorization object; the braces come from the
   * obj() wrapper in the outer adapter.
   */
  public object Authorization : Adapter<tv.twitch.gql.fragment.PlaybackAccessTokenFragment.Authorization> {
    private val RESPONSE_NAMES: List<String> = listOf("forbiddenReasonCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.PlaybackAccessTokenFragment.Authorization {
      var _forbiddenReasonCode: tv.twitch.gql.type.ForbiddenReasonCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The reason code may be null in the response, so the enum adapter is wrapped with
          // nullable(). An Authorization with no code is still built.
          0 -> _forbiddenReasonCode = ForbiddenReasonCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.PlaybackAccessTokenFragment.Authorization(
        forbiddenReasonCode = _forbiddenReasonCode
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.PlaybackAccessTokenFragment.Authorization,
    ) {
      writer.name("forbiddenReasonCode")
      ForbiddenReasonCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.forbiddenReasonCode)
    }
  }
}
