package com.belrafen.share;

/** What to share: a web page's title and URL, and the texts for friends, for a link and for Weibo. */
public class ShareInfo {
    private ShareType shareType;
    private String title;
    private String content;
    private String url;
    private String linkContent;
    private String weiboContent;

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }

    public enum ShareType {
        ST_WEBPAGE
    }
}
