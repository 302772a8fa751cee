/*
 * Converts the chat color update mutation's response between JSON and typed objects along a
 * three-level chain. Data holds a nullable updateChatColor, which holds a nullable user, which
 * holds a nullable chatColor string. Each fromJson reads its level with obj().nullable() and a
 * name-matching loop, so a null at any level leaves every deeper level absent.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateChatColorMutation

object UpdateChatColorMutation_ResponseAdapter {
  object Data : Adapter<UpdateChatColorMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateChatColor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateChatColorMutation.Data {
      var _updateChatColor: UpdateChatColorMutation.UpdateChatColor? = null

      // Any selectName result other than 0 ends the loop; a response without updateChatColor
      // leaves it null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateChatColor = UpdateChatColor.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateChatColorMutation.Data(
        updateChatColor = _updateChatColor
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateChatColorMutation.Data) {
      writer.name("updateChatColor")
      UpdateChatColor.obj().nullable().toJson(writer, customScalarAdapters, value.updateChatColor)
    }
  }

  object UpdateChatColor : Adapter<UpdateChatColorMutation.UpdateChatColor> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateChatColorMutation.UpdateChatColor {
      var _user: UpdateChatColorMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing user leaves user null; an object goes to User.fromJson inside obj().
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateChatColorMutation.UpdateChatColor(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateChatColorMutation.UpdateChatColor) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<UpdateChatColorMutation.User> {
    private val RESPONSE_NAMES: List<String> = listOf("chatColor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateChatColorMutation.User {
      var _chatColor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // chatColor is read as a nullable string; no format is checked here.
          0 -> _chatColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, {"chatColor": null} and {} both give a User with a null chatColor.
      return UpdateChatColorMutation.User(
        chatColor = _chatColor
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateChatColorMutation.User) {
      writer.name("chatColor")
      // A null color is written as JSON null rather than omitted.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.chatColor)
    }
  }
}
