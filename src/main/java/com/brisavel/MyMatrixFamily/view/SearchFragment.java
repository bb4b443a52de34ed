/*
 * Shows a list of search results or favourites and extends it as the user scrolls. onCreateView
 * reads the mode, selected category, query and pagination identifier from the arguments, fills the
 * list from RuntimeData and, outside favourite mode, attaches scroll listeners that ask
 * SearchPresenter for more pages. Results come back as SearchResponse objects over the default
 * EventBus, which the fragment receives only between onResume and onPause; empty responses step
 * mCommonCount through a fallback from products to techniques to videos. Item taps open a detail
 * screen, and deletes remove favourites from the adapter and from RuntimeData's cached lists.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.SearchRequest;
import com.brisavel.MyMatrixFamily.data.SearchResponse;
import com.brisavel.MyMatrixFamily.interfaces.SearchCommunicator;
import com.brisavel.MyMatrixFamily.presenter.FavoritesPresenter;
import com.brisavel.MyMatrixFamily.presenter.SearchPresenter;
import com.brisavel.MyMatrixFamily.utils.EndlessRecyclerOnScrollListener;
import com.brisavel.MyMatrixFamily.view.adapter.SearchAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends Fragment implements SearchCommunicator {

    private static final int ItemsPerPage = 25;
    @Bind(R.id.rv_search)
    RecyclerView mRvSearch;
    @Bind(R.id.text_no_data)
    TextView mTextNoData;
    private EventBus mEventBus = EventBus.getDefault();
    private SearchPresenter mPresenter;
    private SearchRequest mSearchRequest;
    private SearchAdapter mAdapter;
    private ArrayList<ImageDataModel> mDataList;
    private LinearLayoutManager mLayoutManager;
    /**
     * Only the identifier-2 listener uses this; it is incremented before each request, so the
     * first load-more asks for page 1.
     */
    private int mPageNumber = 0;
    /**
     * Stage counter for the category fallback: 1 marks the techniques stage and 3 the videos
     * stage, set in onCreateView and advanced in onEventMainThread.
     */
    private int mCommonCount = 0;
    private String mQuery;
    private int mCurrentSelected;
    private boolean inFavouriteMode;
    /**
     * Selects the paging set-up in onCreateView: 2, 3 or 5; any other value attaches no scroll
     * listener.
     */
    private int mPaginationIdentifier;
    /**
     * Last tapped item, kept for deleteFromActivity, which acts on it without taking an argument.
     */
    private ImageDataModel mCurrentModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new SearchPresenter(getActivity());
        mSearchRequest = new SearchRequest();
        mDataList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            inFavouriteMode = bundle.getBoolean("FavouriteMode");
            mCurrentSelected = bundle.getInt("CurrentSelected");
            mQuery = bundle.getString("Query");
            mPaginationIdentifier = bundle.getInt("paginationIdentifier");

            if (inFavouriteMode) {
                mTextNoData.setText(R.string.favourite_no_data);
            } else {
                mTextNoData.setText(R.string.search_no_results);
            }
        }
        // Replaces the empty list made above with the shared search items; the adapter is only
        // created when this list has entries, otherwise just the no-data text shows.
        mDataList = RuntimeData.getSearchItems();
        if (mDataList != null && mDataList.size() > 0) {
            mAdapter = new SearchAdapter(getActivity(), mDataList, inFavouriteMode, this);
            mRvSearch.setAdapter(mAdapter);
            mRvSearch.setLayoutManager(mLayoutManager);
            mTextNoData.setVisibility(View.GONE);
        } else {
            mTextNoData.setVisibility(View.VISIBLE);
        }


        if (!inFavouriteMode) {
            // Identifier 2: each load-more sends the same query with the next page number to the
            // endpoint matching mCurrentSelected, 5 for videos, 3 for techniques, 1 or 2 for
            // products; other values and an empty query send nothing.
            if (mDataList != null && mPaginationIdentifier == 2) {
                mRvSearch.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        if (mQuery != null && !mQuery.equals("")) {
                            mSearchRequest.setSearchText(mQuery);
                            mSearchRequest.setPageNumber(Integer.toString(++mPageNumber));
                            switch (mCurrentSelected) {
                                case 5:
                                    mPresenter.getSearchVideos(mSearchRequest);
                                    break;
                                case 3:
                                    mPresenter.getSearchTechniques(mSearchRequest);
                                    break;

                                case 1:
                                case 2:
                                    mPresenter.getSearchProducts(mSearchRequest);
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                });
            } else if (mDataList != null && mPaginationIdentifier == 3) {
                // Identifier 3 starts the fallback at the techniques stage (count 0 to 1), and
                // only category 1 gets a listener, which pages techniques by the listener's own
                // page count.
                mCommonCount++;
                if (mCurrentSelected == 1) {
                    mRvSearch.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                        @Override
                        public void onLoadMore(int current_page) {
                            mSearchRequest.setSearchText(mQuery);
                            mSearchRequest.setPageNumber(Integer.toString(current_page));
                            mPresenter.getSearchTechniques(mSearchRequest);
                        }
                    });
                }
            } else if (mDataList != null && mPaginationIdentifier == 5) {
                // Identifier 5 starts at the videos stage; later empty responses move the count to
                // 5, 7 and so on, so no fallback request follows.
                mCommonCount = 3;
                if (mCurrentSelected == 1) {
                    mRvSearch.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                        @Override
                        public void onLoadMore(int current_page) {
                            mSearchRequest.setSearchText(mQuery);
                            mSearchRequest.setPageNumber(Integer.toString(current_page));
                            mPresenter.getSearchVideos(mSearchRequest);
                        }
                    });
                }
            }
        }
        return view;
    }

    /**
     * Acts only on SearchResponse among the objects posted on the default bus. A non-empty page is
     * appended only when its search text equals mQuery, so results for any other query are
     * ignored. Empty pages while mCurrentSelected is 1 advance the fallback.
     */
    @Subscribe
    public void onEventMainThread(Object object) {

        if (object instanceof SearchResponse) {
            SearchResponse response = (SearchResponse) object;
            ArrayList<ImageDataModel> responseList = response.getResponseList();
            if (responseList.size() > 0) {
                if (response.getSearchText().equals(mQuery)) {
                    mDataList.addAll(responseList);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // Trace for identifier 2: the count starts at 0; the first empty page makes it 1,
                // requesting technique page 0 and adding a technique listener; the next makes it 2
                // then 3 in the else branch, requesting video page 0. For identifier 3 the count
                // starts at 1, so the first empty page goes straight to 3.
                if (mCurrentSelected == 1) {
                    mCommonCount++;
                    if (mCommonCount == 1) {
                        if (mPaginationIdentifier == 2) {
                            mSearchRequest.setSearchText(mQuery);
                            mSearchRequest.setPageNumber(Integer.toString(0));
                            mPresenter.getSearchTechniques(mSearchRequest);
                        }
                        // The listener sets only the page number and reuses the search text
                        // already stored in the shared mSearchRequest; it stays attached alongside
                        // any listener added before.
                        mRvSearch.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                            @Override
                            public void onLoadMore(int current_page) {

                                mSearchRequest.setPageNumber(Integer.toString(current_page));
                                mPresenter.getSearchTechniques(mSearchRequest);
                            }
                        });

                    } else {
                        mCommonCount++;
                        if (mCommonCount == 3) {
                            if (mPaginationIdentifier == 2 || mPaginationIdentifier == 3) {
                                mSearchRequest.setSearchText(mQuery);
                                mSearchRequest.setPageNumber(Integer.toString(0));
                                mPresenter.getSearchVideos(mSearchRequest);
                            }
                            mRvSearch.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {

                                    mSearchRequest.setPageNumber(Integer.toString(current_page));
                                    mPresenter.getSearchVideos(mSearchRequest);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairing register here with unregister in onPause means results posted while the fragment
        // is paused are not delivered to it.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onItemClicked(ImageDataModel dataModel) {
        mCurrentModel = dataModel;
        if (mDataList != null && mDataList.size() > 0) {
            // The identifier string picks the screen: products open CardActivity and techniques
            // TechniquesActivity, both with request code 100 and a slide-in transition; videos
            // open YouTubeActivity with the video ID and no result expected; any other identifier
            // does nothing.
            switch (dataModel.getIdentifier()) {
                case "product":
                    Intent intent = new Intent(getActivity(), CardActivity.class);
                    intent.putExtra("instruction_type", InstructionType.PRODUCT);
                    intent.putExtra("component_id", dataModel.getId());
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    break;
                case "technique":
                    Intent techniqueIntent = new Intent(getActivity(), TechniquesActivity.class);
                    techniqueIntent.putExtra("instruction_type", SearchActivity.class.getSimpleName());
                    techniqueIntent.putExtra("component_id", dataModel.getId());
                    techniqueIntent.putExtra("Url", dataModel.getUrl());
                    startActivityForResult(techniqueIntent, 100);
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    break;
                case "video":
                    Intent youTubeIntent = new Intent(getActivity(), YouTubeActivity.class);
                    youTubeIntent.putExtra("id", dataModel.getVideoId());
                    startActivity(youTubeIntent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDeleteClicked(ImageDataModel dataModel) {
        // Items without a favourite ID are ignored; otherwise the favourite is removed through
        // FavoritesPresenter and the item is dropped from the adapter and from RuntimeData's
        // cached list.
        if (dataModel.getFavouriteID() != null && !dataModel.getFavouriteID().equals("")) {
            FavoritesPresenter presenter = new FavoritesPresenter(getActivity());
            presenter.removeFavorite(dataModel.getFavouriteID());
            mAdapter.removeItem(dataModel);


            // Any identifier other than "product" is treated as a technique when pruning the
            // cached favourite lists.
            if (dataModel.getIdentifier().equals("product")) {
                if (RuntimeData.getFavouriteProItems() != null)
                    RuntimeData.getFavouriteProItems().remove(dataModel);
            } else {
                if (RuntimeData.getFavouriteTechItems() != null)
                    RuntimeData.getFavouriteTechItems().remove(dataModel);
            }
            // The no-data text depends on mDataList, the list handed to the adapter when it was
            // created.
            if (mDataList.size() == 0) {
                mTextNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes the last tapped item from the adapter and the cached favourite lists without calling
     * FavoritesPresenter; onItemClicked must have run first, since mCurrentModel is otherwise
     * null.
     */
    public void deleteFromActivity() {
        mAdapter.removeItem(mCurrentModel);
        if (mCurrentModel.getIdentifier().equals("product")) {
            if (RuntimeData.getFavouriteProItems() != null)
                RuntimeData.getFavouriteProItems().remove(mCurrentModel);
        } else {
            if (RuntimeData.getFavouriteTechItems() != null)
                RuntimeData.getFavouriteTechItems().remove(mCurrentModel);
        }
        if (mDataList.size() == 0) {
            mTextNoData.setVisibility(View.VISIBLE);
        }
    }
}
