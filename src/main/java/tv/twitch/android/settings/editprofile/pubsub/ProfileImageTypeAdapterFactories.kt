/*
 * Supplies the Gson type adapter factory that lets JSON be read into the sealed
 * UserImageUpdatePubSubEvent, picking the concrete subtype from a label in the payload.
 */
package tv.twitch.android.settings.editprofile.pubsub

import com.google.gson.TypeAdapterFactory
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.settings.editprofile.pubsub.model.UserImageUpdatePubSubEvent
import javax.inject.Inject

class ProfileImageTypeAdapterFactories @Inject constructor() {

    fun getFactories(
    ) : Set<TypeAdapterFactory> {
        // Only the label "user_image_update" is registered, and it maps to UploadImageEvent.
        return setOf(
            RuntimeTypeAdapterFactory.of(
                UserImageUpdatePubSubEvent::class.java
            ).registerSubtype(
                UserImageUpdatePubSubEvent.UploadImageEvent::class.java, "user_image_update"
            )
        )
    }
}
