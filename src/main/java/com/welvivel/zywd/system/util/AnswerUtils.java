/*
 * UI helpers for the answering screen. They wrap option strings into one-entry maps and align the
 * question text by its measured width. They also recolor option rows as right or wrong, find an
 * option's index in RuntimeCache's question items, and format a countdown.
 */
package com.welvivel.zywd.system.util;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.system.RuntimeCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerUtils {
	/**
	 * 将典籍题目列表转为可解析模型
	 * @param data 原数据
	 * @param remove 每项数据使用的key
	 * @return 模型
	 */
	public static List<Map<String,Object>> getItemsListMap(List<String> data, String remove){
		// Each string becomes its own map under the single key remove, so data [A, B] with key
		// "item" gives [{item=A}, {item=B}], in the same order.
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();  
        for (int i = 0; i < data.size(); i++) {  
        	Map<String,Object> items = new HashMap<String, Object>();  
            items.put(remove, data.get(i));
              
            list.add(items);  
        }  
		return list;
	}
	
	/**
	 * 调整题干部分对齐行为
	 * @param tv
	 */
	public static void adjustQuestionContentGravity(TextView tv){
		if (tv == null){
			return;
		}

		String question = tv.getText().toString();
		
		//去掉2个像素宽作为余量
	    int width = tv.getWidth() - 2;
        float length =  ViewUtils.getTextDisplayWidth(tv, tv.getText().toString());
        // Text measured wider than the view minus the margin gets two full-width spaces of indent
        // and left alignment; text that fits is centered.
        if(length > width){
        	tv.setText("　　"+tv.getText());
        	tv.setGravity(Gravity.LEFT);
        }else{
        	tv.setGravity(Gravity.CENTER);
        }
	}
	
	/**
	 * 改变题目背景色
	 * @param item 行元素
	 * @param iconId 显示图标ID
	 */
	public static void changeItemBackground(View item, int iconId){
		TextView tv = (TextView)item.findViewById(R.id.question_item);
		tv.setBackgroundResource(iconId);
	}
	
	/**
	 * 查找指定元素索引
	 * @param dex 查找键
	 * @return 索引位置
	 */
	public static int getItemIndex(String dex){
		// Returns the first position whose text equals dex. An empty dex, no cached list or no
		// match each give -1, which setDexItemRightBackground then ignores.
		if (StringUtils.notEmpty(dex)){
			List<String> items = RuntimeCache.getQuestionItems();
			if (items == null)
				return -1;
			
			for (int i=0; i<items.size(); i++){
				if (items.get(i).equals(dex))
					return i;
			}
		}
		return -1;
	}
	
	
	/**
	 * 提示正确选项
	 */
	public static void setDexItemRightBackground(ListView lvQuestionItem, int answerDex){
		
		if (answerDex < 0)
			return;
		
		// ListView.getChildAt indexes only the currently created child views, so a position with
		// no view yields null and nothing is recolored.
		View view = lvQuestionItem.getChildAt(answerDex);
		if (view == null){
			return;
		}
		changeItemBackground(view, R.drawable.btn_right);
	}
	
	/**
	 * 设置选项正误标记
	 * @param item 行元素
	 * @param right 答案，true is right, false is wrong
	 */
	public static void setItemSelectedRightOrWrong(View item, boolean right){
		if (item != null){
			if (right){
				changeItemBackground(item, R.drawable.btn_right);
			}
			else{
				changeItemBackground(item, R.drawable.btn_wrong);
			}
		}
	}
	
	/**
	 * 显示倒计时
	 * @param tv 显示控件
	 * @param timeLeft 剩余时间
	 */
	public static void setTimerTextByTimeLeft(TextView tv, int timeLeft) {
		// timeLeft packs two fields. The value divided by 100 goes before the colon and the
		// remainder after, each zero-padded, so 345 shows 03:45. Below 4 in the first field the
		// text turns yellow. Zero or less shows 00:00 and leaves the color unchanged.
		if (timeLeft > 0)
		{
			int ms = timeLeft % 100;
			int min = timeLeft / 100;
			String timer = "";

			if (min < 10)
				timer = timer + "0" + min;
			else
				timer = timer + min;

			if (ms < 10)
				timer = timer + ":" + "0" + ms;
			else
				timer = timer + ":" + ms;

			tv.setText(timer);

			if (min < 4)
				tv.setTextColor(0xFFFFFF00);
		} else
			tv.setText("00:00");
	}
}
