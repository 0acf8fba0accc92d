/*
 * Game list item that also fulfils the downloader's GameDownloadInfo contract, so it can be passed
 * wherever that interface is expected. The interface getters map onto its own snake_case fields.
 */
package com.valnofen.wodegame.entity.base;

import org.wlf.filedownloader.base.GameDownloadInfo;

/**
 * 可下载的游戏列表项; 下载地址是android_url, getUrl和getDownloadUrl都返回它
 */
public class GameDownloadItemEntity extends BaseItemEntity implements GameDownloadInfo {

    private String id; //游戏id
    private String name; //游戏名称
    private String logo; //游戏logo
    private String package_name; //游戏包名
    private String android_url; //游戏安卓地址
    /**
     * Starts false; within this class only setEtagError changes it.
     */
    private boolean etagError; //下载文件的etag变了, 需要重新下载

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getUrl() {
        return android_url;
    }

    public boolean isEtagError() {
        return etagError;
    }

    public void setEtagError(boolean etagError) {
        this.etagError = etagError;
    }

    @Override
    public String getDownloadUrl() {
        return android_url;
    }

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

    /**
     * The interface getters return the same fields as the plain ones: name, id, logo and
     * package_name.
     */
    @Override
    public String getGamePackageName() {
        return package_name;
    }

    /**
     * 列表项不带包体大小和描述
     */
    @Override
    public String getGameSize() {
        return null;
    }

    /**
     * The description is always null here as well.
     */
    @Override
    public String getGameDesc() {
        return null;
    }
}
