package com.selverel.hairtracking.tf.hairtracker;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * A scheduler which executes the operations asynchronously (on the worker thread) on a background thread
 */

public class UseCaseThreadPoolScheduler implements UseCaseScheduler{

    /**
     * Bound to the Looper of the thread that constructs this scheduler. Callbacks run on that
     * thread, and construction throws if the thread has no Looper.
     */
    private final Handler mHandler = new Handler();

    // Executor for background tasks
    Executor mExecutor = AsyncTask.SERIAL_EXECUTOR;



    /**
     * Runnable to be run on a handler
     */

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,final UseCase.UseCaseCallback<V> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyError(final UseCase.UseCaseCallback<V> callback, final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    @Override
    public void execute(Runnable runnable) {
        // The serial executor runs tasks one at a time in submission order, so use cases queued
        // here run one after another and never overlap.
        mExecutor.execute(runnable);
    }
}
