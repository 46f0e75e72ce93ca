/*
 * Public String fields only; path/apkPath, version/versionName, size/apkSize and
 * whatsNew/whatsNewFeature are separate pairs, and forceInstall is a text flag.
 */
package app.api.model;

//Available application build as returned by the version check
public class UpdateInfo {

    public String path;
    public String apkPath;
    public String forceInstall;
    public String version;
    public String versionName;
    public String buildName;
    public String cleanContent;
    public String cleanedFlag;
    public String size;
    public String apkSize;
    public String whatsNew;
    public String whatsNewFeature;
    public String queryXmlPath;
}
