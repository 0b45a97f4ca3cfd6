/*
 * Provides static wrappers that map UserBase objects onto user_base through DatabaseHelper.
 * Lookups and updates build example objects with only the fields to match or change set, and the
 * int results are DatabaseHelper's 1/0 success flags.
 */
package com.welvivel.zywd.system.dao;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.system.RuntimeCache;

public class UserDao {

    public static int insertUserBase(UserBase userBase) {
        return DatabaseHelper.insertObject(userBase);
    }

    /**
     * sql must select user_base columns; only the first returned row is mapped.
     */
    public static UserBase queryUserBase(String sql) {
        UserBase userBase = (UserBase) DatabaseHelper.queryObject(sql, new UserBase());
        return userBase;
    }

    public static UserBase queryUserBaseByUid(int uid) {
        UserBase userBase = new UserBase();
        userBase.setUid(uid);
        userBase = (UserBase) DatabaseHelper.queryObject(userBase);
        return userBase;
    }


    /**
     * Reads only the "da" key. When it is present, that value is written to the row of
     * RuntimeCache's current uid, and the partial UserBase holding just that value is returned. A
     * missing key or a failed update gives null.
     */
    public static UserBase updateUserAccount(JSONObject updateAssets) {
        UserBase userBase = new UserBase();
        boolean hasUpdate = false;
        Integer diamAmount = updateAssets.getInteger("da");
        if (diamAmount != null) {
            userBase.setDiamAmount(diamAmount);
            hasUpdate = true;
        }
        if (hasUpdate && updateUserBase(RuntimeCache.getUserUid(), userBase) > 0) {
            return userBase;
        }
        return null;
    }

    /**
     * The where object holds only uid, so just that user's row is matched, and every non-null
     * field of updateUserBase is written.
     */
    public static int updateUserBase(int uid, UserBase updateUserBase) {
        UserBase userBase = new UserBase();
        userBase.setUid(uid);
        return DatabaseHelper.update(updateUserBase, userBase);
    }

    public static int clearAllUserActive() {
        // Has no where clause, so active becomes 0 on every row.
        String sql = "update user_base set active=0";
        int rst = DatabaseHelper.update(sql);
        return rst;
    }
    public static int deleteUserBase(UserBase userBase) {
        return 1;
    }
}
