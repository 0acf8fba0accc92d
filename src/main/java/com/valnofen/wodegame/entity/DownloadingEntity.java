/*
 * Wraps a download task for the downloading list. The constructor copies the task's URL and game
 * fields once. Speed, remaining time, edit and checked values are set afterwards by whatever
 * refreshes the list.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

import org.wlf.filedownloader.DownloadFileInfo;

/**
 * 我的下载中的一项: 取自下载任务的游戏信息, 加上速度和编辑状态
 */
public class DownloadingEntity extends BaseEntity {

    private String url;
    private String gameName;
    private String gameLogo;
    private String gamePackageName;
    private float downloadSpeed; //下载速度 kB/s
    private long remainingTime; //剩余秒数
    private boolean editStatus; //编辑中, 显示勾选框
    /**
     * checked only matters while editStatus is true. The two fields are independent, so clearing
     * edit mode does not clear checked.
     */
    private boolean checked; //编辑时是否选中

    /**
     * The copied references do not follow later reassignments in the task. Speed and remaining
     * time start at zero and both flags at false until set.
     */
    public DownloadingEntity(DownloadFileInfo task) {
        this.url = task.getUrl();
        this.gameName = task.getGameName();
        this.gameLogo = task.getGameLogo();
        this.gamePackageName = task.getGamePackageName();
    }

    public String getUrl() {
        return url;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameLogo() {
        return gameLogo;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    public float getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(float downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
