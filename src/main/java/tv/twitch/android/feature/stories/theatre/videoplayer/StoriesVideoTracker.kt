/*
 * Injectable class with no members or behavior.
 */
package tv.twitch.android.feature.stories.theatre.videoplayer

import javax.inject.Inject

class StoriesVideoTracker @Inject constructor() {
}
