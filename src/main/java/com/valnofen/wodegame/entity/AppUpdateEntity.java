/*
 * New-version response: the latest version name, a description and a download address, all strings
 * with getters only.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseEntity;

/**
 * 新版本信息
 */
public class AppUpdateEntity extends BaseEntity {

    private String latestVersion;
    private String description;
    private String downloadUrl;

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
