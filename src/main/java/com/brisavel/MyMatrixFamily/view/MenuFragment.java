/*
 * Shows the runtime menu items, without HOME_START, in a non-scrolling list whose minimum height
 * fits every row. onAttach takes the host as the MenuFeedbackListener, so the host activity must
 * implement that interface. Because onCreateView also casts the host, it must extend BaseActivity
 * as well. A tap closes the menu, sets the home screen type and hands the chosen item to
 * MenuPresenter.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.FeatureType;
import com.brisavel.MyMatrixFamily.data.MenuItem;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.interfaces.MenuFeedbackListener;
import com.brisavel.MyMatrixFamily.presenter.MenuPresenter;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.view.adapter.MenuAdapter;

import java.util.ArrayList;

/**
 * Menu fragment class for displaying menus
 */
public class MenuFragment extends Fragment {

    protected MenuAdapter mMenuAdapter = null;
    protected ArrayList<MenuItem> mMenuItems = null;

    @Bind(R.id.lv_menu_list)
    RecyclerView mRecyclerView;

    private Context mContext;
    private MenuFeedbackListener menuListener;
    private MenuPresenter mMenuPresenter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_menu, container, false);
        ButterKnife.bind(this, view);
        // Must run before the height is computed below, because it creates the adapter; its click
        // listener reads mMenuPresenter only on a tap, after the next line has assigned it.
        initializeMenuView();
        mMenuPresenter = new MenuPresenter(getActivity());
        mContext = getActivity();
        ((BaseActivity)getActivity()).setNavigationTabState();
        // Counts only the items shown by the adapter, not the hidden HOME_START one. Example: 48 px
        // rows and 5 shown items give a 240 px minimum height.
        int height = (int) getResources().getDimension(R.dimen.menu_row_height);
        mRecyclerView.setMinimumHeight((height * mMenuAdapter.getItemCount()));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        menuListener = (MenuFeedbackListener) context;
    }

    protected void initializeMenuView() {
        // This filtered copy is what the adapter shows, and click positions index it, not
        // mMenuItems, so they stay aligned once HOME_START is dropped. For example, if HOME_START
        // is third of six items, position 2 is the fourth runtime item.
        final ArrayList<MenuItem> menuItems = new ArrayList<>();

        mMenuItems = RuntimeData.getmMenuItems();
        for (MenuItem item : mMenuItems) {
            if (item.getFeatureType() != FeatureType.HOME_START) {
                menuItems.add(item);
            }
        }

        mMenuAdapter = new MenuAdapter(menuItems, getActivity());

        // Vertical scrolling is turned off, so every row has to fit in the view's own height.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mLayoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(), mRecyclerView, new RecyclerOnItemClickListner.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                menuListener.closeMenu();
                menuListener.setScreenType(ScreenType.SCREEN_TYPE_HOME);
                mMenuPresenter.navigateToNextScreen(menuItems.get(position));
            }
        }));
        mRecyclerView.setAdapter(mMenuAdapter);
    }
}
