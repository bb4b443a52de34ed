/*
 * Hosts the about-us screen. It reads a title and a content id from the launching intent and
 * passes both to an AboutUsFragment on first creation. It sets the shared navigation selection to
 * none whenever it resumes, or when back is pressed while the menu is open.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ScreenType;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_techniques);
        ButterKnife.bind(this);

        String headerTitle = getIntent().getStringExtra("title_name");
        String cdid = getIntent().getStringExtra("conID");
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            AboutUsFragment f = new AboutUsFragment();
            Bundle args = new Bundle();
            args.putString("title_name", headerTitle);
            args.putString("conID", cdid);
            f.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_technique, f).commit();
        }
        setMenu(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No tab belongs to this screen, so the selection is set to none before the tab state is
        // refreshed.
        selectedScreen = ScreenType.SCREEN_TYPE_NONE;
        setNavigationTabState();
    }

    @Override
    public void onBackPressed() {
        if (isMenuOpen()) {
            selectedScreen = ScreenType.SCREEN_TYPE_NONE;
            setNavigationTabState();
        }
        super.onBackPressed();
    }
}
