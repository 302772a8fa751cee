/*
 * A Dagger module that wires the Q&A feature: it binds the experiment and submission-sending
 * implementations to their public interfaces and provides a named availability flag.
 */
package tv.twitch.android.shared.qna.impl.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.messageinput.pub.SendChatMessageGqlOperation
import tv.twitch.android.shared.qna.impl.QnaExperimentImpl
import tv.twitch.android.shared.qna.impl.SendQnaSubmissionOperation
import tv.twitch.android.shared.qna.pub.QnaExperiment
import tv.twitch.android.shared.qna.pub.SendQnaSubmissionInputMode

@Module
interface QnaModule {

    companion object {
        /**
         * Anything injecting the Boolean named isQnaSubmissionAvailable from this module always
         * receives true.
         */
        @Provides
        @Named("isQnaSubmissionAvailable")
        fun provideIsQnaSubmissionAvailable(): Boolean = true
    }

    @Binds
    fun provideQnAExperiment(qnaExperimentImpl: QnaExperimentImpl): QnaExperiment

    /**
     * Makes SendQnaSubmissionOperation the implementation injected wherever a
     * SendChatMessageGqlOperation for SendQnaSubmissionInputMode is requested.
     */
    @Binds
    fun provideSendQnaSubmissionSender(sendQnaSubmissionOperation: SendQnaSubmissionOperation): SendChatMessageGqlOperation<SendQnaSubmissionInputMode>
}
