/*
 * A plain holder of one user's stored account state: the login token and type, the profile text
 * and avatar, and the diamond, ticket and red balances. All fields start null and every accessor
 * is a bare get or set with no checks. Because only non-null fields are written, setting a field
 * to null leaves its column unchanged instead of clearing it.
 */
package com.welvivel.zywd.model.doo;

/**
 * One row of the user_base table; each field maps to its column by field2Column (diamAmount ->
 * diam_amount). Every field is boxed and null means "not set": UserDao writes only the non-null
 * fields, so no other field may be declared here.
 */
public class UserBase {

    /**
     * Boxed so that 0 and unset differ: a 0 uid is written, a null one is not.
     */
    private Integer uid;  // 用户id
    private String token;
    /**
     * Maps to login_type by the same rule as diamAmount.
     */
    private Integer loginType;
    private String nick;
    private String signature;
    private String avatar;
    private String avatarFile;  // 本地头像文件
    private String avatarOwner;
    private Integer sex;
    private Integer diamAmount;  // 帐户钻石数
    private Integer diamSum;  // 累计获得钻石数
    private Integer ticketNum;  // 可兑换奖券数
    private Integer redAmount;  // 帐户红包
    private Integer redSum;  // 累计红包
    /**
     * Maps to rec_id by the same rule.
     */
    private String recId;
    /**
     * Setting this to null does not log the user out, because the stored state stays as it is.
     */
    private Integer active;  // 登录状态 0 表示未登录， 1 表示已登录

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * A null token is not written, so the stored token stays until a non-null one replaces it.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarFile() {
        return avatarFile;
    }

    public void setAvatarFile(String avatarFile) {
        this.avatarFile = avatarFile;
    }

    public String getAvatarOwner() {
        return avatarOwner;
    }

    public void setAvatarOwner(String avatarOwner) {
        this.avatarOwner = avatarOwner;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getDiamAmount() {
        return diamAmount;
    }

    /**
     * The value set here replaces the stored balance on write; nothing here adds to it.
     */
    public void setDiamAmount(Integer diamAmount) {
        this.diamAmount = diamAmount;
    }

    public Integer getDiamSum() {
        return diamSum;
    }

    public void setDiamSum(Integer diamSum) {
        this.diamSum = diamSum;
    }

    public Integer getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(Integer ticketNum) {
        this.ticketNum = ticketNum;
    }

    public Integer getRedAmount() {
        return redAmount;
    }

    public void setRedAmount(Integer redAmount) {
        this.redAmount = redAmount;
    }

    public Integer getRedSum() {
        return redSum;
    }

    public void setRedSum(Integer redSum) {
        this.redSum = redSum;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public Integer getActive() {
        return active;
    }

    /**
     * Pass 0 or 1 to change the stored login state; null skips the column.
     */
    public void setActive(Integer active) {
        this.active = active;
    }
}
