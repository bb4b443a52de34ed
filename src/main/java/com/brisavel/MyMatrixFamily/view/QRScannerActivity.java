/*
 * Puts a barcode scanner view on screen and runs its camera only while the screen is resumed and
 * camera access is granted. The permission is requested in onCreate; a refusal closes the screen,
 * and after a grant the next onResume starts the camera. Each scan result shows a dialog that
 * either opens the address in ExternalLinksActivity or restarts the preview for another scan.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a QR code with the camera and offers to open the scanned address in the in-app web page.
 */
public class QRScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * onRequestPermissionsResult checks this code, so results of other requests are ignored.
     */
    private static final int REQUEST_CAMERA = 0;
    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        // When permission is missing, the camera is not started here. onResume runs again once the
        // permission dialog has closed, and it starts the camera if access was granted.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The camera runs only while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hasCameraPermission()) {
            // The handler is set again on every resume, before the camera starts, so each resumed
            // session delivers its results to this activity.
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera is stopped before super.onPause(), so it is released whenever the screen
        // leaves the foreground, even while the result dialog is open.
        mScannerView.stopCamera();
        super.onPause();
    }

    /**
     * Without the camera there is nothing to scan, so the screen closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted. It is treated like a
        // refusal, and the screen closes.
        if (requestCode == REQUEST_CAMERA
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, getString(R.string.camera_permission), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The preview stops at a result. OK opens the scanned address; cancel scans again.
     */
    @Override
    public void handleResult(Result result) {
        final String address = result.getText();
        AppLogger.getInstance(getClass()).Log("handleResult() " + address);
        // Without cancel, the dialog can only be left through its two buttons, so the stopped
        // preview always either resumes or the screen closes.
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setMessage(getString(R.string.QRalertOkMsg) + "\n\n" + address)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.gen_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(QRScannerActivity.this, ExternalLinksActivity.class);
                        intent.putExtra("address", address);
                        startActivity(intent);
                        // The scanner closes after opening the page, so Back does not return to a
                        // stopped scanner.
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.qr_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // This resumes the preview and passes this activity as the handler for the
                        // next result.
                        mScannerView.resumeCameraPreview(QRScannerActivity.this);
                    }
                })
                .show();
    }
}
