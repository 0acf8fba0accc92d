/* Stand-in for zzhoujay RichText (com.zzhoujay.richtext, not served by any registry here): only the members this app calls. */
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

/**
 * Lets the caller adjust each image of the text before it is shown.
 */
public interface ImageFixCallback {
    void onInit(ImageHolder holder);
}
