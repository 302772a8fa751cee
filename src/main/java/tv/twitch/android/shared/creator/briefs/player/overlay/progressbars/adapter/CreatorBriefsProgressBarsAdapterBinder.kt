/*
 * Keeps one progress bar row per brief key in a TwitchAdapter and sets how full each bar is.
 * setBriefsKeys builds the rows first. setCurrentlyActiveBrief then fills every bar before the
 * active one to 100 and sets the rest to 0. updateProgressForCurrentBrief writes the live value
 * for the active bar only. All rows read the shared progressValuesMap, so each change is shown by
 * notifying that row's position.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.progressbars.adapter

import javax.inject.Inject

import tv.twitch.android.core.adapters.TwitchAdapter

class CreatorBriefsProgressBarsAdapterBinder @Inject constructor(val adapter: TwitchAdapter) {
    /**
     * Every adapter item holds this same map. Entries are never removed, so keys from an earlier
     * setBriefsKeys call stay in it.
     */
    private var progressValuesMap = mutableMapOf<String, Int>()
    /**
     * Row order of the adapter, so a key's index here is also its adapter position.
     */
    private var progressBarKeys = mutableListOf<String>()
    private var currentlyActiveBriefKey: String? = null

    fun setBriefsKeys(briefKeys: List<String>) {
        adapter.clear()
        progressBarKeys.clear()
        setItems(briefKeys)
    }

    fun keysCount() = progressBarKeys.size

    fun setCurrentlyActiveBrief(briefKey: String) {
        currentlyActiveBriefKey = briefKey
        updateProgressBars()
    }

    fun updateProgressForCurrentBrief(progress: Int) {
        currentlyActiveBriefKey?.let { updateProgressForKey(it, progress) }
    }

    private fun setItems(keys: List<String>) {
        // Example: keys [a,b,c] with active b gives currIndex 1, so a starts at 100 and b and c
        // start at 0. A null or absent active key gives -1, and every bar starts at 0.
        val currIndex = keys.indexOf(currentlyActiveBriefKey)

        keys.forEachIndexed { index, key ->
            var indexShouldBeFull = false
            if ((key != currentlyActiveBriefKey) && (index < currIndex)) {
                indexShouldBeFull = true
            }

            val value = if (indexShouldBeFull) 100 else 0

            progressValuesMap[key] = value
            progressBarKeys.add(key)

            adapter.addItem(CreatorBriefsProgressBarAdapterItem(progressValuesMap, key))
        }
    }

    private fun updateProgressForKey(key: String, progress: Int) {
        progressValuesMap[key] = progress

        progressBarKeys.indexOf(key).let {
            adapter.notifyItemChanged(it)
        }
    }

    private fun updateProgressBars() {
        val currIndex = progressBarKeys.indexOf(currentlyActiveBriefKey)

        progressBarKeys.forEachIndexed { index, key ->
            val oldValue = progressValuesMap[key] ?: 0
            var indexShouldBeFull = false

            if ((key != currentlyActiveBriefKey) && (index < currIndex)) {
                indexShouldBeFull = true
            }

            val value = if (indexShouldBeFull) 100 else 0

            progressValuesMap[key] = value

            // Only rows whose value changed are notified. This pass also sets the newly active bar
            // back to 0 and turns a previous bar's partial progress into 100.
            if (oldValue != progressValuesMap[key]) {
                adapter.notifyItemChanged(index)
            }
        }
    }
}
