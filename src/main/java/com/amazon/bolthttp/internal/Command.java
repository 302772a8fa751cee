package com.amazon.bolthttp.internal;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * One step of a request's processing, run on a thread of its {@link Affinity}; a step hands the
 * request on by dispatching the next step.
 */
public abstract class Command<A extends Affinity, S> {
    private final Class<A> mAffinity;
    private CommandRunner mRunner;

    protected Command(@Nonnull final Class<A> affinity) {
        mAffinity = checkNotNull(affinity, "affinity");
    }

    @Nonnull
    public final Class<A> getAffinity() {
        return mAffinity;
    }

    final void setRunner(@Nonnull final CommandRunner runner) {
        mRunner = checkNotNull(runner, "runner");
    }

    protected abstract void execute();

    public String getTraceName() {
        return getClass().getSimpleName();
    }

    protected final void dispatch(@Nonnull final Command<?, ?> command) {
        mRunner.dispatch(command);
    }

    @Nonnull
    protected final Logger getLogger() {
        return mRunner.getLogger();
    }

    @Nonnull
    @SuppressWarnings("unchecked")
    protected final S getSharedState() {
        return (S) mRunner.getSharedState(mAffinity);
    }
}
