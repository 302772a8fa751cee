/*
 * Models a stream preview's state: unavailable, pending for a given reason, or created with a
 * TextureView to show.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.preview

import android.view.TextureView

sealed class PreviewCreationStatus {
    object NotAvailable : PreviewCreationStatus()
    data class Pending(val reason: PreviewUnavailabilityReason) : PreviewCreationStatus()
    data class Created(val preview: TextureView) : PreviewCreationStatus()
}
