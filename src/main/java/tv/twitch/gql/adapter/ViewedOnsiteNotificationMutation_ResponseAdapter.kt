/*
 * Reads and writes the response of ViewedOnsiteNotificationMutation as a chain of nested one-field
 * objects. The chain runs Data, viewedNotifications, user, notifications, summary, then
 * lastSeenAt, a Time scalar held as a String. Each adapter reads its single key and hands the
 * nested object to the next adapter through Adapters._nullable and Adapters._obj. Any level may be
 * null, which stops the chain there. toJson walks the same path in the same order and writes each
 * key even when its value is null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ViewedOnsiteNotificationMutation
import tv.twitch.gql.type.Time

/**
 * Groups the per-type adapters so that each nested object can refer to the next one by name.
 */
object ViewedOnsiteNotificationMutation_ResponseAdapter {
    object Data : Adapter<ViewedOnsiteNotificationMutation.Data> {
        /**
         * A selectName result is an index into this list, so index 0 stands for
         * viewedNotifications.
         */
        private val RESPONSE_NAMES: List<String> = listOf(
            "viewedNotifications",
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewedOnsiteNotificationMutation.Data {
            // Stays null if the key never appears, so a response without viewedNotifications still
            // decodes, to a Data holding null.
            var _viewedNotifications: ViewedOnsiteNotificationMutation.ViewedNotifications? = null
            // Keeps reading names until selectName returns something other than 0, which ends this
            // object.
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The _nullable wrapper lets a JSON null become a Kotlin null instead of a
                    // call into the nested adapter.
                    0 -> _viewedNotifications = Adapters._nullable(
                        Adapters._obj(
                            ViewedOnsiteNotificationMutation_ResponseAdapter.ViewedNotifications,
                            false,
                        )
                    ).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // Built only after the loop, so a key seen twice keeps its last value.
            return ViewedOnsiteNotificationMutation.Data(
                viewedNotifications = _viewedNotifications,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewedOnsiteNotificationMutation.Data) {
            // The key is written even for a null value, which outputs "viewedNotifications": null
            // rather than leaving it out.
            writer.name("viewedNotifications")
            Adapters._nullable(
                Adapters._obj(
                    ViewedOnsiteNotificationMutation_ResponseAdapter.ViewedNotifications,
                    false,
                )
            ).toJson(writer, customScalarAdapters, value.viewedNotifications)
        }
    }

    /**
     * Second level of the chain; it holds only the optional user object.
     */
    object ViewedNotifications : Adapter<ViewedOnsiteNotificationMutation.ViewedNotifications> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "user",
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewedOnsiteNotificationMutation.ViewedNotifications {
            // Null when user is missing or explicitly null in the JSON.
            var _user: ViewedOnsiteNotificationMutation.User? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Index 0 matches "user", the only entry in RESPONSE_NAMES.
                    0 -> _user = Adapters._nullable(
                        Adapters._obj(
                            ViewedOnsiteNotificationMutation_ResponseAdapter.User,
                            false,
                        )
                    ).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return ViewedOnsiteNotificationMutation.ViewedNotifications(
                user = _user,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewedOnsiteNotificationMutation.ViewedNotifications) {
            // Mirrors fromJson: one key, with the same nullable object adapter.
            writer.name("user")
            Adapters._nullable(
                Adapters._obj(
                    ViewedOnsiteNotificationMutation_ResponseAdapter.User,
                    false,
                )
            ).toJson(writer, customScalarAdapters, value.user)
        }
    }

    /**
     * Third level; it unwraps notifications from the user object.
     */
    object User : Adapter<ViewedOnsiteNotificationMutation.User> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "notifications",
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewedOnsiteNotificationMutation.User {
            // Defaults to null, so a user object without notifications is accepted.
            var _notifications: ViewedOnsiteNotificationMutation.Notifications? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _notifications = Adapters._nullable(
                        Adapters._obj(
                            ViewedOnsiteNotificationMutation_ResponseAdapter.Notifications,
                            false,
                        )
                    ).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return ViewedOnsiteNotificationMutation.User(
                notifications = _notifications,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewedOnsiteNotificationMutation.User) {
            // A null notifications value is written as JSON null under this key.
            writer.name("notifications")
            Adapters._nullable(
                Adapters._obj(
                    ViewedOnsiteNotificationMutation_ResponseAdapter.Notifications,
                    false,
                )
            ).toJson(writer, customScalarAdapters, value.notifications)
        }
    }

    /**
     * Fourth level; it carries only the summary object.
     */
    object Notifications : Adapter<ViewedOnsiteNotificationMutation.Notifications> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "summary",
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewedOnsiteNotificationMutation.Notifications {
            // Null if summary is absent or null, so callers must handle a missing lastSeenAt at
            // this level too.
            var _summary: ViewedOnsiteNotificationMutation.Summary? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _summary = Adapters._nullable(
                        Adapters._obj(
                            ViewedOnsiteNotificationMutation_ResponseAdapter.Summary,
                            false,
                        )
                    ).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return ViewedOnsiteNotificationMutation.Notifications(
                summary = _summary,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewedOnsiteNotificationMutation.Notifications) {
            // The write order matches the read path, keeping the output shape symmetric with the
            // input.
            writer.name("summary")
            Adapters._nullable(
                Adapters._obj(
                    ViewedOnsiteNotificationMutation_ResponseAdapter.Summary,
                    false,
                )
            ).toJson(writer, customScalarAdapters, value.summary)
        }
    }

    /**
     * Leaf of the chain; its only field is a custom Time scalar rather than a nested object.
     */
    object Summary : Adapter<ViewedOnsiteNotificationMutation.Summary> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "lastSeenAt",
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewedOnsiteNotificationMutation.Summary {
            // Stays a String because the Time adapter is requested as responseAdapterFor<String>.
            var _lastSeenAt: String? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The Time adapter is looked up in customScalarAdapters on each read, so the
                    // parsing rules come from whatever is registered for Time.type.
                    0 -> _lastSeenAt = Adapters._nullable(
                        customScalarAdapters.responseAdapterFor<String>(Time.type)
                    ).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // lastSeenAt is null when the key is missing or holds JSON null.
            return ViewedOnsiteNotificationMutation.Summary(
                lastSeenAt = _lastSeenAt,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewedOnsiteNotificationMutation.Summary) {
            writer.name("lastSeenAt")
            // Writing uses the same registered Time adapter, so a value read here is written back
            // in the same scalar form.
            Adapters._nullable(
                customScalarAdapters.responseAdapterFor<String>(Time.type)
            ).toJson(writer, customScalarAdapters, value.lastSeenAt)
        }
    }
}
