/*
 * Conversions that swallow failures and return defaults: strings to Boolean, double, Integer and
 * Long give false or 0 on bad input, plus an int to dotted IPv4 text and a fixed-decimal double
 * formatter.
 */
package com.welvivel.zywd.common.util;

import java.math.BigDecimal;

import com.welvivel.zywd.common.util.log.LogHelper;

/**
 * 类型转换
 */
public class ParseUtils {

    /**
     * Integer转Int,为null时转为初始值0
     * 
     * @param integer
     */
    public static int forceInt( Integer integer ) {
        if ( integer == null ) {
            return 0;
        } else {
            return integer;
        }
    }

    /**
     * 将Int转为Ip
     */
    public static String intToIp( int pInt ) {
        return ( pInt & 0xFF ) + "." + ( pInt >>> 8 & 0xFF ) + "."
                + ( pInt >>> 16 & 0xFF ) + "." + ( pInt >>> 24 & 0xFF );
    }

    /**
     * String转Boolean,若转换失败则返回false
     * 
     * @param str
     * @return
     */
    public static Boolean string2Boolean( String str ) {
        Boolean blValue = false;
        try {
            // "1" and any letter case of "true" give true; everything else, including null, gives
            // false.
            if ( "1".equals( str ) ) {
                blValue = true;
            } else {
                blValue = Boolean.parseBoolean( str );
            }
        } catch ( Exception ex ) {
            LogHelper.error( "String转Boolean异常 str:" + str );
        }
        return blValue;
    }

    /**
     * String转Double,若转换失败则返回0
     * 
     * @param str
     * @return
     */
    public static double string2Double( String str ) {
        double dValue = 0;
        try {
            dValue = Double.parseDouble( str );
        } catch ( Exception ex ) {
            LogHelper.error( "String转Double异常 str:" + str );
        }
        return dValue;
    }

    /**
     * String转Integer,若转换失败则返回0
     * 
     * @param str
     * @return
     */
    public static Integer string2Int( String str ) {
        Integer iValue = 0;
        try {
            // parseInt does not trim or accept decimals, so " 7", "12.5" and out-of-range
            // "3000000000" all become 0.
            iValue = Integer.parseInt( str );
        } catch ( Exception ex ) {
            LogHelper.error( "String转Integer异常 str:" + str );
        }
        return iValue;
    }

    /**
     * String转Long,若转换失败则返回0
     * 
     * @param str
     * @return
     */
    public static Long string2Long( String str ) {
        Long lValue = (long) 0;
        try {
            lValue = Long.parseLong( str );
        } catch ( Exception ex ) {
            LogHelper.error( "String转Long异常 str:" + str );
        }
        return lValue;
    }

    /**
     * 将double格式化为保留指定小数位数（最多9位）的字符串
     */
    public static String formatDouble( double dValue, int maxSize, boolean sixRoundUp ) {

        long longValue = (long) dValue;
        if ( maxSize > 9 ) {
            maxSize = 9;
        }
        // Takes the fractional part and shifts it one digit past maxSize: 3.14159 at 2 places
        // gives 141.59, truncated to 141, plus 5 with sixRoundUp gives 146, divided by 10 gives
        // 14, so "3.14"; half-up rounding happens on that extra digit.
        double beyondMaxSize = BigDecimal.valueOf( dValue ).subtract( BigDecimal.valueOf( longValue ) )
                .movePointRight( maxSize + 1 ).doubleValue();

        long decimalLongBeyondMaxSize = (long) beyondMaxSize;
        if ( sixRoundUp ) {
            decimalLongBeyondMaxSize += 5;
        }
        // A carry out of the decimals (e.g. 0.996 to 2 places gives 100) moves into the integer
        // part, giving "1.00"; negative values give odd output.
        long decimalLong = decimalLongBeyondMaxSize / 10;
        if ( decimalLong >= digitWithTenNum( maxSize ) ) {
            longValue += 1;
            decimalLong -= digitWithTenNum( maxSize );
        }
        String strDecimal = decimalLong + "";

        // Zeros fill the gap before the decimal digits: 2.05 at 2 places gives decimalLong 5, so
        // one "0" goes before it and the result is "2.05".
        String formartValue = longValue + "."
                + StringUtils.createRepeatStr( "0", maxSize - strDecimal.length() ) + strDecimal;
        return formartValue;
    }

    /**
     * 返回10的intValue次方（intValue最大取9）
     */
    public static int digitWithTenNum( int intValue ) {
        if ( intValue < 1 ) {
            return 1;
        }
        // The cap at 9 keeps the result within int, since 10 to the 10th would overflow.
        if ( intValue > 9 ) {
            intValue = 9;
        }
        int iReturn = 1;
        while ( intValue > 0 ) {
            iReturn *= 10;
            intValue--;
        }
        return iReturn;
    }
}
