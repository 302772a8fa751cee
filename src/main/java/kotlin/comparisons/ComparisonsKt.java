/*
 * Exposes comparison helpers as static entry points, each forwarding unchanged to a same-named
 * static in ComparisonsKt__ComparisonsKt or ComparisonsKt___ComparisonsJvmKt, with no state kept.
 */
package kotlin.comparisons;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * The private constructor blocks instantiation, and the superclass's statics are also reachable
 * through this name.
 */
public final class ComparisonsKt extends ComparisonsKt___ComparisonsKt {
    private ComparisonsKt() {}

    public static Comparator compareBy(Function1... functions) {
        return ComparisonsKt__ComparisonsKt.compareBy(functions);
    }

    public static int compareValues(Comparable comparable, Comparable comparable1) {
        return ComparisonsKt__ComparisonsKt.compareValues(comparable, comparable1);
    }

    /**
     * The maxOf and minOf overloads for floats and Comparables go to the JVM-specific helper,
     * while the comparator builders and compareValues go to ComparisonsKt__ComparisonsKt.
     */
    public static float maxOf(float f, float... fs) {
        return ComparisonsKt___ComparisonsJvmKt.maxOf(f, fs);
    }

    public static Comparable maxOf(Comparable comparable, Comparable comparable1) {
        return ComparisonsKt___ComparisonsJvmKt.maxOf(comparable, comparable1);
    }

    public static float minOf(float f, float... fs) {
        return ComparisonsKt___ComparisonsJvmKt.minOf(f, fs);
    }

    public static Comparable minOf(Comparable comparable, Comparable comparable1) {
        return ComparisonsKt___ComparisonsJvmKt.minOf(comparable, comparable1);
    }

    public static Comparator naturalOrder() {
        return ComparisonsKt__ComparisonsKt.naturalOrder();
    }

    public static Comparator reverseOrder() {
        return ComparisonsKt__ComparisonsKt.reverseOrder();
    }
}
