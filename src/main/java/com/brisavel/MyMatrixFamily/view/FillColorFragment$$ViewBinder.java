/*
 * Connects FillColorFragment's view fields to the views of its layout and later disconnects them.
 * bind asks the Finder for each view by resource id inside source, casts it to the field's
 * declared type, and stores it straight into the fragment's field, so those fields must not be
 * private. unbind sets the same fields back to null in the same order. The only state the two
 * methods share is the target's fields: bind must run before the fragment reads them, and after
 * unbind every one of them is null, so any later read without another bind gets null.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

/**
 * Binds the 60 views of FillColorFragment. The fragment sets its click listeners itself, so no
 * method is wired here. Each lookup throws, naming the field, when the layout lacks the id.
 */
public class FillColorFragment$$ViewBinder<T extends FillColorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the 60 assignments top to bottom with no rollback: if one lookup throws, the fields
   * before it already hold their new views and the fields after it keep whatever they held before.
   * Each call passes the same field description twice, once to findRequiredView and once to
   * castView, so a failure at either step names the same field. Calling bind again on the same
   * target overwrites every field with the views found in the new source.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // As on every line here, the generic argument given to castView decides the type handed back
    // and stored in the field, here ImageView for the view at img_delete.
    target.imgDeleteButton = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.img_delete, "field 'imgDeleteButton'"), R.id.img_delete, "field 'imgDeleteButton'");
    // Field and id names differ in several places; llColorFormula, for example, reads
    // R.id.ddColorFormula. Renaming either the field or the layout id means changing this line and
    // the matching unbind line together.
    target.llColorFormula = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.ddColorFormula, "field 'llColorFormula'"), R.id.ddColorFormula, "field 'llColorFormula'");
    target.llColorFormulaLayout = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.colorFormulaLayout, "field 'llColorFormulaLayout'"), R.id.colorFormulaLayout, "field 'llColorFormulaLayout'");
    target.llStartingLevel = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.llStartingLevel, "field 'llStartingLevel'"), R.id.llStartingLevel, "field 'llStartingLevel'");
    target.llStartingLevelLayout = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.startingLevelLayout, "field 'llStartingLevelLayout'"), R.id.startingLevelLayout, "field 'llStartingLevelLayout'");
    target.llSelectGrey = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.llSelectGrey, "field 'llSelectGrey'"), R.id.llSelectGrey, "field 'llSelectGrey'");
    // Several grey fields, llGreyLayout, viewGreyView, viewGreyBoundary and txtGreyLabel, map to
    // ids with a pctgGrey prefix that the field names drop.
    target.llGreyLayout = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.pctgGreyLayout, "field 'llGreyLayout'"), R.id.pctgGreyLayout, "field 'llGreyLayout'");
    target.llDesiredLevel = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.llDesiredLevel, "field 'llDesiredLevel'"), R.id.llDesiredLevel, "field 'llDesiredLevel'");
    target.llDesiredLevelLayout = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.desiredLevelLayout, "field 'llDesiredLevelLayout'"), R.id.desiredLevelLayout, "field 'llDesiredLevelLayout'");
    target.llAddMore = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.llAddMore, "field 'llAddMore'"), R.id.llAddMore, "field 'llAddMore'");
    target.llInstructionsHolder = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.instructionsHolder, "field 'llInstructionsHolder'"), R.id.instructionsHolder, "field 'llInstructionsHolder'");
    target.llParentLayout = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.completeLayout, "field 'llParentLayout'"), R.id.completeLayout, "field 'llParentLayout'");
    target.edtTechniqueName = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.etTcnqName, "field 'edtTechniqueName'"), R.id.etTcnqName, "field 'edtTechniqueName'");
    target.txtColorFormulaHolder = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.ddColorFormulaHolder, "field 'txtColorFormulaHolder'"), R.id.ddColorFormulaHolder, "field 'txtColorFormulaHolder'");
    target.txtStartingLevel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.txtStartingLevel, "field 'txtStartingLevel'"), R.id.txtStartingLevel, "field 'txtStartingLevel'");
    // txtDesiredLevel maps to txtSelectDesiredLevel, unlike txtStartingLevel just above, whose id
    // matches its field name.
    target.txtDesiredLevel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.txtSelectDesiredLevel, "field 'txtDesiredLevel'"), R.id.txtSelectDesiredLevel, "field 'txtDesiredLevel'");
    target.txtSelectGrey = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.txtSelectGrey, "field 'txtSelectGrey'"), R.id.txtSelectGrey, "field 'txtSelectGrey'");
    target.txtSelectColorFormulaLabel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.selectColorFormulaLabel, "field 'txtSelectColorFormulaLabel'"), R.id.selectColorFormulaLabel, "field 'txtSelectColorFormulaLabel'");
    // rbBlackbook is the only RatingBar among the bound fields.
    target.rbBlackbook = finder.<RatingBar>castView(finder.<View>findRequiredView(source, R.id.rb_blackbook, "field 'rbBlackbook'"), R.id.rb_blackbook, "field 'rbBlackbook'");
    target.imgSelectColor = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.img_select_color, "field 'imgSelectColor'"), R.id.img_select_color, "field 'imgSelectColor'");
    target.imgSelectStartingLevel = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.img_select_starting_level, "field 'imgSelectStartingLevel'"), R.id.img_select_starting_level, "field 'imgSelectStartingLevel'");
    target.imgSelectGrey = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.img_select_grey, "field 'imgSelectGrey'"), R.id.img_select_grey, "field 'imgSelectGrey'");
    target.imgSelectDesiredLevel = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.img_select_desired_level, "field 'imgSelectDesiredLevel'"), R.id.img_select_desired_level, "field 'imgSelectDesiredLevel'");
    // The plain View fields from here down to viewGazingFormula are cast to View itself, so the
    // layout may use any view class at those ids.
    target.viewColorFormula = finder.<View>castView(finder.<View>findRequiredView(source, R.id.colorFormulaView, "field 'viewColorFormula'"), R.id.colorFormulaView, "field 'viewColorFormula'");
    target.viewStartingLevel = finder.<View>castView(finder.<View>findRequiredView(source, R.id.startingLevelView, "field 'viewStartingLevel'"), R.id.startingLevelView, "field 'viewStartingLevel'");
    // The id is spelled strtingLevelBoundaryView, and the lookup matches only that exact spelling.
    target.viewStartingLevelBoundary = finder.<View>castView(finder.<View>findRequiredView(source, R.id.strtingLevelBoundaryView, "field 'viewStartingLevelBoundary'"), R.id.strtingLevelBoundaryView, "field 'viewStartingLevelBoundary'");
    target.viewGreyView = finder.<View>castView(finder.<View>findRequiredView(source, R.id.pctgGreyView, "field 'viewGreyView'"), R.id.pctgGreyView, "field 'viewGreyView'");
    target.viewGreyBoundary = finder.<View>castView(finder.<View>findRequiredView(source, R.id.pctgGreyBoundaryView, "field 'viewGreyBoundary'"), R.id.pctgGreyBoundaryView, "field 'viewGreyBoundary'");
    target.viewDesiredLevel = finder.<View>castView(finder.<View>findRequiredView(source, R.id.desiredLevelView, "field 'viewDesiredLevel'"), R.id.desiredLevelView, "field 'viewDesiredLevel'");
    target.viewDesiredLevelBoundary = finder.<View>castView(finder.<View>findRequiredView(source, R.id.desiredLevelBoundaryView, "field 'viewDesiredLevelBoundary'"), R.id.desiredLevelBoundaryView, "field 'viewDesiredLevelBoundary'");
    target.viewBottom = finder.<View>castView(finder.<View>findRequiredView(source, R.id.view_bottom, "field 'viewBottom'"), R.id.view_bottom, "field 'viewBottom'");
    target.viewBaseFormula = finder.<View>castView(finder.<View>findRequiredView(source, R.id.baseFormulaView, "field 'viewBaseFormula'"), R.id.baseFormulaView, "field 'viewBaseFormula'");
    target.viewRefreshFormula = finder.<View>castView(finder.<View>findRequiredView(source, R.id.refreshFormulaView, "field 'viewRefreshFormula'"), R.id.refreshFormulaView, "field 'viewRefreshFormula'");
    target.viewHighlightFormula = finder.<View>castView(finder.<View>findRequiredView(source, R.id.highlightFormulaView, "field 'viewHighlightFormula'"), R.id.highlightFormulaView, "field 'viewHighlightFormula'");
    // The id GazingFormulaView starts with a capital letter, while the label and edit-text ids for
    // the same row start in lower case; ids are case-sensitive, so this must match the layout
    // exactly.
    target.viewGazingFormula = finder.<View>castView(finder.<View>findRequiredView(source, R.id.GazingFormulaView, "field 'viewGazingFormula'"), R.id.GazingFormulaView, "field 'viewGazingFormula'");
    target.imgCaptureImage = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.img_Camera, "field 'imgCaptureImage'"), R.id.img_Camera, "field 'imgCaptureImage'");
    target.txtAddStep = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.txt_add_step, "field 'txtAddStep'"), R.id.txt_add_step, "field 'txtAddStep'");
    // The cover image is cast to CircleImageView, the view in this package that clips its drawing
    // to a circle. The layout must therefore declare that class, or a subclass of it, at
    // coverImage for the assignment to the field to succeed.
    target.imgCoverPage = finder.<CircleImageView>castView(finder.<View>findRequiredView(source, R.id.coverImage, "field 'imgCoverPage'"), R.id.coverImage, "field 'imgCoverPage'");
    target.txtClientNameLabel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.clientNameLabel, "field 'txtClientNameLabel'"), R.id.clientNameLabel, "field 'txtClientNameLabel'");
    target.txtClientNotesLabel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.clientNotesLabel, "field 'txtClientNotesLabel'"), R.id.clientNotesLabel, "field 'txtClientNotesLabel'");
    target.txtBaseFormulaLabel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.baseFormulaLabel, "field 'txtBaseFormulaLabel'"), R.id.baseFormulaLabel, "field 'txtBaseFormulaLabel'");
    target.txtRefreshFormulaLabel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.refreshFormulaLabel, "field 'txtRefreshFormulaLabel'"), R.id.refreshFormulaLabel, "field 'txtRefreshFormulaLabel'");
    target.txtHighlightFormulaLabel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.highlightFormulaLabel, "field 'txtHighlightFormulaLabel'"), R.id.highlightFormulaLabel, "field 'txtHighlightFormulaLabel'");
    target.txtGazingFormulaLabel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.gazingFormulaLabel, "field 'txtGazingFormulaLabel'"), R.id.gazingFormulaLabel, "field 'txtGazingFormulaLabel'");
    target.txtStartingLevelLabel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.startingLevelLabel, "field 'txtStartingLevelLabel'"), R.id.startingLevelLabel, "field 'txtStartingLevelLabel'");
    target.txtGreyLabel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.pctgGreyLabel, "field 'txtGreyLabel'"), R.id.pctgGreyLabel, "field 'txtGreyLabel'");
    target.txtDesiredLevelLabel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.desiredLevelLabel, "field 'txtDesiredLevelLabel'"), R.id.desiredLevelLabel, "field 'txtDesiredLevelLabel'");
    target.edtClientName = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.etClientName, "field 'edtClientName'"), R.id.etClientName, "field 'edtClientName'");
    target.edtClientNotes = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.etClientNotes, "field 'edtClientNotes'"), R.id.etClientNotes, "field 'edtClientNotes'");
    // Of the four formula edit texts, only edtBaseFormula's id carries the et prefix; the refresh,
    // highlight and gazing ones use bare ids such as refreshFormula.
    target.edtBaseFormula = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.etBaseFormula, "field 'edtBaseFormula'"), R.id.etBaseFormula, "field 'edtBaseFormula'");
    target.edtRefreshFormula = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.refreshFormula, "field 'edtRefreshFormula'"), R.id.refreshFormula, "field 'edtRefreshFormula'");
    target.edtHighlightFormula = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.highlightFormula, "field 'edtHighlightFormula'"), R.id.highlightFormula, "field 'edtHighlightFormula'");
    target.edtGazingFormula = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.gazingFormula, "field 'edtGazingFormula'"), R.id.gazingFormula, "field 'edtGazingFormula'");
    // The divider ids mix an underscore with camel case, as in divider_clientName, and have to be
    // matched exactly as written.
    target.viewDividerClientName = finder.<View>castView(finder.<View>findRequiredView(source, R.id.divider_clientName, "field 'viewDividerClientName'"), R.id.divider_clientName, "field 'viewDividerClientName'");
    target.viewDividerClientNotes = finder.<View>castView(finder.<View>findRequiredView(source, R.id.divider_clientNotes, "field 'viewDividerClientNotes'"), R.id.divider_clientNotes, "field 'viewDividerClientNotes'");
    target.imgEditBtn = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.img_edit, "field 'imgEditBtn'"), R.id.img_edit, "field 'imgEditBtn'");
    target.imgDoneBtn = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.img_done, "field 'imgDoneBtn'"), R.id.img_done, "field 'imgDoneBtn'");
    // txtStyleType is cast to EditText, not TextView, so the view at txt_style_type must be an
    // EditText or a subclass of it.
    target.txtStyleType = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.txt_style_type, "field 'txtStyleType'"), R.id.txt_style_type, "field 'txtStyleType'");
    target.txtStyleTypeLabel = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.txt_style_type_label, "field 'txtStyleTypeLabel'"), R.id.txt_style_type_label, "field 'txtStyleTypeLabel'");
    // viewDividerStyleType is the last field bound, and unbind's list also ends on it, which keeps
    // the two lists easy to compare when a field is added.
    target.viewDividerStyleType = finder.<View>castView(finder.<View>findRequiredView(source, R.id.divider_style_type, "field 'viewDividerStyleType'"), R.id.divider_style_type, "field 'viewDividerStyleType'");
  }

  /**
   * Clears the references bind stored, so the fragment no longer holds the views. It does not
   * touch the views themselves, so click listeners the fragment attached stay on them. Calling it
   * twice just assigns null again.
   */
  @Override
  public void unbind(T target) {
    // The order mirrors bind line for line. A field added to bind must also be nulled here, or the
    // fragment keeps that view after unbinding.
    target.imgDeleteButton = null;
    target.llColorFormula = null;
    target.llColorFormulaLayout = null;
    target.llStartingLevel = null;
    target.llStartingLevelLayout = null;
    target.llSelectGrey = null;
    target.llGreyLayout = null;
    target.llDesiredLevel = null;
    target.llDesiredLevelLayout = null;
    target.llAddMore = null;
    target.llInstructionsHolder = null;
    target.llParentLayout = null;
    target.edtTechniqueName = null;
    target.txtColorFormulaHolder = null;
    target.txtStartingLevel = null;
    target.txtDesiredLevel = null;
    target.txtSelectGrey = null;
    target.txtSelectColorFormulaLabel = null;
    target.rbBlackbook = null;
    target.imgSelectColor = null;
    target.imgSelectStartingLevel = null;
    target.imgSelectGrey = null;
    target.imgSelectDesiredLevel = null;
    target.viewColorFormula = null;
    target.viewStartingLevel = null;
    target.viewStartingLevelBoundary = null;
    target.viewGreyView = null;
    target.viewGreyBoundary = null;
    target.viewDesiredLevel = null;
    target.viewDesiredLevelBoundary = null;
    target.viewBottom = null;
    target.viewBaseFormula = null;
    target.viewRefreshFormula = null;
    target.viewHighlightFormula = null;
    target.viewGazingFormula = null;
    target.imgCaptureImage = null;
    target.txtAddStep = null;
    // From this line on imgCoverPage is null, so fragment code that draws or loads into the cover
    // image after unbinding must check for null or bind again first.
    target.imgCoverPage = null;
    target.txtClientNameLabel = null;
    target.txtClientNotesLabel = null;
    target.txtBaseFormulaLabel = null;
    target.txtRefreshFormulaLabel = null;
    target.txtHighlightFormulaLabel = null;
    target.txtGazingFormulaLabel = null;
    target.txtStartingLevelLabel = null;
    target.txtGreyLabel = null;
    target.txtDesiredLevelLabel = null;
    target.edtClientName = null;
    target.edtClientNotes = null;
    target.edtBaseFormula = null;
    target.edtRefreshFormula = null;
    target.edtHighlightFormula = null;
    target.edtGazingFormula = null;
    target.viewDividerClientName = null;
    target.viewDividerClientNotes = null;
    target.imgEditBtn = null;
    target.imgDoneBtn = null;
    target.txtStyleType = null;
    target.txtStyleTypeLabel = null;
    // After this last assignment, all 60 fields set in bind are null.
    target.viewDividerStyleType = null;
  }
}
