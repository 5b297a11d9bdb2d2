/*
 * Wires SMS verification-code buttons to click listeners and countdown timers, and runs a
 * ten-minute payment countdown. Callers get the shared instance from getInstance and register a
 * button; depending on the variant, a click starts a TimeCount, checks the input first, or shows a
 * toast. TimeCount and TimeCountReStart both lock the button and write the seconds left on it each
 * tick, then unlock it at the end. PayTimeCount instead hands each tick and the finish to a
 * PayTimeFinishCallBack.
 */
package com.mivivel.phtxnjd.lib.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.regexp.RegexpUtils;

/**
 * 
 * Title: SmsCodeUtils Description:短信发送工具
 * 
 */
public class SmsCodeUtils
{
    private static SmsCodeUtils smsCodeUtils;

    private SmsCodeUtils()
    {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the instance
     * holds no state of its own.
     */
    public static SmsCodeUtils getInstance()
    {
        if (smsCodeUtils == null)
        {
            smsCodeUtils = new SmsCodeUtils();
        }
        return smsCodeUtils;
    }

    /**
     * The countdown starts before the caller's listener runs, so the button is locked for 61
     * seconds whatever the listener does, including when sending fails.
     */
    public void addSmsCodeListner(final Button smsBtn,
            final View.OnClickListener onClickListener)
    {
        smsBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TimeCount time = new TimeCount(61000, 1000, smsBtn);// 构造CountDownTimer对象
                time.start();
                onClickListener.onClick(v);
            }
        });
    }

    /**
     * The listener runs only when RegexpUtils.regexEdttext accepts the field; no countdown starts
     * here, so the caller must start one, for example with startTimeCount.
     */
    public void addSmsCodeListner(final Context context, final Button smsBtn,
            final View.OnClickListener onClickListener,
            final EditText editTexts)
    {
        smsBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (RegexpUtils.regexEdttext(context, editTexts))
                {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Returns the running timer so the caller can cancel it or call restart later.
     */
    public TimeCount startTimeCount(Button smsBtn)
    {
        TimeCount time = new TimeCount(61000, 1000, smsBtn);// 构造CountDownTimer对象
        time.start();
        return time;
    }

    public void addSmsCodeListner(final Context context, final Button smsBtn,
            final View.OnClickListener onClickListener, final Boolean isStart)
    {
        smsBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // isStart was captured when the listener was set, so the same branch is taken on
                // every click until this method is called again.
                if (isStart)
                {
                    TimeCount time = new TimeCount(61000, 1000, smsBtn);// 构造CountDownTimer对象
                    time.start();
                    onClickListener.onClick(v);
                }
                else
                {
                    ToastUtil.getInstance().toastInCenter(context,
                            "新手机与原手机重复，请修改后重试");
                }
            }
        });
    }

    public void addSmsCodeListnerForBindPhone(final Context context,
            final Button smsBtn, final View.OnClickListener onClickListener,
            final EditText editText)
    {
        smsBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The listener checks the number and sends the request; the countdown starts
                // when the code has been sent.
                onClickListener.onClick(v);
            }
        });
    }

    /**
     * 
     * Title: TimeCount Description:计时工具类
     *  
     */
    public class TimeCount extends CountDownTimer
    {
        /**
         * Starts one above the label's first value because onTick decrements before writing it:
         * the first tick of the 61000 ms timer shows 60s.
         */
        private int waitTime = 61;
        private Button button;

        public TimeCount(long millisInFuture, long countDownInterval,
                Button button)
        {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onFinish()
        {
            // 计时完毕时触发
            button.setTextColor(BaseApplication.getContext().getResources()
                    .getColor(R.color.topbar_tv_color));
            button.setText(R.string.epay_pub_bt_get_note_code_again);
            button.setClickable(true);
            button.setBackgroundResource(R.drawable.bg_btn_confirm);

        }

        /**
         * Cancels the running countdown, resets the label counter to 61 and starts again from the
         * full duration given to the constructor.
         */
        public void restart()
        {
            cancel();
            waitTime = 61;
            start();
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // 计时过程显示
            button.setClickable(false);
            waitTime--;
            button.setBackgroundResource(R.drawable.sms_btn_enable);
            button.setText(waitTime + "s后重发");
            button.setTextColor(BaseApplication.getContext().getResources()
                    .getColor(R.color.common_EditText_color));

        }
    }

    /**
     * 
     * Title: TimeCountReStart Description:重新发送开启的计时工具
     *  
     */
    private class TimeCountReStart extends CountDownTimer
    {
        /**
         * Unlike TimeCount, the label shows the counter before decrementing it, so the first tick
         * of the 120000 ms timer reads 120 seconds.
         */
        private int waitTime = 120;
        private Button button;

        public TimeCountReStart(long millisInFuture, long countDownInterval,
                Button button)
        {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onFinish()
        {
            // 计时完毕时触发
            button.setText(R.string.epay_pub_bt_get_note_code_again);
            button.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {

            // 计时过程显示

            button.setClickable(false);
            button.setText("倒计时" + waitTime + "秒");
            waitTime--;

        }
    }

    /**
     * 重新发送开启的计时
     * 
     * @param button
     */
    public void reStartCodeSms(Button button)
    {
        // The timer is not returned, so once started it cannot be cancelled from outside and runs
        // its full two minutes.
        TimeCountReStart timeCount = new TimeCountReStart(120000, 1000,
                button);
        timeCount.start();
    }

    /**
     * 支付倒计时回调函数
     * 
     *  
     */
    public interface PayTimeFinishCallBack
    {
        /**
         * Called from PayTimeCount.onFinish when the countdown ends; onTick receives the seconds
         * left.
         */
        public void payTImeFinishCallBack();

        public void onTick(int waitTime);
    }

    /**
     * 支付倒数计时
     * 
     * @param payTimeFinishCallBack
     */
    public PayTimeCount addPayTimeListener(
            final PayTimeFinishCallBack payTimeFinishCallBack)
    {
        // Starts the timer before returning it, so the caller only needs to keep the reference to
        // cancel it.
        PayTimeCount timeCount = new PayTimeCount(600000, 1000,
                payTimeFinishCallBack);// 构造CountDownTimer对象
        timeCount.start();
        return timeCount;
    }

    /**
     * 
     * Title: PayTimeCount Description:支付倒数十分钟
     *  
     */
    public class PayTimeCount extends CountDownTimer
    {

        /**
         * Matches the 600000 ms duration in seconds; onTick decrements before reporting, so the
         * first callback receives 599.
         */
        private int waitTime = 600;

        PayTimeFinishCallBack payTimeFinishCallBack;

        public PayTimeCount(long millisInFuture, long countDownInterval,
                PayTimeFinishCallBack payTimeFinishCallBack)
        {
            super(millisInFuture, countDownInterval);
            this.payTimeFinishCallBack = payTimeFinishCallBack;
        }

        @Override
        public void onFinish()
        {
            // A null callback is allowed; the timer then just runs out with no effect.
            if (payTimeFinishCallBack != null)
            {
                payTimeFinishCallBack.payTImeFinishCallBack();
            }
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            waitTime--;
            if (payTimeFinishCallBack != null)
            {
                payTimeFinishCallBack.onTick(waitTime);
            }
        }
    }
}
