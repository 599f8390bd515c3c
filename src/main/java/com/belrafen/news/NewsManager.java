package com.belrafen.news;

import com.belrafen.account.UserData;
import com.belrafen.event.UnReadNewsEvent;
import com.belrafen.qq.Prefs;
import com.belrafen.user.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's unread news: a notice or message newer than the news page last opened. The times come
 * with the user's data; each change of the unread state posts an UnReadNewsEvent.
 */
public class NewsManager implements UserManager.UserInfoListener {
    private static final String KEY_NOTICE_READ = "NEWS_NOTICE_READ_TIME";
    private static final String KEY_MESSAGE_READ = "NEWS_MESSAGE_READ_TIME";
    private static NewsManager instance;

    private long noticeTime;
    private long messageTime;

    public static synchronized NewsManager getInstance() {
        if (instance == null) {
            instance = new NewsManager();
            UserManager.getInstance().addUserInfoListener(instance);
            instance.onUserInfoChanged(UserManager.getInstance().getAccount());
        }
        return instance;
    }

    public boolean hasUnreadNotice() {
        return noticeTime > Prefs.getLong(KEY_NOTICE_READ, 0);
    }

    public boolean hasUnreadMessage() {
        return messageTime > Prefs.getLong(KEY_MESSAGE_READ, 0);
    }

    /** The news page is opened: all that it has is read. */
    public void markRead() {
        boolean unread = hasUnread();
        Prefs.putLong(KEY_NOTICE_READ, Math.max(noticeTime, Prefs.getLong(KEY_NOTICE_READ, 0)));
        Prefs.putLong(KEY_MESSAGE_READ, Math.max(messageTime, Prefs.getLong(KEY_MESSAGE_READ, 0)));
        postIfChanged(unread);
    }

    @Override
    public void onUserInfoChanged(UserData data) {
        boolean unread = hasUnread();
        noticeTime = data.getNoticeTime();
        messageTime = data.getMessageTime();
        postIfChanged(unread);
    }

    private boolean hasUnread() {
        return hasUnreadNotice() || hasUnreadMessage();
    }

    private void postIfChanged(boolean unreadBefore) {
        if (unreadBefore != hasUnread()) {
            EventBus.getDefault().post(new UnReadNewsEvent());
        }
    }
}
