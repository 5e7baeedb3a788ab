/* STAND-IN for the WeChat OpenSDK (com.tencent.mm.opensdk): modelmsg.WXMediaMessage. */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
