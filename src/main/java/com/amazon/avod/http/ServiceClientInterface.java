package com.amazon.avod.http;

import android.content.Context;
import android.os.Handler;

import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;

import java.util.concurrent.Executor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Makes the app's network calls: each request runs on the HTTP client, its response is handed to
 * the listener given, on the handler or executor given, or returned where the call is synchronous.
 */
public interface ServiceClientInterface {
    void initialize(@Nonnull Context context);

    boolean isInitialized();

    <T> void execute(@Nonnull Request<T> request);

    <T> void execute(@Nonnull Request.AsyncBuilder<T> asyncBuilder);

    <T> void execute(@Nonnull Request<T> request, @Nullable Response.Callback<T> listener);

    <T> void execute(@Nonnull Request.AsyncBuilder<T> asyncBuilder, @Nullable Response.Callback<T> listener);

    <T> void execute(@Nonnull Request<T> request, @Nullable Response.Callback<T> listener, @Nullable Handler handler);

    <T> void execute(@Nonnull Request.AsyncBuilder<T> asyncBuilder, @Nullable Response.Callback<T> listener,
            @Nullable Handler handler);

    <T> void execute(@Nonnull Request<T> request, @Nullable Response.Callback<T> listener, @Nullable Executor executor);

    <T> void execute(@Nonnull Request.AsyncBuilder<T> asyncBuilder, @Nullable Response.Callback<T> listener,
            @Nullable Executor executor);

    <T> Response<T> executeSync(Request<T> request);

    <T> Response<T> executeSync(Request.AsyncBuilder<T> builder);
}
