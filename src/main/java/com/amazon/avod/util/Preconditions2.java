package com.amazon.avod.util;

import android.os.Looper;
import android.util.SparseArray;

import com.amazon.avod.annotate.Positive;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Provides simple utilities to help ensure the integrity of a program's state.
 * The *Weakly variants hand their failures to {@link Throwables2#propagateIfWeakMode(Throwable)}
 * instead of always throwing.
 */
public class Preconditions2 {
    /** ClassLoader.findLoadedClass as a MethodWrapper */
    private static final ReflectionUtils.MethodWrapper<Object> FIND_LOADED_CLASS = new ReflectionUtils.MethodWrapperFactory<>(
            /* isStatic */ false, ClassLoader.class, "findLoadedClass", String.class)
            .createForInstance(ClassLoader.getSystemClassLoader());

    /** Ensure that the specified class is loaded, loading it if it isn't yet. */
    public static void ensureClassLoaded(final @Nonnull String className) {
        // Class.forName uses the caller's class loader and also initializes the class, so its
        // static initializers run here if they have not run already.
        try {
            // Unlike ClassLoader.findLoadedClass, this method will cause the class to be loaded, and
            // throw a ClassNotFoundException if it's not available to load
            Class.forName(className);
        } catch (final ClassNotFoundException e) {
            // The ClassNotFoundException is kept as the cause so the loader's own message stays in
            // the stack trace.
            throw new IllegalStateException(className
                    + " class has not been loaded and is not available to load (maybe its dex wasn't"
                    + " loaded)", e);
        }
    }

    /**
     * Preconditions.checkState(false, ...) always throws IllegalStateException, so this method
     * never returns normally. The template takes only Guava's %s placeholders, not full
     * String.format syntax.
     */
    public static void fail(final @Nullable String errorMessageTemplate, final @Nullable Object... errorMessageArgs) {
        Preconditions.checkState(false, errorMessageTemplate, errorMessageArgs);
    }

    /**
     * Never throws by itself. Whether the IllegalStateException from fail reaches the caller is
     * left to Throwables2.propagateIfWeakMode; if that returns, this method returns too.
     */
    public static void failWeakly(final @Nullable String errorMessageTemplate, final @Nullable Object... errorMessageArgs) {
        try {
            fail(errorMessageTemplate, errorMessageArgs);
        } catch (RuntimeException e) {
            Throwables2.propagateIfWeakMode(e);
        }
    }

    /** Casts the contained object to T if it is present and of type T. Returns absent optional otherwise.
     * A type mismatch is reported through {@link #failWeakly(String, Object...)}.*/
    public static <T> Optional<T> castWeakly(final @Nonnull Optional<?> object, final @Nonnull Class<T> clazz) {
        Preconditions.checkNotNull(object, "object");
        Preconditions.checkNotNull(clazz, "clazz");

        // object.get() has static type Object, so this calls the Object overload below, not this
        // method again. An absent input gives absent without any failure being reported.
        return object.isPresent() ? castWeakly(object.get(), clazz) : Optional.absent();
    }

    /** Casts the object to T if it is of type T. Returns absent optional otherwise.
     * A type mismatch is reported through {@link #failWeakly(String, Object...)}.*/
    public static <T> Optional<T> castWeakly(final @Nonnull Object object, final @Nonnull Class<T> clazz) {
        Preconditions.checkNotNull(object, "object");
        Preconditions.checkNotNull(clazz, "clazz");

        // A mismatch is reported weakly, and if that report does not throw the caller gets absent.
        // For example, castWeakly("x", Integer.class) reports "Cannot cast String to Integer".
        if(!clazz.isInstance(object)) {
            failWeakly("Cannot cast %s to %s", object.getClass().getSimpleName(), clazz.getSimpleName());
            return Optional.absent();
        }

        return Optional.of(clazz.cast(object));
    }

    /**
     * Casts the specified object to the specified class type. A null object is returned as null.
     * If the cast is invalid, the specified error message (may be null) is included in the thrown exception.
     *
     * @param clazz the class of the type to cast into
     * @param obj the object that should be casted
     * @param errorMessageTemplate the message that should be thrown if the cast fails. May be null
     * @param errorMessageArgs the args to format the message with
     * @throws ClassCastException if the cast fails
     * @return the object casted to the specified class, or null if obj is null
     */
    @Nullable
    public static <T> T checkCast(final @Nonnull Class<T> clazz,
                                  final @Nullable Object obj,
                                  final @Nullable String errorMessageTemplate,
                                  final @Nullable Object... errorMessageArgs) {

        Preconditions.checkNotNull(clazz, "clazz");

        // A null obj skips the check and comes back as null through clazz.cast. For a non-null obj
        // this test agrees with clazz.isInstance(obj).
        if ((obj != null) && !clazz.isAssignableFrom(obj.getClass())) {
            try {
                // fail always throws IllegalStateException, and the catch below turns it into a
                // ClassCastException. The caller's formatted message ends up after the class
                // names, as in "Invalid class. Expected java.lang.Integer. Got java.lang.String:
                // <message>".
                fail(errorMessageTemplate, errorMessageArgs);
                final String errorMessage = String.format(Locale.US, Strings.nullToEmpty(errorMessageTemplate), errorMessageArgs);
                throw new IllegalStateException(errorMessage);
            } catch (final IllegalStateException e) {
                final String errorMessage = String.format(Locale.US, "Invalid class. Expected %s. Got %s: %s",
                        clazz.getCanonicalName(),
                        obj.getClass().getCanonicalName(),
                        e.getMessage());
                // Report the failure as a ClassCastException carrying the formatted error message
                throw new ClassCastException(errorMessage);
            }
        }

        return clazz.cast(obj);
    }

    /**
     * A variant of checkCast that also asserts the object is non-null.
     *
     * @see #checkCast(Class, Object, String, Object...)
     */
    @Nonnull
    public static <T> T checkCastNonnull(final @Nonnull Class<T> clazz,
                                         final @Nonnull Object obj,
                                         final @Nullable String errorMessageTemplate,
                                         final @Nullable Object... errorMessageArgs) {
        // checkCast returns null only when obj is null, so this NullPointerException fires only
        // for a null obj. A wrong type still fails earlier, as a ClassCastException.
        return Preconditions.checkNotNull(checkCast(clazz, obj, errorMessageTemplate, errorMessageArgs), "object");
    }

    public static @Nonnull <T> Optional<T> checkCastWeakly(
            final @Nonnull Class<T> clazz, final @Nullable Object obj,
            final @Nullable String errorMessageTemplate, final @Nullable Object... errorMessageArgs) {
        try {
            // A null obj becomes absent here without any failure report. Only a type mismatch goes
            // through propagateIfWeakMode.
            return Optional.fromNullable(checkCast(clazz, obj, errorMessageTemplate, errorMessageArgs));
        } catch (ClassCastException e) {
            Throwables2.propagateIfWeakMode(e);
            return Optional.absent();
        }
    }

    public static @Nonnull <T> Optional<T> checkCastNonnullWeakly(
            final @Nonnull Class<T> clazz, final @Nonnull Object obj,
            final @Nullable String errorMessageTemplate, final @Nullable Object... errorMessageArgs) {
        return checkCastWeakly(clazz, checkNotNullWeakly(obj, "object").orNull(), errorMessageTemplate, errorMessageArgs);
    }

    /**
     * Checks that that the class with the specified name has been loaded. This will not cause the class to be loaded
     *
     * @param className The name of the class to check
     * @throws IllegalStateException if the class isn't loaded
     */
    public static void checkClassLoaded(final @Nonnull String className) {
        // findLoadedClass is protected, so it is called through the reflective wrapper. Only the
        // system class loader is asked, and asking never loads the class, unlike
        // ensureClassLoaded.
        Preconditions.checkState(FIND_LOADED_CLASS.call(className) != null,
                className + " class has not been loaded");
    }

    /**
     * Weakly assert that the state is true. If the state is not true, this will either throw an
     * exception or silently fail.
     * This has similar semantics to the ordinary method, except it does not have a message template and
     * no formatting is performed on the object
     */
    public static boolean checkStateWeakly(final boolean expression, final @Nullable Object errorMessage) {
        try {
            Preconditions.checkState(expression, errorMessage);
        } catch (RuntimeException e) {
            Throwables2.propagateIfWeakMode(e);
        }

        // Returning the expression lets callers skip dependent work when the check fails weakly,
        // as in if (!checkStateWeakly(...)) return.
        return expression;
    }

    /**
     * Weakly assert that the state is true. If the state is not true, this will either throw an
     * exception or silently fail.
     * This has similar semantics to the ordinary method.
     */
    public static boolean checkStateWeakly(final boolean expression,
                                           final @Nullable String errorMessageTemplate,
                                           final @Nullable Object... errorMessageArgs) {
        try {
            Preconditions.checkState(expression, errorMessageTemplate, errorMessageArgs);
        } catch (RuntimeException e) {
            Throwables2.propagateIfWeakMode(e);
        }

        return expression;
    }

    /**
     * @see #checkStateWeakly(boolean, Object)
     */
    public static boolean checkArgumentWeakly(final boolean expression, final @Nullable Object errorMessage) {
        try {
            Preconditions.checkArgument(expression, errorMessage);
        } catch (RuntimeException e) {
            Throwables2.propagateIfWeakMode(e);
        }

        return expression;
    }

    /**
     * @see #checkStateWeakly(boolean, String, Object...)
     */
    public static boolean checkArgumentWeakly(final boolean expression,
                                           final @Nullable String errorMessageTemplate,
                                           final @Nullable Object... errorMessageArgs) {
        try {
            Preconditions.checkArgument(expression, errorMessageTemplate, errorMessageArgs);
        } catch (RuntimeException e) {
            Throwables2.propagateIfWeakMode(e);
        }

        return expression;
    }

    /**
     * Weakly assert that the given reference is not null. If it is null, this will either throw a
     * NullPointerException or weakly pass.
     * This has similar semantics to the ordinary method, except it does not have a message template and
     * no formatting is performed on the object
     *
     * @return the reference that was passed in wrapped in an Optional, or absent if it was null
     */
    public static @Nonnull <T> Optional<T> checkNotNullWeakly(final @Nullable T reference,
                                                              final @Nullable Object errorMessage) {
        try {
            // checkNotNull returns its argument when it is non-null, so Optional.of never sees
            // null here. A null reference yields absent once propagateIfWeakMode returns.
            return Optional.of(Preconditions.checkNotNull(reference, errorMessage));
        } catch (RuntimeException e) {
            Throwables2.propagateIfWeakMode(e);
            return Optional.absent();
        }
    }

    public static @Nonnull <T> Optional<T> checkNotNullWeakly(final @Nullable T reference,
                                                     final @Nullable String errorMessageTemplate,
                                                     final @Nullable Object... errorMessageArgs) {
        try {
            return Optional.of(Preconditions.checkNotNull(reference, errorMessageTemplate, errorMessageArgs));
        } catch (RuntimeException e) {
            Throwables2.propagateIfWeakMode(e);
            return Optional.absent();
        }
    }

    /**
     * Assert that the given int is positive (>=1), and throws an exception if it isn't.
     * You may wish to consider using {@link Preconditions#checkArgument(boolean)} if you are checking the argument to a method.
     * This version can be used any time - in checks to fields constructors, etc.
     * @return the given positive int
     */
    public static int checkPositive(final @Positive int i, final @Nonnull String message) {
        // For example, checkPositive(0, "count") throws "Number is invalid. Minimum value: 1.
        // Actual: 0. count".
        return checkAtLeast(i, 1, message);
    }

    /**
     * @see #checkPositive(int, String)
     */
    public static long checkPositive(final @Positive long l, final @Nonnull String message) {
        return checkAtLeast(l, 1L, message);
    }

    /**
     * @see #checkPositive(int, String)
     */
    public static float checkPositive(final @Positive float f, final @Nonnull String message) {
        // A float has no next integer to serve as an inclusive minimum, so positivity is a strict
        // test against zero. 0.0f and -0.0f fail, 0.001f passes. NaN compares false, so it is
        // returned unchanged.
        return checkGreaterThan(f, 0.0f, message);
    }

    /**
     * Assert that the given int is positive (>=1), and returns the passed in fallback if the value is non-positive.
     * @return the given positive int or the fallback if it is non-positive
     */
    public static int checkPositiveWeakly(final @Positive int i, final int fallback, final @Nonnull String message) {
        try {
            // Only IllegalArgumentException is caught, which is what checkAtLeast throws. The
            // fallback is returned only when propagateIfWeakMode does not rethrow, and the
            // fallback itself is not checked.
            return checkPositive(i, message);
        } catch (IllegalArgumentException e) {
            Throwables2.propagateIfWeakMode(e);
            return fallback;
        }
    }

    /**
     * @see #checkPositiveWeakly(int, int, String)
     */
    public static long checkPositiveWeakly(final @Positive long l, final long fallback, final @Nonnull String message) {
        try {
            return checkPositive(l, message);
        } catch (IllegalArgumentException e) {
            Throwables2.propagateIfWeakMode(e);
            return fallback;
        }
    }

    /**
     * Assert that the given int is NON-NEGATIVE (>=0), and throws an exception if it isn't.
     * You may wish to consider using {@link Preconditions#checkArgument(boolean)} if you are checking the argument to a method.
     * This version can be used any time - in checks to fields constructors, etc.
     * @return the given non-negative int
     */
    public static int checkNonNegative(final int i, final @Nonnull String message) {
        return checkAtLeast(i, 0, message);
    }

    /**
     * @see #checkNonNegative(int, String)
     */
    public static long checkNonNegative(final long l, final @Nonnull String message) {
        return checkAtLeast(l, 0L, message);
    }

    /**
     * @see #checkNonNegative(int, String)
     */
    public static double checkNonNegative(final double d, final @Nonnull String message) {
        // For doubles the bound is inclusive, so 0.0 and -0.0 both pass. NaN also passes, because
        // every comparison with it is false.
        return checkAtLeast(d, 0.0, message);
    }

    /**
     * Assert that the given int is non negative (>=0), and returns the passed in fallback if the value is negative.
     * @return the given non negative int or the fallback if it is negative.
     */
    public static int checkNonNegativeWeakly(final @Nonnegative int i, final int fallback, final @Nonnull String message) {
        try {
            return checkNonNegative(i, message);
        } catch (IllegalArgumentException e) {
            Throwables2.propagateIfWeakMode(e);
            return fallback;
        }
    }

    /**
     * @see #checkNonNegativeWeakly(int, int, String)
     */
    public static long checkNonNegativeWeakly(final @Nonnegative long l, final long fallback, final @Nonnull String message) {
        try {
            return checkNonNegative(l, message);
        } catch (IllegalArgumentException e) {
            Throwables2.propagateIfWeakMode(e);
            return fallback;
        }
    }

    /**
     * Checks if invocation is on a desired thread.
     *
     * @throws IllegalStateException invocation is not on a desired thread
     */
    public static void checkCurrentThread(final @Nonnull Thread thread) {
        final Thread currentThread = Thread.currentThread();
        // Threads are compared by identity. The message names the expected thread first and the
        // current thread second.
        Preconditions.checkState(currentThread == thread,
                "Method must be invoked from %s thread, instead invoked from %s", thread, currentThread);
    }

    /**
     * Checks if invocation is not on a specified thread. Useful as debug assert.
     *
     * @throws IllegalStateException invocation is on a specified thread
     */
    public static void checkNotCurrentThread(final @Nonnull Thread thread) {
        final Thread currentThread = Thread.currentThread();
        Preconditions.checkState(currentThread != thread,
                "Method must not be invoked from %s thread!", currentThread);
    }

    /**
     * Checks if invocation is not on the main thread. Useful as debug assert.
     *
     * @throws IllegalStateException invocation is on the main thread
     */
    public static void checkNotMainThread() {
        // The main looper's thread is the application's main thread.
        checkNotCurrentThread(Looper.getMainLooper().getThread());
    }

    /**
     * @see #checkNotMainThread()
     */
    public static void checkNotMainThreadWeakly() {
        try {
            checkNotMainThread();
        } catch (RuntimeException e) {
            Throwables2.propagateIfWeakMode(e);
        }
    }

    /**
     * Checks if invocation is on the main thread.
     *
     * @throws IllegalStateException invocation is not on the main thread
     */
    public static void checkMainThread() {
        checkCurrentThread(Looper.getMainLooper().getThread());
    }

    /**
     * @see #checkMainThread()
     */
    public static void checkMainThreadWeakly() {
        try {
            checkMainThread();
        } catch (RuntimeException e) {
            Throwables2.propagateIfWeakMode(e);
        }
    }

    /**
     * Asserts that the int is at least as large as the specified minimum value, throwing an
     * IllegalArgumentException if it isn't.
     * @return passed in int
     * @param i the int that should be checked. Throws if it is less than #minimumAllowed
     * @param minimumAllowed the minimum acceptable value of the int
     * @param message the message to throw on failure
     */
    private static int checkAtLeast(int i, int minimumAllowed, final @Nonnull String message) {
        if(i < minimumAllowed) {
            // Locale.US keeps the formatted digits ASCII whatever the default locale is.
            final String formattedMessage = String.format(Locale.US, "Number is invalid. Minimum value: %d. Actual: %d. %s",
                    minimumAllowed, i,
                    message);
            throw new IllegalArgumentException(formattedMessage);
        }

        return i;
    }

    /**
     * The long version of {@link #checkAtLeast(int, int, String)}
     */
    private static long checkAtLeast(long l, long minimumAllowed, final @Nonnull String message) {
        if(l < minimumAllowed) {
            final String formattedMessage = String.format(Locale.US, "Number is invalid. Minimum value: %d. Actual: %d. %s", minimumAllowed, l, message);
            throw new IllegalArgumentException(formattedMessage);
        }

        return l;
    }

    /**
     * The double version of {@link #checkAtLeast(int, int, String)}
     */
    private static double checkAtLeast(double d, double minimumAllowed, final @Nonnull String message) {
        if(d < minimumAllowed) {
            final String formattedMessage = String.format(Locale.US, "Number is invalid. Minimum value: %f. Actual: %f. %s", minimumAllowed, d, message);
            throw new IllegalArgumentException(formattedMessage);
        }

        return d;
    }

    private static float checkGreaterThan(float f, float minimumAllowed, final @Nonnull String message) {
        // This comparison is strict, so a value equal to minimumAllowed fails even though the
        // message calls it the minimum value.
        if (f <= minimumAllowed) {
            final String formattedMessage = String.format(Locale.US, "Number is invalid. Minimum value: %f. Actual: %f. %s", minimumAllowed, f, message);
            throw new IllegalArgumentException(formattedMessage);
        }

        return f;
    }

    /**
     * Asserts that all required keys are present in the given map and returns the given map.
     * @param errorMessageObject an Object describing the map in the error message
     * @return the passed in map to allow for method chaining
     */
    public static @Nonnull <M extends Map<K, V>, K, V> M checkKeysPresent(@Nonnull final ImmutableSet<K> requiredKeys,
            @Nonnull final M map, @Nullable final Object errorMessageObject) {
        return checkKeysPresent(requiredKeys, map, errorMessageObject, null);
    }

    /**
     * Overload accepting an additional argument for the error message
     */
    public static @Nonnull <M extends Map<K, V>, K, V> M checkKeysPresent(
            @Nonnull final ImmutableSet<K> requiredKeys,
            @Nonnull final M map, @Nullable final Object errorMessageObject,
            @Nullable final Object errorMessageTemplate) {
        // Extra keys in the map are allowed. For example, required {a, b, c} with map keys {a, x}
        // gives missing [b, c].
        final Set<K> missingKeys = Sets.difference(requiredKeys, map.keySet());
        if(!missingKeys.isEmpty()) {
            // The missing keys and the map description are joined into the template text itself.
            // errorMessageTemplate is passed as a format argument, so Guava fills it into a %s in
            // that text or else appends it in square brackets. A null description shows as
            // "unspecified map".
            Preconditions.checkState(
                    false,
                    "missing required keys " + missingKeys + ": " + MoreObjects.firstNonNull(errorMessageObject, "unspecified map"),
                    errorMessageTemplate);
        }

        return map;
    }

    /**
     * Checks that an enum mapping explicitly provides a mapping for all values of an enum.
     *
     * @param <K> the type of the key enums
     * @return the map that was passed in (for easy assignment)
     * @throws IllegalStateException if the full enum is not contained within the mapping
     */
    @Nonnull
    public static <M extends Map<K, V>, K extends Enum<K>, V> M checkFullKeyMapping(
            @Nonnull final Class<K> enumClass, @Nonnull final M map) {
        Preconditions.checkNotNull(map, "map");

        return checkFullKeyMappingWithBlacklist(enumClass, map, ImmutableSet.<K>of());
    }

    /**
     * Checks that an enum mapping explicitly provides a mapping for all values of an enum, but does
     * not require blacklisted enums to be present.
     * @return the map that was passed in (for easy assignment)
     * @see #checkFullKeyMapping(Class, Map)
     */
    @Nonnull
    public static <M extends Map<K, V>, K extends Enum<K>, V> M checkFullKeyMappingWithBlacklist(
            @Nonnull final Class<K> enumClass, @Nonnull final M map, @Nonnull final ImmutableSet<K> blackListEnums) {
        Preconditions.checkNotNull(map, "map");
        Preconditions.checkNotNull(blackListEnums, "blackListEnums");
        // Only the key set is checked; the map's values are never looked at.
        checkFullSetWithBlacklist(enumClass, map.keySet(), blackListEnums);

        return map;
    }

    /**
     * Checks that the values of a map contain at least all values of an enum.
     *
     * @param <V> the type of the value enums
     * @return the map that was passed in (for easy assignment)
     * @throws IllegalStateException if the full enum is not contained within the mapping
     */
    @Nonnull
    public static <M extends Map<K, V>, K, V extends Enum<V>> M checkFullValueMapping(
            @Nonnull final Class<V> enumClass, @Nonnull final M map) {
        return checkFullValueMappingWithBlacklist(enumClass, map, ImmutableSet.<V>of());
    }

    /**
     * Checks that a value mapping contains at least all values of an enum, but does not require
     * blacklisted enums to be present.
     * @return the map that was passed in (for easy assignment)
     * @see #checkFullValueMapping(Class, Map)
     */
    @Nonnull
    public static <M extends Map<K, V>, K, V extends Enum<V>> M checkFullValueMappingWithBlacklist(
            @Nonnull final Class<V> enumClass, @Nonnull final M map, @Nonnull final ImmutableSet<V> blackListEnums) {
        Preconditions.checkNotNull(enumClass, "enumClass");
        Preconditions.checkNotNull(map, "map");
        Preconditions.checkNotNull(blackListEnums, "blackListEnums");

        // The map may not have more entries than the enum has constants
        final int enumSize = enumClass.getEnumConstants().length;
        Preconditions.checkState(map.size() <= enumSize,
                "Map must have duplicate values. Expected at most %s values in the map. Actual: %s.",
                enumSize, map.size());

        // Taking the complement of the values collection copes with repeated values and with an
        // empty map, where every constant counts as missing. For example, enum {A, B, C} with
        // values [A, A] and blacklist {C} gives missing {B}. Unlike the key, list and sparse array
        // checks, a blacklisted value that does appear is accepted here.
        Set<V> missingValues = Sets.difference(Sets.complementOf(map.values(), enumClass), blackListEnums);
        Preconditions.checkState(missingValues.isEmpty(),
                "Missing (%s) in values of enum mapping", missingValues.toString());

        return map;
    }

    /**
     * Checks that a set contains all values of an enum (except those explicitly blacklisted)
     * @return the set that was passed in (for easy assignment)
     */
    @Nonnull
    public static <K extends Enum<K>, S extends Set<K>> S checkFullSetWithBlacklist(@Nonnull final Class<K> enumClass,
            @Nonnull final S presentEnums, @Nonnull final ImmutableSet<K> blackListEnums) {
        Preconditions.checkNotNull(presentEnums, "set");
        Preconditions.checkNotNull(blackListEnums, "blackListEnums");

        // The enum class is passed so the complement is right even for an empty set, where it is
        // every constant.
        Set<K> absentEnums = Sets.complementOf(presentEnums, enumClass);
        checkSetAgainstBlacklist(presentEnums, absentEnums, blackListEnums);

        return presentEnums;
    }

    /**
     * Checks that a list contains all values of an enum
     * @return the list that was passed in (for easy assignment)
     */
    @Nonnull
    public static <K extends Enum<K>, S extends List<K>> S checkFullList(
            @Nonnull final Class<K> enumClass, @Nonnull final S list) {
        Preconditions.checkNotNull(enumClass, "enumClass");
        Preconditions.checkNotNull(list, "list");

        return checkFullListWithBlacklist(enumClass, list, ImmutableSet.<K>of());
    }

    /**
     * Checks that a list contains all values of an enum (except a specified black list of enums)
     * @return the list that was passed in (for easy assignment)
     */
    @Nonnull
    public static <K extends Enum<K>, S extends List<K>> S checkFullListWithBlacklist(@Nonnull final Class<K> enumClass,
            @Nonnull final S list, @Nonnull final ImmutableSet<K> blackListEnums) {
        Preconditions.checkNotNull(enumClass, "enumClass");
        Preconditions.checkNotNull(list, "list");
        Preconditions.checkNotNull(blackListEnums, "blackListEnums");

        EnumSet<K> presentEnums = EnumSet.noneOf(enumClass);
        EnumSet<K> absentEnums = EnumSet.allOf(enumClass);
        for (int i = 0; i < list.size(); ++i) {
            // EnumSet.add returns false on a repeat, so any duplicate fails before the blacklist
            // check. A null element makes EnumSet.add throw NullPointerException.
            Preconditions.checkState(presentEnums.add(list.get(i)),
                    "List has duplicate values.");
            // absentEnums starts as every constant and loses each one seen, so after the loop it
            // is exactly the complement of presentEnums.
            absentEnums.remove(list.get(i));
        }

        checkSetAgainstBlacklist(presentEnums, absentEnums, blackListEnums);

        return list;
    }

    /**
     * Checks that a sparse array contains all values of an enum
     * @return the sparse array that was passed in (for easy assignment)
     */
    @Nonnull
    public static <K extends Enum<K>, S extends SparseArray<K>> S checkFullSparseArray(@Nonnull final Class<K> enumClass,
                                                                                       @Nonnull final S sparseArray) {
        Preconditions.checkNotNull(enumClass, "enumClass");
        Preconditions.checkNotNull(sparseArray, "sparseArray");

        return checkFullSparseArrayWithBlacklist(enumClass, sparseArray, ImmutableSet.<K>of());
    }

    /**
     * Applies the same checks as checkFullListWithBlacklist to the values of the sparse array.
     * Duplicate values fail, and the int keys may be anything.
     */
    @Nonnull
    public static <K extends Enum<K>, S extends SparseArray<K>> S checkFullSparseArrayWithBlacklist(@Nonnull final Class<K> enumClass,
                                                                                                    @Nonnull final S sparseArray,
                                                                                                    @Nonnull final ImmutableSet<K> blackListEnums) {
        Preconditions.checkNotNull(enumClass, "enumClass");
        Preconditions.checkNotNull(sparseArray, "sparseArray");
        Preconditions.checkNotNull(blackListEnums, "blackListEnums");

        EnumSet<K> presentEnums = EnumSet.noneOf(enumClass);
        EnumSet<K> absentEnums = EnumSet.allOf(enumClass);
        for (int i = 0; i < sparseArray.size(); ++i) {
            Preconditions.checkState(presentEnums.add(sparseArray.valueAt(i)),
                    "Sparse array has duplicate values.");
            absentEnums.remove(sparseArray.valueAt(i));
        }

        checkSetAgainstBlacklist(presentEnums, absentEnums, blackListEnums);

        return sparseArray;
    }

    /**
     * Checks that every absent enum is blacklisted, and that the present enums contain no
     * blacklisted enum.
     */
    @Nonnull
    private static void checkSetAgainstBlacklist(
            @Nonnull final Set presentEnums,
            @Nonnull final Set absentEnums,
            @Nonnull final Set blackListEnums) {

        // For example, with enum {A, B, C} and blacklist {C}: present {A, B} passes. Present {A}
        // fails because B is missing. Present {A, B, C} fails because C is blacklisted yet
        // present.
        Set<?> missingEnums = Sets.difference(absentEnums, blackListEnums);
        Preconditions.checkState(missingEnums.isEmpty(), "Enum missing in set and blacklist: %s", missingEnums);

        Set<?> blacklistedEnumsPresent = Sets.intersection(presentEnums, blackListEnums);
        Preconditions.checkState(blacklistedEnumsPresent.isEmpty(),
                "set contains enums for blacklisted enums: %s", blacklistedEnumsPresent);
    }

    /**
     * Tests the validity of a uri, and throws an IllegalArgumentException that wraps the appropriate
     * exception if it's not a valid URI.
     * @param endpoint the string representation of the uri.
     * @param errorMessageFormat the error message format.
     * @param errorMessageArgs the error message arguments.
     * @return The URI.
     */
    @Nonnull
    public static URI checkUri(final @Nonnull String endpoint, final @Nonnull String errorMessageFormat,
            final @Nonnull Object... errorMessageArgs) {
        try {
            URI uri = new URL(endpoint).toURI();

            return uri;
        } catch (final MalformedURLException e) {
            // Both failures are wrapped the same way, with the parsing exception as the cause.
            // This message uses full String.format syntax, unlike Guava's %s-only templates.
            throw new IllegalArgumentException(String.format(Locale.US, errorMessageFormat, errorMessageArgs), e);
        } catch (final URISyntaxException e) {
            throw new IllegalArgumentException(String.format(Locale.US, errorMessageFormat, errorMessageArgs), e);
        }
    }
}
