/*
 * Gathers login details in a mutable holder whose setters return this, so calls can be chained.
 * Strings start empty rather than null, sidType starts at LoginType.OTHER's value, sex at 1 and
 * needLoading at false.
 */
package com.ellator.answer.model.dto;

import com.ellator.answer.system.customenum.LoginType;

public class LoginInfo {
    private String avatar = "";
    private String code = "";
    private String nick = "";
    private String password = "";
    private String sid = "";
    /**
     * sidType keeps the int from LoginType.value() rather than the enum itself, so setSidType
     * accepts any int and nothing checks it against LoginType.
     */
    private int sidType = LoginType.OTHER.value();
    private int sex = 1;
    private boolean needLoading = false;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Each setter stores its argument as given, null included, and returns this, so for example
     * new LoginInfo().setNick(n).setSex(2) builds an instance in one expression.
     */
    public LoginInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getCode() {
        return code;
    }

    public LoginInfo setCode(String code) {
        this.code = code;
        return this;
    }

    public String getNick() {
        return nick;
    }

    public LoginInfo setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getSid() {
        return sid;
    }

    public LoginInfo setSid(String sid) {
        this.sid = sid;
        return this;
    }

    public int getSidType() {
        return sidType;
    }

    public LoginInfo setSidType(int sidType) {
        this.sidType = sidType;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public LoginInfo setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public boolean getNeedLoading() {
        return needLoading;
    }

    public LoginInfo setNeedLoading(boolean needLoading) {
        this.needLoading = needLoading;
        return this;
    }
}
