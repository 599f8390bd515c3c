/*
 * Keeps the logged-in user in a static field and the saved account names in one newline-joined
 * preference string. getAccountList splits that string, and findAccount and removeAccount read
 * through it. removeAccount rewrites the whole string; saveAccount first removes the name, then
 * puts it at the head. The list thus holds each name once, newest first.
 */
package com.belrafen.account;

import android.text.TextUtils;

import com.belrafen.jv.UserInfo;
import com.belrafen.qq.Prefs;

import java.util.ArrayList;
import java.util.List;

/** The login state: who is logged in, and the accounts saved on this device (newest first). */
public class LoginStatus {
    private static final String KEY_ACCOUNTS = "LOGIN_ACCOUNT_LIST";
    /**
     * Held only in memory; isLogin is true exactly while it is set.
     */
    private static UserInfo loginInfo;

    public static boolean isLogin() {
        return loginInfo != null;
    }

    /** The logged-in user, or null. */
    public static UserInfo getLoginInfo() {
        return loginInfo;
    }

    public static void setLoginInfo(UserInfo info) {
        loginInfo = info;
    }

    public static List<AccountInfo> getAccountList() {
        List<AccountInfo> accounts = new ArrayList<AccountInfo>();
        for (String name : TextUtils.split(Prefs.getString(KEY_ACCOUNTS, ""), "\n")) {
            // Skips the empty piece that TextUtils.split returns for an empty string, so having no
            // saved accounts gives an empty list.
            if (name.length() > 0) {
                accounts.add(new AccountInfo(name));
            }
        }
        return accounts;
    }

    public static AccountInfo findAccount(String userName) {
        for (AccountInfo account : getAccountList()) {
            if (account.userName.equals(userName)) {
                return account;
            }
        }
        return null;
    }

    /** Saves the account at the top of the list, and as the last one logged in. */
    public static void saveAccount(String userName) {
        removeAccount(userName);
        String saved = Prefs.getString(KEY_ACCOUNTS, "");
        // After removeAccount the string is empty or holds the other names. Example: saving "b"
        // over "a\nc" gives "b\na\nc".
        Prefs.putString(KEY_ACCOUNTS, saved.length() == 0 ? userName : userName + "\n" + saved);
        Prefs.putString("LAST_LOGIN_ACCOUNT", userName);
    }

    public static void removeAccount(String userName) {
        List<String> names = new ArrayList<String>();
        for (AccountInfo account : getAccountList()) {
            if (!account.userName.equals(userName)) {
                names.add(account.userName);
            }
        }
        Prefs.putString(KEY_ACCOUNTS, TextUtils.join("\n", names));
        // Removing the last logged-in account also clears LAST_LOGIN_ACCOUNT; saveAccount sets it
        // again right after.
        if (userName.equals(Prefs.getString("LAST_LOGIN_ACCOUNT", ""))) {
            Prefs.putString("LAST_LOGIN_ACCOUNT", "");
        }
    }
}
