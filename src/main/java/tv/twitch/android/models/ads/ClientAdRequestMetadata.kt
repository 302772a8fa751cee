/*
 * Describes a client-side ad request as preroll or midroll metadata, built through create from a
 * break position. Each subtype fixes its own adBreakPosition, so isMidroll and isPreroll agree
 * with it.
 */
package tv.twitch.android.models.ads

sealed class ClientAdRequestMetadata {

    companion object {
        /**
         * Only Preroll yields preroll metadata; Midroll and Postroll both map to midroll metadata
         * with isViewerLevelMidroll set to false.
         */
        fun create(position: AdBreakPosition, timebreakSec: Int, commercialId: String?): ClientAdRequestMetadata {
            return if (position == AdBreakPosition.Preroll) {
                ClientPrerollMetadata(timebreakSec, commercialId)
            } else {
                ClientMidrollMetadata(timebreakSec, commercialId, false)
            }
        }
    }

    abstract val adBreakPosition: AdBreakPosition
    abstract val timebreakSec: Int
    abstract val commercialId: String?
    abstract val isViewerLevelMidroll: Boolean

    val isMidroll get() = this is ClientMidrollMetadata
    val isPreroll get() = this is ClientPrerollMetadata

    data class ClientMidrollMetadata(
        override val timebreakSec: Int,
        override val commercialId: String? = null,
        override val isViewerLevelMidroll: Boolean = false
    ) : ClientAdRequestMetadata() {
        override val adBreakPosition = AdBreakPosition.Midroll
    }

    data class ClientPrerollMetadata(
        override val timebreakSec: Int,
        override val commercialId: String? = null
    ) : ClientAdRequestMetadata() {
        /**
         * A preroll is never a viewer-level midroll, so this is fixed to false rather than taken
         * as a constructor parameter.
         */
        override val isViewerLevelMidroll: Boolean = false
        override val adBreakPosition = AdBreakPosition.Preroll
    }

}
