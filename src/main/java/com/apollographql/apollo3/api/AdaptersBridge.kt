// Bridge: Apollo's Adapters file facade in the form Java sees it (Adapters.StringAdapter, Adapters._nullable(...)), for Kotlin callers.
package com.apollographql.apollo3.api

/**
 * With this alias, code that names Adapters reaches this object's members.
 */
typealias Adapters = AdaptersBridge

object AdaptersBridge {
  /**
   * Each scalar field points at the library's top-level adapter of the same name; the Nullable
   * variants also accept null.
   */
  val StringAdapter: Adapter<String> = com.apollographql.apollo3.api.StringAdapter
  val NullableStringAdapter: NullableAdapter<String> = com.apollographql.apollo3.api.NullableStringAdapter
  val IntAdapter: Adapter<Int> = com.apollographql.apollo3.api.IntAdapter
  val NullableIntAdapter: NullableAdapter<Int> = com.apollographql.apollo3.api.NullableIntAdapter
  val BooleanAdapter: Adapter<Boolean> = com.apollographql.apollo3.api.BooleanAdapter
  val NullableBooleanAdapter: NullableAdapter<Boolean> = com.apollographql.apollo3.api.NullableBooleanAdapter
  val DoubleAdapter: Adapter<Double> = com.apollographql.apollo3.api.DoubleAdapter

  /**
   * The underscore-prefixed wrappers and the plain-named ones below work the same way: each
   * forwards to the matching extension function on the given adapter.
   */
  fun <T : Any> _nullable(adapter: Adapter<T>): NullableAdapter<T> = adapter.nullable()
  fun <T> _list(adapter: Adapter<T>): ListAdapter<T> = adapter.list()
  /**
   * The buffered argument defaults to false here when the caller leaves it out.
   */
  fun <T> _obj(adapter: Adapter<T>, buffered: Boolean = false): ObjectAdapter<T> = adapter.obj(buffered)
  fun <T> _present(adapter: Adapter<T>): PresentAdapter<T> = adapter.present()

  /**
   * These give the same results as the underscored forms above.
   */
  fun <T : Any> nullable(adapter: Adapter<T>): NullableAdapter<T> = adapter.nullable()
  fun <T> list(adapter: Adapter<T>): ListAdapter<T> = adapter.list()
  fun <T> obj(adapter: Adapter<T>, buffered: Boolean = false): ObjectAdapter<T> = adapter.obj(buffered)
  fun <T> present(adapter: Adapter<T>): PresentAdapter<T> = adapter.present()
}
