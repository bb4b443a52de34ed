/*
 * Runs on-device image recognition through the CraftAR SDK and offers the web address of a
 * recognised item. onPostCreate inflates the layout, starts camera capture, connects the on-device
 * search controller to the SDK, registers this activity as the search response handler, and then
 * starts the finder. searchResults does one of two things: on the first non-empty batch it stops
 * the finder and shows a dialog, and on an empty batch that arrives more than ten seconds after
 * the finder started it stops the finder. The dialog's buttons either open ExternalLinksActivity
 * with the item's URL or restart the finder. Lifecycle callbacks pause and resume finding, and
 * they keep a flag that lets dialogs appear only while the activity is started.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.craftar.CraftARActivity;
import com.craftar.CraftARError;
import com.craftar.CraftAROnDeviceIR;
import com.craftar.CraftARResult;
import com.craftar.CraftARSDK;
import com.craftar.CraftARSearchResponseHandler;
import com.brisavel.MyMatrixFamily.R;

import java.util.ArrayList;

public class RecognitionActivity extends CraftARActivity implements CraftARSearchResponseHandler {

    CraftARSDK mCraftARSDK;
    CraftAROnDeviceIR mOnDeviceIR;
    /**
     * Wall-clock time when the finder was last started. searchResults measures the session length
     * from it, so every start goes through startFinding to keep it current.
     */
    long startFinderTimeMillis;
    /**
     * An empty result batch that arrives more than ten seconds after startFinding ends the finder
     * session.
     */
    private static final long FINDER_SESSION_TIME_MILLIS = 10000;

    @Override
    public void onPostCreate() {
        // Bind a view container and set it to CraftARActivity in order to render
        // the augmentations.
        setContentView(R.layout.activity_recognition);
        // The back image simply closes the activity.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Create a new CraftARSDK instance and start capture.
        mCraftARSDK = CraftARSDK.Instance();
        mCraftARSDK.startCapture(this);

        // Create a CraftAROnDeviceIR instance.
        mOnDeviceIR = CraftAROnDeviceIR.Instance();

        // Set the SearchController of the created CraftAROnDeviceIR to the CraftARSDK.
        mCraftARSDK.setSearchController(mOnDeviceIR.getSearchController());

        // Set the response handler to the CraftAROnDeviceIR.
        mOnDeviceIR.setCraftARSearchResponseHandler(this);

        // Start the finder.
        startFinding();

    }

    @Override
    public void onCameraOpenFailed() {

    }

    @Override
    public void onPreviewStarted(int previewWidth, int previewHeight) {

    }

    /**
     * Starting the finder and resetting the session clock happen together, because the ten-second
     * timeout in searchResults compares against this clock.
     */
    private void startFinding() {
        mCraftARSDK.startFinder();
        startFinderTimeMillis = System.currentTimeMillis();
    }

    private void stopFinding() {
        mCraftARSDK.stopFinder();
    }

    @Override
    public void searchResults(ArrayList<CraftARResult> craftARResults, long resultId, int options) {
        // A non-empty batch ends the search: the finder is stopped before the dialog appears, and
        // only the dialog's negative button or onResume starts it again.
        if (craftARResults.size() > 0) {
            stopFinding();
            showResultDialog(craftARResults);
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: the finder starts at 1000 ms and an empty batch arrives at 12000 ms, so the
            // session is 11000 > 10000 and the finder stops, with no dialog. An empty batch at
            // 9000 ms gives 8000, so searching continues.
            long sessionTime = currentTime - startFinderTimeMillis;
            if (sessionTime > FINDER_SESSION_TIME_MILLIS) {
                // Finder did not find anything within the session time
                stopFinding();
            }
        }
    }

    @Override
    public void searchFailed(CraftARError craftARError, int i) {

    }

    private void showNoObjectsDialog() {
        // Check if the activity is still running before showing a dialog
        if (!mIsActivityRunning) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No objects found");
        builder.setMessage("Point to an object of the YOUR_COLLECTION_ID collection");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Continue with find
                startFinding();
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    /**
     * Builds the recognition result dialog, but only while the activity is between onStart and
     * onStop.
     */
    private void showResultDialog(ArrayList<CraftARResult> craftARResults) {
        // Check if the activity is still running before showing the dialog
        if (!mIsActivityRunning) {
            return;
        }
        String itemName = "";
        String itemUrl = "";
        // Each pass overwrites both values, so when several results arrive, only the last result's
        // name and URL are used.
        for (CraftARResult craftARResult : craftARResults) {
            itemName = craftARResult.getItem().getItemName();
            itemUrl = craftARResult.getItem().getUrl();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setTitle(getString(R.string.image_scanner_title));
        // The dialog is not cancellable, so it closes only through its buttons, and the negative
        // button is the one that restarts the finder.
        builder.setCancelable(false);
        // A null or empty URL produces "No details available", a single "Ok" negative button and
        // no positive button. Otherwise the message appends the URL after the QRalertOkMsg text,
        // and the buttons are OK and CANCEL.
        String message = ((itemUrl != null) && !itemUrl.equals("")) ?
                getResources().getString(R.string.QRalertOkMsg) + "\n\n" + itemUrl : "No details available";
        String negative = ((itemUrl != null) && !itemUrl.equals("")) ? "CANCEL" : "Ok";
        builder.setMessage(message);
        if ((itemUrl != null) && !itemUrl.equals("")) {
            // itemUrl is reassigned in the loop, so it is copied into a final local that the
            // anonymous listener can capture.
            final String finalItemUrl = itemUrl;
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(RecognitionActivity.this, ExternalLinksActivity.class);
                    intent.putExtra("address", finalItemUrl);
                    // The URL travels under the "address" extra. CLEAR_TOP brings an existing
                    // ExternalLinksActivity in the task forward and closes the activities above
                    // it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startFinding();
            }
        });
        builder.show();

    }

    /**
     * True from onStart until onStop or onDestroy. Both dialog methods return without showing
     * anything while it is false.
     */
    boolean mIsActivityRunning = false;

    @Override
    protected void onStop() {
        super.onStop();
        mIsActivityRunning = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finding stops whenever the activity leaves the foreground. onResume restarts it and
        // resets the session clock.
        stopFinding();
    }

    @Override
    public void onResume() {
        startFinding();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsActivityRunning = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsActivityRunning = false;
    }
}
