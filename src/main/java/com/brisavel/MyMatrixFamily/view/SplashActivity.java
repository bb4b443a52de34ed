package com.brisavel.MyMatrixFamily.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brisavel.MyMatrixFamily.model.CommonModel;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;

/**
 * The launcher: asks for the app configuration and the site's addresses (the login screen asks
 * for these again) and opens the home screen when a login session is
 * stored and the user chose to stay logged on, otherwise the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The answer is stored by CommonModel after this screen has closed, so the request holds
        // the application context.
        new CommonModel(getApplicationContext()).getConfigData();
        new CommonModel(getApplicationContext()).getCommonUrls();
        SessionHandler sessionHandler = SessionHandler.getInstance(this);
        Class<?> next = sessionHandler.isUserLoggedIn() && sessionHandler.getLoggedOnStatus()
                ? HomeActivity2.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
