/*
 * Shows the outcome screen: the preview bitmap from RuntimeData's share data, the selected
 * swatch's colour name, product name and product image read from SelverelActivity, and an optional
 * title. With no swatch selected, the details container is hidden and an error text is shown. The
 * share button asks for write-storage permission if needed. It then saves the preview to the media
 * store and offers it through a share chooser. Detaching clears the share data in RuntimeData.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ModiSwatches;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ShareData;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

/**
 * Screen to display Selverel result.
 */
public class SelverelResultFragment extends Fragment {

    @Bind(R.id.imagePreview)
    ImageView mImagePreview;
    @Bind(R.id.textColorName)
    TextView  mTextColorName;
    @Bind(R.id.productImage)
    ImageView mProductImage;
    @Bind(R.id.textTitle)
    TextView textLabel;
    @Bind(R.id.textProductName)
    TextView textProductName;
    @Bind(R.id.texterrorview)
    TextView  mTextError;
    @Bind(R.id.linearLayout3)
    LinearLayout  mLinearContainer;
    /**
     * Set in onAttach and cast to SelverelActivity below, so this fragment must be hosted by that
     * activity.
     */
    private Context mContext;

    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to this
     * fragment's storage request.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 103;

    public static SelverelResultFragment newInstance() {
        return new SelverelResultFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.selverel_result_screen, container, false);

        // Fields must be bound here, before onActivityCreated reads them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onAttach and onCreateView, so mContext and the bound views are both set by
        // now.
        super.onActivityCreated(savedInstanceState);

        ShareData data = RuntimeData.getShareData();
        // Missing share data or a missing bitmap leaves the preview as the layout defines it.
        if (data != null) {
            if (data.getImage() != null)
                mImagePreview.setImageBitmap(data.getImage());
        }

        ModiSwatches selectedItem = ((SelverelActivity) mContext).getSelectedItem();
        if (selectedItem != null) {
            mTextColorName.setText(selectedItem.getColorName());
            textProductName.setText(selectedItem.getProductName());

            if (selectedItem.getProductImage() != null)
                Picasso.with(mContext).load(selectedItem.getProductImage()).into(mProductImage);
        } else {
            // INVISIBLE keeps the container's space in the layout while the error text shows.
            mLinearContainer.setVisibility(View.INVISIBLE);
            mTextError.setVisibility(View.VISIBLE);
        }

        String text = ((SelverelActivity) mContext).tryText;
        // A null or empty tryText keeps the title from the layout.
        if (!TextUtils.isEmpty(text)) {
            textLabel.setText(text);
        }

    }

    /**
     * Back button clicked: finishes the activity.
     */
    @OnClick(R.id.image_back)
    void goBack() {
        ((Activity) mContext).finish();
    }

    /**
     * Cross button clicked: clears the selected swatch and performs a back press.
     */
    @OnClick(R.id.image_close)
    void crossClicked() {
        ((SelverelActivity) mContext).setSelectedItem(null);
        ((Activity) mContext).onBackPressed();
    }

    @OnClick(R.id.imageShare)
    void openShare() {
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The Fragment version of requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
        }
        else {
            openShareByIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openShareByIntent();
            }
            else {
                // The toast appears only when the system says no rationale should be shown, as
                // after the user chose not to be asked again. Other denials pass silently.
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(mContext.getApplicationContext(), R.string.storage_permission, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    void openShareByIntent() {
        ShareData data = RuntimeData.getShareData();
        if (data != null) {
            if (data.getImage() != null)
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The bitmap is first written to the media store, and the resulting content
                    // URI is what the receiving app reads.
                    share.putExtra(Intent.EXTRA_STREAM, getUriFromBitmap(data.getImage()));
                    share.setType("image/png");
                    startActivity(Intent.createChooser(share, "Share image via"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }

    private Uri getUriFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap under the title "Title" and returns its URI as a string,
        // or null if storing fails. A null string makes Uri.parse throw, and the catch in
        // openShareByIntent absorbs that.
        String url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(url);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, a new result screen shows no preview until fresh share data is stored.
        RuntimeData.setShareData(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the casts to SelverelActivity and Activity made in the methods above.
        mContext = context;
    }
}
