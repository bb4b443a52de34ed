/*
 * Shows a dialog telling the user that the requested formula is not recommended, built from the
 * "ResultSection" object of the JSON passed in the "data" argument. onCreate parses that section,
 * and onCreateView fills the title and description and stores the PDF path and expert help number
 * in fields that the two buttons later use. The call button dials the number when the device can
 * place calls and CALL_PHONE is held, asking for that permission first where runtime permissions
 * apply. The PDF button asks for storage permission, then downloads through FormulatePresenter,
 * which reports back through the DownloadListener callbacks that close the progress dialog and
 * open the file.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.interfaces.DownloadListener;
import com.brisavel.MyMatrixFamily.presenter.FormulatePresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FormulateNotRecommend extends DialogFragment implements DownloadListener {
    /**
     * Request codes let onRequestPermissionsResult tell which button asked, so each grant resumes
     * the matching action.
     */
    private static final int REQUEST_PERMISSION_CALL = 100;
    private static final int REQUEST_PERMISSION_STORAGE = 101;
    /**
     * After onCreate this holds only the Data.ResultSection sub-object, from which onCreateView
     * reads Title, Description, PDF and ExpertHelpNumber.
     */
    private JSONObject mMainData;
    /**
     * Set in onCreateView; callPhone falls back to R.string.contact_num while it is null.
     */
    private String callNum;
    /**
     * Built once in onCreateView and read by downloadPdf, including downloads resumed after a
     * permission grant.
     */
    private String mPdfUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The argument string is parsed whole, then narrowed to Data.ResultSection; a missing
            // key ends the try with the exception printed.
            mMainData   =   new JSONObject(getArguments().getString("data"));
            mMainData   =   mMainData.getJSONObject("Data").getJSONObject("ResultSection");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.getInstance().trackEvent("Formulation","FormulationFormulaNotRecommended","");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which onCreateView
        // precedes.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not dismiss, so the close image or back is the way out.
        getDialog().setCanceledOnTouchOutside(false);
        View root = inflater.inflate(R.layout.notrecomment_dialog, container, false);

        TextView tvTitle = (TextView) root.findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) root.findViewById(R.id.tvDescription);
        String pdfLocalPath = null;

        // All four reads share one try, so a missing "Description" also leaves pdfLocalPath and
        // callNum null.
        try {
            tvTitle.setText(Html.fromHtml(mMainData.getString("Title")));
            tvDescription.setText(Html.fromHtml(mMainData.getString("Description")));
            pdfLocalPath    =   mMainData.getString("PDF");
            callNum =   mMainData.getString("ExpertHelpNumber");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        root.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        root.findViewById(R.id.lnr_CallButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Devices without calling show the number in an alert instead of dialing.
                if(AppUtils.hasCallFeature(getActivity())) {
                    // CALL_PHONE is granted at install below API 23, so only M and above check at
                    // runtime.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // The answer arrives in onRequestPermissionsResult with
                            // REQUEST_PERMISSION_CALL, which calls callPhone on a grant.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL);
                        } else {
                            callPhone();
                        }
                    } else {
                        callPhone();
                    }
                }else{
                    String strNoCallMsg = getActivity().getString(R.string.no_call_feature_message)+callNum;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(strNoCallMsg);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        // The relative PDF path from the JSON is appended to a fixed base address to give the full
        // download URL.
        mPdfUrl = "https://www.brand-site.example/" + pdfLocalPath;
        root.findViewById(R.id.lnr_PdfButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission, the request result reaches onRequestPermissionsResult,
                // which calls downloadPdf on a grant.
                if (AppUtils.checkPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    downloadPdf();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
                }
            }
        });
        return root;
    }

    /**
     * Logs the expert-help analytics event each time before dialing.
     */
    private void callPhone() {
        AnalyticsTracker.getInstance().trackEvent("Formulation","FormulationExpertHelp","");
        AppUtils.callPhone(getActivity(), callNum != null ? callNum : getActivity().getString(R.string.contact_num));
    }

    private void downloadPdf() {
        // The progress dialog shown here is hidden by downloadComplete, downloadFailed or onStop,
        // whichever comes first.
        AppUtils.showProgressDialog(getActivity());
        new FormulatePresenter(getActivity()).getPdf(mPdfUrl, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request asks for one permission, so only the first grant result is checked.
        if(requestCode == REQUEST_PERMISSION_CALL){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            }
        } else if (requestCode == REQUEST_PERMISSION_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadPdf();
        }
    }


    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own shape show; the dialog is full
        // width, sized to content and centred.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onStop() {
        // Hides any download progress when the fragment stops so the progress dialog does not
        // outlive it.
        AppUtils.hideProgressDialog();
        super.onStop();
    }

    @Override
    public void downloadComplete(String path) {
        AppUtils.hideProgressDialog();
        try{
            File file = new File(path);
            Intent target = new Intent();
            target.setAction(android.content.Intent.ACTION_VIEW);
            target.setDataAndType(Uri.fromFile(file), "application/pdf");

            startActivity(target);
        }catch (ActivityNotFoundException e){
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader"));
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void downloadFailed() {
        // A failed download only removes the progress dialog; the user gets no message.
        AppUtils.hideProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
