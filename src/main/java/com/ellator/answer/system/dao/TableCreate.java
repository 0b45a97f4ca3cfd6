/*
 * Builds the user_base CREATE TABLE statement run by DatabaseHelper.onCreate; column names use the
 * snake_case form field2Column derives from model fields, uid is the integer primary key, and if
 * not exists makes reruns harmless.
 */
package com.ellator.answer.system.dao;

/**
 * 表结构创建sql生成类
 */
public class TableCreate {


    public static String getUserBaseTableSql() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("create table if not exists user_base (");
        buffer.append("uid integer primary key, token varchar(64), login_type integer, nick varchar(20), signature varchar(50), ");
        buffer.append("avatar varchar(200), avatar_file varchar(128), avatar_owner varchar(128), sex integer, ");
        buffer.append("diam_amount integer, diam_sum integer, ticket_num integer, red_amount integer, red_sum integer, rec_id varchar(12), active integer)");
        return buffer.toString();
    }


}
