/*
 * Invite screen with share icons and a QR code. onCreate initializes ShareSDK and binds each share
 * icon to onClick, which calls a static ShareManager method or opens the SMS composer. onResume
 * sets the shared ShareManager.shareUrl before any click is handled: the user's share address when
 * logged in, otherwise the SystemConfig link. It also loads the QR image, using the bundled QR
 * drawable whenever no URL is available.
 */
package com.mivivel.phtxnjd.biz.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.utils.StringUtil;
import com.mivivel.phtxnjd.lib.widget.CircularImageView;

public class ShareCSDActivity extends BizBaseAct implements View.OnClickListener {
    int QR_WIDTH = 200;
    int QR_HEIGHT = 200;
    @ViewInject(R.id.shareImgSMS)
    private ImageView shareImgSMS;
    @ViewInject(R.id.shareImgWeiChat)
    private ImageView shareImgWeiChat;
    @ViewInject(R.id.shareImgQzone)
    private ImageView shareImgQzone;
    @ViewInject(R.id.shareImgSina)
    private ImageView shareImgSina;
    @ViewInject(R.id.shareImgWeiFriend)
    private ImageView shareImgWeiFriend;
    @ViewInject(R.id.shareImgQQFriend)
    private ImageView shareImgQQFriend;
    @ViewInject(R.id.qrImg)
    private ImageView qrImg;
    @ViewInject(R.id.home_head)
    private CircularImageView home_head;// 头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        // The SDK is initialized before any share button can be pressed.
        ShareSDK.initSDK(this);
        ViewUtils.inject(this);
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);
        getTopbar().setTitle(R.string.lbl_home_icon_invite);

        shareImgSMS.setOnClickListener(this);
        shareImgWeiChat.setOnClickListener(this);
        shareImgQzone.setOnClickListener(this);
        shareImgSina.setOnClickListener(this);
        shareImgWeiFriend.setOnClickListener(this);
        shareImgQQFriend.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each share target is a static ShareManager call; what gets shared depends on
        // ShareManager.shareUrl as last set in onResume.
        switch (view.getId()) {
            case R.id.topbar_leftimage:// 返回
                finish();
                break;
            case R.id.shareImgWeiChat:
                ShareManager.shareWachatMomentUrl();

                break;
            case R.id.shareImgWeiFriend:
                ShareManager.shareWachatFriendUrl();
                break;
            case R.id.shareImgQzone:
                ShareManager.shareQzone();

                break;
            case R.id.shareImgQQFriend:
                ShareManager.shareQQFriendUrl();
                break;
            case R.id.shareImgSina:
                ShareManager.shardSina();
                break;
            case R.id.shareImgSMS:
                // Intent.setType clears the tel: data set by the constructor, so the intent is
                // matched by the mms-sms type alone. The message body is the share text, a
                // newline, then the share URL.
                Uri uri = Uri.parse("tel:");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.putExtra("sms_body", ShareManager.content + "\n "
                        + ShareManager.shareUrl);
                it.setType("vnd.android-dir/mms-sms");
                startActivity(it);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.i(SystemConfig.shareUrl + "--------ShareCSDActivity----");
        LogUtils.i(UserInfo.getInstance().getSHARE_ADDRESS()
                + "--------ShareCSDActivity----");
        // 设置imageLoader
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.erweima_zuizhongban)
                .showImageOnFail(R.drawable.erweima_zuizhongban)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The avatar view ends up hidden in every branch; when an icon URL exists, the image is
        // still loaded into it.
        if (isLogin()) {
            ShareManager.shareUrl = UserInfo.getInstance()
                    .getSHARE_ADDRESS();
            String headUrl = UserInfo.getInstance().getICON_URL();
            LogUtils.i("---Share----" + headUrl);
            if (!StringUtil.isNull(headUrl)) {
                home_head.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(headUrl, home_head);
            } else {
                home_head.setVisibility(View.GONE);
            }
            String qrUrl = UserInfo.getInstance()
                    .getQrUrl();
            LogUtils.i("---Share----" + qrUrl);
            // A missing QR URL falls back to the bundled drawable set as the view's background
            // rather than its image.
            if (!StringUtil.isNull(qrUrl)) {
                ImageLoader.getInstance().displayImage(qrUrl, qrImg, options);
            } else {
                qrImg.setBackgroundResource(R.drawable.erweima_zuizhongban);
                home_head.setVisibility(View.GONE);
            }
        } else {
            // A logged-out user shares the fixed SystemConfig link and sees the default QR image.
            ShareManager.shareUrl = SystemConfig.shareUrl;
            qrImg.setBackgroundResource(R.drawable.erweima_zuizhongban);
            home_head.setVisibility(View.GONE);
        }

        LogUtils.i(isLogin() + "-------是否登录");

    }
}
