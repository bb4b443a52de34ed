/*
 * Shows the rows of one technique tab as a list. getInstance stores the rows in the arguments as
 * two string lists, onCreate rebuilds TechniqueTab objects from them, and onCreateView binds those
 * objects to a ListView adapter.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.TechniqueTab;
import com.brisavel.MyMatrixFamily.view.adapter.TechniqueDetailsTabAdapter;

import java.util.ArrayList;

/**
 * Shows the header and text rows of one technique tab.
 */
public class TechnicsContentFragment extends Fragment {

    /**
     * These two keys name the parallel lists: entry i of each list belongs to the same row.
     */
    private static final String KEY_HEADERS = "headers";
    private static final String KEY_TEXTS = "texts";

    private ArrayList<TechniqueTab> mTabRows;

    /**
     * A public no-argument constructor lets the framework recreate the fragment from its
     * arguments.
     */
    public TechnicsContentFragment() {
    }

    /**
     * TechniqueTab is neither Serializable nor Parcelable, so the rows travel in the arguments as
     * two parallel string lists.
     */
    public static TechnicsContentFragment getInstance(ArrayList<TechniqueTab> rows) {
        // Both lists are filled in the same loop, so they always have the same length and order as
        // the given rows.
        ArrayList<String> headers = new ArrayList<>();
        ArrayList<String> texts = new ArrayList<>();
        for (TechniqueTab row : rows) {
            headers.add(row.getHeader());
            texts.add(row.getTxtValue());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_HEADERS, headers);
        bundle.putStringArrayList(KEY_TEXTS, texts);
        TechnicsContentFragment fragment = new TechnicsContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist only when the fragment comes from getInstance. A recreated fragment
        // gets the same bundle back from the framework.
        ArrayList<String> headers = getArguments().getStringArrayList(KEY_HEADERS);
        ArrayList<String> texts = getArguments().getStringArrayList(KEY_TEXTS);
        mTabRows = new ArrayList<>();
        // The loop runs over the header list and reads texts at the same index, which relies on
        // the equal lengths set up in getInstance.
        for (int i = 0; i < headers.size(); i++) {
            TechniqueTab row = new TechniqueTab();
            row.setHeader(headers.get(i));
            row.setTxtValue(texts.get(i));
            mTabRows.add(row);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_technics_content, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_technic_content);
        // The adapter gets the rows rebuilt in onCreate, so a recreated view shows the same list
        // without reading the arguments again.
        listView.setAdapter(new TechniqueDetailsTabAdapter(getActivity(), mTabRows));
        return view;
    }
}
