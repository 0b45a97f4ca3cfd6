/*
 * Static helpers for the answer screen: they wrap option strings in maps, fit the question text to
 * its view, find and colour the chosen option row, and format the countdown label. getItemIndex
 * finds an option's position in RuntimeCache.getQuestionItems(), and setDexItemRightBackground
 * colours the ListView row at that position.
 */
package com.ellator.answer.system.util;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellator.answer.R;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.view.ViewUtils;
import com.ellator.answer.system.RuntimeCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerUtils {
    /**
     * Each string becomes its own one-entry map keyed by ANSWER, kept in input order; an empty
     * list gives an empty list.
     */
    public static List<Map<String, Object>> getItemsListMap(List<String> items, String ANSWER){
        List<Map<String, Object>> al = new ArrayList<>();
        for(int i = 0; i<items.size(); i++){
            Map<String, Object> map = new HashMap<>();
            map.put(ANSWER, items.get(i));
            al.add(map);
        }
        return al;
    }

    public static void adjustQuestionContentGravity(TextView textView) {
        if(textView == null) return;
        // The length is taken before the indent is added, so the two added spaces don't count
        // toward the 25-character size check.
        String content = textView.getText().toString();
        // Call this only after layout: getWidth() is 0 until then, which makes the limit -2.
        int avaliableWidth = textView.getWidth()-2;
        if(ViewUtils.getTextDisplayWidth(textView, textView.getText().toString()) > avaliableWidth) {
            // Adds two full-width spaces as a first-line indent; calling this again on the same
            // view adds them again.
            textView.setText("　　"+textView.getText());
            textView.setGravity(Gravity.LEFT);
            if(content.length() > 25){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45.6f);
            }else if(content.length() > 35) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 43.2f);
            }
        } else {
            textView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 更改获得item的背景颜色
     * @param item
     * @param colorId
     */
    public static void changeItemBackground(View item, int colorId){
        TextView tv = item.findViewById(R.id.question_item);
        tv.setBackgroundResource(colorId);
    }

    /**
     * 获取当前问题的选项index
     * @param item
     * @return
     */
    public static int getItemIndex(String item){
        int itemPos = -1;
        // Returns -1 for an empty item, a null cached list or no match. Otherwise it returns the
        // first equal entry, so "B" in [A, B, C] gives 1.
        if(!StringUtils.notEmpty(item)) return itemPos;
        List<String> items = RuntimeCache.getQuestionItems();
        if(items==null) return itemPos;
        for(int n = 0; n<items.size(); n++){
            if(items.get(n).equals(item)){
                itemPos = n;
                break;
            }
        }
        return itemPos;
    }

    public static void setDexItemRightBackground(ListView lv, int index){
        if(index<0) return;
        // getChildAt counts visible rows only, so the index matches an item position only while
        // the first item is the top visible row.
        View rView = lv.getChildAt(index);
        if(rView==null) return;
        changeItemBackground(rView, R.drawable.btn_right);
    }

    /**
     * 选中的item回答正确或者错误
     * @param item
     * @param answerRight
     */
    public static void setItemSelectedRightOrWrong(View item, boolean answerRight){
        if(item!=null) {
            if(answerRight) {//回答正确
                changeItemBackground(item, R.drawable.btn_right);
            } else {//回答错误
                changeItemBackground(item, R.drawable.btn_wrong);
            }
        }
    }

    /**
     * 设置钻石模式定时器
     * @param timerLabel
     * @param dexTime
     */
    public static void setTimerTextByTimeLeft(TextView timerLabel, int dexTime){
        // The value is split into dexTime/100 before the colon and dexTime%100 after it. So 1234
        // shows "12:34", and 305 shows "03:05" and turns the label opaque yellow because 3 < 4.
        if(dexTime>0){
            int ms = dexTime%100;
            dexTime/=100;
            String time = "";
            if(dexTime<10){
                time = "0"+dexTime;
            }else{
                time = ""+dexTime;
            }
            if(ms<10) time += ":0"+ms;
            else time += ":"+ms;
            timerLabel.setText(time);
            // The colour is only ever set here, never restored, so a later call with more time
            // left stays yellow.
            if(dexTime<4) {
                timerLabel.setTextColor(0xffffff00);
            }
        }else{
            timerLabel.setText("00:00");
        }
    }
}
