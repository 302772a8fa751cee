/*
 * Reads and writes the delete-onsite-notification mutation response through three adapters nested
 * with obj(): Data, DeleteNotification and Notification. Data tolerates a null or missing
 * deleteNotification. Once that object exists, however, its notification object and that object's
 * id are required, so a partial payload fails with NullPointerException at the !! step. toJson
 * writes each level back in the same nesting.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteOnsiteNotificationMutation

object DeleteOnsiteNotificationMutation_ResponseAdapter {
  object Data : Adapter<DeleteOnsiteNotificationMutation.Data> {
    /**
     * The position in this list is the index selectName reports, matching when branch 0.
     */
    val RESPONSE_NAMES: List<String> = listOf("deleteNotification")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteOnsiteNotificationMutation.Data {
      var _deleteNotification: DeleteOnsiteNotificationMutation.DeleteNotification? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() is applied only at this top level, so a JSON null here yields a Data whose
          // deleteNotification is null.
          0 -> _deleteNotification = DeleteNotification.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeleteOnsiteNotificationMutation.Data(
        deleteNotification = _deleteNotification
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteOnsiteNotificationMutation.Data,
    ) {
      writer.name("deleteNotification")
      DeleteNotification.obj().nullable().toJson(writer, customScalarAdapters, value.deleteNotification)
    }
  }

  object DeleteNotification : Adapter<DeleteOnsiteNotificationMutation.DeleteNotification> {
    val RESPONSE_NAMES: List<String> = listOf("notification")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteOnsiteNotificationMutation.DeleteNotification {
      var _notification: DeleteOnsiteNotificationMutation.Notification? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There is no nullable() here: the notification object is read directly with obj(), and
          // a missing key is caught by the !! below.
          0 -> _notification = Notification.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeleteOnsiteNotificationMutation.DeleteNotification(
        notification = _notification!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteOnsiteNotificationMutation.DeleteNotification,
    ) {
      writer.name("notification")
      Notification.obj().toJson(writer, customScalarAdapters, value.notification)
    }
  }

  object Notification : Adapter<DeleteOnsiteNotificationMutation.Notification> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteOnsiteNotificationMutation.Notification {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For {"id":"n1"}, selectName returns 0 and _id becomes "n1"; the next call returns no
      // listed index, which ends the loop, and the model is built with that id.
      return DeleteOnsiteNotificationMutation.Notification(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteOnsiteNotificationMutation.Notification,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
