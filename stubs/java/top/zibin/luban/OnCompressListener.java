/* Stand-in for Luban (top.zibin.luban, not served by any registry here): only the members this app calls. */
package top.zibin.luban;

import java.io.File;

/**
 * Told when an asynchronous compression starts, and of its result.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
