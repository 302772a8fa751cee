/*
 * Claims the drop with the given ID and emits the resulting drop item change once.
 */
package tv.twitch.android.shared.drops.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.drops.pub.models.DropItemChange

interface DropsMutator {
    fun claimDrop(dropId: String): Single<DropItemChange>
}
