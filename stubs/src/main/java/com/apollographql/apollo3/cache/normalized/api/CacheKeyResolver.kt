// Stand-in for apollo-normalized-cache-api (not served): derives an object's key from a field's arguments.
package com.apollographql.apollo3.cache.normalized.api

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.Executable

abstract class CacheKeyResolver {
    abstract fun cacheKeyForField(field: CompiledField, variables: Executable.Variables): CacheKey?
}
