/*
 * Creates a Java heap dump and lets the user share it. On construction it pushes Loading, writes
 * an .hprof file on the computation scheduler, and pushes Loaded with that file when done. The
 * view delegate renders these states and sends ShareClicked back, which opens a share chooser with
 * a FileProvider URI for the file. The dump subscription is tied to DisposeOn.DESTROY.
 */
package tv.twitch.android.feature.share.bug.report.heapdump

import android.content.Context
import android.content.Intent
import android.os.Debug
import androidx.core.content.FileProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.util.safeSubscribe

class HeapDumpDebugPresenter @Inject constructor(
    private val appContext: Context
) : RxPresenter<HeapDumpDebugPresenter.State, HeapDumpDebugViewDelegate>() {
    /**
     * Each state serves as both presenter state and view state, so render receives these same
     * objects.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Loading : State()
        data class Loaded(val heapDumpFile: File) : State()
    }

    init {
        renderViewOnStateChange()

        pushState(State.Loading)

        // Debug.dumpHprofData blocks until the whole heap is written, so it runs off the calling
        // thread.
        createHeapDumpFile()
            .subscribeOn(Schedulers.computation())
            .safeSubscribe { heapDumpFile -> pushState(State.Loaded(heapDumpFile)) }
            .autoDispose(DisposeOn.DESTROY)

        viewEventObserver().directSubscribe { event ->
            when (event) {
                is HeapDumpDebugViewDelegate.Event.ShareClicked -> shareHeapDumpFile(event.file)
            }
        }
    }

    private fun createHeapDumpFile(): Single<File> = Single.fromCallable {
        // The stamp is day, English month abbreviation, hour and minute. createTempFile adds a
        // unique number between the prefix and ".hprof", so two dumps in the same minute do not
        // collide.
        val dateFormat = SimpleDateFormat("dd-MMM-HH:mm", Locale.ENGLISH)
        val date = dateFormat.format(Date())
        // If getExternalFilesDir returns null, createTempFile falls back to the system temporary
        // directory.
        val preparer = File.createTempFile(
            "dump-$date-", /* prefix */
            ".hprof", /* suffix */
            appContext.getExternalFilesDir(null)
        )
        Debug.dumpHprofData(preparer.absolutePath)
        preparer
    }

    private fun shareHeapDumpFile(file: File) {
        val share = Intent().apply {
            action = Intent.ACTION_SEND
            type = "file/*"
            putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(appContext, appContext.packageName + ".provider", file))
        }
        // The chooser is started from appContext rather than an Activity, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        val shareIntent = Intent.createChooser(share, "Share heap dump").apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        appContext.startActivity(shareIntent)
    }
}
