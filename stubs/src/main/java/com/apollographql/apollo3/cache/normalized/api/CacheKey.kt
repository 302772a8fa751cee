// Stand-in for apollo-normalized-cache-api (not served): the key of a cached object.
package com.apollographql.apollo3.cache.normalized.api

class CacheKey(val key: String) {
    constructor(typename: String, id: String) : this("$typename:$id")

    override fun equals(other: Any?) = other is CacheKey && other.key == key

    override fun hashCode() = key.hashCode()

    override fun toString() = "CacheKey($key)"
}
