/*
 * Converts the broadcast settings update mutation's response between JSON and typed objects; the
 * response bundles five independent mutation results, each nullable. Data sends each top-level
 * field to its own adapter. Two of them read __typename and then rewind a buffered object into a
 * shared fragment adapter. SetContentTags keeps only __typename, SetFreeformTags nests content and
 * error objects, and SetContentPolicyProperties carries its error as a bare enum. Content takes
 * the inline-fragment path, where the User-only fields are parsed only if __typename names User.
 * Every toJson writes names in a fixed order into an object its caller has opened.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.UpdateBroadcastSettingsMutation
import tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment
import tv.twitch.gql.fragment.UpdateBroadcastSettingsFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment
import tv.twitch.gql.fragment.UpdateLiveUpNotificationFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.SetContentPolicyPropertiesErrorCode
import tv.twitch.gql.type.SetFreeformTagsErrorCode
import tv.twitch.gql.type.adapter.SetContentPolicyPropertiesErrorCode_ResponseAdapter
import tv.twitch.gql.type.adapter.SetFreeformTagsErrorCode_ResponseAdapter

object UpdateBroadcastSettingsMutation_ResponseAdapter {
  object Data : Adapter<UpdateBroadcastSettingsMutation.Data> {
    /**
     * Indices 0 to 4 here are the branch numbers in fromJson below, so the list and the branches
     * must stay in the same order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("updateBroadcastSettings", "updateLiveUpNotification", "setContentTags", "setFreeformTags", "setContentPolicyProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsMutation.Data {
      var _updateBroadcastSettings: UpdateBroadcastSettingsMutation.UpdateBroadcastSettings? = null
      var _updateLiveUpNotification: UpdateBroadcastSettingsMutation.UpdateLiveUpNotification? = null
      var _setContentTags: UpdateBroadcastSettingsMutation.SetContentTags? = null
      var _setFreeformTags: UpdateBroadcastSettingsMutation.SetFreeformTags? = null
      var _setContentPolicyProperties: UpdateBroadcastSettingsMutation.SetContentPolicyProperties? = null

      // Fields may arrive in any order. Each one absent from the response stays null in Data, and
      // any selectName result outside 0 to 4 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The two fragment-backed fields use obj(true) so their objects are buffered for the
          // rewind in their own fromJson. The other three use plain obj() because their adapters
          // read the object once.
          0 -> _updateBroadcastSettings = UpdateBroadcastSettings.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _updateLiveUpNotification = UpdateLiveUpNotification.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> _setContentTags = SetContentTags.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _setFreeformTags = SetFreeformTags.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _setContentPolicyProperties = SetContentPolicyProperties.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each result is parsed on its own, so one being null or missing leaves the other four
      // unaffected.
      return UpdateBroadcastSettingsMutation.Data(
        updateBroadcastSettings = _updateBroadcastSettings,
        updateLiveUpNotification = _updateLiveUpNotification,
        setContentTags = _setContentTags,
        setFreeformTags = _setFreeformTags,
        setContentPolicyProperties = _setContentPolicyProperties
      )
    }

    /**
     * Writes all five names, even for null values, which nullable() turns into JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBroadcastSettingsMutation.Data) {
      writer.name("updateBroadcastSettings")
      UpdateBroadcastSettings.obj(true).nullable().toJson(writer, customScalarAdapters, value.updateBroadcastSettings)
      writer.name("updateLiveUpNotification")
      UpdateLiveUpNotification.obj(true).nullable().toJson(writer, customScalarAdapters, value.updateLiveUpNotification)
      writer.name("setContentTags")
      SetContentTags.obj().nullable().toJson(writer, customScalarAdapters, value.setContentTags)
      writer.name("setFreeformTags")
      SetFreeformTags.obj().nullable().toJson(writer, customScalarAdapters, value.setFreeformTags)
      writer.name("setContentPolicyProperties")
      SetContentPolicyProperties.obj().nullable().toJson(writer, customScalarAdapters, value.setContentPolicyProperties)
    }
  }

  /**
   * Reads __typename, then hands the whole object to the broadcast settings fragment adapter.
   */
  object UpdateBroadcastSettings : Adapter<UpdateBroadcastSettingsMutation.UpdateBroadcastSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsMutation.UpdateBroadcastSettings {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind returns to the start of the buffered object, which exists only because Data wraps
      // this adapter in obj(true). The fragment adapter then reads its own fields from the
      // beginning.
      reader.rewind()
      val _updateBroadcastSettingsFragment = UpdateBroadcastSettingsFragmentImpl_ResponseAdapter.UpdateBroadcastSettingsFragment.fromJson(reader, customScalarAdapters)

      // !! makes __typename required; if the response omits it, this throws after the fragment has
      // already been read.
      return UpdateBroadcastSettingsMutation.UpdateBroadcastSettings(
        __typename = ___typename!!,
        updateBroadcastSettingsFragment = _updateBroadcastSettingsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBroadcastSettingsMutation.UpdateBroadcastSettings) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Called without obj(), so the fragment's fields land in the same JSON object as __typename.
      UpdateBroadcastSettingsFragmentImpl_ResponseAdapter.UpdateBroadcastSettingsFragment.toJson(writer, customScalarAdapters, value.updateBroadcastSettingsFragment)
    }
  }

  /**
   * Same read path as UpdateBroadcastSettings: __typename first, then a rewind into the live-up
   * notification fragment adapter, relying on the obj(true) buffer from Data.
   */
  object UpdateLiveUpNotification : Adapter<UpdateBroadcastSettingsMutation.UpdateLiveUpNotification> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsMutation.UpdateLiveUpNotification {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _updateLiveUpNotificationFragment = UpdateLiveUpNotificationFragmentImpl_ResponseAdapter.UpdateLiveUpNotificationFragment.fromJson(reader, customScalarAdapters)

      return UpdateBroadcastSettingsMutation.UpdateLiveUpNotification(
        __typename = ___typename!!,
        updateLiveUpNotificationFragment = _updateLiveUpNotificationFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBroadcastSettingsMutation.UpdateLiveUpNotification) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      UpdateLiveUpNotificationFragmentImpl_ResponseAdapter.UpdateLiveUpNotificationFragment.toJson(writer, customScalarAdapters, value.updateLiveUpNotificationFragment)
    }
  }

  /**
   * Selects only __typename, so nothing else about the content tags result is kept; a missing
   * __typename makes !! throw.
   */
  object SetContentTags : Adapter<UpdateBroadcastSettingsMutation.SetContentTags> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsMutation.SetContentTags {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateBroadcastSettingsMutation.SetContentTags(
        __typename = ___typename!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBroadcastSettingsMutation.SetContentTags) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }

  object SetFreeformTags : Adapter<UpdateBroadcastSettingsMutation.SetFreeformTags> {
    private val RESPONSE_NAMES: List<String> = listOf("content", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsMutation.SetFreeformTags {
      var _content: UpdateBroadcastSettingsMutation.Content? = null
      var _error: UpdateBroadcastSettingsMutation.Error? = null

      // content and error are parsed independently, so both, either or neither may be set.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // content is buffered with obj(true) because Content.fromJson may rewind it to read the
          // User fields.
          0 -> _content = Content.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateBroadcastSettingsMutation.SetFreeformTags(
        content = _content,
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBroadcastSettingsMutation.SetFreeformTags) {
      writer.name("content")
      Content.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  /**
   * Reads __typename, then decides from it whether the object also carries the User-only fields.
   */
  object Content : Adapter<UpdateBroadcastSettingsMutation.Content> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsMutation.Content {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onUser: UpdateBroadcastSettingsMutation.OnUser? = null
      // Example: with __typename "User" the object is rewound and OnUser reads freeformTags from
      // it; with any other type name the rewind is skipped and onUser stays null.
      if (possibleTypes("User").evaluate(customScalarAdapters.variables(), ___typename)) {
        // The loop above has already read to the end of the object, so OnUser can only see
        // freeformTags after returning to its start.
        reader.rewind()
        _onUser = OnUser.fromJson(reader, customScalarAdapters)
      }

      return UpdateBroadcastSettingsMutation.Content(
        __typename = ___typename!!,
        onUser = _onUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBroadcastSettingsMutation.Content) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // onUser is written only when set, and OnUser.toJson adds freeformTags directly to this
      // object, matching the flat shape fromJson reads.
      if (value.onUser != null) {
        OnUser.toJson(writer, customScalarAdapters, value.onUser)
      }
    }
  }

  object OnUser : Adapter<UpdateBroadcastSettingsMutation.OnUser> {
    private val RESPONSE_NAMES: List<String> = listOf("freeformTags")

    /**
     * Reads the User-only fields from the same object as Content, positioned by Content's rewind
     * rather than by an obj() wrapper.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsMutation.OnUser {
      var _freeformTags: List<UpdateBroadcastSettingsMutation.FreeformTag>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself may be null, but each element is a non-null object read by
          // FreeformTag.
          0 -> _freeformTags = FreeformTag.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateBroadcastSettingsMutation.OnUser(
        freeformTags = _freeformTags
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBroadcastSettingsMutation.OnUser) {
      writer.name("freeformTags")
      FreeformTag.obj().list().nullable().toJson(writer, customScalarAdapters, value.freeformTags)
    }
  }

  object FreeformTag : Adapter<UpdateBroadcastSettingsMutation.FreeformTag> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsMutation.FreeformTag {
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each tag needs a name; a tag object without one makes !! throw, and the exception
      // propagates out through the enclosing adapters.
      return UpdateBroadcastSettingsMutation.FreeformTag(
        name = _name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBroadcastSettingsMutation.FreeformTag) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Error for the free-form tags result: a required code plus an optional list of tag names.
   */
  object Error : Adapter<UpdateBroadcastSettingsMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code", "failedFreeformTagNames")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsMutation.Error {
      var _code: SetFreeformTagsErrorCode? = null
      var _failedFreeformTagNames: List<String?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = SetFreeformTagsErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // Both the list and its entries are nullable, so ["a", null] and a null list are both
          // accepted.
          1 -> _failedFreeformTagNames = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required; failedFreeformTagNames may be absent and then stays null.
      return UpdateBroadcastSettingsMutation.Error(
        code = _code!!,
        failedFreeformTagNames = _failedFreeformTagNames
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBroadcastSettingsMutation.Error) {
      writer.name("code")
      SetFreeformTagsErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("failedFreeformTagNames")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.failedFreeformTagNames)
    }
  }

  object SetContentPolicyProperties : Adapter<UpdateBroadcastSettingsMutation.SetContentPolicyProperties> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateBroadcastSettingsMutation.SetContentPolicyProperties {
      var ___typename: String? = null
      var _error: SetContentPolicyPropertiesErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // The error here is an enum value, not an object with a code, so nullable() is applied
          // directly to the enum adapter and a JSON null gives a null error.
          1 -> _error = SetContentPolicyPropertiesErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // __typename is required here as well; a missing one makes !! throw.
      return UpdateBroadcastSettingsMutation.SetContentPolicyProperties(
        __typename = ___typename!!,
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateBroadcastSettingsMutation.SetContentPolicyProperties) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("error")
      SetContentPolicyPropertiesErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }
}
