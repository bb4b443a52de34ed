/*
 * Copies each annotated view of the profile edit fragment out of an inflated layout into the
 * fragment's own fields, and later clears them again. bind looks up each id with findRequiredView
 * and converts the result to the field's declared type with castView; the quoted string names the
 * field in the error ButterKnife raises when an id is missing from the layout. unbind sets the
 * same twenty fields back to null. The fragment calls ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView, so these fields can only be used between those two calls.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

/**
 * The type bound on T lets this binder write the fragment's package-private fields directly, which
 * works only because it sits in the same package as the fragment.
 */
public class ProfileEditFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.ProfileEditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view the fragment passes to ButterKnife.bind; the single local view is
   * reused for every lookup, and each result is cast straight into its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four header rows come first; the fragment later makes them click targets and reads their
    // ids into its header array.
    view = finder.findRequiredView(source, R.id.header_work_experience, "field 'mHeaderWork'");
    target.mHeaderWork = finder.castView(view, R.id.header_work_experience, "field 'mHeaderWork'");
    view = finder.findRequiredView(source, R.id.header_education, "field 'mHeaderEducation'");
    target.mHeaderEducation = finder.castView(view, R.id.header_education, "field 'mHeaderEducation'");
    view = finder.findRequiredView(source, R.id.header_about_u, "field 'mHeaderAboutU'");
    target.mHeaderAboutU = finder.castView(view, R.id.header_about_u, "field 'mHeaderAboutU'");
    view = finder.findRequiredView(source, R.id.header_public_profile, "field 'mHeaderPublicInfo'");
    target.mHeaderPublicInfo = finder.castView(view, R.id.header_public_profile, "field 'mHeaderPublicInfo'");
    // This container is the root the fragment walks to attach focus listeners to every EditText
    // inside it.
    view = finder.findRequiredView(source, R.id.lnr_userInfoContainer, "field 'mProfileInfoContainer'");
    target.mProfileInfoContainer = finder.castView(view, R.id.lnr_userInfoContainer, "field 'mProfileInfoContainer'");
    // These six child frames are the expandable section bodies; the fragment collects their ids
    // into its section array after binding.
    view = finder.findRequiredView(source, R.id.child_work_experience, "field 'mChildWork'");
    target.mChildWork = finder.castView(view, R.id.child_work_experience, "field 'mChildWork'");
    view = finder.findRequiredView(source, R.id.child_education, "field 'mChildEducation'");
    target.mChildEducation = finder.castView(view, R.id.child_education, "field 'mChildEducation'");
    view = finder.findRequiredView(source, R.id.child_about_u, "field 'mChildAboutYou'");
    target.mChildAboutYou = finder.castView(view, R.id.child_about_u, "field 'mChildAboutYou'");
    view = finder.findRequiredView(source, R.id.child_public_profile, "field 'mChildPublicInfo'");
    target.mChildPublicInfo = finder.castView(view, R.id.child_public_profile, "field 'mChildPublicInfo'");
    view = finder.findRequiredView(source, R.id.child_badges, "field 'mChildBadges'");
    target.mChildBadges = finder.castView(view, R.id.child_badges, "field 'mChildBadges'");
    view = finder.findRequiredView(source, R.id.child_salon_acc_info, "field 'mChildSalonAcc'");
    target.mChildSalonAcc = finder.castView(view, R.id.child_salon_acc_info, "field 'mChildSalonAcc'");
    // The edit fields and the states spinner follow; the field names are written exactly as the
    // fragment declares them, including spinner_States.
    view = finder.findRequiredView(source, R.id.edit_Firstname, "field 'mEditFirstname'");
    target.mEditFirstname = finder.castView(view, R.id.edit_Firstname, "field 'mEditFirstname'");
    view = finder.findRequiredView(source, R.id.edit_Lastname, "field 'mEditLastname'");
    target.mEditLastname = finder.castView(view, R.id.edit_Lastname, "field 'mEditLastname'");
    view = finder.findRequiredView(source, R.id.edit_Website, "field 'mEditWebsite'");
    target.mEditWebsite = finder.castView(view, R.id.edit_Website, "field 'mEditWebsite'");
    view = finder.findRequiredView(source, R.id.edit_Email, "field 'mEditEmail'");
    target.mEditEmail = finder.castView(view, R.id.edit_Email, "field 'mEditEmail'");
    view = finder.findRequiredView(source, R.id.edit_Mobile, "field 'mEditMobile'");
    target.mEditMobile = finder.castView(view, R.id.edit_Mobile, "field 'mEditMobile'");
    view = finder.findRequiredView(source, R.id.edit_City, "field 'mEditCity'");
    target.mEditCity = finder.castView(view, R.id.edit_City, "field 'mEditCity'");
    view = finder.findRequiredView(source, R.id.spinner_States, "field 'spinner_States'");
    target.spinner_States = finder.castView(view, R.id.spinner_States, "field 'spinner_States'");
    view = finder.findRequiredView(source, R.id.edit_Date, "field 'mEditDate'");
    target.mEditDate = finder.castView(view, R.id.edit_Date, "field 'mEditDate'");
    view = finder.findRequiredView(source, R.id.edit_Bio, "field 'mEditBio'");
    target.mEditBio = finder.castView(view, R.id.edit_Bio, "field 'mEditBio'");
  }

  /**
   * Nulls exactly the fields set in bind, so the two lists must change together whenever a bound
   * view is added or removed.
   */
  @Override public void unbind(T target) {
    target.mHeaderWork = null;
    target.mHeaderEducation = null;
    target.mHeaderAboutU = null;
    target.mHeaderPublicInfo = null;
    target.mProfileInfoContainer = null;
    target.mChildWork = null;
    target.mChildEducation = null;
    target.mChildAboutYou = null;
    target.mChildPublicInfo = null;
    target.mChildBadges = null;
    target.mChildSalonAcc = null;
    target.mEditFirstname = null;
    target.mEditLastname = null;
    target.mEditWebsite = null;
    target.mEditEmail = null;
    target.mEditMobile = null;
    target.mEditCity = null;
    target.spinner_States = null;
    target.mEditDate = null;
    target.mEditBio = null;
  }
}
