/*
 * Connects the registration screen's views to RegisterActivity's fields and click handlers, and
 * later clears those fields. bind looks up each required view by resource id in the given source
 * through the finder, casts it to the field's declared type and assigns it on the target. The
 * register and cancel buttons get debounced click listeners that call the activity's register and
 * onCancel methods. unbind nulls each of the 19 fields that bind assigned, in the same order.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

/**
 * The type parameter lets the binder serve RegisterActivity and its subclasses. Fields are
 * assigned directly, so they must stay visible to this package and cannot be private.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the target member and is used in the finder's failure message if
   * a required view is absent. castView converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtx_email, "field 'mEdtEmail'");
    target.mEdtEmail = finder.castView(view, R.id.edtx_email, "field 'mEdtEmail'");
    view = finder.findRequiredView(source, R.id.edtx_password, "field 'mEdtPassword'");
    target.mEdtPassword = finder.castView(view, R.id.edtx_password, "field 'mEdtPassword'");
    view = finder.findRequiredView(source, R.id.edtx_ConfirmPassword, "field 'mEdtConfirmPassword'");
    target.mEdtConfirmPassword = finder.castView(view, R.id.edtx_ConfirmPassword, "field 'mEdtConfirmPassword'");
    view = finder.findRequiredView(source, R.id.checkRegistration, "field 'mCheckBoxRegistration'");
    target.mCheckBoxRegistration = finder.castView(view, R.id.checkRegistration, "field 'mCheckBoxRegistration'");
    view = finder.findRequiredView(source, R.id.checkEmail, "field 'mCheckBoxEmail'");
    target.mCheckBoxEmail = finder.castView(view, R.id.checkEmail, "field 'mCheckBoxEmail'");
    view = finder.findRequiredView(source, R.id.layout_custominfo, "field 'mLnrLytCustomInfo'");
    target.mLnrLytCustomInfo = finder.castView(view, R.id.layout_custominfo, "field 'mLnrLytCustomInfo'");
    view = finder.findRequiredView(source, R.id.radio_stylist, "field 'radio_stylist'");
    target.radio_stylist = finder.castView(view, R.id.radio_stylist, "field 'radio_stylist'");
    view = finder.findRequiredView(source, R.id.radio_educator, "field 'radio_educator'");
    target.radio_educator = finder.castView(view, R.id.radio_educator, "field 'radio_educator'");
    view = finder.findRequiredView(source, R.id.radio_salonOwner, "field 'radio_salonOwner'");
    target.radio_salonOwner = finder.castView(view, R.id.radio_salonOwner, "field 'radio_salonOwner'");
    view = finder.findRequiredView(source, R.id.radio_student, "field 'radio_student'");
    target.radio_student = finder.castView(view, R.id.radio_student, "field 'radio_student'");
    // The radio_distPartner id fills the field named radio_partner, so a search by id and a search
    // by field name give different results here.
    view = finder.findRequiredView(source, R.id.radio_distPartner, "field 'radio_partner'");
    target.radio_partner = finder.castView(view, R.id.radio_distPartner, "field 'radio_partner'");
    view = finder.findRequiredView(source, R.id.text_Stylist, "field 'mTextStylist'");
    target.mTextStylist = finder.castView(view, R.id.text_Stylist, "field 'mTextStylist'");
    view = finder.findRequiredView(source, R.id.text_Student, "field 'mTextStudent'");
    target.mTextStudent = finder.castView(view, R.id.text_Student, "field 'mTextStudent'");
    view = finder.findRequiredView(source, R.id.text_Educator, "field 'mTextEducator'");
    target.mTextEducator = finder.castView(view, R.id.text_Educator, "field 'mTextEducator'");
    view = finder.findRequiredView(source, R.id.text_SalonOwner, "field 'mTextSalonOwner'");
    target.mTextSalonOwner = finder.castView(view, R.id.text_SalonOwner, "field 'mTextSalonOwner'");
    view = finder.findRequiredView(source, R.id.text_DistPartner, "field 'mTextDistPartner'");
    target.mTextDistPartner = finder.castView(view, R.id.text_DistPartner, "field 'mTextDistPartner'");
    // The text_Register id is bound to mTermsTextview, the view that holds the clickable terms and
    // privacy sentence.
    view = finder.findRequiredView(source, R.id.text_Register, "field 'mTermsTextview'");
    target.mTermsTextview = finder.castView(view, R.id.text_Register, "field 'mTermsTextview'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.registerPolicy, "field 'mRegisterPolicy'");
    target.mRegisterPolicy = finder.castView(view, R.id.registerPolicy, "field 'mRegisterPolicy'");
    // The register and cancel buttons are not kept in fields. Each one only receives a listener,
    // so the shared view variable is overwritten right after use.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // rapid double tap does not send two registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final, which lets the anonymous listener capture it and call the
        // package-visible register method.
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Cancel, "method 'onCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  /**
   * Only field references are cleared here. The click listeners set in bind stay attached to the
   * buttons.
   */
  @Override public void unbind(T target) {
    target.mEdtEmail = null;
    target.mEdtPassword = null;
    target.mEdtConfirmPassword = null;
    target.mCheckBoxRegistration = null;
    target.mCheckBoxEmail = null;
    target.mLnrLytCustomInfo = null;
    target.radio_stylist = null;
    target.radio_educator = null;
    target.radio_salonOwner = null;
    target.radio_student = null;
    target.radio_partner = null;
    target.mTextStylist = null;
    target.mTextStudent = null;
    target.mTextEducator = null;
    target.mTextSalonOwner = null;
    target.mTextDistPartner = null;
    target.mTermsTextview = null;
    target.loginButton = null;
    target.mRegisterPolicy = null;
  }
}
