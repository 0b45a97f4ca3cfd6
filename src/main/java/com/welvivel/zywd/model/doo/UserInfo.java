/*
 * Holds two Strings and one Integer in a mutable bean; isNovice is boxed, so it can be null, and
 * unboxing it while unset throws NullPointerException.
 */
package com.welvivel.zywd.model.doo;

public class UserInfo {

    private String ownerAvatar;
    private String ownerNick;
    private Integer isNovice;

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public String getOwnerNick() {
        return ownerNick;
    }

    public void setOwnerNick(String ownerNick) {
        this.ownerNick = ownerNick;
    }

    public Integer getIsNovice() {
        return isNovice;
    }

    public void setIsNovice(Integer isNovice) {
        this.isNovice = isNovice;
    }
}
