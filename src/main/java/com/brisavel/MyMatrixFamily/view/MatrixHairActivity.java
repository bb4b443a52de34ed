/*
 * Hosts the techniques layout and asks MatrixHairPresenter to add the first fragment for the card
 * type and title passed in the intent.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.CardType;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.presenter.MatrixHairPresenter;

public class MatrixHairActivity extends BaseActivity {

    private CardType mCardType;
    private MatrixHairPresenter mPresenter;

    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_techniques);

        ButterKnife.bind(this);

        // Skipped when the activity is restored from saved state; mPresenter then stays null and
        // no fragment is added here.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            // Without extras, the fragment is still added, with a null card type and title.
            if (bundle != null) {
                mCardType = (CardType) bundle.get("CardType");
                mTitle = bundle.getString("Title");
            }
                mPresenter = new MatrixHairPresenter(getApplicationContext());
                mPresenter.addBaseFragment(MatrixHairActivity.this, mCardType, mTitle);

        }

        setMenu(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectedScreen = ScreenType.SCREEN_TYPE_NONE;
        setNavigationTabState();
    }
}
