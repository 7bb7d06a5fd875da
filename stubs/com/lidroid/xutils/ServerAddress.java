// Not an xUtils class: the setting that points the app at this machine, used by the xUtils
// stand-ins HttpUtils and BitmapUtils. When the JVM system property jxt.server is set (e.g.
// http://127.0.0.1:8080), scheme, host and port of every URL are replaced by it (path and query
// kept); unset, URLs are used as the code writes them.
package com.lidroid.xutils;

final class ServerAddress {
    static final String PROPERTY = "jxt.server";

    static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        int scheme = url == null ? -1 : url.indexOf("://");
        if (base == null || base.isEmpty() || scheme < 0) return url;
        int path = scheme + 3;
        while (path < url.length() && "/?#".indexOf(url.charAt(path)) < 0) path++;
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + url.substring(path);
    }
}
