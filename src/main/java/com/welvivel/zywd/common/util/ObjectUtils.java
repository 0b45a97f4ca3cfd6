/*
 * Reflection helpers that dump an object's declared fields as text, call a public method by name
 * with runtime-typed arguments, and decide which fields parsing should skip.
 */
package com.welvivel.zywd.common.util;

import com.welvivel.zywd.common.util.log.LogHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ObjectUtils {
    /**
     * 将对象字段的名称和值输出
     * 
     * @param o
     *            对象
     * @return 结果
     */
    public static String ObjectToString( Object o ) {
        // 取出对象的字段
        Field[] fields = o.getClass().getDeclaredFields();
        // 修改对象的Accessible，以能获取私有和受保护字段
        Field.setAccessible( fields, true );
        // Output looks like "[x:1],[y:a]"; only fields declared on the runtime class appear, not
        // superclass fields, and static, synthetic and serialVersionUID fields are included
        // because isIgnoredField is not applied here.
        String result = "";
        for ( Field field : fields ) {
            try {
                result += "[" + field.getName() + ":" + field.get( o ) + "]" + ",";
            } catch ( Exception e ) {
                LogHelper.error( ExceptionUtils.getStackTraceStr( e ) );
            }
        }
        // 去掉最后一个","号
        if ( !result.isEmpty() ) {
            result = result.substring( 0, result.length() - 1 );
        }
        return result;
    }

    /**
     * 调用对象方法
     * 
     * @param object
     * @param methodName
     * @param params
     * @return
     */
    public static Object callMethod( Object object, String methodName, Object... params ) {
        try {
            Class<?> clazz = object.getClass();
            Class<?>[] paramTypes = new Class[params.length];
            int i = 0;
            for ( Object param : params ) {
                // Parameter types come from the arguments' runtime classes, so getMethod needs an
                // exact public signature: an Integer argument does not match an int parameter, and
                // a null argument throws and ends in the null return.
                paramTypes[i++] = param.getClass();
            }
            Method method = clazz.getMethod( methodName, paramTypes );
            return method.invoke( object, params );
        } catch ( Exception e ) {
            LogHelper.error( ExceptionUtils.getStackTraceStr( e ) );
        }
        // Null also comes back from void methods and from methods returning null, so it does not
        // by itself signal failure.
        return null;
    }

    /**
     * 判断是否为无效的记录属性(合成属性或serialVersionUID)，即解析时会忽略的属性
     * 
     * @param field
     * @return 若属性为合成属性或serialVersionUID，则返回true；否则返回false
     */
    public static boolean isIgnoredField( Field field ) {
        if ( field == null ) {
            return true;
        }
        try {
            // 过滤合成字段
            if ( field.isSynthetic() ) {
                return true;
            }
            // 过滤serialVersionUID
            if ( "serialVersionUID".equals( field.getName() ) ) {
                return true;
            }
        } catch ( Exception e ) {
            LogHelper.error( ExceptionUtils.getStackTraceStr( e ) );
        }
        return false;
    }
}
