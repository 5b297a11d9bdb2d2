/*
 * Splash screen that waits 1.5 seconds and then sends the user on. First launch goes to the guide;
 * after that, the gesture unlock screen opens when auto-login and a gesture password are both set,
 * and the main screen opens otherwise. The wait is one delayed Handler message, and the routing
 * decision is made when that message arrives, not in onCreate.
 */
package com.mivivel.phtxnjd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivivel.phtxnjd.base.BizBaseAct;
import com.mivivel.phtxnjd.biz.more.safe.gesture.UnlockGesturePasswordActivity;
import com.mivivel.phtxnjd.lib.constant.SystemConfig;
import com.mivivel.phtxnjd.lib.utils.DeviceInfo;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.widget.gesturetpsd.LockPatternView;

public class LoadingActivity extends BizBaseAct {


    LockPatternView mLockPatterView;

    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {

            // guidShow defaults to true, so a missing preference counts as a first launch; it is
            // set to false only after the guide has been started, and from then on this branch is
            // skipped.
            boolean GuidShow = SharedPreferencesUtil.getBooleanValue(getApplication(),"guidShow",true);
            if(GuidShow)
            {	//初次登陆，先去引导页
                startActivity(new Intent(LoadingActivity.this, GuideActivity.class));
                finishDelay();
                SharedPreferencesUtil.saveValue(LoadingActivity.this, "guidShow", false);
            }
            else
            {
                boolean gesFlag = SharedPreferencesUtil.getBooleanValue(getApplication(), "gest_psd_flag",false);
                // Auto-login is read from the separate user_info_file store, while the gesture
                // flag is read without a file name; the gesture flag only matters when auto-login
                // is on.
                boolean isAutoLogin = SharedPreferencesUtil.getBooleanValueOfFile
                        (LoadingActivity.this, "is_auto_login", false, "user_info_file");
                if(isAutoLogin)
                {
                    if(gesFlag)
                    {
                        goToUnlockGesturePasswordActivity();
                    }else
                    {
                        goToMainAct();
                    }
                }else
                {
                    goToMainAct();
                }

            }

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        // The pending message is removed in onDestroy, so navigation does not fire after this
        // Activity is gone.
        handler.sendEmptyMessageDelayed(0, 1500);
        // The version number from DeviceInfo is stored as a string in the static
        // SystemConfig.APP_VERSION each time the splash screen is created.
        SystemConfig.APP_VERSION = String.valueOf(DeviceInfo.getVersion(this));

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback on this handler, including the
        // routing message.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goToMainAct()
    {
        Intent intent = new Intent(this,MainNewActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The guide and unlock paths close this screen with finishDelay, while the main path calls
     * finish right away.
     */
    private void goToUnlockGesturePasswordActivity(){
        Intent intent = new Intent(this, UnlockGesturePasswordActivity.class);
        startActivity(intent);
        finishDelay();
    }
}
