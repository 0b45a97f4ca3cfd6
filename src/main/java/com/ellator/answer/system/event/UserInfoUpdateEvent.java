/*
 * Holds four read-only flags for which user values changed. The defaults differ: avatar and nick
 * start false, while diam and red start true. So the no-argument constructor reports only diam and
 * red as changed.
 */
package com.ellator.answer.system.event;

public class UserInfoUpdateEvent {
    private boolean avatarModified = false;
    private boolean nickModified = false;
    private boolean diamModified = true;
    private boolean redModified = true;

    public UserInfoUpdateEvent(){}

    /**
     * Sets only diam and red, so avatar and nick keep their false defaults.
     */
    public UserInfoUpdateEvent(boolean diamModified, boolean redModified){
        this.diamModified = diamModified;
        this.redModified = redModified;
    }

    public UserInfoUpdateEvent(boolean avatarModified, boolean nickModified, boolean diamModified, boolean redModified) {
        this.avatarModified = avatarModified;
        this.nickModified = nickModified;
        this.diamModified = diamModified;
        this.redModified = redModified;
    }

    public boolean getAvatarModified() {
        return avatarModified;
    }

    public boolean getNickModified() {
        return nickModified;
    }

    public boolean getDiamModified() {
        return diamModified;
    }

    public boolean getRedModified() {
        return redModified;
    }
}
