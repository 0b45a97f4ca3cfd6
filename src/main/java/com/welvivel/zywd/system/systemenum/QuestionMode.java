/*
 * Maps question modes to integer values.
 */
package com.welvivel.zywd.system.systemenum;

public enum QuestionMode {
	/**
	 * 勾玉模式
	 */
	DIAMOND(1),
	/**
	 * 竞技场
	 */
	COMPETITION(2),
	/**未知*/
	UNKNOW(0);

	int val;
	
	QuestionMode(int value){
		this.val = value;
	}
	
	public int value(){
		return val;
	}
	
	/**
	 * Returns the constant whose value matches; an unmatched value such as 5 yields UNKNOW, which
	 * itself holds 0.
	 */
	public static QuestionMode valueOf(int value){
		QuestionMode[] list = QuestionMode.values();
		for (int i=0; i<list.length; i++){
			if (list[i].value() == value){
				return list[i];
			}
		}
		return QuestionMode.UNKNOW;
	}
}
