/*
 * Supplies the Gson type adapter factories for drops data: one runtime factory that picks the
 * DropsClaimPubSubResponse subtype from the "type" field.
 */
package tv.twitch.android.shared.drops.network

import com.google.gson.TypeAdapterFactory
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.shared.drops.model.DropsClaimPubSubResponse
import javax.inject.Inject

class DropsTypeAdapterFactory @Inject constructor() {

    fun getFactories(): Set<TypeAdapterFactory> {
        // Only the "drop-claim" value is registered, and it maps to DropsClaimContainer.
        return setOf(
            RuntimeTypeAdapterFactory
                .of(DropsClaimPubSubResponse::class.java, "type")
                .registerSubtype(
                    DropsClaimPubSubResponse.DropsClaimContainer::class.java,
                    "drop-claim"
                )
        )
    }
}
