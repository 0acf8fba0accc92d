/*
 * Mutable holder for what share() reads: targetUrl becomes the web link, title and content become
 * its title and description, and imageUrl becomes the thumbnail, which share() skips when null or
 * empty. Nothing is checked on set, so any field may be null.
 */
package com.valnofen.libumeng;

/**
 * What a share sends: a web page's title, text, image and link.
 */
public class ShareInfo {
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
