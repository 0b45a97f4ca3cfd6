/*
 * Opens the app's SQLite database as one shared helper and maps plain objects to SQL by
 * reflection: a class name becomes the table (UserBase to user_base), each declared camelCase
 * field becomes a snake_case column, and only non-null fields enter insert, update and where
 * clauses. createSingleInstance must run first; until then every static operation logs an error
 * and returns 0, false or null. Each operation holds operationLock, opens the database, runs its
 * statement and closes it, and failures are logged rather than thrown.
 */
package com.ellator.answer.system.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.ObjectUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.system.util.LogUtils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

/**
 * 用于sqlite访问的数据库对象
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Zero-length arrays used only as monitors: instanceLock guards creation of the shared helper
     * and operationLock serializes every database operation across threads.
     */
    private static byte[] instanceLock = new byte[0];
    private static byte[] operationLock = new byte[0];

    /**
     * Null until createSingleInstance runs; every static operation checks it before touching the
     * database.
     */
    private static DatabaseHelper singleInstance;

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }


    /**
     * 创建唯一实例
     *
     * @param context  上下文
     * @param name     数据库名
     * @param version1 版本号
     */
    public static void createSingleInstance(Context context, String name, int version1) {
        // Double-checked creation: the outer check skips locking once the helper exists, and the
        // inner one stops a second thread that waited on the lock from creating another helper.
        if (singleInstance == null) {
            synchronized (instanceLock) {
                if (singleInstance == null) {
                    singleInstance = new DatabaseHelper(context, name, version1);
                    // Opening the writable database once makes SQLiteOpenHelper run onCreate or
                    // onUpgrade now; it is closed at once because each operation reopens it.
                    singleInstance.getWritableDatabase().close();
                }
            }
        }
    }


    /**
     * 创建
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.info("数据库初始化");
        try {
            // An exception here is logged instead of rethrown, so opening the database still
            // completes even if the table could not be created.
            db.execSQL(TableCreate.getUserBaseTableSql());
        } catch (Exception ex) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
        }
    }

    /**
     * 更新表
     *
     * @param oldVersion 上一版本号
     * @param newVersion 新的版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades only log the two versions; no table is altered or recreated when the version
        // rises.
        LogUtils.info("数据库更新  上一版本:?  当前版本:?", oldVersion, newVersion);
    }

    /**
     * 插入表
     */
    public static int insertObject(Object o) {
        if (singleInstance != null) {
            synchronized (operationLock) {
                // Declared outside the try so the error log can show the statement that failed.
                String sql = "";
                SQLiteDatabase db = null;
                try {
                    sql = DatabaseHelper.insertSql(o);
                    db = singleInstance.getWritableDatabase();
                    db.execSQL(sql);
                    db.close();
                    // Returns 1 when the statement ran without error and 0 on any exception or
                    // before initialization; the row count is not checked.
                    return 1;
                } catch (Exception ex) {
                    if (db != null) {
                        db.close();
                    }
                    LogUtils.error("sql:? exception:?", sql, ex.toString());
                    return 0;
                }
            }
        } else {
            LogUtils.error("数据库连接未初始化");
            return 0;
        }
    }

    /**
     * 判断指定的表是否存在
     */
    public static boolean isTableExist(String tableName){
        boolean result = false;
        if (singleInstance != null) {
            synchronized (operationLock) {
                String sql = "";
                SQLiteDatabase db = null;
                try {
                    db = singleInstance.getReadableDatabase();
                    sql = "select count(0) as c from sqlite_master where type ='table' and name =? ";
                    // The table name is bound as a parameter and trimmed; a null name throws
                    // inside the try, so it is logged and the method returns false.
                    Cursor cursor =db.rawQuery(sql,new String[]{tableName.trim()});
                    if(cursor.moveToNext()){
                        int count = cursor.getInt(0);
                        // count(0) yields exactly one row, so the answer is whether that count is
                        // above 0.
                        if(count>0){
                            result = true;
                        }
                    }
                } catch (Exception ex) {
                    if (db != null) {
                        db.close();
                    }
                    LogUtils.error("sql:? exception:?", sql, ex.toString());
                }
            }
        } else {
            LogUtils.error("数据库连接未初始化");
        }
        return result;
    }

    /**
     * 查找：单条数据查询
     *
     * @param oquery 查询对象
     */
    public static Object queryObject(Object oquery) {
        // The query object's non-null fields become the where clause, and the same object is then
        // filled from the first matching row.
        String sql = DatabaseHelper.querySql(oquery, "");
        return queryObject(sql, oquery);
    }

    /**
     * 查找：单条数据查询
     *
     * @param sql    查询语句
     * @param oquery 查询对象
     */
    public static Object queryObject(String sql, Object oquery) {
        if (singleInstance != null) {
            synchronized (operationLock) {
                SQLiteDatabase db = null;
                try {
                    db = singleInstance.getWritableDatabase();
                    // Only the first row is mapped; the passed object is filled in place and
                    // returned, and null comes back when there are no rows, on error, or before
                    // initialization.
                    Cursor cursor = db.rawQuery(sql, null);
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        DatabaseHelper.cursor2Model(oquery, cursor);
                        db.close();
                        return oquery;
                    }
                } catch (Exception ex) {
                    if (db != null) {
                        db.close();
                    }
                    LogUtils.error("sql:? exception:?", sql, ex.toString());
                }
            }
        } else {
            LogUtils.error("数据库连接未初始化");
        }
        return null;
    }

    /**
     * 更新：更新表
     *
     * @param omodel   更新表的对象
     * @param ocondion 条件对象
     */
    public static int update(Object omodel, Object ocondion) {
        String tableName = DatabaseHelper.obj2TableName(omodel);
        // The where clause joins the condition object's non-null fields with and; a condition
        // holding only uid 7 gives where `uid`=7.
        String condition = "where " + DatabaseHelper.obj2Condition(ocondion);
        String sql = DatabaseHelper.updateSql(omodel, tableName, condition);
        return DatabaseHelper.update(sql);
    }

    /**
     * 更新：更新表
     *
     * @param omodel   更新表的对象
     * @param odcondion 条件字符串 "where id>:1024"
     */
    public static int update(Object omodel, String odcondion) {
        String tableName = DatabaseHelper.obj2TableName(omodel);
        // The condition string is appended verbatim after the set list, so it must carry its own
        // where keyword.
        String sql = DatabaseHelper.updateSql(omodel, tableName, odcondion);
        return DatabaseHelper.update(sql);
    }

    /**
     * 更新
     */
    public static int update(String sql) {
        if (singleInstance != null) {
            synchronized (operationLock) {
                SQLiteDatabase db = null;
                try {
                    db = singleInstance.getWritableDatabase();
                    db.execSQL(sql);
                    db.close();
                    // 1 means the statement ran without error, not that any row changed.
                    return 1;
                } catch (Exception ex) {
                    if (db != null) {
                        db.close();
                    }
                    LogUtils.error("sql:? exception:?", sql, ex.toString());
                    return 0;
                }
            }
        } else {
            LogUtils.error("数据库连接未初始化");
            return 0;
        }
    }

    /**
     * 光标对象转换为数据库模型
     *
     * @param o    存储数据对象
     * @param cur2 光标
     */
    private static void cursor2Model(Object o, Cursor cur2) {
        if (o == null || cur2 == null) {
            return;
        }
        try {
            Class<?> cls = o.getClass();
            // getDeclaredFields covers only fields declared on the object's own class, so
            // inherited fields are never filled.
            Field[] fields = cls.getDeclaredFields();
            AccessibleObject.setAccessible(fields, true);
            for (Field field : fields) {
                // Fields excluded by ObjectUtils.isIgnoredField are skipped here as in every SQL
                // builder in this class, so the columns read and written stay the same.
                if (ObjectUtils.isIgnoredField(field)) {
                    continue;
                }
                String columnName = DatabaseHelper.field2Column(field.getName());
                DatabaseHelper.setFieldValue(field, o, cur2, columnName);
            }
        } catch (Exception ex) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
        }
    }

    /**
     * 字段转lower_case
     *
     * @param fieldName 字段名称
     */
    public static String field2Column(String fieldName) {
        // The first character is lowercased and each later ASCII capital becomes an underscore
        // plus its lowercase, so diamAmount gives diam_amount and UserBase gives user_base; each
        // capital in a run gets its own underscore, and an empty name gives an empty string.
        String cname = "";
        for (int i = 0; i < fieldName.length(); i++) {
            String c = fieldName.substring(i, i + 1);
            if (i == 0) {
                cname += c.toLowerCase();
            } else if (i > 0 && c.matches("[A-Z]")) {
                cname += "_" + c.toLowerCase();
            } else {
                cname += c;
            }
        }
        return cname;
    }

    /**
     * 获取字段值
     *
     * @param field 字段
     * @param o     对象
     */
    public static String getFieldValue(Field field, Object o) {
        try {
            // A null value gives an empty string; the SQL builders here call this only for
            // non-null fields.
            if (field.get(o) == null) {
                return "";
            }
            // The runtime class's simple name picks the format, so any class named Date or
            // Timestamp is treated as a date.
            String vtype = field.get(o).getClass().getSimpleName();
            if(field.getType().isEnum()) {
                // Enum fields are written as their quoted toString, which is the constant name
                // unless the enum overrides it.
                return "'" + field.get(o).toString() + "'";
            }
            if("Date".equals(vtype)) {
                // Dates are quoted as yyyy-MM-dd HH:mm:ss text formatted in the default time zone.
                return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(field.get(o)) + "'";
            }
            if("Timestamp".equals(vtype)) {
                return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(field.get(o)) + "'";
            }
            if("String".equals(vtype)) {
                // 单引号转义，防止拼接后的语句出错
                return "'" + field.get(o).toString().replace("'", "''") + "'";
            }
            // Numbers and other types are written bare via toString, e.g. Integer 5 gives 5 and a
            // Boolean gives true.
            return field.get(o).toString();
        } catch (Exception ex) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
        }
        return "";
    }

    /**
     * 插入语句
     */
    public static String insertSql(Object o) {
        // For a model with uid 5 and nick a and all else null, the result is insert into user_base
        // (`uid`,`nick`) values(5,'a'); an exception gives an empty string.
        try {
            String tableName = DatabaseHelper.obj2TableName(o);
            StringBuffer sql = new StringBuffer();
            sql.append("insert into ");
            sql.append(tableName + " ");
            // Column list and value list come from two separate passes with the same field order,
            // ignore rule and null check, which is what keeps each value under its column.
            String fbody = DatabaseHelper.obj2InsertFields(o);
            String vbody = "values";
            vbody += DatabaseHelper.obj2InsertValues(o);
            sql.append(fbody);
            sql.append(vbody);
            return sql.toString();
        } catch (Exception ex) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
        }
        return "";
    }

    /**
     * 对象转条件语句
     *
     * @param o 转换对象
     */
    private static String obj2Condition(Object o) {
        try {
            Class<?> c = o.getClass();
            Field[] fields = c.getDeclaredFields();
            AccessibleObject.setAccessible(fields, true);
            StringBuffer sql = new StringBuffer();
            for (Field field : fields) {
                if (ObjectUtils.isIgnoredField(field)) {
                    continue;
                }
                if (field.get(o) != null) {
                    String fvalue = getFieldValue(field, o);
                    sql.append("`" + DatabaseHelper.field2Column(field.getName()) + "`");
                    sql.append("=");
                    sql.append(fvalue);
                    sql.append(" and ");
                }
            }
            if (sql.length() > 0) {
                // Drops the trailing five-character " and "; with no non-null fields the result is
                // empty.
                return sql.substring(0, sql.length() - 5);
            } else {
                return sql.toString();
            }
        } catch (Exception ex) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
        }
        return "";
    }

    /**
     * 对象转插入字段
     *
     * @param o 转换对象
     */
    private static String obj2InsertFields(Object o) throws Exception {
        Class<?> c = o.getClass();
        Field[] fields = c.getDeclaredFields();
        AccessibleObject.setAccessible(fields, true);
        String fields2 = "(";
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            if (ObjectUtils.isIgnoredField(field)) {
                continue;
            }
            // Null fields are left out so the column takes its default.
            if (field.get(o) != null) {
                fields2 += "`" + DatabaseHelper.field2Column(field.getName()) + "`" + ",";
            }
        }
        // Removes the last comma only when at least one column was added; with none the list is
        // ().
        if (",".equals(fields2.substring(fields2.length() - 1))) {
            fields2 = fields2.substring(0, fields2.length() - 1);
        }
        fields2 += ") ";
        return fields2;
    }

    /**
     * 对象转插入值
     *
     * @param o 转换对象
     */
    private static String obj2InsertValues(Object o) throws Exception {
        Class<?> c = o.getClass();
        Field[] fields = c.getDeclaredFields();
        AccessibleObject.setAccessible(fields, true);
        String values = "(";
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            if (ObjectUtils.isIgnoredField(field)) {
                continue;
            }
            if (field.get(o) != null) {
                String fvalue = getFieldValue(field, o);
                values += fvalue + ",";
            }
        }
        if (",".equals(values.substring(values.length() - 1))) {
            values = values.substring(0, values.length() - 1);
        }
        values += ")";
        return values;
    }

    /**
     * 对象转表名
     *
     * @param o 转换对象
     */
    private static String obj2TableName(Object o) {
        Class<?> c = o.getClass();
        String cname = c.getSimpleName();
        // The simple class name goes through the same camelCase conversion as fields, so the class
        // name alone decides the table.
        return DatabaseHelper.field2Column(cname);
    }

    /**
     * 查找：构建查询语句
     *
     * @param o      查询对象
     * @param orderBy 排序条件
     */
    private static String querySql(Object o, String orderBy) {
        try {
            String tableName = DatabaseHelper.obj2TableName(o);
            StringBuffer sql = new StringBuffer();
            String condition = DatabaseHelper.obj2Condition(o);
            // With no non-null field the first row of the table is read via limit 1; with a
            // condition no limit is added and queryObject still maps only the first row.
            if (StringUtils.isEmpty(condition)) {
                sql.append("select * from " + tableName + " limit 1");
            } else {
                sql.append("select * from " + tableName + " where ");
                sql.append(condition);
            }
            // queryObject(Object) passes an empty orderBy, leaving only a trailing space.
            sql.append(" " + orderBy);
            return sql.toString();
        } catch (Exception ex) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
        }
        return "";
    }

    /**
     * 设置字段值
     *
     * @param field      字段
     * @param o          对象
     * @param cursor     光标
     * @param columnName 列名
     */
    private static void setFieldValue(Field field, Object o, Cursor cursor, String columnName) {
        if (field == null || o == null || cursor == null) {
            return;
        }
        try {
            // getColumnIndex returns -1 when the column is missing, and any read exception in the
            // branches below is logged at info level.
            int index = cursor.getColumnIndex(columnName);
            // Types are matched by exact Class equality, so primitive fields such as int, and
            // Boolean or Date fields, match no branch and keep their value.
            if (String.class.equals(field.getType())) {
                String value = cursor.getString(index);
                field.set(o, value);
            } else if (Integer.class.equals(field.getType())) {
                // A missing column gives index -1, and the exception is logged at info level, so
                // the field stays unset. A SQL NULL leaves a numeric field null.
                Integer value = cursor.isNull(index) ? null : cursor.getInt(index);
                field.set(o, value);
            } else if (Long.class.equals(field.getType())) {
                Long value = cursor.isNull(index) ? null : cursor.getLong(index);
                field.set(o, value);
            } else if (Short.class.equals(field.getType())) {
                Short value = cursor.isNull(index) ? null : cursor.getShort(index);
                field.set(o, value);
            } else if (Float.class.equals(field.getType())) {
                Float value = cursor.isNull(index) ? null : cursor.getFloat(index);
                field.set(o, value);
            } else if (Double.class.equals(field.getType())) {
                Double value = cursor.isNull(index) ? null : cursor.getDouble(index);
                field.set(o, value);
            }
        } catch (Exception ex) {
            LogUtils.info(ExceptionUtils.getStackTraceStr(ex));
        }
    }

    /**
     * 更新语句
     *
     * @param o         更新对象
     * @param tableName 更新表
     * @param condition 更新条件
     */
    public static String updateSql(Object o, String tableName, String condition) {
        try {
            Class<?> c = o.getClass();
            Field[] fields = c.getDeclaredFields();
            AccessibleObject.setAccessible(fields, true);
            StringBuffer sql = new StringBuffer();
            sql.append("update " + tableName + " set ");
            for (Field field : fields) {
                if(ObjectUtils.isIgnoredField(field)) {
                    continue;
                }
                if (field.get(o) != null) {
                    // A field holding the String is null writes SQL NULL to its column; any other
                    // non-null value goes through getFieldValue, and null fields are left out of
                    // the set list.
                    if("is null".equals(field.get(o))) {
                        sql.append("`" + DatabaseHelper.field2Column(field.getName()) + "`");
                        sql.append("=null");
                        sql.append(",");
                    } else if (field.get(o) != null) {
                        String fvalue = DatabaseHelper.getFieldValue(field, o);
                        sql.append("`" + DatabaseHelper.field2Column(field.getName()) + "`");
                        sql.append("=");
                        sql.append(fvalue);
                        sql.append(",");
                    }
                }
            }
            // Removes the comma after the last assignment.
            sql.deleteCharAt(sql.length() - 1);
            // With a null or empty condition no where clause is added, so the update applies to
            // every row; e.g. diamAmount 100 and where `uid`=7 give update user_base set
            // `diam_amount`=100 where `uid`=7.
            if (condition != null && !"".equals(condition)) {
                sql.append(" " + condition);
            }
            return sql.toString();
        } catch (Exception ex) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
        }
        return "";
    }

}
