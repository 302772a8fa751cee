/*
 * Converts the profile panels query's JSON response into nested Kotlin objects and writes them
 * back. Data passes the "user" object to User, User walks the "panels" array through Panel, and
 * Panel passes each element to OnDefaultPanel when its __typename is DefaultPanel. Each adapter
 * reads only the names and values inside one object. Around each inner adapter, obj() opens and
 * closes the nested braces, nullable() turns JSON null into Kotlin null, and list() walks the
 * array. toJson follows the same path and writes keys in the same order.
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
import tv.twitch.gql.ProfilePanelsQuery
import tv.twitch.gql.type.PanelType
import tv.twitch.gql.type.adapter.PanelType_ResponseAdapter

object ProfilePanelsQuery_ResponseAdapter {
  object Data : Adapter<ProfilePanelsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfilePanelsQuery.Data {
      var _user: ProfilePanelsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing user key and a JSON null user both leave _user null, so Data still builds.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfilePanelsQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfilePanelsQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ProfilePanelsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("panels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfilePanelsQuery.User {
      var _panels: List<ProfilePanelsQuery.Panel?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each panel object so that Panel.fromJson can rewind and read it a
          // second time. nullable() sits inside list(), so elements may be JSON null: [null,
          // {...}] gives a list whose first entry is null.
          0 -> _panels = Panel.obj(true).nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // panels is required. If the key never appears, !! throws NullPointerException and the whole
      // response fails to parse.
      return ProfilePanelsQuery.User(
        panels = _panels!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfilePanelsQuery.User) {
      writer.name("panels")
      Panel.obj(true).nullable().list().toJson(writer, customScalarAdapters, value.panels)
    }
  }

  object Panel : Adapter<ProfilePanelsQuery.Panel> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfilePanelsQuery.Panel {
      var ___typename: String? = null
      var _id: String? = null
      var _type: PanelType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _type = PanelType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onDefaultPanel: ProfilePanelsQuery.OnDefaultPanel? = null
      // The inline fragment applies only to panels whose __typename is DefaultPanel. For example,
      // "DefaultPanel" makes this true and the object is read again for description, imageURL,
      // linkURL and title. Any other typename leaves onDefaultPanel null.
      if (possibleTypes("DefaultPanel").evaluate(customScalarAdapters.variables(), ___typename)) {
        // The first pass has already consumed the object, so rewind() returns to its start. This
        // relies on the buffering that obj(true) sets up in User.
        reader.rewind()
        _onDefaultPanel = OnDefaultPanel.fromJson(reader, customScalarAdapters)
      }

      // __typename, id and type are required, so a panel missing any of them throws
      // NullPointerException here.
      return ProfilePanelsQuery.Panel(
        __typename = ___typename!!,
        id = _id!!,
        type = _type!!,
        onDefaultPanel = _onDefaultPanel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfilePanelsQuery.Panel) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      PanelType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      // The fragment fields go into the same object as __typename, id and type, not under a key of
      // their own. This matches the flat layout that fromJson reads after rewinding.
      if (value.onDefaultPanel != null) {
        OnDefaultPanel.toJson(writer, customScalarAdapters, value.onDefaultPanel)
      }
    }
  }

  object OnDefaultPanel : Adapter<ProfilePanelsQuery.OnDefaultPanel> {
    private val RESPONSE_NAMES: List<String> = listOf("description", "imageURL", "linkURL", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfilePanelsQuery.OnDefaultPanel {
      var _description: String? = null
      var _imageURL: String? = null
      var _linkURL: String? = null
      var _title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _imageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _linkURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfilePanelsQuery.OnDefaultPanel(
        description = _description,
        imageURL = _imageURL,
        linkURL = _linkURL,
        title = _title
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfilePanelsQuery.OnDefaultPanel) {
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("imageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageURL)
      writer.name("linkURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.linkURL)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }
}
