package tv.twitch.android.feature.share.bug.report.heapdump;

import dagger.MembersInjector;

/**
 * Assigns the debug presenter directly to the dialog fragment's presenter field.
 */
public final class HeapDumpDialogFragment_MembersInjector implements MembersInjector<HeapDumpDialogFragment> {
    public static void injectPresenter(HeapDumpDialogFragment heapDumpDialogFragment, HeapDumpDebugPresenter heapDumpDebugPresenter) {
        heapDumpDialogFragment.presenter = heapDumpDebugPresenter;
    }
}
