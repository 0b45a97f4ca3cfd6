/*
 * Assigns ItemEditActivity's four view fields from its layout and nulls them on unbind(). Lookups
 * use the window's decor view unless a source view is given, and each one must find its id with
 * the stated class or ButterKnife throws IllegalStateException.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class ItemEditActivity_ViewBinding implements Unbinder {
  private ItemEditActivity target;

  public ItemEditActivity_ViewBinding(ItemEditActivity target) {
    // The content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ItemEditActivity_ViewBinding(ItemEditActivity target, View source) {
    this.target = target;

      target.mItemEditTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_item_edit_title, "field 'mItemEditTitleTv'", TextView.class);
      target.mItemEditContentEt = Utils.findRequiredViewAsType(source, R.id.et_item_edit_content, "field 'mItemEditContentEt'", EditText.class);
      target.mItemEditContentTv = Utils.findRequiredViewAsType(source, R.id.tv_item_edit_content, "field 'mItemEditContentTv'", TextView.class);
      target.mItemEditSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_item_edit_submit, "field 'mItemEditSubmitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ItemEditActivity target = this.target;
    // unbind() works once; the cleared field makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      // Matches the constructor's four assignments one for one.
      target.mItemEditTitleTv = null;
      target.mItemEditContentEt = null;
      target.mItemEditContentTv = null;
      target.mItemEditSubmitBtn = null;
  }
}
