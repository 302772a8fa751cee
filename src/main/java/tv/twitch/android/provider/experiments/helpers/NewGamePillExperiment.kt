/*
 * Decides from a release date, which may be null, whether the new-game pill shows.
 */
package tv.twitch.android.provider.experiments.helpers

import java.util.Date

interface NewGamePillExperiment {
    fun shouldShowPillForReleaseDate(date: Date?): Boolean
}
