// Stand-in for xUtils 2's com.lidroid.xutils.http.HttpHandler (xUtils 2 is not served here):
// only the return type of HttpUtils.send/download; the app never uses the value.
package com.lidroid.xutils.http;

/**
 * Empty: no cancel(), which xUtils's handler has.
 */
public class HttpHandler<T> {
}
