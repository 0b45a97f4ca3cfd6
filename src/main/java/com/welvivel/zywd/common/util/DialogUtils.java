/*
 * Builds and shows AlertDialogs for confirmation and for list selection. Confirmation goes through
 * the nine-argument showDialog. A button click dismisses the dialog and then, if a method name was
 * given, hands that name and the same Context to ObjectUtils.callMethod, so the Context doubles as
 * the callback target. The shorter overloads only fill in defaults: no icon, and either empty
 * method names, so the buttons just close, or the fixed names "dailogPositive" and
 * "dailogNegative". showChoise builds a separate item list whose clicks go straight to the
 * caller's listener.
 */
package com.welvivel.zywd.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.welvivel.zywd.common.util.log.LogHelper;

public class DialogUtils {
    /**
     * 显示只带确认按钮的对话框，不回调任何方法
     * @param context
     * @param caption
     * @param msg
     * @param confirm
     */
    public static void showDialog(Context context, String caption, String msg, String confirm) {
        // Icon 0 skips setIcon, and empty method names make both buttons only dismiss. An empty
        // cancel label is still passed to setNegativeButton.
        showDialog(context, 0, true, caption, msg, confirm, "", "", "");
    }
    
    /**
     * 确认对话框-需要在context中定义方法
     * @param context  定义dailogPositive，dailogNegative方法
     * @param bCanKeyBack 是否允许通过按键返回
     * @param caption 对话框标题
     * @param msg 对话框内容
     * @param confirm 确认按钮标题
     * @param cancel 取消按钮标题
     */
    public static void showDialogForResult(Context context , 
            boolean bCanKeyBack, String caption,String msg, 
            String confirm,String cancel) {
        // Every dialog opened this way calls the same two method names. A Context that shows
        // several of these dialogs cannot tell them apart by callback alone.
        showDialog(context, 0, bCanKeyBack, caption, msg, confirm, "dailogPositive", cancel, "dailogNegative");
    }
    
    /**
     * 确认对话框-需要上下文定义相应的方法
     * @param context
     * @param icon 显示的图标
     * @param bCanKeyBack 否允许通过按键返回
     * @param caption 对话框标题
     * @param msg 对话框内容
     * @param confirm 确认按钮标题
     * @param cancel 取消按钮标题
     * @param positiveBtnMethodName 确认按钮回调方法名称
     * @param negativeBtnMethodName 取消按钮回调方法名称
     * @see 反射调用对应方法
     */
    public static void showDialog(final Context context, int icon, boolean bCanKeyBack, 
            String caption,String msg, String confirm, final String positiveBtnMethodName,
            String cancel, final String negativeBtnMethodName) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle(caption)
                    .setMessage(msg);
            // Only positive resource ids are applied, so 0 means no icon.
            if(icon>0){
                dialog.setIcon(icon);
            }
            dialog.setPositiveButton(confirm, 
                    new DialogInterface.OnClickListener() {                             
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before the callback runs. A null or empty
                            // method name skips the reflective call entirely.
                            dialog.dismiss();
                            if (StringUtils.notEmpty(positiveBtnMethodName)) {
                                ObjectUtils.callMethod(context, positiveBtnMethodName);
                            }
                        }
                    })
                    .setNegativeButton(cancel, 
                    new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (StringUtils.notEmpty(negativeBtnMethodName)) {
                                ObjectUtils.callMethod(context, negativeBtnMethodName);
                            }
                        }
                    });
            AlertDialog alert = dialog.create();
            // bCanKeyBack controls both outside-touch and back-key cancellation. When it is false,
            // neither closes the dialog, and the buttons are the way out.
            alert.setCanceledOnTouchOutside(bCanKeyBack);
            alert.setCancelable(bCanKeyBack);
            if (!bCanKeyBack) {
                alert.setOnKeyListener(new DialogInterface.OnKeyListener() {                    
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the search key while the dialog is up. Every
                        // other key returns false and gets default handling.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
            alert.show();
        } catch (Exception e) {
            // Any exception while building or showing is logged and swallowed, so the caller gets
            // neither a dialog nor an error.
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        }
            
    }

    /**
     * 弹出选择对话框
     * @param act
     * @param choise 显示的内容
     * @param lst 点击事件
     */
    public static void showChoise(Activity act,String[] choise,DialogInterface.OnClickListener lst) {
        // Passes an empty title and icon 0, so the list shows with no title and no icon.
        showChoise(act, choise, lst,"", 0);
    }
    
    /**
     * 弹出选择对话框
     * @param act
     * @param choise 显示的内容
     * @param lst 点击事件
     * @param title 标题
     * @param icon 显示的icon
     */
    public static void showChoise(Activity act,
            String[] choise,DialogInterface.OnClickListener lst,
            String title,int icon) {
        AlertDialog.Builder build = new AlertDialog.Builder(act);
        if(StringUtils.notEmpty(title)){
            build.setTitle(title);
        }
        if(icon>0){
            build.setIcon(icon);
        }
        
        // setItems passes the tapped item's index in choise as the listener's which argument.
        // Unlike showDialog, this path has no try/catch, so exceptions reach the caller.
        build.setItems(choise, lst).show(); 
    }
}
