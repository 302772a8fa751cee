/*
 * Checks DAGTaskScheduler's ordering and failure handling with NamedTask, a BaseTask that records
 * its name in mRan and then reports success or failure on the shared EventBus. Tasks are added
 * along with the tasks they depend on, processing starts, and a latch counts the tasks that
 * finish. The expected log shows that each task's dependencies ran first and that nothing ran
 * after prepare failed. A task added after startProcessing is expected to be refused.
 */
package com.amazon.avod.playback.session.workflow.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.avod.media.framework.error.MediaException;
import com.google.common.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DAGTaskSchedulerTest {
    /**
     * This list is synchronized because tasks record into it from two pool threads.
     */
    private final List<String> mRan = Collections.synchronizedList(new ArrayList<String>());
    private final EventBus mEventBus = new EventBus();

    private final class NamedTask extends BaseTask {
        private final String mName;
        private final CountDownLatch mDone;
        private final boolean mFails;

        NamedTask(final EventBus eventBus, final String name, final CountDownLatch done, final boolean fails) {
            super(eventBus);
            mName = name;
            mDone = done;
            mFails = fails;
        }

        @Override
        protected void execute() throws MediaException {
            mRan.add(mName);
        }

        /**
         * The task notifies that it started, records its name, reports failure or success, and
         * only then counts the latch down. That order means the test wakes only after the
         * scheduler has been told the outcome. A MediaException from execute is rethrown
         * unchecked.
         */
        @Override
        public void run() {
            notifyTaskStarted();
            try {
                execute();
            } catch (final MediaException e) {
                throw new IllegalStateException(e);
            }
            // A failing task still ran, so its name is in mRan; only the reported outcome differs.
            if (mFails) {
                notifyTaskFailure(new IllegalStateException(mName));
            } else {
                notifyTaskSuccess();
            }
            mDone.countDown();
        }

        @Override
        public void abort() {
        }
    }

    @Test
    public void runsEachTaskAfterItsDependenciesAndRunsNothingMoreAfterAFailure() throws Exception {
        final ExecutorService executor = Executors.newFixedThreadPool(2);
        final DAGTaskScheduler scheduler = new DAGTaskScheduler(mEventBus, 2, executor);
        // The latch counts 2 because fetch and prepare are the only tasks expected to finish.
        final CountDownLatch done = new CountDownLatch(2);
        final NamedTask fetch = new NamedTask(mEventBus, "fetch", done, false);
        final NamedTask prepare = new NamedTask(mEventBus, "prepare", done, true);
        final NamedTask play = new NamedTask(mEventBus, "play", done, false);
        final NamedTask afterFailure = new NamedTask(mEventBus, "afterFailure", done, false);

        // play is added before its dependency prepare has been added, and the scheduler is
        // expected to accept that.
        assertTrue(scheduler.addTask(play, prepare));
        assertTrue(scheduler.addTask(prepare, fetch));
        assertTrue(scheduler.addTask(fetch));
        // afterFailure depends on both prepare, which fails, and play, so it must never run.
        assertTrue(scheduler.addTask(afterFailure, prepare, play));
        scheduler.startProcessing();
        assertFalse(scheduler.addTask(new NamedTask(mEventBus, "late", done, false)));

        // fetch succeeds and prepare then reports failure. Neither play nor afterFailure is
        // expected to run, so only these two count the latch down.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        // The log is read only after the pool has terminated, so no task can still be adding to
        // it.
        assertEquals(List.of("fetch", "prepare"), mRan);
    }
}
