/*
 * Turns calls on a dynamic proxy into deferred void calls on a target object. invoke answers
 * equals, hashCode and toString itself and wraps every other void call in an action for the shared
 * ConditionalRunnableQueue. That queue holds actions until startDispatchingEvents and runs later
 * ones at once. Each action builds an InvokeMethod and gives it to the ProxyRunner, which runs it
 * inline, posts it to a Handler, or hands it to an executor. stopDispatchingEvents drops queued
 * actions and makes tasks already handed off skip their call.
 */
package com.amazon.avod.events.proxy;

import android.os.Handler;

import com.google.common.base.Preconditions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

class EventProxyInvocationHandler<T> implements InvocationHandler {
    /**
     * Object methods are matched with Method.equals, so invoke can answer them locally instead of
     * queuing them.
     */
    private static final Method OBJECT_EQUALS;
    private static final Method OBJECT_HASH_CODE;
    private static final Method OBJECT_TO_STRING;
    
    static {
        try {
            OBJECT_EQUALS = Object.class.getMethod("equals", Object.class);
            OBJECT_HASH_CODE = Object.class.getMethod("hashCode");
            OBJECT_TO_STRING = Object.class.getMethod("toString");
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }
    
    private final ProxyRunner mProxyRunner;
    /**
     * Volatile, so a target stored by setProxyTarget on one thread is seen by tasks running on the
     * runner's thread; it may be null until set.
     */
    private volatile T mProxyTarget;
    private volatile boolean mIsDestroyed;
    private final ConditionalRunnableQueue mConditionalQueue;

    /**
     * Events are queued until {@link #startDispatchingEvents()} is called, at which point the
     * queued events and all further events are dispatched to the proxy target.
     */
    EventProxyInvocationHandler(@Nullable final T proxyTarget,
            @Nonnull final ProxyRunner proxyRunner, @Nonnull final ConditionalRunnableQueue queue) {
        mProxyTarget = proxyTarget;
        mProxyRunner = Preconditions.checkNotNull(proxyRunner, "proxyRunner");
        mConditionalQueue = Preconditions.checkNotNull(queue, "queue");
    }
    
    public void startDispatchingEvents() {
        // Throws IllegalStateException when no target was given; otherwise it releases queued
        // calls in arrival order through the runner.
        Preconditions.checkState(mProxyTarget != null,
                "Proxy target not set but events set to dispatch");
        mConditionalQueue.setConditionMet();
    }

    public void setProxyTarget(@Nonnull final T proxyTarget) {
        mProxyTarget = Preconditions.checkNotNull(proxyTarget, "proxyTarget");
    }
    
    public void stopDispatchingEvents() {
        // The flag is set before the queue is cleared, so tasks already handed to a Handler or
        // executor also skip their call.
        mIsDestroyed = true;
        mConditionalQueue.destroy();
    }
        
    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) {
        final Class<?> returnType = method.getReturnType();
        // Identity of the proxy, not of the target, defines equals and hashCode, and toString
        // describes this handler, so these calls never wait for dispatch.
        if (method.equals(OBJECT_EQUALS)) {
            return proxy == args[0];
        } else if (method.equals(OBJECT_HASH_CODE)) {
            return System.identityHashCode(proxy);
        } else if (method.equals(OBJECT_TO_STRING)) {
            return toString();
        } else {
            // A non-void method throws here on the caller's thread, because a queued call has no
            // result to return.
            Preconditions.checkState(returnType == void.class, "Return type not void");
            final Runnable actionRunnable = new Runnable() {
                @Override
                public void run() {
                    // The target is read when the queued action runs, so a target set after the
                    // call but before dispatch still receives it.
                    InvokeMethod invokeMethod =
                            new InvokeMethod(method, args, mProxyTarget);
                    mProxyRunner.runForProxy(invokeMethod);
                }
            };
            mConditionalQueue.addAction(actionRunnable);
            return null;
        }
    }
    
    /**
     * When performing the invocation on the target we need to pass a runnable to the proxy runner
     * to guarantee that the method is invoked on the correct thread type. This method encapsulates
     * that runnable.
     */
    private class InvokeMethod implements Runnable {

        private final Method mMethod;
        private final Object[] mArgs;
        private final Object mTarget;
        
        public InvokeMethod(@Nonnull final Method method, @Nonnull final Object[] args,
                final Object target) {
            mMethod = method;
            mArgs = args;
            mTarget = target;
        }
        
        @Override
        public void run() {
            // Checked on the runner's thread at run time, so a call posted before
            // stopDispatchingEvents is dropped if it runs afterwards.
            if (mIsDestroyed) {
                return;
            }
            try {
                mMethod.invoke(mTarget, mArgs);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                // Rethrows the target's own exception, wrapped once, on whichever thread the
                // runner used.
                throw new RuntimeException(e.getCause());
            }
        }
    }
    

    protected interface ProxyRunner {
        void runForProxy(@Nonnull Runnable proxyTask);
    }

    protected static class NormalProxyRunner implements ProxyRunner {
        @Override
        public void runForProxy(@Nonnull final Runnable proxyTask) {
            // Runs inline, so the target is called on the thread that triggered dispatch while
            // that thread holds the queue's lock.
            proxyTask.run();
        }
    }

    protected static class HandlerProxyRunner implements ProxyRunner {
        private final Handler mHandler;

        public HandlerProxyRunner(@Nonnull final Handler handler) {
            mHandler = handler;
        }

        @Override
        public void runForProxy(@Nonnull final Runnable proxyTask) {
            // Posts to the Handler, so the call happens later and on that Handler's thread.
            mHandler.post(proxyTask);
        }
    }

    protected static class ExecutorServiceProxyRunner implements ProxyRunner {
        private final ExecutorService mExecutorService;

        public ExecutorServiceProxyRunner(@Nonnull final ExecutorService executorService) {
            mExecutorService = executorService;
        }

        @Override
        public void runForProxy(@Nonnull final Runnable proxyTask) {
            mExecutorService.execute(proxyTask);
        }
    }
}
