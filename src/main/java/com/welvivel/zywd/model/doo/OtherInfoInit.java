/*
 * Holds one String, reachable through its accessors or directly from code in the same package.
 */
package com.welvivel.zywd.model.doo;

public class OtherInfoInit {
    String urlDefAvatar;

    public void setUrlDefAvatar(String urlDefAvatar) {
        this.urlDefAvatar = urlDefAvatar;
    }

    public String getUrlDefAvatar() {
        return urlDefAvatar;
    }
}
