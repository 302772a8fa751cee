/*
 * Keeps a creative's extension values by name, and a repeated name overwrites the earlier value.
 */
package tv.twitch.android.shared.ads.models.sdk

/** A creative's extensions, by name. */
class CreativeExtensionsType {
    val extensionsMap: MutableMap<String?, String?> = mutableMapOf()

    fun addCreativeExtension(name: String?, value: String?) {
        extensionsMap[name] = value
    }

    /**
     * Null both for an unknown name and for a name stored with a null value.
     */
    fun getValueFor(name: String): String? = extensionsMap[name]

    override fun toString() = "CreativeExtensionsType(extensionsMap=$extensionsMap)"
}
