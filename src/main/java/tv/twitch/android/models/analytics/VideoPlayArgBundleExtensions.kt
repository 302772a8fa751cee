package tv.twitch.android.models.analytics

import android.os.Bundle

/**
 * A bundle holding these tracking properties under the key that the player's tracker reads; empty
 * when there are none.
 */
fun VideoPlayArgBundle?.toBundle(): Bundle = Bundle().apply {
    this@toBundle?.let { putParcelable("parcelablevideoPlayArgsBundle", it) }
}
