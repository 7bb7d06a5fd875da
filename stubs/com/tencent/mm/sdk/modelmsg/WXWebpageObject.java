// Stand-in for the WeChat SDK's web-page message object (see openapi.IWXAPI).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
