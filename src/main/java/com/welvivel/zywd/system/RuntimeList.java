/*
 * Keeps a growable list of objects, seeded with one item, under one shared expiry time that
 * isExpire checks the same way as RuntimeData.
 */
package com.welvivel.zywd.system;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.system.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储临时数据
 */
public class RuntimeList {

	private long expireTime = 0;
	private List<Object> dataList = new ArrayList<Object>();

	// ---------- constructor ----------
	public RuntimeList(Object data, long expireTime) {
		dataList.add(data);
		this.expireTime = expireTime;
	}

	// ---------- function ----------

	public void addData(Object data) {
		dataList.add(data);
	}

	@SuppressWarnings("unchecked")
	public <T> T getData(int index) {
		// An index at or past the size returns null; a negative index makes get throw, which is
		// logged and also yields null.
		if (dataList.size() <= index)
			return null;
		try {
			return (T) dataList.get(index);
		} catch (Exception e) {
			LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
		}
		return null;
	}

	public boolean isExpire() {
		if (System.currentTimeMillis() > expireTime)
			return true;
		return false;
	}

}
