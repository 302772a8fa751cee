/*
 * Gives Gson a factory that picks the BitsUserBalanceUpdateResponse subtype from the JSON
 * "message_type" field. Only "balance_update" is registered, and it maps to
 * BitsBalanceUpdateEvent.
 */
package tv.twitch.android.shared.bits.dagger

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.shared.bits.pubsub.BitsUserBalanceUpdateResponse

class BitsTypeAdapterFactories @Inject constructor() {
    fun getFactories(): Set<TypeAdapterFactory> {
        return setOf(
            RuntimeTypeAdapterFactory.of(BitsUserBalanceUpdateResponse::class.java, "message_type")
                .registerSubtype(BitsUserBalanceUpdateResponse.BitsBalanceUpdateEvent::class.java, "balance_update")
        )
    }
}
