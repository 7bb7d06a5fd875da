// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (xUtils 2 is not served here):
// the reply handed to RequestCallBack.onSuccess; the app reads only `result`.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /** the reply body (String) for HttpUtils.send, the written File for HttpUtils.download */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
