/*
 * Holds the logged-in user's id, account name, nickname, avatar URL, phone and real name, set once
 * in the constructor and only read after that.
 */
package com.belrafen.jv;

/** Who is logged in. */
public class UserInfo {
    private final int uid;
    private final String userName;
    private final String nickname;
    private final String avatarUrl;
    private final String phone;
    private final String realName;

    /**
     * No argument is checked, so any of the strings may be null and the getters hand it back as
     * given.
     */
    public UserInfo(int uid, String userName, String nickname, String avatarUrl, String phone, String realName) {
        this.uid = uid;
        this.userName = userName;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.phone = phone;
        this.realName = realName;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }
}
