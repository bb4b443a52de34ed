package com.selverel.hairtracking.tf.hairtracker;

/**
 * A scheduler which executes the operations asynchronously (on the worker thread) on a background thread
 */

public interface UseCaseScheduler {

    /**
     * Asynchronous task, notify completion
     */
    <V extends UseCase.ResponseValue> void notifyResponse(V response, UseCase.UseCaseCallback<V> useCaseCallback);

    /**
     * Asynchronous task, notify error
     */
    <V extends UseCase.ResponseValue> void notifyError(UseCase.UseCaseCallback<V> useCaseCallback, String error);

    /**
     * Start task on thread pool
     */
    void execute(Runnable runnable);
}
