/*
 * Lets the user edit one text value handed in through Global.savedMap and submit it. onCreate
 * reads the starting text and a title from that shared map, binds the views and makes this
 * activity the click listener for the content label and the submit button. On submit, empty text
 * gets a toast, unchanged text just closes the screen, and changed text goes by method name to a
 * callback context also taken from the map. That callback's Boolean result decides whether the
 * screen closes. A keyboard opened while editing is hidden again in onPause.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.InputUtils;
import com.welvivel.zywd.common.util.ObjectUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.system.Global;

public class ItemEditActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_item_edit_title)
    TextView mItemEditTitleTv;
    @BindView(R.id.et_item_edit_content)
    EditText mItemEditContentEt;
    /**
     * Tapping this label moves the cursor to the end of the edit field and opens the keyboard; the
     * label's own text is not read.
     */
    @BindView(R.id.tv_item_edit_content)
    TextView mItemEditContentTv;
    @BindView(R.id.btn_item_edit_submit)
    Button mItemEditSubmitBtn;

    private Context mContext = ItemEditActivity.this;
    /**
     * Starting text, compared on submit to skip the callback when nothing changed; reassigned from
     * the map in onCreate, so it can become null.
     */
    private String mItemEditOldContent = "";
    /**
     * Last view given the keyboard by showKeyboard; stays null until the content label is tapped,
     * which lets onPause skip hiding.
     */
    private View mKeyboardView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_item_edit_titlebar, "资料编辑");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_edit);
        // Fills the @BindView fields from the layout just set; the listener calls below need them
        // non-null.
        ButterKnife.bind(this);

        mItemEditContentTv.setOnClickListener(this);
        mItemEditSubmitBtn.setOnClickListener(this);

        // A missing key yields null here, which the comparison on submit allows for.
        mItemEditOldContent = (String) Global.savedMap.get("itemEditOldContent");
        if (StringUtils.notEmpty(mItemEditOldContent)) mItemEditContentEt.setText(mItemEditOldContent);

        mItemEditOldContent = (String) Global.savedMap.get("itemEditOldContent");
        if (StringUtils.notEmpty(mItemEditOldContent)) mItemEditContentEt.setText(mItemEditOldContent);

        // The layout's title text is replaced only when the map holds a non-empty value.
        String title = (String) Global.savedMap.get("itemEditTitle");
        if (StringUtils.notEmpty(title)) mItemEditTitleTv.setText(title);
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored whenever Global.clickShake reports true for the "itemEditClick" key.
        if (Global.clickShake("itemEditClick")) return;

        switch (v.getId()) {
            case R.id.tv_item_edit_content:
                String content = mItemEditContentEt.getText().toString();
                // Puts the cursor after the last character; for "abc" the selection index is 3.
                mItemEditContentEt.setSelection(content.length());
                showKeyboard(mItemEditContentEt);
                break;
            case R.id.btn_item_edit_submit:
                content = mItemEditContentEt.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    new ToastHelper(mContext, "内容不能为空", 2000).show();
                    return;
                }

                // content is non-null here, so equals works even when the old content is null; a
                // null old value counts as changed.
                if (content.equals(mItemEditOldContent)) {
                    onBackPressed();
                } else {
                    // The stored method name is called on this context through
                    // ObjectUtils.callMethod with the new text as its argument; a false result
                    // returns before onBackPressed, keeping the screen open.
                    Context callbackContext = (Context)Global.savedMap.get("itemEditCallBackContext");
                    if (callbackContext != null) {
                        //经过回调方法
                        String callMethod = (String)Global.savedMap.get("itemEditCallBackMethodName");
                        if (StringUtils.notEmpty(callMethod)) {
                            Boolean result = (Boolean) ObjectUtils.callMethod(callbackContext, callMethod, content);
                            if (!result) return;
                        }
                    }
                    // Reached when no callback context or method name is stored, or when the
                    // callback returned true.
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only does anything after showKeyboard has recorded a view.
        if (mKeyboardView != null)InputUtils.hideKeyboard(mContext, mKeyboardView);
    }

    private void showKeyboard(View view) {
        ViewUtils.focusView(view);
        InputUtils.showKeyboard(mContext, view);
        // Recorded so onPause can hide the keyboard this method opened.
        mKeyboardView = view;
    }

}
