package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brisavel.MyMatrixFamily.R;

/**
 * Shown after the first sign-in: NavigateFragment offers the app or the tutorial, and
 * TutorialPresenter puts TutorialFragment in its place.
 */
public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_host);
        // After a recreation the fragment manager restores the fragment shown before.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_tutorial_container, new NavigateFragment()).commit();
        }
    }
}
