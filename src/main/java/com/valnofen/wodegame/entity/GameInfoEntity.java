/*
 * Holds one game's detail record: identity, package and download facts, score and star breakdown,
 * media, tags, languages, counts and the viewer's follow and comment flags. It doubles as a
 * GameDownloadInfo for the filedownloader library, so download code reads the same fields the
 * detail screen shows. Apart from getTagsWithName, which caps its result, and isScoreLittle, which
 * tests the score text, each accessor stores or returns a field unchanged.
 */
package com.valnofen.wodegame.entity;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.base.BaseEntity;

import java.util.List;

import org.wlf.filedownloader.base.GameDownloadInfo;

/**
 * Game details; the GameDownloadInfo overrides below return the same fields as the plain getters.
 */
public class GameInfoEntity extends BaseEntity implements GameDownloadInfo {

    private String share_url;
    /**
     * Writable through setIs_focus, so follow state can change on this object without reloading
     * the record.
     */
    private boolean is_focus;
    /**
     * Read only by isIs_cmt and written only by setIs_cmt; no other member here consults it.
     */
    private boolean is_cmt;
    /**
     * The star fields are primitive ints, so any left unset read as 0; this class derives nothing
     * from them, so callers combine the five counts themselves.
     */
    private int total_star; // 总星级
    private int total_star1; // 一星评价数
    private int total_star2; // 二星评价数
    private int total_star3; // 三星评价数
    private int total_star4; // 四星评价数
    private int total_star5; // 五星评价数
    private String id; //游戏id
    private String name; //	游戏名称
    private String logo; //	游戏logo
    /**
     * Size stays text; getGameSize passes this same string to download code without parsing a
     * unit.
     */
    private String package_size; //	游戏包体大小
    private String package_name; //	游戏包名
    private String android_url; //	游戏安卓地址
    /**
     * Score is text, not a number, so isScoreLittle matches its exact characters.
     */
    private String score; //	游戏评分
    private String desc; //	游戏描述
    private String video; //	游戏视频
    private String video_poster; //	游戏视频poster
    private String developers; //	游戏开发者
    /**
     * getAlbum returns this array itself, so writing to its elements changes this record.
     */
    private String[] album; //	游戏相册
    private String version; //	兼容安卓系统版本
    /**
     * Comment and post counts read as 0 when never set, being primitive ints.
     */
    private int total_comments; //	点评总数
    private int total_posts; //	帖子总数
    /**
     * Stored whole; only the getter limits how many tags callers see.
     */
    private List<String> tagsWithName; //	游戏标签
    private String package_m_time; //	游戏包体更新时间
    /**
     * Returned by reference like album, so element changes reach this record.
     */
    private String[] languages_name; //	语言名称

    /**
     * Only the exact text "0.0" returns true; "0", "0.00", " 0.0" and null all return false, so
     * the score's formatting decides the answer.
     */
    public boolean isScoreLittle() {
        /*游戏评分是否为0.0分*/
        return TextUtils.equals("0.0", score);
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public boolean isIs_focus() {
        return is_focus;
    }

    public void setIs_focus(boolean is_focus) {
        this.is_focus = is_focus;
    }

    public boolean isIs_cmt() {
        return is_cmt;
    }

    public void setIs_cmt(boolean is_cmt) {
        this.is_cmt = is_cmt;
    }

    /**
     * At most five tags; a longer list yields a subList view of the first five, backed by the
     * stored list. Null when the game info came without a tag list.
     */
    public List<String> getTagsWithName() {
        // With seven tags this returns indices 0 to 4 of the stored list; with five or fewer the
        // stored list itself comes back, so edits through the result reach this object either way.
        return tagsWithName != null && tagsWithName.size() > 5 ? tagsWithName.subList(0, 5) : tagsWithName;
    }

    public void setTagsWithName(List<String> tagsWithName) {
        this.tagsWithName = tagsWithName;
    }

    public int getTotal_star1() {
        return total_star1;
    }

    public void setTotal_star1(int total_star1) {
        this.total_star1 = total_star1;
    }

    public int getTotal_star2() {
        return total_star2;
    }

    public void setTotal_star2(int total_star2) {
        this.total_star2 = total_star2;
    }

    public int getTotal_star3() {
        return total_star3;
    }

    public void setTotal_star3(int total_star3) {
        this.total_star3 = total_star3;
    }

    public int getTotal_star4() {
        return total_star4;
    }

    public void setTotal_star4(int total_star4) {
        this.total_star4 = total_star4;
    }

    public int getTotal_star5() {
        return total_star5;
    }

    public void setTotal_star5(int total_star5) {
        this.total_star5 = total_star5;
    }

    public int getTotal_star() {
        return total_star;
    }

    public void setTotal_star(int total_star) {
        this.total_star = total_star;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPackage_size() {
        return package_size;
    }

    public void setPackage_size(String package_size) {
        this.package_size = package_size;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_poster() {
        return video_poster;
    }

    public void setVideo_poster(String video_poster) {
        this.video_poster = video_poster;
    }

    public String getDevelopers() {
        return developers;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String[] getAlbum() {
        return album;
    }

    public void setAlbum(String[] album) {
        this.album = album;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getTotal_comments() {
        return total_comments;
    }

    public void setTotal_comments(int total_comments) {
        this.total_comments = total_comments;
    }

    public int getTotal_posts() {
        return total_posts;
    }

    public void setTotal_posts(int total_posts) {
        this.total_posts = total_posts;
    }

    public String getPackage_m_time() {
        return package_m_time;
    }

    public void setPackage_m_time(String package_m_time) {
        this.package_m_time = package_m_time;
    }

    public String[] getLanguages_name() {
        return languages_name;
    }

    public void setLanguages_name(String[] languages_name) {
        this.languages_name = languages_name;
    }

    /**
     * Download url is android_url, so changing that field changes what callers through GameDownloadInfo receive.
     */
    @Override
    public String getDownloadUrl() {
        return android_url;
    }

    /**
     * name, id, logo, package_name, package_size and desc feed these overrides directly, so a
     * setter call changes what download code sees next.
     */
    @Override
    public String getGameName() {
        return name;
    }

    @Override
    public String getGameId() {
        return id;
    }

    @Override
    public String getGameLogo() {
        return logo;
    }

    @Override
    public String getGamePackageName() {
        return package_name;
    }

    @Override
    public String getGameSize() {
        // No conversion happens here; the text in package_size reaches the downloader exactly as
        // stored.
        return package_size;
    }

    @Override
    public String getGameDesc() {
        return desc;
    }
}
