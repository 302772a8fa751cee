/*
 * Sets the presenter of HeapDumpDialogFragment: the single Provider given to the constructor is
 * asked for a HeapDumpDebugPresenter each time injectMembers runs, and the result is written to
 * the fragment's presenter field by the static injectPresenter.
 */
package tv.twitch.android.feature.share.bug.report.heapdump;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HeapDumpDialogFragment_MembersInjector implements MembersInjector<HeapDumpDialogFragment> {
    private final Provider<HeapDumpDebugPresenter> presenterProvider;

    public HeapDumpDialogFragment_MembersInjector(Provider<HeapDumpDebugPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(HeapDumpDialogFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(HeapDumpDialogFragment heapDumpDialogFragment, HeapDumpDebugPresenter heapDumpDebugPresenter) {
        heapDumpDialogFragment.presenter = heapDumpDebugPresenter;
    }
}
