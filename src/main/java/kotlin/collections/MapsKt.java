/*
 * Exposes map helpers as static entry points, each forwarding its arguments unchanged to a
 * same-named static method in MapsKt__MapsKt, MapsKt__MapsJVMKt or MapsKt___MapsKt and returning
 * that result. No state is kept and call order does not matter. Parameters and results use raw
 * types, so element types are not checked at compile time.
 */
package kotlin.collections;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Pair;
import kotlin.sequences.Sequence;

/**
 * The private constructor blocks instantiation, and extending MapsKt___MapsKt also makes that
 * class's statics reachable through this name.
 */
public final class MapsKt extends MapsKt___MapsKt {
    private MapsKt() {}

    public static Sequence asSequence(Map map) {
        return MapsKt___MapsKt.asSequence(map);
    }

    public static Map build(Map map) {
        return MapsKt__MapsJVMKt.build(map);
    }

    public static Map createMapBuilder() {
        return MapsKt__MapsJVMKt.createMapBuilder();
    }

    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    public static Object getValue(Map map, Object o) {
        return MapsKt__MapsKt.getValue(map, o);
    }

    public static HashMap hashMapOf(Pair... pairs) {
        return MapsKt__MapsKt.hashMapOf(pairs);
    }

    public static LinkedHashMap linkedMapOf(Pair... pairs) {
        return MapsKt__MapsKt.linkedMapOf(pairs);
    }

    public static int mapCapacity(int i) {
        return MapsKt__MapsJVMKt.mapCapacity(i);
    }

    /**
     * For exactly one Pair argument, Java picks this overload over the vararg one, which routes
     * the call to the JVM-specific helper instead of MapsKt__MapsKt.
     */
    public static Map mapOf(Pair pair) {
        return MapsKt__MapsJVMKt.mapOf(pair);
    }

    public static Map mapOf(Pair... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    public static Map mutableMapOf(Pair... pairs) {
        return MapsKt__MapsKt.mutableMapOf(pairs);
    }

    public static Map plus(Map map, Map map1) {
        return MapsKt__MapsKt.plus(map, map1);
    }

    public static Map plus(Map map, Pair pair) {
        return MapsKt__MapsKt.plus(map, pair);
    }

    public static List toList(Map map) {
        return MapsKt___MapsKt.toList(map);
    }

    public static Map toMap(Iterable iterable) {
        return MapsKt__MapsKt.toMap(iterable);
    }

    public static Map toMap(Iterable iterable, Map map) {
        return MapsKt__MapsKt.toMap(iterable, map);
    }

    public static Map toMap(Map map) {
        return MapsKt__MapsKt.toMap(map);
    }

    public static Map toMutableMap(Map map) {
        return MapsKt__MapsKt.toMutableMap(map);
    }

    /**
     * Both sorted-map conversions are served by MapsKt__MapsJVMKt, as are build, createMapBuilder
     * and mapCapacity.
     */
    public static SortedMap toSortedMap(Map map) {
        return MapsKt__MapsJVMKt.toSortedMap(map);
    }

    public static SortedMap toSortedMap(Map map, Comparator comparator) {
        return MapsKt__MapsJVMKt.toSortedMap(map, comparator);
    }
}
