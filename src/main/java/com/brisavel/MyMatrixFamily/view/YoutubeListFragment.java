/*
 * Shows a row of video thumbnails above a large preview, a title and a play button, and opens
 * YouTubeActivity for the chosen video. onCreateView reads the list from the "videolist" argument.
 * onCreateAnimation builds the adapter and tap handling once the enter animation finishes. Tapping
 * a row updates the preview, the title and mCurrentSelection, and the play button turns that
 * item's image URI into a video id. The parent fragment must implement SalonDesignHandler, which
 * closeFragment calls.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.YoutubeItem;
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignHandler;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class YoutubeListFragment extends Fragment {

    private Context mcontext;
    private YoutubeListAdapter adapter;
    @Bind(R.id.recylcer_YoutubeList)
    RecyclerView mRecyclerYoutubeList;
    @Bind(R.id.img_YoutubePreview)
    SimpleDraweeView mImgPreview;
    @Bind(R.id.textTitle)
    TextView mTextTitle;
    @Bind(R.id.img_Play)
    ImageView mImgPlay;
    @Bind(R.id.textNoVideo)
    TextView mTextNoVideo;

    SalonDesignHandler mMenuHandler;
    private ArrayList<YoutubeItem> youtubeItems;
    /**
     * Index of the row shown in the preview; it starts at 0 because the first item is previewed
     * first.
     */
    private int mCurrentSelection=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the parent fragment through onAttachFragment so that the SalonDesignHandler cast
        // is made on the parent.
        onAttachFragment(getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       View view = inflater.inflate(R.layout.fragment_youtube_list, container, false);
        ButterKnife.bind(this, view);
        LinearLayoutManager layout = new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerYoutubeList.setLayoutManager(layout);
        Bundle bdle = getArguments();
        if (bdle != null) {
            youtubeItems = bdle.getParcelableArrayList("videolist");
        }
        return view;
    }

    @OnClick(R.id.textClose)
    void closeFragment()
    {
        mMenuHandler.closeMenu(3);
    }
    @Override
    public void onAttachFragment(Fragment childFragment) {
        try {
            // Besides the call from onCreate, the framework calls this for each child fragment
            // attached here, and that child is cast too. A fragment that is not a
            // SalonDesignHandler raises ClassCastException with its own description.
            mMenuHandler = (SalonDesignHandler) childFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(childFragment.toString()
                    + " must implement OnPlayerSelectionSetListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
    }

    /**
     * The list is filled only when the entry animation ends, so the fragment must be shown with
     * a non-zero animation resource.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        if (nextAnim == 0)
            return super.onCreateAnimation(transit, enter, nextAnim);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        // Exit animations are returned as loaded, with no listener.
        if (!enter)
            return anim;
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With no items, the play button is hidden and the no-video text is shown instead.
                if(youtubeItems.size()!=0) {
                    mImgPlay.setVisibility(View.VISIBLE);
                    // No item listener is given; row taps go through the touch listener added
                    // below.
                    adapter = new YoutubeListAdapter(youtubeItems, getActivity(), null);
                    mRecyclerYoutubeList.setAdapter(adapter);
                    mRecyclerYoutubeList.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(), mRecyclerYoutubeList, new RecyclerOnItemClickListner.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // Unlike the adapter, the preview parses the raw path without
                            // checkAbsoluteUrl.
                            Uri uri = Uri.parse(youtubeItems.get(position).getVideoImage());
                            mImgPreview.setImageURI(uri);
                            String title = youtubeItems.get(position).getTitle();
                            // A null title or the literal text "null" leaves the previous title on
                            // screen.
                            if (title != null)
                                if (!title.equals("null"))
                                    mTextTitle.setText(title);
                            mCurrentSelection=position;
                        }
                    }));
                    // Only the first image is set here; mTextTitle is not touched until a row is
                    // tapped.
                    Uri uri = Uri.parse(youtubeItems.get(0).getVideoImage());
                    mImgPreview.setImageURI(uri);
                }
                else
                {
                    mImgPlay.setVisibility(View.GONE);
                    mTextNoVideo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return anim;
    }
    @OnClick(R.id.img_Play)
    void playYoutubeVideo()
    {
        // The play button uses getImageUri of the selected item, while the preview uses
        // getVideoImage.
        onMediaClick(youtubeItems.get(mCurrentSelection).getImageUri());

    }
    private void onMediaClick(String videoPath) {
        if(videoPath!=null) {
            // Pattern.quote is needed because "?" is a regex quantifier. For "a/b/abc123?t=5", the
            // query part is dropped, leaving "a/b/abc123", and the last "/" segment, "abc123",
            // becomes the id.
            String str[] = videoPath.split(Pattern.quote("?"));
            if (str.length > 0) {
                String youTubeId[] = TextUtils.split(str[0], "/");
                if (youTubeId != null && youTubeId.length > 0) {
                    videoPath = youTubeId[youTubeId.length - 1];

                }
            }
            if(videoPath!=null) {
                Intent intent = new Intent(mcontext, YouTubeActivity.class);
                intent.putExtra(YouTubeActivity.ARG_ID, videoPath);
                // YouTubeActivity reads the id back under ARG_ID and loads it into its player.
                mcontext.startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView.
        ButterKnife.unbind(this);
    }
}
