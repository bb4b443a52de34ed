/*
 * Fetches one swatch by its id through a SwatchDataSource and relays the asynchronous result to
 * the use case callback. runUseCase hands the request to loadSwatch, which passes the id to the
 * data source along with an anonymous callback. A loaded UPCSwatch is wrapped in a ResponseValue
 * and sent to onSuccess, while a failure message gets a prefix and goes to onError.
 */
package com.selverel.hairtracking.tf.hairtracker.usecase;

import com.selverel.hairtracking.tf.hairtracker.UseCase;
import com.selverel.hairtracking.tf.hairtracker.model.UPCSwatch;
import com.selverel.hairtracking.tf.hairtracker.source.SwatchDataSource;

/**
 * Get a swatch by swatch Id
 */
public class LoadSwatchById extends UseCase<LoadSwatchById.RequestValues,
        LoadSwatchById.ResponseValue> {

    private SwatchDataSource dataSource;

    public LoadSwatchById(SwatchDataSource dataSource) {
        this.dataSource = dataSource;
    }

    protected void loadSwatch(RequestValues requestValues) {
        dataSource.loadSwatch(requestValues.swatchId,
                new SwatchDataSource.LoadSwatchCallback() {
                    @Override
                    public void onSwatchNotAvailable(String errorMessage) {
                        // The data source's message follows a fixed prefix, so a message of
                        // "timeout" reaches onError as "Failed to get swatch: timeout".
                        getUseCaseCallback().onError("Failed to get swatch: " +
                                errorMessage);
                    }

                    @Override
                    public void onSwatchLoaded(UPCSwatch upcSwatch) {
                        getUseCaseCallback().onSuccess(new ResponseValue(upcSwatch));
                    }
                });
    }

    @Override
    protected void runUseCase(RequestValues requestValues) {
        loadSwatch(requestValues);
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private String swatchId;

        public RequestValues(String swatchId) {
            this.swatchId = swatchId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final UPCSwatch swatch;

        public ResponseValue(UPCSwatch swatch) {
            this.swatch = swatch;
        }
    }
}
