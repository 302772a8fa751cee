/*
 * Maps each variant key string to its SignUpVariant, and exposes those keys as a list.
 */
package tv.twitch.android.provider.experiments.helpers

object SignUpVerificationExperimentVariants {
    val variantMap = mapOf(
        "variant_1" to SignUpVariant.Control,
        "variant_2" to SignUpVariant.PhoneDefault,
        "variant_3" to SignUpVariant.EmailEncouraged,
    )

    /**
     * mapOf keeps insertion order, so this is variant_1, variant_2, variant_3.
     */
    val variantList = variantMap.keys.toList()
}
