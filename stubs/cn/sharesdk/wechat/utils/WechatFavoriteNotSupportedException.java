// Stand-in for ShareSDK's WeChat error of that name (cn.sharesdk.wechat.utils), which no Maven
// registry serves. Written from its caller (pay/PayActivity).
package cn.sharesdk.wechat.utils;

public class WechatFavoriteNotSupportedException extends Exception {
}
