/*
 * Gives the feedback form its tracking event name and sub-screen name as named strings.
 */
package tv.twitch.android.broadcast.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class GameBroadcastFeedbackFormModule {

    @Provides
    @Named("feedbackEventName")
    fun provideBroadcastFeedbackEventName() = "game_broadcasting_feedback"

    @Provides
    @Named("feedbackSubScreenName")
    fun provideBroadcastFeedbackSubScreenName() = "mb_feedback_form"

    companion object
}
