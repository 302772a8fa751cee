/*
 * Wires a build with Q&A turned off into dependency injection. It binds the experiment interface
 * to the implementation that always reports submission disabled. It supplies a send operation that
 * never builds a request, and a named availability flag that is always false. Code that injects
 * any of these sees Q&A as unavailable, whichever one it checks.
 */
package tv.twitch.android.shared.qna.pub.noop

import dagger.Binds
import dagger.Module
import dagger.Provides
import io.reactivex.Completable
import javax.inject.Named
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.messageinput.pub.SendChatMessageGqlOperation
import tv.twitch.android.shared.qna.pub.QnaExperiment
import tv.twitch.android.shared.qna.pub.SendQnaSubmissionInputMode

@Module
interface QnaNoopModule {
    @Binds
    fun provideQnAExperiment(qnaExperimentNoop: QnaExperimentNoop): QnaExperiment
    companion object {
        @Provides
        fun provideSendQnaSubmissionOperation(): SendChatMessageGqlOperation<SendQnaSubmissionInputMode> {
            return object : SendChatMessageGqlOperation<SendQnaSubmissionInputMode> {
                override fun createSendMessageOperation(
                    channel: ChannelInfo,
                    input: SendQnaSubmissionInputMode,
                    enteredText: String
                ): Completable? {
                    // Returning null means no Completable is produced, so no message goes out for
                    // any channel, input mode or entered text.
                    return null
                }
            }
        }
        @Provides
        @Named("isQnaSubmissionAvailable")
        fun provideIsQnaSubmissionAvailable(): Boolean {
            return false
        }
    }
}
