/* Stand-in for zzhoujay RichText (com.zzhoujay.richtext, not served by any registry here): only the members this app calls. */
package com.zzhoujay.richtext;

/**
 * One image of a rich text: its source url, its index in the text and how it is shown.
 */
public class ImageHolder {
    private final String source;
    private final int position;
    private boolean autoFix;
    private boolean autoPlay = true;

    public ImageHolder(String source, int position) {
        this.source = source;
        this.position = position;
    }

    public boolean isGif() {
        return source != null && source.toLowerCase().endsWith(".gif");
    }

    public void setAutoFix(boolean autoFix) {
        this.autoFix = autoFix;
    }

    /**
     * Only stored: no image is drawn here, so a gif never plays, whatever this says.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
