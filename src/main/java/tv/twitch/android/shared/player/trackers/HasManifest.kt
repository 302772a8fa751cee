package tv.twitch.android.shared.player.trackers

import tv.twitch.android.models.manifest.ManifestModel

/**
 * A tracked model that plays from a master playlist.
 */
interface HasManifest {
    val manifest: ManifestModel
}
