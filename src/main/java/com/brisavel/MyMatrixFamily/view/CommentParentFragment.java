/*
 * Acts as a holder: it inflates an empty layout and swaps a DisplayCommentsFragment, built from
 * the same product id and title, into the rootHolder container. newInstance is the way to create
 * it, because onCreateView reads both values from the arguments bundle.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brisavel.MyMatrixFamily.R;

public class CommentParentFragment extends Fragment {

    private String productId, title;

    public static CommentParentFragment newInstance(String productId, String title) {
        Bundle b = new Bundle();
        b.putString("ProductId", productId);
        b.putString("Title", title);
        CommentParentFragment fragment = new CommentParentFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        productId = getArguments().getString("ProductId");
        title = getArguments().getString("Title");
        View view = inflater.inflate(R.layout.fragment_empty_holder, container, false);
        // Replace the contents of the container with the new fragment
        DisplayCommentsFragment newFragment = DisplayCommentsFragment.newInstance(productId, title);
        // The transaction goes through the manager that hosts this fragment. commit runs later,
        // after the holder view is returned, and each new creation of the view commits another
        // replacement.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.rootHolder, newFragment);
        transaction.commit();
        return view;
    }
}
