/*
 * Connects RegisterActivity's annotated widget fields to the views in its layout and clears them
 * again. The constructor first lets the base binding handle its own views. It then looks up each
 * required view by id in the given root and assigns it to the matching field, failing with the
 * field description if a view is missing or of the wrong type. unbind reverses this once: it nulls
 * every field it assigned and then lets the base class clear its own. A binding object therefore
 * serves one target for one bind and unbind cycle.
 */
package com.norladex.chasephoto.UI.Member;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar_ViewBinding;
import com.norladex.chasephoto.R;

public class RegisterActivity_ViewBinding extends BaseAppCompatActivityShowStatusBar_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private RegisterActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    // The base binding runs first, so inherited view fields are filled before these.
    super(target, source);

    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view has
    // another type.
    target.SpinnerMonth = Utils.findRequiredViewAsType(source, R.id.SpinnerMonth, "field 'SpinnerMonth'", Spinner.class);
    target.SpinnerDay = Utils.findRequiredViewAsType(source, R.id.SpinnerDay, "field 'SpinnerDay'", Spinner.class);
    target.citySpinner = Utils.findRequiredViewAsType(source, R.id.MemberAddressCitySpinner, "field 'citySpinner'", Spinner.class);
    target.areaSpinner = Utils.findRequiredViewAsType(source, R.id.MemberAddressAreaSpinner, "field 'areaSpinner'", Spinner.class);
    target.sectionSpinner = Utils.findRequiredViewAsType(source, R.id.MemberAddressSectionSpinner, "field 'sectionSpinner'", Spinner.class);
    target.EditText_Email = Utils.findRequiredViewAsType(source, R.id.NewMemberEmail, "field 'EditText_Email'", FormEditText.class);
    target.EditText_PW = Utils.findRequiredViewAsType(source, R.id.NewMemberPassword, "field 'EditText_PW'", FormEditText.class);
    target.EditText_PWConfirm = Utils.findRequiredViewAsType(source, R.id.NewMemberPasswordAgain, "field 'EditText_PWConfirm'", FormEditText.class);
    target.EditText_Name = Utils.findRequiredViewAsType(source, R.id.NewMemberName, "field 'EditText_Name'", FormEditText.class);
    target.EditText_BirthYear = Utils.findRequiredViewAsType(source, R.id.NewMemberBirthYear, "field 'EditText_BirthYear'", FormEditText.class);
    target.EditText_CellPhone = Utils.findRequiredViewAsType(source, R.id.NewMemberPhoneCell, "field 'EditText_CellPhone'", FormEditText.class);
    target.editText_MemberAddrRoadValue = Utils.findRequiredViewAsType(source, R.id.editText_road, "field 'editText_MemberAddrRoadValue'", FormEditText.class);
    target.editText_MemberAddrExtValue = Utils.findRequiredViewAsType(source, R.id.editText_ext, "field 'editText_MemberAddrExtValue'", FormEditText.class);
    target.CheckBox_letter = Utils.findRequiredViewAsType(source, R.id.checkBox_mailletter, "field 'CheckBox_letter'", CheckBox.class);
    target.CheckBox_DM = Utils.findRequiredViewAsType(source, R.id.checkBox_maildm, "field 'CheckBox_DM'", CheckBox.class);
    target.RadioGroup_Gender = Utils.findRequiredViewAsType(source, R.id.radioGroupGender, "field 'RadioGroup_Gender'", RadioGroup.class);
    target.textview_member_fulladdr_value = Utils.findRequiredViewAsType(source, R.id.MemberAddressValue, "field 'textview_member_fulladdr_value'", TextView.class);
    target.button_confirm = Utils.findRequiredViewAsType(source, R.id.button_confirm, "field 'button_confirm'", Button.class);
    target.button_fastjoin = Utils.findRequiredViewAsType(source, R.id.button_fastjoin, "field 'button_fastjoin'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.SpinnerMonth = null;
    target.SpinnerDay = null;
    target.citySpinner = null;
    target.areaSpinner = null;
    target.sectionSpinner = null;
    target.EditText_Email = null;
    target.EditText_PW = null;
    target.EditText_PWConfirm = null;
    target.EditText_Name = null;
    target.EditText_BirthYear = null;
    target.EditText_CellPhone = null;
    target.editText_MemberAddrRoadValue = null;
    target.editText_MemberAddrExtValue = null;
    target.CheckBox_letter = null;
    target.CheckBox_DM = null;
    target.RadioGroup_Gender = null;
    target.textview_member_fulladdr_value = null;
    target.button_confirm = null;
    target.button_fastjoin = null;

    // The base class clears its own fields last, the reverse of the constructor's order.
    super.unbind();
  }
}
