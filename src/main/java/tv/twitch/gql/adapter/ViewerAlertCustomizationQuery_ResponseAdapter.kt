/*
 * Converts the JSON response of ViewerAlertCustomizationQuery to and from nested Kotlin classes.
 * Data holds an optional user; the user holds an id, a login and an optional self; self holds
 * optional alertViewerCustomizations, which hold two ids plus lists of images and sounds. Each
 * fromJson loops over the current object's keys with selectName, passes each matched key to a
 * scalar, enum or nested adapter, and assembles the class when the loop ends. Required keys that
 * never appeared throw NullPointerException through !!. Each toJson writes the keys in a fixed
 * order through the same adapters, and Image and Sound share several key names but differ in which
 * may be null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ViewerAlertCustomizationQuery
import tv.twitch.gql.type.AlertAssetType
import tv.twitch.gql.type.adapter.AlertAssetType_ResponseAdapter

object ViewerAlertCustomizationQuery_ResponseAdapter {
  object Data : Adapter<ViewerAlertCustomizationQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerAlertCustomizationQuery.Data {
      var _user: ViewerAlertCustomizationQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing user leaves Data.user null, with no error.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewerAlertCustomizationQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerAlertCustomizationQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ViewerAlertCustomizationQuery.User> {
    /**
     * Indexes 0, 1 and 2 map to id, login and self in the when below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerAlertCustomizationQuery.User {
      var _id: String? = null
      var _login: String? = null
      var _self: ViewerAlertCustomizationQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and login are required, but self may be null, so a user with no self object still
      // parses.
      return ViewerAlertCustomizationQuery.User(
        id = _id!!,
        login = _login!!,
        self = _self
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerAlertCustomizationQuery.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<ViewerAlertCustomizationQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("alertViewerCustomizations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerAlertCustomizationQuery.Self {
      var _alertViewerCustomizations: ViewerAlertCustomizationQuery.AlertViewerCustomizations? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null at user, self or alertViewerCustomizations ends the chain early and leaves the
          // customizations absent, without an error.
          0 -> _alertViewerCustomizations = AlertViewerCustomizations.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewerAlertCustomizationQuery.Self(
        alertViewerCustomizations = _alertViewerCustomizations
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerAlertCustomizationQuery.Self) {
      writer.name("alertViewerCustomizations")
      AlertViewerCustomizations.obj().nullable().toJson(writer, customScalarAdapters, value.alertViewerCustomizations)
    }
  }

  object AlertViewerCustomizations : Adapter<ViewerAlertCustomizationQuery.AlertViewerCustomizations> {
    /**
     * Indexes 0 through 3 map to alertSetID, viewerCustomizationID, images and sounds in the when
     * below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("alertSetID", "viewerCustomizationID", "images", "sounds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerAlertCustomizationQuery.AlertViewerCustomizations {
      var _alertSetID: String? = null
      var _viewerCustomizationID: String? = null
      var _images: List<ViewerAlertCustomizationQuery.Image>? = null
      var _sounds: List<ViewerAlertCustomizationQuery.Sound>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _alertSetID = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _viewerCustomizationID = StringAdapter.fromJson(reader, customScalarAdapters)
          // images and sounds each read a JSON array of objects in order. Neither is wrapped in
          // nullable(), so both must be arrays, though an empty array is accepted.
          2 -> _images = Image.obj().list().fromJson(reader, customScalarAdapters)
          3 -> _sounds = Sound.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All four fields are required, so a customization missing sounds fails the whole parse.
      return ViewerAlertCustomizationQuery.AlertViewerCustomizations(
        alertSetID = _alertSetID!!,
        viewerCustomizationID = _viewerCustomizationID!!,
        images = _images!!,
        sounds = _sounds!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerAlertCustomizationQuery.AlertViewerCustomizations) {
      writer.name("alertSetID")
      StringAdapter.toJson(writer, customScalarAdapters, value.alertSetID)
      writer.name("viewerCustomizationID")
      StringAdapter.toJson(writer, customScalarAdapters, value.viewerCustomizationID)
      writer.name("images")
      Image.obj().list().toJson(writer, customScalarAdapters, value.images)
      writer.name("sounds")
      Sound.obj().list().toJson(writer, customScalarAdapters, value.sounds)
    }
  }

  object Image : Adapter<ViewerAlertCustomizationQuery.Image> {
    /**
     * The key order here differs from Sound's list, and each list's indexes apply only to its own
     * when.
     */
    private val RESPONSE_NAMES: List<String> = listOf("assetMimeType", "assetType", "id", "url", "volume")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerAlertCustomizationQuery.Image {
      var _assetMimeType: String? = null
      var _assetType: AlertAssetType? = null
      var _id: String? = null
      var _url: String? = null
      var _volume: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _assetMimeType = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _assetType = AlertAssetType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          // volume uses NullableIntAdapter, so an image's JSON null volume is kept as null. A
          // missing key also leaves null, because volume is not checked with !!.
          4 -> _volume = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Four fields are required, and volume is passed through as read.
      return ViewerAlertCustomizationQuery.Image(
        assetMimeType = _assetMimeType!!,
        assetType = _assetType!!,
        id = _id!!,
        url = _url!!,
        volume = _volume
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerAlertCustomizationQuery.Image) {
      writer.name("assetMimeType")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetMimeType)
      writer.name("assetType")
      AlertAssetType_ResponseAdapter.toJson(writer, customScalarAdapters, value.assetType)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("volume")
      // A null volume is written as JSON null rather than being omitted.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.volume)
    }
  }

  object Sound : Adapter<ViewerAlertCustomizationQuery.Sound> {
    /**
     * Seven keys map to indexes 0 through 6 in order, with name at index 6.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "assetMimeType", "assetType", "isMuted", "url", "volume", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerAlertCustomizationQuery.Sound {
      var _id: String? = null
      var _assetMimeType: String? = null
      var _assetType: AlertAssetType? = null
      var _isMuted: Boolean? = null
      var _url: String? = null
      var _volume: Int? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _assetMimeType = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _assetType = AlertAssetType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          3 -> _isMuted = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike Image, Sound reads volume with IntAdapter and no nullable() wrapper, so a
          // sound's volume cannot be null.
          5 -> _volume = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All seven fields are required. For example, a sound object without isMuted throws
      // NullPointerException and fails the whole response.
      return ViewerAlertCustomizationQuery.Sound(
        id = _id!!,
        assetMimeType = _assetMimeType!!,
        assetType = _assetType!!,
        isMuted = _isMuted!!,
        url = _url!!,
        volume = _volume!!,
        name = _name!!
      )
    }

    /**
     * Writes the keys in the same order as RESPONSE_NAMES, so every key that fromJson requires is
     * present in the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerAlertCustomizationQuery.Sound) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("assetMimeType")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetMimeType)
      writer.name("assetType")
      AlertAssetType_ResponseAdapter.toJson(writer, customScalarAdapters, value.assetType)
      writer.name("isMuted")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMuted)
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("volume")
      IntAdapter.toJson(writer, customScalarAdapters, value.volume)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
