/*
 * Stores and reads the local user_base row through DatabaseHelper's reflection mapping: UserBase
 * objects become inserts, queries and updates, where every non-null field is written or matched
 * and null fields are left out. Updates use a condition object carrying only a uid, and the
 * current user's uid comes from RuntimeCache.
 */
package com.ellator.answer.system.dao;

import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.system.RuntimeCache;

/**
 * 用户信息Dao
 */
public class UserDao {

    /**
     * 插入用户信息
     */
    public static int insertUserBase(UserBase user) {
        return DatabaseHelper.insertObject(user);
    }

    /**
     * 查询用户
     */
    public static UserBase queryUserBase(String sql) {
        return (UserBase) DatabaseHelper.queryObject(sql, new UserBase());
    }


    /**
     * 根据uid查询用户
     */
    public static UserBase queryUserBaseByUid( int uid ) {
        UserBase queryModel = new UserBase();
        queryModel.setUid(uid);
        return (UserBase) DatabaseHelper.queryObject( queryModel );
    }

    /**
     * 更新用户资金
     */
    public static UserBase updateUserAccount(JSONObject jsonObject) {
        UserBase modifyModel = new UserBase();
        boolean hasParams = false;
        // Only the da key is read, as diamAmount; without it nothing is written and null is
        // returned, and on success the returned model holds just the changed field.
        Integer diamAmount = jsonObject.getInteger("da");
        if(diamAmount != null) {
            modifyModel.setDiamAmount(diamAmount);
            hasParams = true;
        }
        if(hasParams) {
            int i = updateUserBase(RuntimeCache.getUserUid(),modifyModel);
            if(i > 0) {
                return modifyModel;
            }
        }
        return null;
    }


    /**
     * 更新用户信息
     */
    public static int updateUserBase(int uid, UserBase user) {
        UserBase condition = new UserBase();
        condition.setUid(uid);
        return DatabaseHelper.update(user, condition);
    }

    /**
     * 清空所有用户active为0
     */
    public static int clearAllUserActive() {
        // Sets active to 0 on every row, as the statement has no where clause.
        String sql = "update user_base set active=0";
        return DatabaseHelper.update(sql);
    }


    /**
     * 删除用户
     */
    public static int deleteUserBase(UserBase omodel) {
        return 1;
    }
}
