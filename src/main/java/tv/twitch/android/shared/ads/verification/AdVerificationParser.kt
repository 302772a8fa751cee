package tv.twitch.android.shared.ads.verification

import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal fun JsonObject.getOrNull(key: String): JsonElement? {
    return if (has(key)) get(key) else null
}

internal fun JsonObject.getOrThrow(key: String): JsonElement {
    // An absent key throws IllegalArgumentException; a key holding JSON null passes and returns
    // JsonNull.
    require(has(key)) { "$key cannot be null" }
    return get(key)
}
