package com.belrafen.account;

/** A saved account of the login screen's drop-down. */
public class AccountInfo {
    public String userName;

    public AccountInfo(String userName) {
        this.userName = userName;
    }
}
