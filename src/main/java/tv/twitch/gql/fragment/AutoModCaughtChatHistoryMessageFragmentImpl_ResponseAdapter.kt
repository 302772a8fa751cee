/*
 * Converts the JSON of an AutoMod-caught chat history message to and from its Kotlin model. The
 * outer adapter reads id, status and a nested modLogsMessage object. It hands the nested object to
 * ModLogsMessage through a buffered wrapper. ModLogsMessage reads __typename, rewinds, and reads
 * the same object again with the ChatHistoryMessageFragment adapter, so one JSON object fills two
 * Kotlin values. Writing follows the same path in reverse, with the fragment's fields written into
 * the same object as __typename.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.AutoModCaughtMessageStatus
import tv.twitch.gql.type.adapter.AutoModCaughtMessageStatus_ResponseAdapter

public object AutoModCaughtChatHistoryMessageFragmentImpl_ResponseAdapter {
    public object AutoModCaughtChatHistoryMessageFragment :
        Adapter<tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragment> {
        /**
         * selectName returns the index of a name in this list, so the when branches 0, 1 and 2
         * must stay in this order.
         */
        private val RESPONSE_NAMES: List<String> = listOf("id", "status", "modLogsMessage")

        public override fun fromJson(reader: JsonReader,
                customScalarAdapters: CustomScalarAdapters):
                tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragment {
            var id: String? = null
            var status: AutoModCaughtMessageStatus? = null
            var modLogsMessage: tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragment.ModLogsMessage? = null
            // Fields may arrive in any order. A repeated name overwrites the earlier value, and
            // any result outside 0 to 2 ends the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 ->
                        id =
                            StringAdapter.fromJson(reader,
                                customScalarAdapters)
                    1 ->
                        status =
                            AutoModCaughtMessageStatus_ResponseAdapter.fromJson(reader,
                                customScalarAdapters)
                    2 ->
                        modLogsMessage =
                            ModLogsMessage.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // All three fields are required. If one is missing, its variable stays null and !!
            // throws a NullPointerException.
            return tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragment(
                    id = id!!,
                    status = status!!,
                    modLogsMessage = modLogsMessage!!
            )
        }

        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                value: tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragment) {
            // Only field names and values are written here; the caller opens and closes the
            // enclosing object.
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("status")
            AutoModCaughtMessageStatus_ResponseAdapter.toJson(writer, customScalarAdapters,
                    value.status)
            writer.name("modLogsMessage")
            ModLogsMessage.obj(true).toJson(writer, customScalarAdapters, value.modLogsMessage)
        }
    }

    public object ModLogsMessage :
        Adapter<tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragment.ModLogsMessage> {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")

        public override fun fromJson(reader: JsonReader,
                customScalarAdapters: CustomScalarAdapters):
                tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragment.ModLogsMessage {
            var __typename: String? = null
            while (true) {
                // Any result other than 0 stops this first pass. The rewind below sends the
                // fragment adapter back to the object's first name wherever the loop stopped.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 ->
                        __typename =
                            StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Read the same object again for the fragment's own fields
            reader.rewind()
            val chatHistoryMessageFragment =
                    ChatHistoryMessageFragmentImpl_ResponseAdapter.ChatHistoryMessageFragment.fromJson(reader,
                            customScalarAdapters)

            // __typename is required and throws through !! when absent; chatHistoryMessageFragment
            // comes from the second pass over the same JSON.
            return tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragment.ModLogsMessage(
                    __typename = __typename!!,
                    chatHistoryMessageFragment = chatHistoryMessageFragment
            )
        }

        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                value: tv.twitch.gql.fragment.AutoModCaughtChatHistoryMessageFragment.ModLogsMessage) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // No name is written before the fragment, because its adapter adds its own fields to
            // the object this method is writing.
            ChatHistoryMessageFragmentImpl_ResponseAdapter.ChatHistoryMessageFragment.toJson(writer,
                    customScalarAdapters, value.chatHistoryMessageFragment)
        }
    }
}
