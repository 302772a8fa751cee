/*
 * Converts the JSON response of the chat-notification-token mutation to and from Kotlin models in
 * two levels. Data reads the optional useChatNotificationToken object and hands off to
 * UseChatNotificationToken, which reads its single isSuccess flag. toJson writes the same fields
 * in the same order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UseChatNotificationTokenMutation

object UseChatNotificationTokenMutation_ResponseAdapter {
  object Data : Adapter<UseChatNotificationTokenMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("useChatNotificationToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UseChatNotificationTokenMutation.Data {
      var _useChatNotificationToken:
          UseChatNotificationTokenMutation.UseChatNotificationToken? = null
      // Reading stops when selectName returns anything other than 0. If the field never appears,
      // the result holds null, just as it would for an explicit JSON null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _useChatNotificationToken =
              UseChatNotificationToken.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UseChatNotificationTokenMutation.Data(
        useChatNotificationToken = _useChatNotificationToken
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UseChatNotificationTokenMutation.Data
    ) {
      writer.name("useChatNotificationToken")
      // nullable() lets a null useChatNotificationToken be written out as JSON null.
      UseChatNotificationToken.obj().nullable().toJson(writer, customScalarAdapters,
          value.useChatNotificationToken)
    }
  }

  object UseChatNotificationToken : Adapter<UseChatNotificationTokenMutation.UseChatNotificationToken> {
    private val RESPONSE_NAMES: List<String> = listOf("isSuccess")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UseChatNotificationTokenMutation.UseChatNotificationToken {
      var _isSuccess: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // isSuccess is required: if the field is absent, _isSuccess stays null and the !! throws a
      // NullPointerException instead of treating the call as failed.
      return UseChatNotificationTokenMutation.UseChatNotificationToken(
        isSuccess = _isSuccess!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UseChatNotificationTokenMutation.UseChatNotificationToken
    ) {
      writer.name("isSuccess")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
    }
  }
}
