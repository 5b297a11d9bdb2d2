/*
 * Opens the ShareSDK one-key share panel over the given activity. It first initializes the SDK and
 * disables SSO for authorization, then fixes the title, title link, text, comment, a local image
 * path and the app name as the site.
 */
package com.mivivel.phtxnjd.biz.more;

import android.app.Activity;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mivivel.phtxnjd.R;

public class ShareUtil {

    public static void showShare(Activity activity) {

        // Initialized here so callers need no earlier setup before calling showShare.
        ShareSDK.initSDK(activity);

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("川商贷");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.baidu.com");
        // text是分享文本
        oks.setText("Hi,我正在使用csd理财，赶快一起来赚钱吧！");
        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/22.png");//确保SDcard下面存在此张图片
        // comment是我对这条分享的评论
        oks.setComment("Hi,我正在使用csd理财，赶快一起来赚钱吧！");
        // site是分享此内容的网站名称
        oks.setSite(activity.getString(R.string.app_name));

        // 启动分享GUI
        oks.show(activity);
    }

}
