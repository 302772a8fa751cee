/*
 * Pairs a treatment name with a success flag as one value.
 */
package tv.twitch.android.shared.experiments

data class TreatmentAndSuccess(val treatment: String, val success: Boolean)
