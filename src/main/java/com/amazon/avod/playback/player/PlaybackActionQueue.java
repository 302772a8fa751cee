package com.amazon.avod.playback.player;

import com.amazon.avod.playback.player.actions.Action;
import com.google.common.base.Preconditions;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The actions waiting for the playback state machine, in the order they were enqueued. Any thread
 * may enqueue; the machine's worker takes them.
 */
public class PlaybackActionQueue {
    private final Queue<Action> mActions = new ConcurrentLinkedQueue<>();

    public void enqueueAction(@Nonnull final Action action) {
        mActions.add(Preconditions.checkNotNull(action, "action"));
    }

    /**
     * @return the oldest waiting action, or null where none waits; never blocks.
     */
    @Nullable
    public Action getNextAction() {
        return mActions.poll();
    }
}
