package com.selverel.hairtracking.tf.hairtracker;

/**
 * This is the Use Case + Use Case Callback handler
 */
public class UseCaseHandler {

    private static UseCaseHandler sInstance;

    private final UseCaseScheduler mScheduler;

    public UseCaseHandler(UseCaseScheduler scheduler) {
        mScheduler = scheduler;
    }

    /**
     * Created lazily on the first call. The scheduler built here creates an Android Handler, so
     * the first call must come from a thread that has a Looper.
     */
    public static UseCaseHandler getInstance() {
        if(sInstance == null) {
            sInstance = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return sInstance;
    }

    /**
     * Asynchronous task, notify completion
     */
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        mScheduler.notifyResponse(response, useCaseCallback);
    }

    /**
     * Asynchronous task, notify error
     */
    private <V extends UseCase.ResponseValue> void notifyError(final UseCase.UseCaseCallback<V> useCaseCallback,String error) {
        mScheduler.notifyError(useCaseCallback, error);
    }

    /**
     * Run the Use Case, user must override runUseCase and send back a response
     */
    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void executeUseCase(final UseCase<T, R> useCase, final T values, UseCase.UseCaseCallback<R> callback){
        // Results the use case reports are routed back through this handler's scheduler, not to
        // the caller's callback on the worker thread.
        final UiCallbackWrapper wrapper = new UiCallbackWrapper(callback, this);

        mScheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.setRequestValues(values);
                useCase.setUseCaseCallback(wrapper);
                // Runs on the scheduler's executor, so runUseCase must not assume it is on the
                // caller's thread.
                useCase.execute();
            }
        });
    }

    /**
     * Forwards results of a use case to the handler, which delivers them through the scheduler
     */
    private static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        public UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            mUseCaseHandler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError(String error){
            mUseCaseHandler.notifyError(mCallback, error);
        }
    }
}
