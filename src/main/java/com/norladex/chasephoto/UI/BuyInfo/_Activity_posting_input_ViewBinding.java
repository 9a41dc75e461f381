/*
 * Binds the views of _Activity_posting_input. The constructor finds each view by id inside a
 * source view and assigns it to the activity's field, and unbind sets those fields back to null.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar_ViewBinding;
import com.norladex.chasephoto.R;

public class _Activity_posting_input_ViewBinding extends BaseAppCompatActivityShowStatusBar_ViewBinding {
  /**
   * Non-null while the bindings are live; unbind clears it to mark them gone.
   */
  private _Activity_posting_input target;

  /**
   * Uses the window's decor view as the source, so each id is searched across the whole activity
   * window.
   */
  @UiThread
  public _Activity_posting_input_ViewBinding(_Activity_posting_input target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public _Activity_posting_input_ViewBinding(_Activity_posting_input target, View source) {
    // The base binding runs first and fills the fields declared by the base activity.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing from source or the view has another type.
    target.citySpinner = Utils.findRequiredViewAsType(source, R.id.MemberAddressCitySpinner, "field 'citySpinner'", CustomSpinner.class);
    target.areaSpinner = Utils.findRequiredViewAsType(source, R.id.MemberAddressAreaSpinner, "field 'areaSpinner'", CustomSpinner.class);
    target.sectionSpinner = Utils.findRequiredViewAsType(source, R.id.MemberAddressSectionSpinner, "field 'sectionSpinner'", CustomSpinner.class);
    target.MemberCompanyCol_laoyut = Utils.findRequiredViewAsType(source, R.id.MemberCompanyCol, "field 'MemberCompanyCol_laoyut'", RelativeLayout.class);
    target.bottomlayout0 = Utils.findRequiredViewAsType(source, R.id.bottomlayout0, "field 'bottomlayout0'", RelativeLayout.class);
    target.editText_MemberPhoneValue = Utils.findRequiredViewAsType(source, R.id.editText_MemberPhoneValue, "field 'editText_MemberPhoneValue'", FormEditText.class);
    target.editText_MemberNameValue = Utils.findRequiredViewAsType(source, R.id.editText_MemberNameValue, "field 'editText_MemberNameValue'", FormEditText.class);
    // Field names need not match ids: editText_road fills editText_MemberAddrRoadValue, and
    // editText_ext fills editText_MemberAddrExtValue.
    target.editText_MemberAddrRoadValue = Utils.findRequiredViewAsType(source, R.id.editText_road, "field 'editText_MemberAddrRoadValue'", FormEditText.class);
    target.editText_MemberAddrExtValue = Utils.findRequiredViewAsType(source, R.id.editText_ext, "field 'editText_MemberAddrExtValue'", FormEditText.class);
    target.editText_MemberCompanyNo = Utils.findRequiredViewAsType(source, R.id.editText_MemberCompanyNo, "field 'editText_MemberCompanyNo'", FormEditText.class);
    target.editText_MemberCompanyName = Utils.findRequiredViewAsType(source, R.id.editText_MemberCompanyName, "field 'editText_MemberCompanyName'", FormEditText.class);
    target.editText_MemberCompanyAddr = Utils.findRequiredViewAsType(source, R.id.editText_MemberCompanyAddr, "field 'editText_MemberCompanyAddr'", FormEditText.class);
    target.textview_member_fulladdr_value = Utils.findRequiredViewAsType(source, R.id.MemberAddressValue, "field 'textview_member_fulladdr_value'", TextView.class);
    target.checkBox_CompanyInvoice = Utils.findRequiredViewAsType(source, R.id.checkBox_CompanyInvoice, "field 'checkBox_CompanyInvoice'", CheckBox.class);
    target.button_confirm = Utils.findRequiredViewAsType(source, R.id.button_confirm, "field 'button_confirm'", Button.class);
    target.dummylayout = Utils.findRequiredViewAsType(source, R.id.dummylayout, "field 'dummylayout'", RelativeLayout.class);
    // The root view is taken as a plain View, with no type check.
    target.activityRootView = Utils.findRequiredView(source, R.id.rootview, "field 'activityRootView'");
  }

  @Override
  public void unbind() {
    _Activity_posting_input target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.citySpinner = null;
    target.areaSpinner = null;
    target.sectionSpinner = null;
    target.MemberCompanyCol_laoyut = null;
    target.bottomlayout0 = null;
    target.editText_MemberPhoneValue = null;
    target.editText_MemberNameValue = null;
    target.editText_MemberAddrRoadValue = null;
    target.editText_MemberAddrExtValue = null;
    target.editText_MemberCompanyNo = null;
    target.editText_MemberCompanyName = null;
    target.editText_MemberCompanyAddr = null;
    target.textview_member_fulladdr_value = null;
    target.checkBox_CompanyInvoice = null;
    target.button_confirm = null;
    target.dummylayout = null;
    target.activityRootView = null;

    // The subclass fields are cleared before the base binding unbinds its own.
    super.unbind();
  }
}
