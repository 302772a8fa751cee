/*
 * Closed set of three sign-up variants, each a singleton object, so a `when` over them needs no
 * else branch.
 */
package tv.twitch.android.provider.experiments.helpers

sealed class SignUpVariant {
    object Control : SignUpVariant()
    object PhoneDefault : SignUpVariant()
    object EmailEncouraged : SignUpVariant()
}
