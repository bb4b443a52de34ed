package com.selverel.hairtracking.tf.hairtracker;

/**
 * A use case to be performed
 *
 * @param <Q> the request type
 * @param <P> the response type
 */

public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    /**
     * The request values
     */
    private Q mRequestValues;

    /**
     * The callback
     */
    private UseCaseCallback<P> mUseCaseCallback;

    /**
     * Executes the use case as defined in {@link #runUseCase} for requestValues
     */
    protected abstract void runUseCase(Q requestValues);

    /**
     * Get the callback
     */
    public UseCaseCallback<P> getUseCaseCallback() {
        return mUseCaseCallback;
    }

    /**
     * Set the requestValues
     */
    public void setRequestValues(Q requestValues) {
        mRequestValues = requestValues;
    }

    /**
     * Set the callback
     */
    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        // UseCaseHandler replaces this with a wrapper as its run starts. Results reported through
        // getUseCaseCallback therefore go through the scheduler instead of straight to the caller
        // on the worker thread.
        mUseCaseCallback = useCaseCallback;
    }


    /**
     * Call runUseCase with the given mRequestValues
     */
    void execute() {
        // Reads the request values when the run starts, not when it was queued. Setting new values
        // on a queued instance changes what that run sees.
        runUseCase(mRequestValues);
    }


    /**
     * A parameter holder tu use a {@link UseCase}
     */
    public interface RequestValues {
    }

    /**
     * A response data object that the {@link UseCase} produces
     */
    public interface ResponseValue {
    }

    /**
     * A callback that returns the result upto the caller
     *
     * @param <Q> the response type
     */
    public interface UseCaseCallback<Q> {

        /**
         * Call this when the operation finished successfully
         */
        void onSuccess(Q response);

        /**
         * Call this when the operation failed
         */
        void onError(String error);
    }

}
