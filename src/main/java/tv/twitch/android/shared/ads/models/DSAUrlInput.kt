/*
 * Groups the two parcelable halves of an ad transparency (DSA) page request, Ad and Client, so the
 * pair can pass between Android components as one value. Every field of both halves is nullable,
 * so a caller may leave any value out.
 */
package tv.twitch.android.shared.ads.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.twitch.android.models.ads.SelectionSignals

/** What the ad transparency (DSA) page is asked for: the ad shown and the client showing it. */
@Parcelize
data class DSAUrlInput(
    val ad: Ad,
    val client: Client
) : Parcelable {

    /**
     * The ad that is shown, from its advertiser and campaign down to the ad session it played in.
     */
    @Parcelize
    data class Ad(
        val advertiserIDNS: String?,
        val campaignIDNS: String?,
        val dsaVersion: Int?,
        val selectionSignals: SelectionSignals?,
        val adIDValue: String?,
        val creativeIDValue: String?,
        val adProgramIDValue: Int?,
        val mediaDurationInSeconds: Int?,
        val slotName: String?,
        val pageURL: String?,
        val adSessionId: String?
    ) : Parcelable

    @Parcelize
    data class Client(
        val channel: String?,
        val deviceType: String?,
        val version: String?,
        val sessionIDValue: String?,
        val theme: String?,
        val ttContent: String?,
        val ttMedium: String?,
        val locale: String?
    ) : Parcelable
}
