/*
 * Holds four read-only flags telling a receiver which of the recommend nick, avatar, nick and
 * signature values changed. The no-argument constructor leaves all four true, so that form reports
 * everything as changed. The four-argument constructor sets each flag, and after that only the
 * getters expose them.
 */
package com.ellator.answer.system.event;

public class MineInfoUpdateEvent {
    private boolean recommendNickModified = true;
    private boolean userAvatarModified = true;
    private boolean userNickModified = true;
    private boolean userSignatureModified = true;

    public MineInfoUpdateEvent(){}
    public MineInfoUpdateEvent(boolean recommendNickModified, boolean userAvatarModified,
                               boolean userNickModified, boolean userSignatureModified) {
        this.recommendNickModified = recommendNickModified;
        this.userAvatarModified = userAvatarModified;
        this.userNickModified = userNickModified;
        this.userSignatureModified = userSignatureModified;
    }

    public boolean getRecommendNickModified() {
        return recommendNickModified;
    }

    public boolean getUserAvatarModified() {
        return userAvatarModified;
    }

    public boolean getUserNickModified() {
        return userNickModified;
    }

    public boolean getUserSignatureModified() {
        return userSignatureModified;
    }
}
