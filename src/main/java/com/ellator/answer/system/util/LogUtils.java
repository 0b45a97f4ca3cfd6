/*
 * Thin wrappers over LogHelper that pass depth 1 to its Deep methods. info is silent in
 * production, while error and errorSerious log in every environment.
 */
package com.ellator.answer.system.util;

import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.system.Global;

public class LogUtils {

	/**
	 * 开发阶段的时候调用
	 */
	public static void info(String pattern){
		// Returns before anything is formatted when Global reports production.
		if(Global.isProEnvrionment()){
			return;
		}
		
		LogHelper.infoDeep(pattern, 1);
	}
	
	/**
	 * 开发阶段的时候调用
	 */
	public static void info(String pattern, Object...args){
		if(Global.isProEnvrionment()){
			return;
		}
		LogHelper.infoDeep(pattern, 1, args);
	}
	
	/**
	 * 一般错误
	 */
	public static void error(String pattern){
		LogHelper.errorDeep(pattern, 1);
	}
	
	/**
	 * 一般错误
	 */
	public static void error(String pattern, Object...args){
		LogHelper.errorDeep(pattern, 1, args);
	}
	
	/**
	 * 重要错误
	 */
	public static void errorSerious(String pattern){
		if(Global.isProEnvrionment()){
			LogHelper.errorDeep(pattern, 1);
		}else{
			LogHelper.errorDeep(pattern, 1);
		}
	}
	
	/**
	 * 重要错误
	 */
	public static void errorSerious(String pattern, Object...args){
		if(Global.isProEnvrionment()){
			LogHelper.errorDeep(pattern, 1, args);
		}else{
			LogHelper.errorDeep(pattern, 1, args);
		}
	}

}
