/*
 * Builds fixed share posts for the app and sends them through ShareSDK to Sina Weibo, WeChat
 * moments, WeChat friends, QQ friends and QQ Zone, and has one more call that opens the
 * OnekeyShare picker. Each direct method builds a ShareParams from the static title, content and
 * shareUrl fields and an image path under FileUtils.getRootDir(). It then attaches a result
 * listener and calls share. Listeners report back by posting numbered messages, with a 500 ms
 * delay, to one static Handler that decides which toast, if any, to show. showShare takes an
 * Activity because it initializes the SDK with it and shows the picker there.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.util.LogUtils;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.FileUtils;

import java.util.HashMap;

public class ShareManager {

    /**
     * These three are mutable statics read on every direct share call, so assigning them changes
     * all later posts; shareUrl starts out as SystemConfig.shareUrl and title is only used by the
     * Weibo and QZone shares.
     */
    public static String shareUrl = SystemConfig.shareUrl;
    public static String title = "欢迎使用交大e家";
    public static String content = "竢实扬华、自强不息，共筑梧桐树、引来金凤凰";

    /**
     * Shared by all five direct share methods as the single place where results become toasts:
     * code 1 means success, code 2 means a generic failure and code 3 means a WeChat client
     * problem.
     */
    private static Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every onComplete posts code 1, which is handled without any toast, so a successful
            // share gives no feedback.
            if (msg.what == 1) {
                // 分享成功时不提示
            } else if (msg.what == 2) {
                //分享失败
                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(),
                        "分享失败");

            } else if (msg.what == 3) {
                // Code 3 is only posted by the two WeChat listeners, and only when the error class
                // name matches one of their three names.
                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(),
                        "您还没有安装微信客户端或者当前微信版本过低");

            }
        }
    };

    /**
     * shardSina 新浪微博分享
     */

    public static void shardSina() {
        // 微博
        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(content+shareUrl);
        sp.setTitle(title);
        sp.setTitleUrl(shareUrl); // 标题的超链接
        sp.setUrl(shareUrl);
        sp.setShareType(4);
        // The logo file name is joined to the root dir by plain string concatenation, so the root
        // dir string has to end with its own path separator for this to point inside it; all five
        // direct share methods build the same path.
        String sdcardpath= FileUtils.getRootDir()+"csdlogo.jpg";
        sp.setImagePath(sdcardpath);
        // 设置回调接口
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onCancel(Platform platform, int action) {
                // Cancelling a Weibo share logs an empty entry and shows nothing.
                Log.i("", "");
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                // The 500 ms delay applies to every result message posted by these listeners.
                mHander.sendEmptyMessageDelayed(1, 500);

            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Any Weibo error is logged with its toString and then ends in the generic failure
                // toast, whatever its cause.
                LogUtils.i("------" + throwable.toString());
                mHander.sendEmptyMessageDelayed(2, 500);
            }
        });

        // 执行图文分享
        plat.share(sp);
    }

    /**
     * shareWachatMomentUrl 微信朋友圈分享
     */


    public static void shareWachatMomentUrl() {

        // 微信朋友圈
        Platform plat = ShareSDK.getPlatform ("WechatMoments");
        Platform.ShareParams sp = new Platform.ShareParams();

        // WeChat gets content as both title and text, so the static title field plays no part in
        // WeChat posts.
        sp.setTitle(content);
        sp.setText(content);
        sp.setShareType(4);
        sp.setUrl(shareUrl);

        String sdcardpath= FileUtils.getRootDir()+"csdlogo.jpg";
        sp.setImagePath(sdcardpath);
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable  throwable) {
                    // Errors are sorted by simple class name, not by type, so only these three
                    // names lead to the install or version toast; any other WeChat error only
                    // prints to standard output and the user sees nothing.
                    String exceptionName = throwable.getClass().getSimpleName();
                    if ("WechatClientNotExistException".equals(exceptionName)
                            || "WechatTimelineNotSupportedException".equals(exceptionName)
                            || "WechatFavoriteNotSupportedException".equals(exceptionName)){
                        mHander.sendEmptyMessageDelayed(3, 500);
                    }
                System.out.println("失败");
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                // Moments success is also logged before code 1 is posted; the friends share posts
                // code 1 without logging.
                LogGloble.d("info", "微信分享操作成功");
                mHander.sendEmptyMessageDelayed(1, 500);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                System.out.println("取消操作");
            }
        });
        plat.share(sp);
    }

    /**
     * shareWachat 微信分享
     */

    public static void shareWachatFriendUrl() {
        // 微信
        Platform plat =  ShareSDK.getPlatform (Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setTitle(content);
        sp.setText(content);
        sp.setShareType(4);
        sp.setUrl(shareUrl);

        String sdcardpath= FileUtils.getRootDir()+"csdlogo.jpg";
        sp.setImagePath(sdcardpath);
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable  throwable) {
                // Same name check as the moments listener, so both WeChat shares fail in the same
                // way.
                String exceptionName = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(exceptionName)
                        || "WechatTimelineNotSupportedException".equals(exceptionName)
                        || "WechatFavoriteNotSupportedException".equals(exceptionName)){
                    mHander.sendEmptyMessageDelayed(3, 500);
                }
                System.out.println("失败");
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {

                mHander.sendEmptyMessageDelayed(1, 500);

            }

            @Override
            public void onCancel(Platform platform, int action) {
                System.out.println("取消操作");
            }
        });
        plat.share(sp);

    }

    /**
     * shareQQFriend qq好友分享
     */

    public static void shareQQFriendUrl() {

        // qq 好友
        Platform plat =  ShareSDK.getPlatform (QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        // QQ gets shareUrl both as titleUrl and as url, and content serves as both title and text.
        sp.setTitleUrl(shareUrl);
        sp.setTitle(content);
        sp.setText(content);
        sp.setShareType(4);
        LogUtils.i(shareUrl+"------------");
        sp.setUrl(shareUrl);
        String sdcardpath= FileUtils.getRootDir()+"csdlogo.jpg";
        sp.setImagePath(sdcardpath);

        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

                // QQ errors are only printed and post no message, so no failure toast is shown for
                // QQ.
                System.out.println("失败");
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                mHander.sendEmptyMessageDelayed(1, 500);
                System.out.println("成功");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                System.out.println("取消操作");
            }
        });
        plat.share(sp);


    }


    /**
     * shareQzone 空间分享
     */

    public static void shareQzone() {
        // QZone uses its own ShareParams subclass and, unlike the other four, sets no share type
        // and no url, so the link is carried only by titleUrl.
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(shareUrl); // 标题的超链接
        sp.setText(content);
        String sdcardpath= FileUtils.getRootDir()+"csdlogo.jpg";
        sp.setImagePath(sdcardpath);

        // The listener is attached before share is called, as in every other direct method, so
        // results from this call reach it.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onCancel(Platform platform, int action) {
                Log.i("", "");
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                mHander.sendEmptyMessageDelayed(1, 500);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }
        });
        // 执行图文分享
        qzone.share(sp);
    }


    /**
     * The picker is filled with its own fixed text, links and images rather than the static
     * fields, so changing shareUrl, title or content has no effect here; only the title and site
     * names come from string resources.
     */
    public static void showShare(Activity context) {
        // The SDK is initialized with the given Activity before the picker object is built and
        // filled.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(context.getString(R.string.share));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("Hi,我正在使用csd理财，赶快一起来赚钱吧！");

        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/test.jpg");

        //这是点击分享后跳转到的链接
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论
        oks.setComment("Hi,我正在使用csd理财，赶快一起来赚钱吧！");
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");

        // 启动分享GUI
        oks.show(context);
    }
}
