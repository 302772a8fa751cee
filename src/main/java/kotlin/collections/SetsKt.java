/*
 * Exposes set helpers as static entry points that forward their arguments unchanged to same-named
 * statics in SetsKt__SetsKt, SetsKt__SetsJVMKt or SetsKt___SetsKt. No state is kept, and the
 * private constructor leaves only the statics usable. Raw types mean element types go unchecked.
 */
package kotlin.collections;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetsKt extends SetsKt___SetsKt {
    private SetsKt() {}

    public static Set build(Set set) {
        return SetsKt__SetsJVMKt.build(set);
    }

    public static Set createSetBuilder() {
        return SetsKt__SetsJVMKt.createSetBuilder();
    }

    public static Set emptySet() {
        return SetsKt__SetsKt.emptySet();
    }

    public static HashSet hashSetOf(Object... os) {
        return SetsKt__SetsKt.hashSetOf(os);
    }

    public static LinkedHashSet linkedSetOf(Object... os) {
        return SetsKt__SetsKt.linkedSetOf(os);
    }

    public static Set minus(Set set, Iterable iterable) {
        return SetsKt___SetsKt.minus(set, iterable);
    }

    public static Set minus(Set set, Object o) {
        return SetsKt___SetsKt.minus(set, o);
    }

    public static Set mutableSetOf(Object... os) {
        return SetsKt__SetsKt.mutableSetOf(os);
    }

    public static Set plus(Set set, Iterable iterable) {
        return SetsKt___SetsKt.plus(set, iterable);
    }

    public static Set plus(Set set, Object o) {
        return SetsKt___SetsKt.plus(set, o);
    }

    /**
     * Java picks this overload for exactly one argument, which routes it to the JVM-specific
     * helper rather than the vararg one.
     */
    public static Set setOf(Object o) {
        return SetsKt__SetsJVMKt.setOf(o);
    }

    public static Set setOf(Object... os) {
        return SetsKt__SetsKt.setOf(os);
    }
}
