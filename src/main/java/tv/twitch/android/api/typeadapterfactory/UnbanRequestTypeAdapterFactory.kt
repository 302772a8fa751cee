/*
 * Provides a Gson factory that reads the JSON field "type" of an unban request update and maps the
 * label "update_unban_request" to the RequestUpdatedType subtype.
 */
package tv.twitch.android.api.typeadapterfactory

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.shared.chat.pub.model.unbanrequests.UnbanRequestUpdatedResponse

class UnbanRequestTypeAdapterFactory @Inject constructor() {
    companion object

    /**
     * Builds a new one-element set on every call.
     */
    fun getFactories(): Set<TypeAdapterFactory> {
        return setOf(
            RuntimeTypeAdapterFactory.of(
                UnbanRequestUpdatedResponse::class.java,
                "type"
            )
                .registerSubtype(
                    UnbanRequestUpdatedResponse.RequestUpdatedType::class.java,
                    "update_unban_request"
                )
        )
    }
}
