package com.brisavel.MyMatrixFamily.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ReviewStatistics;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.TimeStamp;
import com.brisavel.MyMatrixFamily.interfaces.BVRatingsResponseHandle;
import com.brisavel.MyMatrixFamily.interfaces.DownloadListener;
import com.brisavel.MyMatrixFamily.utils.network.FileUploader;
import com.brisavel.MyMatrixFamily.view.ExternalLinksActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Static helpers shared by the screens and models: dialogs, JSON getters, URLs, images, Fresco
 * set-up, keyboard, swipe-to-close and small formatting jobs.
 */
public final class AppUtils {
    private static final String CACHE_PREF_NAME = "MatrixCache";
    private static final String KEY_TIMESTAMPS = "timestamps";
    private static final int HTTP_TIMEOUT_MS = 30000;

    private static Dialog sProgressDialog;
    private static Activity sProgressOwner;
    private static AlertDialog sMessageDialog;
    /** The temp file of the last imageFileUpload, deleted by removeFile. */
    private static volatile File sUploadFile;

    private AppUtils() {
    }

    // Dialogs

    /**
     * Shows the one progress dialog over the given activity. Does nothing when it already shows
     * there, or when the context is not a running Activity. Back cancels it.
     */
    public static void showProgressDialog(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            AppLogger.getInstance(AppUtils.class).Log("showProgressDialog() needs a running Activity");
            return;
        }
        if (sProgressDialog != null && sProgressDialog.isShowing() && sProgressOwner == context) {
            return;
        }
        hideProgressDialog();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        dialog.setContentView(progressBar);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        sProgressDialog = dialog;
        sProgressOwner = (Activity) context;
    }

    /**
     * Hides the progress dialog if one shows; safe to call at any time.
     */
    public static void hideProgressDialog() {
        if (sProgressDialog != null) {
            try {
                if (sProgressDialog.isShowing()) {
                    sProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The dialog's window went with its activity.
                AppLogger.getInstance(AppUtils.class).Log("hideProgressDialog(): " + e.getMessage());
            }
            sProgressDialog = null;
            sProgressOwner = null;
        }
    }

    /**
     * Shows the message with an OK button, replacing a message dialog still on screen.
     */
    public static void showDialog(Activity activity, int messageId) {
        if (activity.isFinishing()) {
            return;
        }
        if (sMessageDialog != null && sMessageDialog.isShowing()) {
            try {
                sMessageDialog.dismiss();
            } catch (IllegalArgumentException e) {
                AppLogger.getInstance(AppUtils.class).Log("showDialog(): " + e.getMessage());
            }
        }
        sMessageDialog = new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(R.string.gen_ok, null)
                .create();
        sMessageDialog.show();
    }

    /**
     * Contact us: shows the contact phone number, with a button to the site's contact page.
     */
    public static void showContactDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.contact_num))
                .setPositiveButton(R.string.learn_more, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, ExternalLinksActivity.class);
                        intent.putExtra("address", RuntimeData.getUrlFor("contactus").replaceAll("\\\\", ""));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.close, null)
                .show();
    }

    public static String getMessage(Context context, int messageId) {
        return context.getString(messageId);
    }

    /**
     * The message shown for a failed server call; every code gets the general server error.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        AppLogger.getInstance(AppUtils.class).Log("getErrorMessage() code " + errorCode);
        return context.getString(R.string.error_server);
    }

    // JSON

    /**
     * The value as a string; "" when the object is null or the key is missing or JSON null.
     */
    public static String getString(JSONObject object, String key) {
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /**
     * False when the object is null or the key is missing or not a boolean.
     */
    public static boolean getBoolean(JSONObject object, String key) {
        return object != null && object.optBoolean(key, false);
    }

    /**
     * Null when the object is null or the key is missing or not an object.
     */
    public static JSONObject getJSONObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }

    /**
     * Null when the object is null or the key is missing or not an array.
     */
    public static JSONArray getJSONArray(JSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }

    // URLs and text

    /**
     * Returns an absolute URL, "" and null as they are. A relative path (optionally starting
     * with "~" or "/") is made absolute on AppConstants.SERVER_ADDRESS.
     */
    public static String checkAbsoluteUrl(String url) {
        if (url == null || url.isEmpty() || url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            return url;
        }
        String path = url.startsWith("~") ? url.substring(1) : url;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return AppConstants.SERVER_ADDRESS + "/" + path;
    }

    /**
     * Percent-encodes the characters a URL may not hold (spaces and the like) and keeps its
     * structure (":/?&=#" ...) and existing escapes.
     */
    public static String encodeUrl(String url) {
        return Uri.encode(url, "@#&=*+-_.,:;!?()/~'%$[]");
    }

    /**
     * The HTML text as styled text; "" for null.
     */
    @SuppressWarnings("deprecation")
    public static Spanned getSpannedText(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        return Html.fromHtml(html);
    }

    /**
     * The value stored as the login session and sent as the Authorization header: the server's
     * token with the "Bearer " prefix.
     */
    public static String getAuthId(String uid) {
        return "Bearer " + uid;
    }

    /**
     * MM-dd-yyyy to yyyy-MM-dd. A date in another form is returned as given.
     */
    public static String parseToSQLDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat input = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            input.setLenient(false);
            Date parsed = input.parse(date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(parsed);
        } catch (ParseException e) {
            AppLogger.getInstance(AppUtils.class).Log("parseToSQLDate(): " + e.getMessage());
            return date;
        }
    }

    /**
     * The technique type sent to the server for an InstructionType name: ADD_COLOR and COLOR give
     * "COLOR", and likewise for CUT, STYLE and FORMULA.
     */
    public static String getTechniqueType(String instructionTypeName) {
        return instructionTypeName.startsWith("ADD_") ? instructionTypeName.substring(4) : instructionTypeName;
    }

    /**
     * One decimal, for an average rating.
     */
    public static String roundOffValuess(double value) {
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    // Screen and views

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Grid columns of about 72 dp each across the screen width, at least 3 (5 on a 360 dp phone).
     */
    public static int getColumnCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(3, (int) (metrics.widthPixels / metrics.density / 72));
    }

    /**
     * Tabs share the full width of the tab bar.
     */
    public static void fillTabsToScreen(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    public static void setRatingBarColor(RatingBar ratingBar, Context context) {
        ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.matrix_red));
        ratingBar.setProgressTintList(color);
        ratingBar.setSecondaryProgressTintList(color);
    }

    /**
     * Loads the product's average rating into the rating bar and the text view. A late answer for
     * a product the views no longer show is dropped.
     */
    public static void getRatingsDetails(final String productId, final RatingBar ratingBar, final TextView textView) {
        ratingBar.setTag(productId);
        BVUtils.getRatings(productId, new BVRatingsResponseHandle() {
            @Override
            public void onSuccess(ReviewStatistics reviewStatistics) {
                if (productId != null && productId.equals(ratingBar.getTag())) {
                    ratingBar.setRating((float) reviewStatistics.getAvgOverallRating());
                    textView.setText(roundOffValuess(reviewStatistics.getAvgOverallRating()));
                }
            }

            @Override
            public void onError(String errorMsg) {
                AppLogger.getInstance(AppUtils.class).Log("getRatingsDetails() " + productId + ": " + errorMsg);
            }
        });
    }

    /**
     * Hides the soft keyboard; with no focused view, the window's keyboard is hidden.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View target = view != null ? view : activity.getWindow().getDecorView();
        if (manager != null) {
            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static void hideVirtualKeyboard(Activity activity, View view) {
        hideKeyboard(activity, view);
    }

    /**
     * A downward swipe on the view goes back (closes the fragment or screen), unless the view can
     * still scroll up. The view keeps its own touch handling.
     */
    public static void minimizeFragmentOnSwipeDown(final Activity activity, final View view) {
        view.setOnTouchListener(new SwipeBackListener(activity) {
            @Override
            public void onSwipeDown() {
                if (!view.canScrollVertically(-1)) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * A swipe to the right on the view goes back, unless the view can still scroll left.
     */
    public static void minimizeFragmentOnSwipeRight(final Activity activity, final View view) {
        view.setOnTouchListener(new SwipeBackListener(activity) {
            @Override
            public void onSwipeRight() {
                if (!view.canScrollHorizontally(-1)) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * Detects the swipes and still lets the view handle the touch itself (taps, scrolling).
     * Subclasses override the one swipe they act on.
     */
    private static class SwipeBackListener extends OnSwipeTouchListener {
        SwipeBackListener(Context context) {
            super(context);
        }

        /**
         * The view's own onTouchEvent runs here, so the event counts as handled either way.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            super.onTouch(v, event);
            v.onTouchEvent(event);
            return true;
        }

        @Override
        public void onSwipeRight() {
        }

        @Override
        public void onSwipeDown() {
        }

        @Override
        public void onSwipeTop() {
        }

        @Override
        public void onClick() {
        }
    }

    /**
     * Animated expand and collapse of a LinearLayout, over Settings.EXPAND_DURATION ms.
     */
    public static class LayoutExpansionHandler {

        /**
         * Opens the layout to its full height. When it is open, the view given (or, for null,
         * the layout) is scrolled into sight.
         */
        public static void expand(final LinearLayout layout, final View showWhenOpen) {
            View parent = (View) layout.getParent();
            int widthSpec = parent != null && parent.getWidth() > 0
                    ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            layout.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = layout.getMeasuredHeight();
            layout.getLayoutParams().height = 1;
            layout.setVisibility(View.VISIBLE);
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    layout.getLayoutParams().height = interpolatedTime == 1
                            ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.max(1, (int) (targetHeight * interpolatedTime));
                    layout.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setDuration(Settings.EXPAND_DURATION);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    View target = showWhenOpen != null ? showWhenOpen : layout;
                    target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layout.startAnimation(animation);
        }

        /**
         * Closes the layout (height to 0, then GONE). The second view is only used by expand.
         */
        public static void collapse(final LinearLayout layout, View showWhenOpen) {
            final int initialHeight = layout.getMeasuredHeight();
            if (initialHeight == 0 || layout.getVisibility() == View.GONE) {
                layout.setVisibility(View.GONE);
                return;
            }
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (interpolatedTime == 1) {
                        layout.setVisibility(View.GONE);
                        layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        layout.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                        layout.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setDuration(Settings.EXPAND_DURATION);
            layout.startAnimation(animation);
        }
    }

    // Apps, phone and permissions

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasCallFeature(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Calls the number; needs the CALL_PHONE permission.
     */
    public static void callPhone(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    public static boolean checkPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Photos

    /**
     * Opens a chooser of the gallery and the camera apps with request code 0. Returns the file
     * (MyMatrix/IMG_yyyyMMdd_HHmmss*.jpg on external storage) a camera app writes to, or null if
     * it could not be created; a gallery pick comes back as the result's Uri instead.
     */
    public static File addPhoto(Activity activity) {
        File mediaFile = null;
        List<Intent> cameraIntents = new ArrayList<>();
        File directory = new File(Environment.getExternalStorageDirectory() + File.separator + "MyMatrix");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        try {
            mediaFile = File.createTempFile("IMG_" + timeStamp, ".jpg", directory);
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            for (ResolveInfo res : activity.getPackageManager().queryIntentActivities(captureIntent, 0)) {
                Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(res.activityInfo.packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(activity, AppConstants.FILE_PROVIDER_AUTHORITY, mediaFile));
                cameraIntents.add(intent);
            }
        } catch (IOException e) {
            AppLogger.getInstance(AppUtils.class).Log("addPhoto(): " + e.getMessage());
        }
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooserIntent = Intent.createChooser(galleryIntent, null);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
        activity.startActivityForResult(chooserIntent, 0);
        return mediaFile;
    }

    /**
     * Turns the bitmap upright as its EXIF orientation says, read from the Uri when given, else
     * from the file. Returns the bitmap itself when no turn is needed, and null for null.
     */
    public static Bitmap rotateBitmap(Context context, Bitmap bitmap, File file, Uri uri) {
        if (bitmap == null) {
            return null;
        }
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exif = null;
            if (uri != null) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    if (in != null) {
                        exif = new ExifInterface(in);
                    }
                }
            } else if (file != null && file.exists()) {
                exif = new ExifInterface(file.getPath());
            }
            if (exif != null) {
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
        } catch (IOException e) {
            AppLogger.getInstance(AppUtils.class).Log("rotateBitmap(): " + e.getMessage());
        }
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * True when the image (the Uri when given, else the file) is larger than limit bytes.
     */
    public static boolean isImageSizeExceed(Context context, long limit, Uri uri, File file) {
        long size = 0;
        if (uri != null) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    size = cursor.getLong(0);
                }
            } catch (RuntimeException e) {
                AppLogger.getInstance(AppUtils.class).Log("isImageSizeExceed(): " + e.getMessage());
            }
            if (size <= 0) {
                // No size column (e.g. a file Uri): count the bytes.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while (in != null && (count = in.read(buffer)) != -1) {
                        size += count;
                    }
                } catch (IOException e) {
                    AppLogger.getInstance(AppUtils.class).Log("isImageSizeExceed(): " + e.getMessage());
                }
            }
        } else if (file != null) {
            size = file.length();
        }
        return size > limit;
    }

    /**
     * Uploads the bitmap as a JPEG multipart part named fileName to url (through FileUploader and
     * so AppConstants.toServer), with the login session as Authorization. A profile gallery
     * upload also sends CommentType "profile_image"; Title and Comment are sent when given.
     * Blocking. Returns the response body, or null on failure. The temp file stays until
     * removeFile().
     */
    public static String imageFileUpload(String url, Bitmap bitmap, String fileName, String title, String description,
                                         Activity context, int uploadType) {
        try {
            File file = new File(context.getCacheDir(), fileName);
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            sUploadFile = file;
            FileUploader multipart = new FileUploader(url, "UTF-8", context);
            multipart.addHeaderField("Authorization", SessionHandler.getInstance(context).getLoginSession());
            if (uploadType == ImageNetworkHandler.UPLOAD_TYPE_PROFILE_GALLERY) {
                multipart.addFormField("CommentType", "profile_image");
            }
            if (title != null) {
                multipart.addFormField("Title", title);
            }
            if (description != null) {
                multipart.addFormField("Comment", description);
            }
            multipart.addFilePart(fileName, file);
            StringBuilder response = new StringBuilder();
            for (String line : multipart.finish()) {
                response.append(line);
            }
            return response.toString();
        } catch (IOException e) {
            AppLogger.getInstance(AppUtils.class).Log("imageFileUpload(): " + e.getMessage());
            return null;
        }
    }

    /**
     * Deletes the temp file of the last imageFileUpload.
     */
    public static void removeFile() {
        File file = sUploadFile;
        if (file != null) {
            file.delete();
            sUploadFile = null;
        }
    }

    /**
     * Downloads url (made absolute, then AppConstants.toServer) into MyMatrix/ on external
     * storage under its own file name, with the progress dialog up. The listener hears on the
     * main thread: downloadComplete(path) or downloadFailed().
     */
    public static void downloadFile(final Context context, final String url, final DownloadListener listener) {
        showProgressDialog(context);
        final String authorization = SessionHandler.getInstance(context).getLoginSession();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                HttpURLConnection connection = null;
                try {
                    String absoluteUrl = checkAbsoluteUrl(url);
                    connection = (HttpURLConnection) new URL(AppConstants.toServer(absoluteUrl)).openConnection();
                    connection.setConnectTimeout(HTTP_TIMEOUT_MS);
                    connection.setReadTimeout(HTTP_TIMEOUT_MS);
                    if (authorization != null) {
                        connection.setRequestProperty("Authorization", authorization);
                    }
                    int status = connection.getResponseCode();
                    if (status < 200 || status >= 300) {
                        throw new IOException("Server returned status " + status);
                    }
                    File directory = new File(Environment.getExternalStorageDirectory(), "MyMatrix");
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    String name = Uri.parse(absoluteUrl).getLastPathSegment();
                    if (name == null || name.isEmpty()) {
                        name = "Matrix" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    }
                    File target = new File(directory, name);
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    }
                    return target.getPath();
                } catch (IOException e) {
                    AppLogger.getInstance(AppUtils.class).Log("downloadFile(): " + e.getMessage());
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(String path) {
                if (path != null) {
                    listener.downloadComplete(path);
                } else {
                    listener.downloadFailed();
                }
            }
        }.execute();
    }

    // Fresco and caches

    /**
     * Starts Fresco once for the app, with Java memory and transcoding (no native library), and a
     * network fetcher that loads every image from AppConstants.toServer of its URL.
     */
    public static void initFresco(Context context) {
        if (Fresco.hasBeenInitialized()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(appContext)
                .setNetworkFetcher(new ServerNetworkFetcher())
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(appContext, config);
    }

    /**
     * The same set-up as initFresco: Fresco has one configuration per app, and every image comes
     * from the one server.
     */
    public static void initFrescoStage(Context context) {
        initFresco(context);
    }

    /**
     * When the server's time stamps (RuntimeData.getTimeStamp()) differ from those seen last,
     * the images remembered by SessionHandler are evicted from Fresco's caches, so changed
     * content is loaded again.
     */
    public static void handleClearCache(Activity activity) {
        TimeStamp timeStamp = RuntimeData.getTimeStamp();
        if (timeStamp == null) {
            return;
        }
        String current = timeStamp.getMenuTimeStamp() + "|" + timeStamp.getTechniqueTimeStamp() + "|"
                + timeStamp.getProductTimeStamp();
        SharedPreferences pref = activity.getSharedPreferences(CACHE_PREF_NAME, Context.MODE_PRIVATE);
        String previous = pref.getString(KEY_TIMESTAMPS, null);
        if (previous != null && !previous.equals(current)) {
            SessionHandler session = SessionHandler.getInstance(activity);
            if (Fresco.hasBeenInitialized()) {
                for (String uri : session.getUrisFromPreference()) {
                    Fresco.getImagePipeline().evictFromCache(Uri.parse(uri));
                }
            }
            session.addUrisToPreference(new ArrayList<String>());
            AppLogger.getInstance(AppUtils.class).Log("handleClearCache(): image caches cleared");
        }
        pref.edit().putString(KEY_TIMESTAMPS, current).apply();
    }

    /**
     * Fresco's network fetcher: a plain HTTP GET of AppConstants.toServer(uri) on a small pool.
     */
    private static class ServerNetworkFetcher extends BaseNetworkFetcher<FetchState> {
        private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

        @Override
        public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            return new FetchState(consumer, context);
        }

        @Override
        public void fetch(final FetchState fetchState, final NetworkFetcher.Callback callback) {
            final Future<?> future = mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        String url = AppConstants.toServer(fetchState.getUri().toString());
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(HTTP_TIMEOUT_MS);
                        connection.setReadTimeout(HTTP_TIMEOUT_MS);
                        int status = connection.getResponseCode();
                        if (status < 200 || status >= 300) {
                            throw new IOException("Image " + url + ": status " + status);
                        }
                        try (InputStream in = connection.getInputStream()) {
                            callback.onResponse(in, -1);
                        }
                    } catch (IOException e) {
                        callback.onFailure(e);
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            });
            fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
                @Override
                public void onCancellationRequested() {
                    if (future.cancel(false)) {
                        callback.onCancellation();
                    }
                }
            });
        }
    }
}
