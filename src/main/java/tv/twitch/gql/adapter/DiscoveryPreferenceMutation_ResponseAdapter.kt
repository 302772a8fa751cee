/*
 * Converts the DiscoveryPreferenceMutation response, whose setDiscoveryPreference payload holds a
 * nullable error with a required code and a nullable preference. Preference is backed by a
 * fragment: its adapter reads __typename, rewinds the reader to the start of the same object, and
 * hands it to ContentDiscoveryPreferenceFragmentImpl_ResponseAdapter, which reads the object a
 * second time. That rewind works because Preference is reached through obj(true), which buffers
 * the object first. On output, the fragment's fields are written straight into the preference
 * object after __typename.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DiscoveryPreferenceMutation
import tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment
import tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.SetDiscoveryPreferenceErrorCode
import tv.twitch.gql.type.adapter.SetDiscoveryPreferenceErrorCode_ResponseAdapter

object DiscoveryPreferenceMutation_ResponseAdapter {
  object Data : Adapter<DiscoveryPreferenceMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("setDiscoveryPreference")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryPreferenceMutation.Data {
      var _setDiscoveryPreference: DiscoveryPreferenceMutation.SetDiscoveryPreference? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setDiscoveryPreference = SetDiscoveryPreference.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DiscoveryPreferenceMutation.Data(
        setDiscoveryPreference = _setDiscoveryPreference
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryPreferenceMutation.Data,
    ) {
      writer.name("setDiscoveryPreference")
      SetDiscoveryPreference.obj().nullable().toJson(writer, customScalarAdapters, value.setDiscoveryPreference)
    }
  }

  object SetDiscoveryPreference : Adapter<DiscoveryPreferenceMutation.SetDiscoveryPreference> {
    /**
     * Index 0 routes to Error and index 1 to Preference; the two fields are read independently, so
     * either, both or neither may be set.
     */
    val RESPONSE_NAMES: List<String> = listOf("error", "preference")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryPreferenceMutation.SetDiscoveryPreference {
      var _error: DiscoveryPreferenceMutation.Error? = null
      var _preference: DiscoveryPreferenceMutation.Preference? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          // The true argument buffers the preference object so that Preference.fromJson can call
          // rewind; a plain obj() would stream the object, which could not be rewound.
          1 -> _preference = Preference.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DiscoveryPreferenceMutation.SetDiscoveryPreference(
        error = _error,
        preference = _preference
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryPreferenceMutation.SetDiscoveryPreference,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)

      writer.name("preference")
      Preference.obj(true).nullable().toJson(writer, customScalarAdapters, value.preference)
    }
  }

  object Error : Adapter<DiscoveryPreferenceMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryPreferenceMutation.Error {
      var _code: SetDiscoveryPreferenceErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The code is decoded as the SetDiscoveryPreferenceErrorCode enum through its own
          // response adapter.
          0 -> _code = SetDiscoveryPreferenceErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required, so an error object lacking it ends the parse with a
      // NullPointerException.
      return DiscoveryPreferenceMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryPreferenceMutation.Error,
    ) {
      writer.name("code")
      SetDiscoveryPreferenceErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object Preference : Adapter<DiscoveryPreferenceMutation.Preference> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryPreferenceMutation.Preference {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns the reader to the first field of this object so the fragment adapter sees
      // __typename and every other field again, not just what follows.
      reader.rewind()
      // The fragment is parsed for every preference, with no type condition, and its result is
      // stored next to __typename.
      val _contentDiscoveryPreferenceFragment = ContentDiscoveryPreferenceFragmentImpl_ResponseAdapter.ContentDiscoveryPreferenceFragment.fromJson(reader, customScalarAdapters)

      // A preference without __typename throws from !! here, after the fragment has already been
      // read.
      return DiscoveryPreferenceMutation.Preference(
        __typename = ___typename!!,
        contentDiscoveryPreferenceFragment = _contentDiscoveryPreferenceFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryPreferenceMutation.Preference,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No writer.name precedes this call: the fragment adapter appends its own named fields to
      // the object already opened for preference.
      ContentDiscoveryPreferenceFragmentImpl_ResponseAdapter.ContentDiscoveryPreferenceFragment.toJson(writer, customScalarAdapters, value.contentDiscoveryPreferenceFragment)
    }
  }
}
