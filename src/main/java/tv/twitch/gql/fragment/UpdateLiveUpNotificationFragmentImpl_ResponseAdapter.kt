/*
 * Converts the result of a live-up notification update to and from its Kotlin model. The top
 * adapter holds two optional branches. BroadcastSettings reads liveUpNotificationInfo through
 * LiveUpNotificationInfo, and Error carries a required code decoded by
 * UpdateLiveUpNotificationValidationErrorCode_ResponseAdapter. LiveUpNotificationInfo reads
 * __typename, rewinds the buffered object and passes it to
 * LiveUpNotificationFragmentImpl_ResponseAdapter, so it relies on BroadcastSettings wrapping it
 * with obj(true). Each writer emits its keys in RESPONSE_NAMES order into an object its caller has
 * opened.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.UpdateLiveUpNotificationValidationErrorCode
import tv.twitch.gql.type.adapter.UpdateLiveUpNotificationValidationErrorCode_ResponseAdapter

public object UpdateLiveUpNotificationFragmentImpl_ResponseAdapter {
  public object UpdateLiveUpNotificationFragment : Adapter<tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("broadcastSettings", "error")

    /**
     * Either branch may be missing or null, and nothing here throws for absent keys. For example,
     * an object with only "error" gives broadcastSettings = null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment {
      var _broadcastSettings: tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.BroadcastSettings? = null
      var _error: tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _broadcastSettings = BroadcastSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          // Error is wrapped in nullable() here, so a JSON null error gives null; only an error
          // object that exists must carry a code.
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment(
        broadcastSettings = _broadcastSettings,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment,
    ) {
      writer.name("broadcastSettings")
      BroadcastSettings.obj().nullable().toJson(writer, customScalarAdapters, value.broadcastSettings)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  public object BroadcastSettings : Adapter<tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.BroadcastSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("liveUpNotificationInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.BroadcastSettings {
      var _liveUpNotificationInfo: tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.LiveUpNotificationInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object so LiveUpNotificationInfo.fromJson can rewind it.
          // Plain obj() does not buffer, so the rewind inside would have no saved object to return
          // to.
          0 -> _liveUpNotificationInfo = LiveUpNotificationInfo.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.BroadcastSettings(
        liveUpNotificationInfo = _liveUpNotificationInfo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.BroadcastSettings,
    ) {
      writer.name("liveUpNotificationInfo")
      // Writing uses the same obj(true) wrapper. Inside it, the nested adapter writes __typename
      // and then the fragment's fields into the one object.
      LiveUpNotificationInfo.obj(true).nullable().toJson(writer, customScalarAdapters, value.liveUpNotificationInfo)
    }
  }

  public object Error : Adapter<tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    /**
     * code is required, so an error object without that key leaves _code null and the !! below
     * throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.Error {
      var _code: UpdateLiveUpNotificationValidationErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UpdateLiveUpNotificationValidationErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.Error,
    ) {
      writer.name("code")
      UpdateLiveUpNotificationValidationErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  public object LiveUpNotificationInfo : Adapter<tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.LiveUpNotificationInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.LiveUpNotificationInfo {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the start of this buffered object so the fragment adapter reads every field
      // from the beginning, __typename included. Without it, the fragment adapter would start
      // after the fields already consumed.
      reader.rewind()
      val _liveUpNotificationFragment = LiveUpNotificationFragmentImpl_ResponseAdapter.LiveUpNotificationFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.LiveUpNotificationInfo(
        __typename = ___typename!!,
        liveUpNotificationFragment = _liveUpNotificationFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment.LiveUpNotificationInfo,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Appends the fragment's fields to the same JSON object after __typename, with no key of
      // their own, matching how fromJson reads them from one object.
      LiveUpNotificationFragmentImpl_ResponseAdapter.LiveUpNotificationFragment.toJson(writer, customScalarAdapters, value.liveUpNotificationFragment)
    }
  }
}
