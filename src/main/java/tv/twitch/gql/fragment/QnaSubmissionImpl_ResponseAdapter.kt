/*
 * Converts a Q&A submission response object to and from its data class. The top-level adapter
 * reads id and an optional message object. The message adapter reads __typename, then rewinds the
 * buffered message object twice so the chat message content and chat message sender fragment
 * adapters each read it from the start. Serialisation writes both fragments' fields flat into the
 * message object after __typename.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object QnaSubmissionImpl_ResponseAdapter {
  object QnaSubmission : Adapter<tv.twitch.gql.fragment.QnaSubmission> {
    private val RESPONSE_NAMES: List<String> = listOf<String>(
          "id", 
          "message"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.QnaSubmission {
      var id: String? = null
      var message: tv.twitch.gql.fragment.QnaSubmission.Message? = null
      // Fields can come in any order; the loop stops once selectName finds no more listed names.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null leave message as null, and obj(true) buffers the object so
          // Message.fromJson can rewind inside it.
          1 -> message = QnaSubmissionImpl_ResponseAdapter.Message.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Only id is forced with !!; if message was null or absent, it simply stays null.
      return tv.twitch.gql.fragment.QnaSubmission(
        id = id!!,
        message = message
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.QnaSubmission,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("message")
      QnaSubmissionImpl_ResponseAdapter.Message.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.message)
    }
  }

  object Message : Adapter<tv.twitch.gql.fragment.QnaSubmission.Message> {
    private val RESPONSE_NAMES: List<String> = listOf<String>(
          "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.QnaSubmission.Message {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each fragment adapter reads through the object, so the reader is rewound before each one.
      // Without the second rewind, the sender adapter would start at the end of the object.
      reader.rewind()
      val chatMessageContent =
          ChatMessageContentImpl_ResponseAdapter.ChatMessageContent.fromJson(reader,
          customScalarAdapters)
      reader.rewind()
      val chatMessageSender =
          ChatMessageSenderImpl_ResponseAdapter.ChatMessageSender.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.QnaSubmission.Message(
        __typename = __typename!!,
        chatMessageContent = chatMessageContent,
        chatMessageSender = chatMessageSender
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.QnaSubmission.Message,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Both fragments write their fields into the current object without a name of their own,
      // following __typename.
      ChatMessageContentImpl_ResponseAdapter.ChatMessageContent.toJson(writer, customScalarAdapters,
          value.chatMessageContent)

      ChatMessageSenderImpl_ResponseAdapter.ChatMessageSender.toJson(writer, customScalarAdapters,
          value.chatMessageSender)
    }
  }
}
