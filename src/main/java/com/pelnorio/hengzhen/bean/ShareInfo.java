/*
 * Holds the four parts of a share (link, logo image, title and details). On request, it fills any
 * part that is null or empty with a fixed default and leaves the others as they are.
 */
package com.pelnorio.hengzhen.bean;

public class ShareInfo {
    /**
     * STABLE_TITLE and STABLE_CONTENT are public and not final, so if any code reassigns them,
     * later getDefaultInstance calls fill in the new text.
     */
    public static String STABLE_TITLE = "明远学堂，助力电力考试";
    public static String STABLE_CONTENT = "如果您不想把学习当成烦恼、负担就赶快和小伙伴们一起吧！";
    protected String linkurl;//分享点进的链接
    protected String linklogo;//分享标题图片
    protected String sharetitle;//分享标题
    protected String shareinfo;//分享详情

    /**
     * Leaves all four fields null, and getDefaultInstance can fill them afterwards.
     */
    public ShareInfo() {

    }

    public ShareInfo(String linkurl, String linklogo, String sharetitle, String shareinfo) {
        this.linkurl = linkurl;
        this.linklogo = linklogo;
        this.sharetitle = sharetitle;
        this.shareinfo = shareinfo;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getLinklogo() {
        return linklogo;
    }

    public void setLinklogo(String linklogo) {
        this.linklogo = linklogo;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(String shareinfo) {
        this.shareinfo = shareinfo;
    }

    /**
     * Changes this object in place rather than building a new one, then returns this so calls can
     * be chained. Each field is tested on its own: with sharetitle "" and shareinfo "abc", the
     * title becomes STABLE_TITLE and shareinfo stays "abc".
     */
    public ShareInfo getDefaultInstance() {
        this.linkurl = this.linkurl == null || this.linkurl.isEmpty() ? "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app#opened" : this.linkurl;
        this.linklogo = this.linklogo == null || this.linklogo.isEmpty() ? "http://img.sharing.example/data/upload/share_logo.png" : this.linklogo;
        this.sharetitle = this.sharetitle == null || this.sharetitle.isEmpty() ? STABLE_TITLE : this.sharetitle;
        this.shareinfo = this.shareinfo == null || this.shareinfo.isEmpty() ? STABLE_CONTENT : this.shareinfo;
        return this;
    }

    @Override
    public String toString() {
        return "ShareInfo{" +
                "linklogo='" + linklogo + '\'' +
                ", linkurl='" + linkurl + '\'' +
                ", sharetitle='" + sharetitle + '\'' +
                ", shareinfo='" + shareinfo + '\'' +
                '}';
    }
}
