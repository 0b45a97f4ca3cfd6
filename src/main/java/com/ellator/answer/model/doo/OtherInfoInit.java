/*
 * Holds one String, urlDefAvatar, whose package-private field lets same-package code bypass the
 * accessors.
 */
package com.ellator.answer.model.doo;

public class OtherInfoInit {

    String urlDefAvatar;

    public void setUrlDefAvatar(String urlDefAvatar) {
        this.urlDefAvatar = urlDefAvatar;
    }

    public String getUrlDefAvatar() {
        return urlDefAvatar;
    }
}
