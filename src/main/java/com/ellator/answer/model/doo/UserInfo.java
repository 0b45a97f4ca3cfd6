/*
 * Holds an owner's avatar and nick as Strings, the same pair RecommendInfo carries, set and read
 * unchanged through plain accessors.
 */
package com.ellator.answer.model.doo;

public class UserInfo {
    private String ownerAvatar;
    private String ownerNick;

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
}
