package com.amazon.avod.qahooks;

import com.amazon.avod.util.DLog;

import javax.annotation.Nonnull;

/**
 * Writes the events that QA test hooks watch for to the log.
 */
public final class QALog {
    private QALog() {
    }

    /**
     * An event that QA hooks can watch for.
     */
    public interface QALoggableEvent {
        QALoggableEvent getQAEvent();
    }

    public static void newQALog(@Nonnull final QALoggableEvent event) {
        DLog.logf("QA event: %s", event.getQAEvent());
    }
}
