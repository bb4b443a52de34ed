/*
 * Drives a stepwise expandable picker: each group header shows a step title, and each of groups 0
 * to 3 has one child row that is a brand list, a start-level grid, a grey-percentage list or a
 * desired-level grid, chosen by group position. getGroupView stores the header views for groups 0
 * to 3 in fields, and the child setup methods look inside those stored headers, so a group's
 * header must be drawn before its child. A pick in a child is reported to the communicator, loads
 * the picked item's image into the header through the shared Volley image loader, and sets a flag
 * in colorState. Brand, start-level and grey picks then call clearOtherGroups, which resets every
 * later header on screen and clears its flag. colorState in turn decides whether getGroupView may
 * repaint a header's background on expand or collapse.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.interfaces.FormulationCommunicator;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;
import com.brisavel.MyMatrixFamily.view.GrowingExpandibleView;
import com.brisavel.MyMatrixFamily.view.GrowingGridView;
import com.brisavel.MyMatrixFamily.view.roundcornerview.RoundCornerImageView;

import java.util.List;

/**
 * Each group has exactly one child view, and that view holds the whole list or grid for its step,
 * so picks are handled by listeners inside the child rather than by child clicks on the expandable
 * list.
 */
public class FormulateExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Receives every pick through childClicked, and the active or inactive state of reset headers
     * through setGroupActiveState.
     */
    private final FormulationCommunicator mCommunicator;

    private final Activity mContext;
    /**
     * One title per group; its size is the group count, and each group's header text comes from
     * here.
     */
    private final List<String> mListPageHeaders;
    private final List<ColorModel> mListBrands;
    private final List<ColorModel> mListStartLevel;
    private final List<ColorModel> mListGreyPercentage;
    private final List<ColorModel> mListDesiredLevel;

    /**
     * Shared loader from VolleySingleton, used for every header image request made after a pick.
     */
    private ImageLoader imageLoader;
    /**
     * Header view last drawn for group 0, stored by getGroupView and read by brandSetup; it is
     * null until group 0's header has been drawn at least once.
     */
    private View groupHeaderBrands;
    private View groupHeaderStartLevel;
    private View groupHeaderGreyLevel;
    private View groupHeaderDesiredLevel;
    /**
     * The list passed in to getGroupView, cast to GrowingExpandibleView; clearOtherGroups walks
     * its children and asks it which groups are expanded.
     */
    private GrowingExpandibleView mParent;

    /**
     * One flag per group index 0 to 4, set once a pick has styled that group's header; while a
     * flag is set, getGroupView leaves the header image alone instead of applying the red or
     * default background. An index above 4 throws.
     */
    private boolean[] colorState = {false, false, false, false, false};

    public FormulateExpandAdapter(Activity context, List<String> listPageHeaders, List<ColorModel> listBrands,
                                  List<ColorModel> listStartLevels, List<ColorModel> listGreyPercentage,
                                  List<ColorModel> listDesiredLevels,
                                  FormulationCommunicator communicator) {
        this.mContext = context;
        this.mListPageHeaders = listPageHeaders;
        this.mListBrands = listBrands;
        this.mListStartLevel = listStartLevels;
        this.mListGreyPercentage = listGreyPercentage;
        this.mListDesiredLevel = listDesiredLevels;
        this.mCommunicator = communicator;
        // The loader is fetched once here and reused by every listener, so requests share the
        // singleton's cache.
        imageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
    }

    @Override
    public int getGroupCount() {
        return mListPageHeaders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports one child, including group 4, whose child view is never built in
        // getChildView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListPageHeaders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child views are built straight from the adapter's lists in getChildView, so no child
        // object is exposed.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Group ids are their positions, which stay fixed because the header list is never changed
        // by this adapter.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);

        // A recycled header is reused as given; only a missing one is inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.group_header_layout, null);
        }

        View topLine = convertView.findViewById(R.id.top_line);
        View bottomLine = convertView.findViewById(R.id.bottom_line);
        ImageView groupHeader = convertView.findViewById(R.id.imageHeader);
        TextView lblListHeader = convertView.findViewById(R.id.tvHeaderTitle);

        lblListHeader.setText(headerTitle);

        // Group 0 hides its top connector line, and group 3 shows its bottom line only while
        // expanded, so the line runs on into its open child. Other groups keep whatever line state
        // the reused view already had.
        switch(groupPosition) {
            case 0:
                topLine.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                topLine.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    bottomLine.setVisibility(View.VISIBLE);
                } else {
                    bottomLine.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }

        // Headers without a pick show the red background while open and the default one while
        // closed; once colorState is set for the group, the picked image stays in place on expand
        // and collapse.
        if(isExpanded) {
            if (!colorState[groupPosition]) {
                groupHeader.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.formulate_header_bg_red));
            }
        } else {
            if (!colorState[groupPosition])
                groupHeader.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.formulate_header_bg_default));
        }


        // The tag stores the group index as text, which clearOtherGroups parses back to compare
        // with its level; groups 0 to 3 also keep the view so the child setup methods can restyle
        // their header.
        switch(groupPosition) {
            case 0:
                convertView.setTag("0");
                groupHeaderBrands = convertView;
                break;
            case 1:
                convertView.setTag("1");
                groupHeaderStartLevel = convertView;
                break;
            case 2:
                convertView.setTag("2");
                groupHeaderGreyLevel = convertView;
                break;
            case 3:
                convertView.setTag("3");
                groupHeaderDesiredLevel = convertView;
                break;
            case 4:
                convertView.setTag("4");
                break;
            default:
                break;
        }
        mParent = (GrowingExpandibleView) parent;
        // Group 4's header is hidden and made inert; every other group is set visible again,
        // because the view may be a recycled group 4 header that was hidden earlier.
        if (groupPosition == 4) {
            convertView.setVisibility(View.GONE);
            convertView.setClickable(false);
            convertView.setFocusable(false);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        // A new child layout is inflated on every call and convertView is not reused, so each call
        // installs a fresh adapter and fresh listeners. For group 4 and above, convertView is
        // returned as passed in.
        switch (groupPosition) {
            case 0:
                convertView = View.inflate(mContext,R.layout.level_brand,null);
                brandSetup(convertView,groupPosition);
                break;
            case 1:
                convertView = View.inflate(mContext,R.layout.colorgridlayout,null);
                starLevelSetup(convertView,groupPosition);
                break;
            case 2:
                convertView = View.inflate(mContext,R.layout.level_brand,null);
                greyLevelSetup(convertView,groupPosition);
                break;
            case 3:
                convertView = View.inflate(mContext,R.layout.colorgridlayout,null);
                desiredLevelSetup(convertView,groupPosition);
                break;
            default:
                break;

        }
        return convertView;
    }

    /**
     * Fills the brand child with an ImageListAdapter over mListBrands and marks the brand header
     * active with its dot and red line. It reads groupHeaderBrands, so the group 0 header must
     * already have been drawn.
     */
    private void brandSetup(View cellLayout, final int groupPosition) {
        ListView listView = cellLayout.findViewById(R.id.lvBrands);
        listView.setDividerHeight(2);

        final ImageView selectedImageView =  groupHeaderBrands.findViewById(R.id.imageSelected);
        final RoundCornerImageView groupHeader =  groupHeaderBrands.findViewById(R.id.imageHeader);
        groupHeader.setCornerRadius(40f);
        final TextView tvTitle =  groupHeaderBrands.findViewById(R.id.text_HeaderSubtitle);
        ImageView dotImageView =  groupHeaderBrands.findViewById(R.id.img_GroupheaderDot);
        View view_RedHorzLine =  groupHeaderBrands.findViewById(R.id.view_RedHorzLine);
        dotImageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.header_dot_active));
        view_RedHorzLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.matrix_red));



        ImageListAdapter adapter = new ImageListAdapter(mContext, mListBrands);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ColorModel colorModel = (ColorModel) parent.getAdapter().getItem(position);

                // Only active brands react; taps on inactive ones change nothing. The brand id is
                // sent as both the second and third arguments to childClicked.
                if (colorModel.isActive()) {
                    mCommunicator.childClicked(groupPosition,""+colorModel.getId(),""+colorModel.getId());
                    String url = AppUtils.encodeUrl("https://www.salon-media.example/" + AppConstants.FILE_SEPERATOR + colorModel.getImageIcon());
                    // The brand image goes into the header's imageSelected view; a null bitmap or
                    // an error leaves that view as it was.
                    imageLoader.get(url, new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            if(response.getBitmap() != null) {
                                selectedImageView.setImageBitmap(response.getBitmap());
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });

                    // The subtitle is hidden and the header widened to group_header_width_max, so
                    // the selected brand image takes the place of the text.
                    tvTitle.setVisibility(View.GONE);

                    int width = (int) mContext.getResources().getDimension(R.dimen.group_header_width_max);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
                    groupHeader.setLayoutParams(layoutParams);

                    groupHeader.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.formulate_header_bg_default));

                    // With level 0, every header tagged above 0 is reset and its flag cleared, so
                    // a new brand drops the start, grey and desired picks; the brand group's own
                    // flag is then set.
                    clearOtherGroups(0);
                    colorState[groupPosition]=true;
                    AnalyticsTracker.getInstance().trackEvent("Formulation", "FormulationBrandSelected",colorModel.getTitle());
                }
            }
        });
    }

    /**
     * Fills the start-level grid, with its column count taken from AppUtils.getColumnCount. A pick
     * reports the grid's colorIndex, not groupPosition, as the first argument to childClicked.
     */
    private void starLevelSetup(View cellLayout, final int groupPosition) {
        final GrowingGridView gridView = cellLayout.findViewById(R.id.gridView);

        final RoundCornerImageView groupHeader =  groupHeaderStartLevel.findViewById(R.id.imageHeader);
        groupHeader.setCornerRadius(40f);
        final TextView tvTitle =  groupHeaderStartLevel.findViewById(R.id.text_HeaderSubtitle);

        //setting the number of columns to the grid view
        gridView.setNumColumns(AppUtils.getColumnCount(mContext));

        GridColorAdapter adapter = new GridColorAdapter(mContext, mListStartLevel, groupPosition, new GridColorAdapter.GridItemClickListener() {
            @Override
            public void onGridItemClick(int colorIndex, String imgName,String title, String subtitle) {
                mCommunicator.childClicked(colorIndex, title, subtitle);

                int width = (int) mContext.getResources().getDimension(R.dimen.group_header_width_max);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
                groupHeader.setLayoutParams(layoutParams);

                // The picked swatch replaces the header background; a missing bitmap or an error
                // falls back to header_dot_default.
                String url = AppUtils.encodeUrl("https://www.salon-media.example/" + AppConstants.FILE_SEPERATOR + imgName);
                imageLoader.get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response.getBitmap() != null) {
                            groupHeader.setImageBitmap(response.getBitmap());
                        } else {
                            groupHeader.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.header_dot_default));
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupHeader.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.header_dot_default));
                    }
                });

                // The subtitle is shown after a dash, so a subtitle of "7" becomes " - 7".
                String tempStr = " - " + subtitle;
                tvTitle.setText(tempStr);

                // The flag is set at the index passed in by GridColorAdapter, not at
                // groupPosition, and then level 1 resets the headers tagged 2 to 4.
                colorState[colorIndex] = true;

                //clearing non selected conflicts
                clearOtherGroups(1);
            }
        });
        gridView.setAdapter(adapter);
    }


    /**
     * Fills the grey-percentage list without dividers. On a pick, the shown value is read from the
     * tapped row's tvgrayvalue text, not from the model.
     */
    private void greyLevelSetup(View cellLayout, final int groupPosition) {
        ListView listView = cellLayout.findViewById(R.id.lvBrands);
        GreyPercentAdapter adapter = new GreyPercentAdapter(mContext, mListGreyPercentage);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        final RoundCornerImageView groupHeader =  groupHeaderGreyLevel.findViewById(R.id.imageHeader);
        groupHeader.setCornerRadius(40f);
        final TextView tvTitle =  groupHeaderGreyLevel.findViewById(R.id.text_HeaderSubtitle);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tvValue = view.findViewById(R.id.tvgrayvalue);
                ColorModel colorModel = (ColorModel) parent.getAdapter().getItem(position);
                // Reports the group position, the item id and the grey value text that the row
                // displays.
                mCommunicator.childClicked(groupPosition, "" + colorModel.getId(), tvValue.getText().toString());
                int width = (int) mContext.getResources().getDimension(R.dimen.group_header_width_max);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
                groupHeader.setLayoutParams(layoutParams);

                String url = AppUtils.encodeUrl("https://www.salon-media.example/" + AppConstants.FILE_SEPERATOR + colorModel.getImageIcon());
                imageLoader.get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if(response.getBitmap() != null) {
                            groupHeader.setImageBitmap(response.getBitmap());
                        } else {
                            groupHeader.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.header_dot_default));
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupHeader.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.header_dot_default));
                    }
                });

                // With a row showing "50%" the subtitle becomes " - 50%".
                String tempStr = " - "+tvValue.getText().toString();
                tvTitle.setText(tempStr);

                // The grey group's flag is set, then level 2 resets only the headers tagged 3 and
                // 4.
                colorState[groupPosition]=true;
                clearOtherGroups(2);

            }
        });

    }

    /**
     * Fills the desired-level grid and hides both the child's line and the header's bottom line,
     * so no connector runs below this step. A pick here resets no other group.
     */
    private void desiredLevelSetup(View cellLayout, final int groupPosition) {
        final GrowingGridView gridView = cellLayout.findViewById(R.id.gridView);
        final RoundCornerImageView groupHeader =  groupHeaderDesiredLevel.findViewById(R.id.imageHeader);
        groupHeader.setCornerRadius(40f);
        final TextView tvTitle =  groupHeaderDesiredLevel.findViewById(R.id.text_HeaderSubtitle);
        final View childViewLine = cellLayout.findViewById(R.id.child_layout_line);
        final View bottomLineView =  groupHeaderDesiredLevel.findViewById(R.id.bottom_line);
        childViewLine.setVisibility(View.INVISIBLE);
        bottomLineView.setVisibility(View.INVISIBLE);

        gridView.setNumColumns(AppUtils.getColumnCount(mContext));

        GridColorAdapter adapter = new GridColorAdapter(mContext, mListDesiredLevel, groupPosition, new GridColorAdapter.GridItemClickListener() {
            @Override
            public void onGridItemClick(int colorIndex, String imgName,String title, String subtitle) {
                mCommunicator.childClicked(colorIndex, title, subtitle);
                String url = AppUtils.encodeUrl("https://www.salon-media.example/" + AppConstants.FILE_SEPERATOR + imgName);
                imageLoader.get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if(response.getBitmap() != null) {
                            groupHeader.setImageBitmap(response.getBitmap());
                        } else {
                            groupHeader.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.header_dot_default));
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupHeader.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.header_dot_default));
                    }
                });

                // The header is widened to group_header_width_max, as in the other steps, to show
                // the picked swatch.
                int width = (int) mContext.getResources().getDimension(R.dimen.group_header_width_max);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
                groupHeader.setLayoutParams(layoutParams);

                String tempStr = " - "+subtitle;
                tvTitle.setText(tempStr);
                // The flag index again comes from GridColorAdapter's colorIndex.
                colorState[colorIndex]=true;
            }
        });
        gridView.setAdapter(adapter);
    }

    /**
     * Resets each header row currently attached to the list whose tag is greater than level: it
     * clears the flag, restores red styling and an active state if the group is expanded or
     * default styling and an inactive state if not, narrows the header and clears the subtitle.
     * For example, level 1 resets the headers tagged 2, 3 and 4 that are on screen.
     */
    private void clearOtherGroups(int level) {
        for (int i = 0; i < mParent.getChildCount(); i++) {
            if(mParent.getChildAt(i) instanceof RelativeLayout && mParent.getChildAt(i).getId() == R.id.main_layout ) {
                RelativeLayout relativeLayout = (RelativeLayout) mParent.getChildAt(i);
                // The tags are the digits "0" to "4" written by getGroupView; a view of this id
                // that carries no such tag would make parsing fail.
                if(Integer.parseInt(relativeLayout.getTag().toString()) > level) {
                    int tagValue = Integer.parseInt(relativeLayout.getTag().toString());
                    colorState[tagValue] = false;
                    RoundCornerImageView roundCornerImageView =  relativeLayout.findViewById(R.id.imageHeader);
                    TextView textView =  relativeLayout.findViewById(R.id.text_HeaderSubtitle);
                    ImageView dotImageView =  relativeLayout.findViewById(R.id.img_GroupheaderDot);
                    View view_RedHorzLine =  relativeLayout.findViewById(R.id.view_RedHorzLine);
                    // Expansion is checked by tag value, which equals the group position, so the
                    // state sent to setGroupActiveState matches what the header shows.
                    if(mParent.isGroupExpanded(tagValue)) {
                        roundCornerImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.formulate_header_bg_red));
                        mCommunicator.setGroupActiveState(tagValue, true);
                        dotImageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.header_dot_active));
                        view_RedHorzLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.matrix_red));
                    } else {
                        roundCornerImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.formulate_header_bg_default));
                        dotImageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.header_dot_default));
                        view_RedHorzLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.header_default_color));
                        mCommunicator.setGroupActiveState(tagValue, false);
                    }

                    // The width returns to group_header_width, undoing the widening done when a
                    // pick was made.
                    int width = (int) mContext.getResources().getDimension(R.dimen.group_header_width);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
                    roundCornerImageView.setLayoutParams(layoutParams);
                    textView.setText("");
                }

            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows must stay selectable so the list and grid inside them receive touches.
        return true;
    }
}
