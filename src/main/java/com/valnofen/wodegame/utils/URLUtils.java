/*
 * Splits the query part of a URL into a map from parameter name to value. It takes the text after
 * the first '?' (skipping one '&' when "?&" appears), splits it on '&' and then on '=', and keeps
 * only pairs that have both sides. A later duplicate name overwrites an earlier one, values are
 * not URL-decoded, and a URL without '?' yields an empty map.
 */
package com.valnofen.wodegame.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * URL工具类
 */
public class URLUtils {

    /**
     * 解析url参数转换成Map
     *
     * @param url     example: xxxxxx?p1=xxx&p2=xxx
     * @return 参数转换成Map Map<String,String>
     */
    public static Map<String, String> urlParams2Map(String url) {

        Map<String, String> params = new HashMap<String, String>();
        String paramsString;
        // 获取参数字符串位置
        int index = url.indexOf("?");

        if (index >= 0) {
            if (url.contains("?&")) {
                // 获取参数字符串
                paramsString = url.substring(index + 2);
            } else if (url.contains("?")) {
                // 获取参数字符串
                paramsString = url.substring(index + 1);
            } else {
                return params;
            }

            // 获取参数集
            String[] paramArr = paramsString.split("&");
            String[] param;
            // 遍历参数
            for (String p : paramArr) {
                param = p.split("=");

                // For example, "a?x=1&flag&k=" yields only x=1, because "flag" and "k=" (whose
                // empty value split drops) leave one element; "k=a=b" keeps just "a".
                if (param.length >= 2) {
                    params.put(param[0], param[1]);
                }
            }
        }

        return params;
    }
}
