/*
 * Binds the four views TechniqueFragment uses from its inflated layout and clears them again. bind
 * looks each one up by id in source and casts it to the field's declared type. unbind sets the
 * same four fields to null. TechniqueFragment triggers bind through ButterKnife.bind in
 * onCreateView and unbind through ButterKnife.unbind in onDestroyView.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class TechniqueFragment$$ViewBinder<T extends TechniqueFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used only in the error ButterKnife raises when this id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
        target.mTxtTitle = finder.castView(view, R.id.txt_title, "field 'mTxtTitle'");
        view = finder.findRequiredView(source, R.id.lv_techniques, "field 'mLvTechniques'");
        target.mLvTechniques = finder.castView(view, R.id.lv_techniques, "field 'mLvTechniques'");
        view = finder.findRequiredView(source, R.id.txt_description, "field 'mTxtDescription'");
        target.mTxtDescription = finder.castView(view, R.id.txt_description, "field 'mTxtDescription'");
        view = finder.findRequiredView(source, R.id.rl_techniques_lst, "field 'mRlTechniquesLst'");
        target.mRlTechniquesLst = finder.castView(view, R.id.rl_techniques_lst, "field 'mRlTechniquesLst'");
    }

    @Override
    public void unbind(T target) {
        target.mTxtTitle = null;
        target.mLvTechniques = null;
        target.mTxtDescription = null;
        target.mRlTechniquesLst = null;
    }
}
