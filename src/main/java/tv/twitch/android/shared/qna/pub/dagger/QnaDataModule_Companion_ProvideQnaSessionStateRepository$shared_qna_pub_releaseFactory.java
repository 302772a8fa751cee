/*
 * Supplies the Q&A session state repository by calling the module's companion provider method. get
 * holds no state and makes that call afresh each time.
 */
package tv.twitch.android.shared.qna.pub.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.qna.pub.models.QnaSessionState;

public final class QnaDataModule_Companion_ProvideQnaSessionStateRepository$shared_qna_pub_releaseFactory implements Factory<StateObserverRepository<QnaSessionState>> {
    @Override // javax.inject.Provider
    public StateObserverRepository<QnaSessionState> get() {
        return provideQnaSessionStateRepository$shared_qna_pub_release();
    }

    public static StateObserverRepository<QnaSessionState> provideQnaSessionStateRepository$shared_qna_pub_release() {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so get never returns null.
        return Preconditions.checkNotNullFromProvides(QnaDataModule.Companion.provideQnaSessionStateRepository$shared_qna_pub_release());
    }
}
