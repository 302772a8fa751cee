package tv.twitch.android.shared.ads.models.sdk

/** What an inline and a wrapper ad of a VAST response share. */
open class AdDefinitionBaseType {

    var adSystem: AdSystem? = null

    val errors: MutableList<String> = mutableListOf()

    val impressions: MutableList<ImpressionType> = mutableListOf()

    var durationInSeconds: Int? = null

    /** An extension of the ad: its type and the parsed values it holds. */
    data class Extension(val any: MutableList<Any> = mutableListOf(), var type: String? = null)

    /** The ad server that served the ad; Fake marks a test ad, tracked apart from real ones. */
    sealed class AdSystem(val name: String) {
        object Fake : AdSystem(FAKE_NAME)
        class Named(name: String) : AdSystem(name)

        override fun equals(other: Any?) = other is AdSystem && other.name == name

        override fun hashCode() = name.hashCode()

        override fun toString() = name

        companion object {
            private const val FAKE_NAME = "Fake"

            /** Null for a missing or blank name. */
            fun fromString(value: String?): AdSystem? {
                val name = value?.trim()
                return when {
                    name.isNullOrEmpty() -> null
                    name.equals(FAKE_NAME, ignoreCase = true) -> Fake
                    else -> Named(name)
                }
            }
        }
    }
}
