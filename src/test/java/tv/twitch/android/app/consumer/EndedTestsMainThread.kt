package tv.twitch.android.app.consumer

import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric calls this (META-INF/services names it) as it sets up each test's application. What an ended test's app
 * still hands to the main thread's scheduler (an answer that comes late, a request failing once the back end's
 * stand-in has stopped) is dropped: Robolectric idles the main looper while it sets up the next test, before that
 * test's application exists, and the ended test's views laid out then fail on the missing application.
 */
class EndedTestsMainThread : TestEnvironmentLifecyclePlugin {
    private var test = Test()

    override fun onSetupApplicationState() {
        test.end()
        val next = Test().also { test = it }
        RxAndroidPlugins.setMainThreadSchedulerHandler { main -> next.mainThread(main) }
    }

    private class Test {
        private var ended = false

        @Synchronized
        fun end() {
            ended = true
        }

        fun mainThread(main: Scheduler): Scheduler = object : Scheduler() {
            override fun createWorker(): Worker = object : Worker() {
                private val worker = main.createWorker()

                override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable =
                    synchronized(this@Test) { if (ended) Disposables.disposed() else worker.schedule(run, delay, unit) }

                override fun dispose() = worker.dispose()

                override fun isDisposed() = worker.isDisposed
            }
        }
    }
}
