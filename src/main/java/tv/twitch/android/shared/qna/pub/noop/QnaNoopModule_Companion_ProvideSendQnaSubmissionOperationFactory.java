/*
 * Supplies the Q&A submission send operation from the no-op module's companion method, with no
 * inputs or cached state, and every get repeats the call.
 */
package tv.twitch.android.shared.qna.pub.noop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.messageinput.pub.SendChatMessageGqlOperation;
import tv.twitch.android.shared.qna.pub.SendQnaSubmissionInputMode;

public final class QnaNoopModule_Companion_ProvideSendQnaSubmissionOperationFactory implements Factory<SendChatMessageGqlOperation<SendQnaSubmissionInputMode>> {
    @Override // javax.inject.Provider
    public SendChatMessageGqlOperation<SendQnaSubmissionInputMode> get() {
        return provideSendQnaSubmissionOperation();
    }

    public static SendChatMessageGqlOperation<SendQnaSubmissionInputMode> provideSendQnaSubmissionOperation() {
        // A null result from the module method is rejected with NullPointerException rather than
        // returned to the injector.
        return Preconditions.checkNotNullFromProvides(QnaNoopModule.Companion.provideSendQnaSubmissionOperation());
    }
}
