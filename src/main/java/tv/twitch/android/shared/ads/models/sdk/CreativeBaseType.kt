package tv.twitch.android.shared.ads.models.sdk

import java.math.BigInteger

/** What an inline and a wrapper creative share: their ids, sequence and extensions. */
open class CreativeBaseType {
    var id: String? = null
    var adId: String? = null
    var sequence: BigInteger? = null
    var creativeExtensions: CreativeExtensionsType? = null
}
