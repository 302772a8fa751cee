package com.amazon.avod.util;

import com.google.common.base.Preconditions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Calls to methods that can only be reached by reflection.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * A method bound to its receiver (none for a static method).
     */
    public static final class MethodWrapper<R> {
        private final Method mMethod;
        private final Object mReceiver;

        MethodWrapper(@Nullable final Method method, @Nullable final Object receiver) {
            mMethod = method;
            mReceiver = receiver;
        }

        /**
         * @return the method's result, or null where the method couldn't be found or called.
         */
        @Nullable
        @SuppressWarnings("unchecked")
        public R call(final Object... args) {
            if (mMethod == null) {
                return null;
            }
            try {
                return (R) mMethod.invoke(mReceiver, args);
            } catch (final IllegalAccessException | InvocationTargetException | RuntimeException e) {
                DLog.exceptionf(e, "Reflective call of %s failed", mMethod.getName());
                return null;
            }
        }
    }

    /**
     * Finds a declared method by name and parameter types and makes it accessible.
     */
    public static final class MethodWrapperFactory<R> {
        private final boolean mIsStatic;
        private final Method mMethod;

        public MethodWrapperFactory(final boolean isStatic, @Nonnull final Class<?> clazz,
                @Nonnull final String methodName, final Class<?>... parameterTypes) {
            mIsStatic = isStatic;
            Method method;
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
            } catch (final NoSuchMethodException | RuntimeException e) {
                DLog.exceptionf(e, "Method %s not found on %s", methodName, clazz.getName());
                method = null;
            }
            mMethod = method;
        }

        @Nonnull
        public MethodWrapper<R> createForInstance(@Nonnull final Object receiver) {
            Preconditions.checkState(!mIsStatic, "Static method bound to an instance");
            return new MethodWrapper<>(mMethod, Preconditions.checkNotNull(receiver, "receiver"));
        }
    }
}
