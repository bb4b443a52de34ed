/*
 * Shows one blackbook category as a three-column grid of items fetched page by page through a
 * presenter. The category comes from the arguments and the family flag from RuntimeData. Pages
 * arrive as item lists on the default EventBus and are appended to the list the adapter shows.
 * Tapping an item or the create-new button replaces the holder with a FillColorFragment on the
 * back stack. onResume builds a fresh presenter before any fetch.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BlackBookItem;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.presenter.BlackBookItemPresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.EndlessRecyclerOnScrollListener;
import com.brisavel.MyMatrixFamily.view.adapter.BlackBookItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BlackbookItemsFragment extends Fragment {

    /**
     * Collects every received page; the adapter is handed this same list.
     */
    private ArrayList<BlackBookItem> mBlackBookList;
    private BlackBookItemAdapter mBlackBookAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * The category shown, set from the arguments and passed to every fetch and to
     * FillColorFragment.
     */
    InstructionType type = null;
    boolean isFamily = false;

    private final static int ITEMS_PER_PAGE = 15;
    /**
     * Only ever 0 in this class. A resume fetches page 0 only while no items are held.
     */
    private int mCurrentPage = 0;
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready for the Fresco setup there.
     */
    private Context mContext;

    @Bind(R.id.itemCollection)
    RecyclerView rlContents;
    @Bind(R.id.txt_title)
    TextView txtFragmentTitle;
    @Bind(R.id.txt_no_items)
    TextView txtNoItems;
    @Bind(R.id.txt_create_new)
    TextView txtCreateNew;
    @Bind(R.id.rl_bbitem)
    RelativeLayout rlBbitem;

    private BlackBookItemPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_blackbook_details, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        mBlackBookList = new ArrayList<>();
        // Requires an InstructionType under this key; the title shows its toString.
        type = (InstructionType) bundle.get("BlackbookType");
        isFamily = RuntimeData.isShowingFamilyBlackbook;
        txtFragmentTitle.setText(type.toString());
        // Formula items use the stage Fresco setup and cannot be created here, so the create-new
        // button is hidden.
        if (type == InstructionType.FORMULA) {
            AppUtils.initFrescoStage(mContext);
            txtCreateNew.setVisibility(View.GONE);
        } else {
            AppUtils.initFresco(mContext);
        }
        AppUtils.minimizeFragmentOnSwipeDown(getActivity(), rlBbitem);
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        rlContents.setLayoutManager(mLayoutManager);
        GridSpaceItemDecoration itemDecorator = new GridSpaceItemDecoration(3, 30, true);
        rlContents.addItemDecoration(itemDecorator);
        mBlackBookAdapter = new BlackBookItemAdapter(mBlackBookList, getActivity(), new BlackBookItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BlackBookItem item) {
                FillColorFragment f = new FillColorFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("instruction_type", type);
                bundle.putSerializable("blackbookItem", item);
                bundle.putSerializable("is_family", isFamily);
                f.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.fragmentHolder, f).addToBackStack(null).commit();
            }
        });
        rlContents.setAdapter(mBlackBookAdapter);
        AnalyticsTracker.getInstance().trackEvent("BlackBook", "BlackBookOpen", "");
        // mPresenter is first set in onResume, after onCreateView, so it exists before any scroll
        // can ask for another page.
        rlContents.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                AppUtils.showProgressDialog(getActivity());
                mPresenter.fetchBlackBookItems(type, isFamily, page, ITEMS_PER_PAGE);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Subscribe
    public void onEventMainThread(List<BlackBookItem> bbItemList) {
        AppUtils.hideProgressDialog();
        if (bbItemList != null && bbItemList.size() > 0) {
            rlContents.setVisibility(View.VISIBLE);
            txtNoItems.setVisibility(View.GONE);
            // Appending keeps earlier pages; setData gets the same list, then the whole grid
            // redraws.
            mBlackBookList.addAll(bbItemList);
            mBlackBookAdapter.setData(mBlackBookList);
            mBlackBookAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new presenter on each resume, which the scroll listener then calls.
        mPresenter = new BlackBookItemPresenter(getActivity());
        // onCreateView starts a new empty list, so a view rebuilt after popping back from
        // FillColorFragment fetches page 0 again. A resume that keeps the view keeps its items.
        if (mBlackBookList.isEmpty()) {
            mPresenter.fetchBlackBookItems(type, isFamily, mCurrentPage, ITEMS_PER_PAGE);
            AppUtils.showProgressDialog(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters together with the view, because the handler writes to bound views that are
        // cleared next.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.txt_create_new)
    public void onClick() {
        FillColorFragment f = new FillColorFragment();
        InstructionType types = null;
        Bundle b = new Bundle();
        // Maps the shown category to its create type: CUT to ADD_CUT, COLOR to ADD_COLOR, STYLE to
        // ADD_STYLE. Any other category leaves it null.
        if (type == InstructionType.CUT) {
            types = InstructionType.ADD_CUT;
        } else if (type == InstructionType.COLOR) {
            types = InstructionType.ADD_COLOR;
        }
        if (type == InstructionType.STYLE) {
            types = InstructionType.ADD_STYLE;
        }
        b.putSerializable("instruction_type", types);
        f.setArguments(b);
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.fragmentHolder, f).addToBackStack(null).commit();
    }
}
