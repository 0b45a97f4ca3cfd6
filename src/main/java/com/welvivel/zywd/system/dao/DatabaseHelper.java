/*
 * Maps plain Java objects to rows of a SQLite database by reflection. Each object's class name
 * becomes a table name and its declared fields become columns, both passed through field2Column.
 * Every public operation (insert, query, update, table check) goes through one shared helper
 * instance, which createSingleInstance must set first; until then they log an error and return 0,
 * false or null. Each of them holds operationLock while it opens the database and runs SQL built
 * as text by insertSql, querySql or updateSql. Query results are copied back into the passed
 * object, field by field, through cursor2Model and setFieldValue.
 */
package com.welvivel.zywd.system.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.ObjectUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.system.util.LogUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Monitor shared by every database operation, so only one thread at a time opens, uses and
     * closes the database through the shared helper.
     */
    private static byte[] operationLock = new byte[]{};

    /**
     * Guards only the creation of singleInstance, separately from operationLock.
     */
    private static byte[] instanceLock = new byte[]{};
    /**
     * Set once by createSingleInstance. While it is null, insertObject and update return 0,
     * isTableExist returns false and queryObject returns null.
     */
    private static DatabaseHelper singleInstance;

    /**
     * Double-checked creation: the outer null test skips locking once the helper exists, and the
     * inner test stops two racing threads from both creating one. Later calls with another name or
     * version are ignored.
     */
    public static void createSingleInstance(Context context, String name, int version) {
        if (singleInstance == null) {
            synchronized (instanceLock) {
                if (singleInstance == null) {
                    singleInstance = new DatabaseHelper(context, name, version);
                    // Opening and closing a writable database right away makes SQLiteOpenHelper
                    // create or upgrade the file now, so onCreate or onUpgrade runs before the
                    // first real operation.
                    SQLiteDatabase db = singleInstance.getWritableDatabase();
                    db.close();
                }
            }
        }
    }

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Runs only when the database file is first created. A failure is logged and swallowed, so the
     * open still succeeds without the user_base table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.info("数据库初始化");
        try {
            db.execSQL(TableCreate.getUserBaseTableSql());
        } catch (Exception e) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(e));
        }
    }

    /**
     * Runs when the version given to createSingleInstance exceeds the stored one. It only logs
     * both numbers, so existing tables keep their old layout.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.info("数据库更新  上一版本:?  当前版本:?", oldVersion, newVersion);
    }

    /*------------------------------------------------------------------------------------------------------*/
    /*-----------------------------------------对外接口-------------------------------------------------------*/
    /*------------------------------------------------------------------------------------------------------*/


    public static int insertObject(Object object) {
        // Returns 1 once the statement runs. It returns 0 when the helper is unset or anything
        // throws, including SQL errors; no row id is returned.
        if (singleInstance != null) {
            synchronized (operationLock) {
                // Declared before the try so the catch can log the statement that failed.
                String sql = "";
                SQLiteDatabase db = null;
                try {
                    sql = insertSql(object);
                    db = singleInstance.getWritableDatabase();
                    db.execSQL(sql);
                    db.close();
                    return 1;
                } catch (Exception e) {
                    if (db != null) db.close();
                    LogUtils.error("sql:? exception:?", sql, e.toString());
                    return 0;
                }
            }
        } else {
            LogUtils.error("数据库连接未初始化");
            return 0;
        }
    }

    /**
     * Counts sqlite_master entries of type 'table' with the trimmed name, bound as a parameter;
     * e.g. " user_base " looks up "user_base". The result is true only for a count above zero; a
     * null name throws inside the try and gives false.
     */
    public static boolean isTableExist(String tableName) {
        if (singleInstance != null) {
            synchronized (operationLock) {
                String countSql = "";
                boolean result = false;
                SQLiteDatabase db = null;
                try {
                    db = singleInstance.getReadableDatabase();
                    countSql = "select count(0) as c from sqlite_master where type ='table' and name =?";
                    Cursor cursor = db.rawQuery(countSql, new String[]{tableName.trim()});
                    if (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        if (count > 0) result = true;
                    }

                } catch (Exception e) {
                    if (db != null) db.close();
                    LogUtils.error("sql:? exception:?", countSql, e.toString());
                }
                return result;
            }
        } else {
            LogUtils.error("数据库连接未初始化");
            return false;
        }
    }

    /**
     * Uses the object's non-null fields as an and-joined filter and fills the same object from the
     * first matching row. With no non-null field the query is "select * from <table> limit 1",
     * which returns whichever row SQLite yields first.
     */
    public static Object queryObject(Object object) {
        String where = "";
        String sql = querySql(object, where);
        return queryObject(sql, object);
    }

    /**
     * Runs sql as given and copies only the first row into object, returning that same instance.
     * It returns null when there are no rows, when anything throws or when the helper is unset.
     */
    public static Object queryObject(String sql, Object object) {
        if (singleInstance != null) {
            synchronized (operationLock) {
                SQLiteDatabase db = null;
                try {
                    db = singleInstance.getWritableDatabase();
                    Cursor cursor = db.rawQuery(sql, null);
                    int count = cursor.getCount();
                    if (count > 0) {
                        // A new cursor sits before the first row, so it must be moved before any
                        // column is read.
                        cursor.moveToFirst();
                        //处理数据映射
                        cursor2Model(object, cursor);
                        db.close();
                        return object;
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    if (db != null) db.close();
                    LogUtils.error("sql:? exception:?", sql, e.toString());
                    return null;
                }
            }
        } else {
            LogUtils.error("数据库连接未初始化");
            return null;
        }
    }

    /**
     * Update by example: the table comes from updateObject's class, and the condition comes from
     * whereObject's non-null fields, e.g. a whereObject with uid 5 gives "where `uid`=5".
     */
    public static int update(Object updateObject, Object whereObject) {
        String table = obj2TableName(updateObject);
        String where = "where " + obj2Condition(whereObject);
        String sql = updateSql(updateObject, table, where);
        return update(sql);
    }

    /**
     * where must carry the "where" keyword itself, because updateSql appends it verbatim after a
     * space; an empty or null where updates every row.
     */
    public static int update(Object updateObject, String where) {
        String table = obj2TableName(updateObject);
        String sql = updateSql(updateObject, table, where);
        return update(sql);
    }

    /**
     * Returns 1 whenever execSQL does not throw, not the number of affected rows, so an update
     * that matches nothing still returns 1; failures and an unset helper give 0.
     */
    public static int update(String sql) {
        if (singleInstance != null) {
            synchronized (operationLock) {
                SQLiteDatabase db = null;
                try {
                    db = singleInstance.getWritableDatabase();
                    db.execSQL(sql);
                    db.close();
                    return 1;
                } catch (Exception e) {
                    if (db != null) db.close();
                    LogUtils.error("sql:? exception:?", sql, e.toString());
                    return 0;
                }
            }
        } else {
            LogUtils.error("数据库连接未初始化");
            return 0;
        }
    }


    /*------------------------------------------------------------------------------------------------------*/
    /*-----------------------------------------功能函数-------------------------------------------------------*/
    /*------------------------------------------------------------------------------------------------------*/

    /**
     * 所有实体类字段转换为数据库表的字段
     * 1、除首字母外，每个大写字母前面加上"_"；
     * 2、把所有大字母转成小写
     *
     * @param str
     * @return
     */
    public static String field2Column(String str) {
        // Examples: "diamAmount" gives "diam_amount" and "UserBase" gives "user_base". The first
        // character is only lowercased, so there is no leading underscore, and only ASCII A-Z
        // count as uppercase.
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            String s = str.substring(i, i + 1);
            if (i == 0) {
                result += s.toLowerCase();
            } else if (i > 0 && s.matches("[A-Z]")) {
                result += "_" + s.toLowerCase();
            } else {
                result += s;
            }
        }
        return result;
    }

    /**
     * Sets each non-ignored declared field of object from the cursor column that field2Column
     * derives from its name. Only fields declared by the object's own class are visited, not
     * inherited ones.
     */
    private static void cursor2Model(Object object, Cursor cursor) {
        if (object != null && cursor != null) {
            try {
                Field[] field = object.getClass().getDeclaredFields();
                // Making the whole array accessible lets private fields be written.
                Field.setAccessible(field, true);
                for (Field curField : field) {
                    //对不需要存入数据库的字段忽略操作
                    if (ObjectUtils.isIgnoredField(curField)) {
                        continue;
                    }
                    setFieldValue(curField, object, cursor, field2Column(curField.getName()));
                }
            } catch (Exception e) {
                LogUtils.error(ExceptionUtils.getStackTraceStr(e));
            }
        }
    }

    /**
     * 设置字段属性值
     *
     * @param field  要设置值的字段
     * @param object 要设置的对象
     * @param cursor 字段值的源
     * @param column 字段对应的列名
     */
    private static void setFieldValue(Field field, Object object, Cursor cursor, String column) {
        if (field != null && object != null && cursor != null) {
            try {
                int index = cursor.getColumnIndex(column);
                // Only String and the boxed Integer, Long, Short, Float and Double types are
                // filled. Primitive, enum and date fields match none of these branches and keep
                // their current value.
                if (String.class.equals(field.getType())) {
                    field.set(object, cursor.getString(index));
                } else if (Integer.class.equals(field.getType())) {
                    // A SQL NULL leaves a numeric field null.
                    field.set(object, cursor.isNull(index) ? null : cursor.getInt(index));
                } else if (Long.class.equals(field.getType())) {
                    field.set(object, cursor.isNull(index) ? null : cursor.getLong(index));
                } else if (Short.class.equals(field.getType())) {
                    field.set(object, cursor.isNull(index) ? null : cursor.getShort(index));
                } else if (Float.class.equals(field.getType())) {
                    field.set(object, cursor.isNull(index) ? null : cursor.getFloat(index));
                } else if (Double.class.equals(field.getType())) {
                    field.set(object, cursor.isNull(index) ? null : cursor.getDouble(index));
                }
            } catch (Exception e) {
                LogUtils.info(ExceptionUtils.getStackTraceStr(e));
            }
        }
    }

    /**
     * Renders a field value as an SQL literal: enums as their quoted toString, and Date or
     * Timestamp as quoted "yyyy-MM-dd HH:mm:ss". Strings are quoted with inner quotes doubled
     * (it's gives 'it''s'), and anything else is unquoted toString, e.g. Integer 5 gives 5. A null
     * value or a reflection error gives "".
     */
    public static String getFieldValue(Field field, Object obj) {
        try {
            if (field.get(obj) == null) {
                return "";
            } else {
                String type = field.get(obj).getClass().getSimpleName();
                if (field.getType().isEnum()) {
                    return "'" + field.get(obj).toString() + "'";
                } else if ("Date".equals(type)) {
                    return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(field.get(obj)) + "'";
                } else if ("Timestamp".equals(type)) {
                    return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(field.get(obj)) + "'";
                } else if ("String".equals(type)) {
                    // 单引号转义，防止拼接SQL出错
                    return "'" + field.get(obj).toString().replace("'", "''") + "'";
                } else {
                    return field.get(obj).toString();
                }
            }
        } catch (Exception e) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(e));
        }
        return "";
    }

    /**
     * Column and value lists come from the same non-null, non-ignored fields in getDeclaredFields
     * order, so they line up. E.g. for UserBase with only uid = 5 and nick = "a" set, the result
     * is "insert into user_base (`uid`,`nick`) values(5,'a')". Any error gives "".
     */
    public static String insertSql(Object obj) {
        try {
            String table = obj2TableName(obj);
            StringBuffer insertSql = new StringBuffer("insert into " + table + " ");
            String fieldStr = obj2InsertFields(obj);
            String valueStr = "values" + obj2InsertValues(obj);
            insertSql.append(fieldStr).append(valueStr);
            return insertSql.toString();
        } catch (Exception e) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(e));
            return "";
        }
    }

    /**
     * The where argument is appended after a single space, so it can add clauses such as "order
     * by"; queryObject(Object) passes "", which leaves only a trailing space.
     */
    private static String querySql(Object obj, String where) {
        try {
            String table = obj2TableName(obj);
            StringBuffer querySql = new StringBuffer();
            String condition = obj2Condition(obj);
            if (StringUtils.isEmpty(condition)) {
                querySql.append("select * from " + table + " limit 1");
            } else {
                querySql.append("select * from " + table + " where ");
                querySql.append(condition);
            }
            querySql.append(" " + where);
            return querySql.toString();
        } catch (Exception e) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(e));
            return "";
        }
    }

    /**
     *
     * @param obj
     * @param dbTableName
     *
     * @param where
     *                   注意where 格式 如： where xxx=sdlfj and xxx=12dsf ......
     * @return
     */
    public static String updateSql(Object obj, String dbTableName, String where) {
        // Writes "`column`=value," for each non-ignored field that is not null. Because null
        // fields are skipped, a field holding the exact string "is null" is the way to write
        // column=null. Example: "update user_base set `diam_amount`=30 where `uid`=5".
        try {
            Field[] field = obj.getClass().getDeclaredFields();
            Field.setAccessible(field, true);
            StringBuffer updateSql = new StringBuffer("update " + dbTableName + " set ");
            for (Field curField : field) {
                if ( ObjectUtils.isIgnoredField(curField) || curField.get(obj)==null) {
                    continue;
                } else {
                    //插入空值
                    if ("is null".equals(curField.get(obj))) {
                        updateSql.append("`" + field2Column(curField.getName()) + "`");
                        updateSql.append("=null");
                        updateSql.append(",");
                    } else if (curField.get(obj) != null) {
                        String value = getFieldValue(curField, obj);
                        updateSql.append("`" + field2Column(curField.getName()) + "`");
                        updateSql.append("=");
                        updateSql.append(value);
                        updateSql.append(",");
                    }
                }
            }
            updateSql.deleteCharAt(updateSql.length() - 1);
            if (where != null && !"".equals(where)) {
                updateSql.append(" " + where);
            }
            return updateSql.toString();
        } catch (Exception e) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(e));
            return "";
        }
    }

    /**
     * 将实体对象转换成表的条件语句（多个条件用and 连接）
     * @param obj
     * @return
     */
    private static String obj2Condition(Object obj) {
        // Joins "`column`=value" pairs with " and ", and the final cut drops the 5 characters of
        // the trailing " and ". E.g. uid 5 and sex 1 give "`uid`=5 and `sex`=1"; with no non-null
        // field the result is "".
        try {
            Field[] field = obj.getClass().getDeclaredFields();
            Field.setAccessible(field, true);
            StringBuffer whereStr = new StringBuffer();
            for (Field curField : field) {
                if (ObjectUtils.isIgnoredField(curField)) {
                    continue;
                } else {
                    if (curField.get(obj) != null) {
                        String value = getFieldValue(curField, obj);
                        whereStr.append("`" + field2Column(curField.getName()) + "`");
                        whereStr.append("=");
                        whereStr.append(value);
                        whereStr.append(" and ");
                    }
                }
            }
            String result = "";
            if (whereStr.length() > 0) {
                result = whereStr.substring(0, whereStr.length() - 5);
            }
            return result;
        } catch (Exception e) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(e));
            return "";
        }
    }


    /**
     * 将实体对象转换插入字段
     *
     * @param obj
     * @return
     */
    private static String obj2InsertFields(Object obj) throws Exception {
        // Produces backquoted column names in parentheses plus a trailing space. The last comma is
        // dropped only if one was added, so with no fields the result is "() ". Exceptions
        // propagate to insertSql.
        Field[] field = obj.getClass().getDeclaredFields();
        Field.setAccessible(field, true);
        String format = "(";
        for (Field curField : field) {

            if (!ObjectUtils.isIgnoredField(curField)) {
                if (curField.get(obj) != null) {
                    format += "`" + field2Column(curField.getName()) + "`" + ",";
                }
            }
        }
        if (",".equals(format.substring(format.length() - 1))) {
            format = format.substring(0, format.length() - 1);
        }
        format += ") ";
        return format;
    }

    /**
     * 将实体对象转换成插入语句的values部分
     *
     * @param obj
     * @return
     */
    private static String obj2InsertValues(Object obj) throws Exception {
        // Uses the same field filter and order as obj2InsertFields so each literal from
        // getFieldValue sits under its column.
        Field[] field = obj.getClass().getDeclaredFields();
        Field.setAccessible(field, true);
        String valueStr = "(";
        for (Field curField : field) {

            if (!ObjectUtils.isIgnoredField(curField)) {
                if (curField.get(obj) != null) {
                    valueStr += getFieldValue(curField, obj) + ",";
                }
            }
        }
        if (",".equals(valueStr.substring(valueStr.length() - 1))) {
            valueStr = valueStr.substring(0, valueStr.length() - 1);
        }
        valueStr += ")";
        return valueStr;
    }

    /**
     * 根据对象名获取表名
     *
     * @param obj
     * @return
     */
    private static String obj2TableName(Object obj) {
        // Example: class UserBase maps to table user_base, the table that TableCreate defines.
        String table = obj.getClass().getSimpleName();
        table = field2Column(table);
        return table;
    }

}
