/*
 * Hosts the extra sign-in steps in a single frame: the TAG_TYPE extra of the launching intent
 * picks the first fragment, and HashMap events from the default EventBus then move the user on.
 * The activity joins the bus in onCreate and leaves it in onDestroy, so events reach it for its
 * whole life, including while it is stopped. onDestroy also clears the login response kept in
 * RuntimeData.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.presenter.RegisterPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginIntermediateActivity extends FragmentActivity {

    /**
     * Intent extra key whose value is one of the three tags below; the chosen tag also names the
     * fragment placed in the frame.
     */
    public final static String TAG_TYPE = "TAG_TYPE";

    public final static String NEED_EMAIL = "Email_Needed";

    public final static String ACTIVATE = "Activation";

    public final static String ACTIVATION_PENDING = "Pending";

    private FragmentManager mFragmentManager;

    private EventBus mEventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_interim);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        Bundle bundle = getIntent().getExtras();
        // On recreation the fragment manager restores the earlier fragment, so a fresh one is
        // added only on first creation; an unknown or missing tag leaves the frame empty and the
        // transaction uncommitted.
        if (bundle != null && savedInstanceState == null) {

            String tag = bundle.getString(TAG_TYPE);
            if (tag != null) {

                switch (tag) {

                    case NEED_EMAIL:

                        mTransaction.add(R.id.frame_login_interim, new EmailEntryFragment(), tag).commit();
                        break;
                    case ACTIVATE:
                        mTransaction.add(R.id.frame_login_interim, new ActivationFragment(), tag).commit();
                        break;
                    case ACTIVATION_PENDING:
                        mTransaction.add(R.id.frame_login_interim, new ActivationPendingFragment(), tag).commit();
                        break;
                    default:
                        break;
                }
            }
        }
        mEventBus.register(this);
    }

    @Override
    protected void onDestroy() {

        RuntimeData.setLoginResponse(null);
        mEventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Code 0 opens the home screen, 534 swaps in email entry, 539 swaps in the pending screen, and
     * any other code commits nothing.
     */
    @Subscribe
    public void onEventMainThread(HashMap<String, String> hashMap) {

        AppUtils.hideProgressDialog();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        if (hashMap != null) {

            // The map must hold a numeric "ErrorCode"; a missing or non-numeric value makes
            // parseInt throw.
            int status = Integer.parseInt(hashMap.get("ErrorCode"));
            switch (status) {
                case 0:
                    new RegisterPresenter(LoginIntermediateActivity.this).moveToHomeScreen(true);
                    break;
                case 534:
                    // replace rather than add, so the step already showing is swapped out instead
                    // of staying under the new one.
                    mTransaction.replace(R.id.frame_login_interim, new EmailEntryFragment(), NEED_EMAIL).commit();
                    break;
                case 539:
                    // The pending screen receives the map's emailid, uid and type values as its
                    // arguments, under the same keys.
                    ActivationPendingFragment fragment = new ActivationPendingFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("emailid", hashMap.get("emailid"));
                    mBundle.putString("uid", hashMap.get("uid"));
                    mBundle.putString("type", hashMap.get("type"));
                    fragment.setArguments(mBundle);
                    mTransaction.replace(R.id.frame_login_interim, fragment, ACTIVATION_PENDING).commit();
                    break;
            }
        }
    }
}
