package com.amazon.avod.content;

/**
 * Makes the content sessions that fetch a title's manifest and fragments, one kind of session for
 * each way content is fetched (streaming, caching, downloading).
 */
public interface ContentSessionFactory {
}
