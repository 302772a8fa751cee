/*
 * Carries channel and product data for prime linking as a Parcelable, so it can travel in a
 * Bundle; only the offer id is nullable.
 */
package tv.twitch.android.models.primelinking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrimeLinkingModel(
    val channelId: Int,
    val channelName: String,
    val primeSubscriptionOfferId: String?,
    val productId: String,
) : Parcelable
