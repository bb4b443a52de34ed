/*
 * Shows two buttons that lead through TutorialPresenter either to the home screen or to the
 * tutorial fragment. Either choice records the tutorials as finished in the session.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.presenter.TutorialPresenter;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;

/**
 * Lets the user go on to the app or open the tutorial.
 */
public class NavigateFragment extends Fragment {

    @Bind(R.id.btn_gotoApp)
    Button btnGotoApp;

    @Bind(R.id.btn_tutorial)
    Button btnTutorial;

    private TutorialPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigate, container, false);
        ButterKnife.bind(this, view);

        // Created with each view; onClick relies on it, and the button listeners only exist once
        // this method has bound the view.
        mPresenter = new TutorialPresenter(getActivity());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_gotoApp, R.id.btn_tutorial})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both branches set the finished-tutorials flag before navigating, so choosing the
            // tutorial also counts as finished.
            case R.id.btn_gotoApp:
                SessionHandler.getInstance(getActivity()).updateUserFinishedTutorials(true);
                mPresenter.navigateToHomeScreen();
                break;
            case R.id.btn_tutorial:
                SessionHandler.getInstance(getActivity()).updateUserFinishedTutorials(true);
                mPresenter.navigateToTutorialFragment();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
