/* Stand-in for zzhoujay RichText (com.zzhoujay.richtext, not served by any registry here): only the members this app calls. */
package com.zzhoujay.richtext.callback;

import java.util.List;

/**
 * Told of a click on an image, with the urls of all images of the text in order.
 */
public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
