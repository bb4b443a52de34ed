/*
 * Fetches the swatch collection from a SwatchDataSource and relays the result to the use case
 * callback. runUseCase delegates to loadSwatches, which registers an anonymous callback with the
 * data source. A downloaded map of swatches keyed by String is wrapped in a ResponseValue for
 * onSuccess, and a failure message goes to onError.
 */
package com.selverel.hairtracking.tf.hairtracker.usecase;

import com.selverel.hairtracking.tf.hairtracker.UseCase;
import com.selverel.hairtracking.tf.hairtracker.model.UPCSwatch;
import com.selverel.hairtracking.tf.hairtracker.source.SwatchDataSource;

import java.util.HashMap;

public class LoadSwatches extends UseCase<LoadSwatches.RequestValues,
        LoadSwatches.ResponseValue> {

    private final SwatchDataSource swatchDataSource;

    public LoadSwatches(SwatchDataSource swatchDataSource) {
        this.swatchDataSource = swatchDataSource;
    }

    protected void loadSwatches(RequestValues requestValues) {
        swatchDataSource.loadSwatches(new SwatchDataSource.LoadSwatchesCallback() {
            @Override
            public void onSwatchNotAvailable(String errorMessage) {
                // The data source's message is passed on unchanged, with no prefix added.
                getUseCaseCallback().onError(errorMessage);
            }

            @Override
            public void onSwatchesDownloaded(HashMap<String, UPCSwatch> swatchListResponse) {
                getUseCaseCallback().onSuccess(new ResponseValue(swatchListResponse));
            }
        });
    }

    @Override
    protected void runUseCase(RequestValues requestValues){
        loadSwatches(requestValues);
    }

    public static final class RequestValues implements UseCase.RequestValues {
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final HashMap<String, UPCSwatch> swatchMap;

        public ResponseValue(HashMap<String, UPCSwatch> swatchMap) {
            this.swatchMap = swatchMap;
        }

        /**
         * Returns the same HashMap instance the constructor stored, which is the one handed to
         * onSwatchesDownloaded.
         */
        public HashMap<String, UPCSwatch> getSwatchMap() {
            return swatchMap;
        }
    }
}
