/*
 * Parcelable value carrying a challenge's id, kind and origin between components.
 */
package tv.twitch.android.shared.challenge.gates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChallengeGatesModel(
    val challengeId: String,
    val challengeKind: String,
    val challengeOrigin: String,
) : Parcelable
