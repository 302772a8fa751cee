package tv.twitch.android.feature.broadcast.irl.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * A module describing constant values for the Feedback Form used in IRL broadcast
 */
@Module
class IrlBroadcastFeedbackFormModule {

    /**
     * Both values are fixed strings, so any change reaches every injection site of these bindings.
     */
    @Provides
    @Named("feedbackEventName")
    fun provideBroadcastFeedbackEventName(): String  = "irl_broadcasting_feedback"

    @Provides
    @Named("feedbackSubScreenName")
    fun provideBroadcastFeedbackSubScreenName(): String = "irl_feedback_form"

    companion object

}
