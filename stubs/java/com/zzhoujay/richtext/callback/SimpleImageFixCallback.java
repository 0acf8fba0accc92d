/* Stand-in for zzhoujay RichText (com.zzhoujay.richtext, not served by any registry here): only the members this app calls. */
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

/**
 * An ImageFixCallback that changes nothing; override what is needed.
 */
public abstract class SimpleImageFixCallback implements ImageFixCallback {
    @Override
    public void onInit(ImageHolder holder) {
    }
}
