/* Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, a service not served by any registry here): only the members this app calls. */
package com.umeng.socialize.bean;

/**
 * The platforms one can share to or sign in with.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
