// Stand-in for a retrofit Call made by Twitter Kit: the Twitter API cannot be reached here; it answers a prepared response on the main thread.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;

final class LocalCall<T> implements Call<T> {
    private final String url;
    private final Response<T> response;
    private boolean executed;
    private volatile boolean canceled;

    LocalCall(String url, Response<T> response) {
        this.url = url;
        this.response = response;
    }

    @Override
    public Response<T> execute() throws IOException {
        markExecuted();
        if (canceled)
            throw new IOException("Canceled");
        return response;
    }

    @Override
    public void enqueue(final retrofit2.Callback<T> callback) {
        markExecuted();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (canceled)
                    callback.onFailure(LocalCall.this, new IOException("Canceled"));
                else
                    callback.onResponse(LocalCall.this, response);
            }
        });
    }

    private synchronized void markExecuted() {
        if (executed)
            throw new IllegalStateException("Already executed.");
        executed = true;
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * The clone answers with the same prepared Response object, where a Retrofit clone makes a new
     * request.
     */
    @Override
    public Call<T> clone() {
        return new LocalCall<>(url, response);
    }

    @Override
    public Request request() {
        return new Request.Builder().url(url).build();
    }
}
