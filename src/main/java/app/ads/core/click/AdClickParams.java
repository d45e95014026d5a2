package app.ads.core.click;

/**
 * 点击广告后怎样处理：直接下载还是先打开落地页，下载和安装要上报的地址。
 */
public class AdClickParams {
    public boolean confirmFirst;
    public boolean hasDownloadNotices;
    public boolean hasInstallNotices;
    /** true：直接下载应用；false：先打开落地页 */
    public boolean directDownload;
    public String appPackage;
    public String title;
    public String downloadNoticeUrl;
    public String installNoticeUrl;
}
