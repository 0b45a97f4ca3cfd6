/*
 * Builds request signatures from a sorted parameter map and checks whether the WeChat app is
 * installed. Every signing method starts from composeMapstr, which joins the parameters in key
 * order, and then MD5-hashes that string through EncryptionUtils.
 */
package com.ellator.answer.system;

import android.content.Context;

import com.ellator.answer.common.util.EncryptionUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public class WechatUtils {

    /**
     * Hashes twice: the upper-case MD5 of the composed string goes with a second argument to
     * getMD5EncodeStr and is then upper-cased, while the two-argument createWechatSign skips that
     * last upper-casing.
     */
    public static String createWechatSignMD5(SortedMap<Object, Object> parameters,String wxkey){
        String strA = createWechatSign(parameters,wxkey,false);
        return EncryptionUtils.getMD5EncodeStr(strA, "SIGN_SALT_PLACEHOLDER").toUpperCase();
    }

    public static String createWechatSign(SortedMap<Object, Object> parameters,String wxkey){
        return EncryptionUtils.getMD5EncodeStr(createWechatSign(parameters,wxkey,false), "SIGN_SALT_PLACEHOLDER");
    }

    public static String createWechatSign(SortedMap<Object, Object> parameters,String wxkey,boolean withName){
        return EncryptionUtils.getMD5EncodeStr(composeMapstr(parameters,wxkey,withName)).toUpperCase();
    }

    public static String composeMapstr(SortedMap<Object, Object> parameters,String wxkey) {
        return composeMapstr(parameters,wxkey,false);
    }

    /**
     * Keys must be Strings or the cast throws, and entries with a null or empty value or named
     * sign or key are skipped. For {a=1, b=, c=3} and wxkey K this gives a=1&c=3&K, or
     * a=1&c=3&key=K when withName is true.
     */
    public static String composeMapstr(SortedMap<Object, Object> parameters,String wxkey,boolean withName) {
        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            if (null != v && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        if(withName){
            sb.append("key=");
        }
        sb.append(wxkey);
        return sb.toString();
    }
    

    public static boolean isWeixinAvilible(Context context) {
        // Asks the WeChat open SDK whether the app is installed on this device.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID", true);
        if(msgApi.isWXAppInstalled()){
            return true;
        }else{
            return false;
        }
    }
}
