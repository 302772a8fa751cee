/*
 * Holds a chat message sent by an extension, read by Gson from the JSON field names given: message
 * id, send time, content and sender with badges. The message fragments stay a raw JsonArray, so
 * they are not parsed into objects at this level.
 */
package tv.twitch.android.models.chat

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

@Keep
data class ExtensionMessageReceivedContainer (

		@SerializedName("id")
		val messageId: String,

		@SerializedName("sent_at")
		val sentAtTimeStamp: String,

		@SerializedName("content")
		val content: ExtensionMessageContent,

		@SerializedName("sender")
		val sender: ExtensionMessageSender) {

	@Keep
	data class ExtensionMessageContent(

			@SerializedName("fragments")
			val fragmentsJsonArray: JsonArray)

	@Keep
	data class ExtensionMessageSender(

			@SerializedName("extension_client_id")
			val clientId: String,

			@SerializedName("extension_version")
			val version: String,

			@SerializedName("display_name")
			val displayName: String,

			@SerializedName("chat_color")
			val chatColorString: String,

			@SerializedName("badges")
			val badges: Array<Badge>) {

		@Keep
		data class Badge(

				@SerializedName("id")
				val id: String,

				@SerializedName("version")
				val version: String
		)
	}
}
