/*
 * Holds an in-memory flag saying whether the DSA dialog is active; setActive writes it and
 * isDSADialogActive reads it.
 */
package tv.twitch.android.shared.ads.dsa

import javax.inject.Inject
import tv.twitch.android.shared.ads.pub.DSADialogStatusProvider

class DSADialogStatusProviderImpl @Inject constructor() : DSADialogStatusProvider {

    private var isActive = false

    fun setActive(isActive: Boolean) {
        this.isActive = isActive
    }

    override fun isDSADialogActive(): Boolean {
        return this.isActive
    }

}
