/*
 * Pairs WsdMetadata with a payload kept as an untyped string-keyed map.
 */
package tv.twitch.android.core.hermes.models

import androidx.annotation.Keep

@Keep
data class WsdProtocolRawMessage(val metadata: WsdMetadata, val payload: Map<String, Any>)
