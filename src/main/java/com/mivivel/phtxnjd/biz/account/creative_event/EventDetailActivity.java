/*
 * Shows one event's details and lets the user join it, leave it, or delete it if they created it.
 * The event comes from EventDataCenter, looked up by the "ID" intent extra. initView fills the
 * views from that event map and sets the button state through joinEventButton. onClick routes taps
 * to join or cancel, which send requests through RequestCenter with this activity as the callback.
 * doSucess dispatches replies by method name: it toggles isJoin and writes it back into eventMap,
 * closes the screen after a delete, and shows the participant count requested from onResume.
 */
package com.mivivel.phtxnjd.biz.account.creative_event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.AccountBaseAct;
import com.mivivel.phtxnjd.biz.account.creative_event.datacenter.EventDataCenter;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.ToastUtil;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.BitmapTools;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.List;
import java.util.Map;

/**
* 描述： 活动详情界面
*/
public class EventDetailActivity extends AccountBaseAct implements View.OnClickListener {

    @ViewInject(R.id.event_photo)
    private ImageView event_photo;

    @ViewInject(R.id.event_detail)
    private TextView event_detail;

    @ViewInject(R.id.event_type)
    private TextView event_type;

    @ViewInject(R.id.event_money)
    private TextView event_money;

    @ViewInject(R.id.event_name)
    private TextView event_name;

    @ViewInject(R.id.event_time)
    private TextView event_time;

    @ViewInject(R.id.event_person)
    private TextView event_person;

    @ViewInject(R.id.event_city)
    private TextView event_city;

    @ViewInject(R.id.event_address)
    private TextView event_address;

    @ViewInject(R.id.event_phone)
    private TextView event_phone;

    @ViewInject(R.id.event_person_button)
    private TextView event_person_button;

    @ViewInject(R.id.event_join)
    private Button event_join;
    @ViewInject(R.id.event_cancel)
    private Button event_cancel;

    /**
     * 参加活动的标志；
     */
    Boolean isJoin = false;
    /**
     * Chooses what cancel does: 2 sends a leave request (joinEvent with "0"), and any other value
     * sends a delete. initView sets 3 for the user's own event, and doSucess sets it back to 2
     * after every delete reply.
     */
    int flag = 2;

    /**
     * 活动信息HashMap
     */
    Map<String, Object> eventMap = null;

    /**
     * 9种活动类型
     */
    String[] type_strs = {
            "学术活动",
            "基金会活动",
            "讲座",
            "展览",
            "社团活动",
            "文艺汇演",
            "体育比赛",
            "学术会议",
            "校友聚会"
    };

    private int page_num = 1;
    private int page_size = 10;

    /**
     * The participant count shown in event_person. doSucess moves it by one after a join or leave,
     * then replaces it with "recode_count" from the count reply.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_detail);
        // Injection must run before initView, because initView writes into the injected view
        // fields.
        ViewUtils.inject(this);
        eventMap = EventDataCenter.getInstance().getEventMapItem(getIntent().getStringExtra("ID"));
        initView();
    }

    /**
     * 初始化页面数据
     */
    public void initView() {
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);

        //活动图片
        List<Map<String, String>> list = (List<Map<String, String>>) eventMap.get("URL_LIST");
        // Only the first entry's "URL" is displayed; an empty list leaves event_photo as the
        // layout defines it.
        if (list.size() > 0) {
            event_photo.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(list.get(0).get("URL"), event_photo, BitmapTools.getOptions());
        }


        //内容
        event_detail.setText(getStringInMapHaveObject(eventMap, "CONTENT"));

        //类型
        if (!StringUtil.isNull((String) eventMap.get("ACTIVITY_TYPE"))) {
            try {
                // ACTIVITY_TYPE is 1-based: "3" gives index 2, "讲座", which becomes both the label
                // and the title. "0" gives index -1, whose ArrayIndexOutOfBoundsException is
                // caught below, and non-numeric text throws NumberFormatException; both show "未知"
                // and leave the title unset. An empty value skips the whole block.
                int i = Integer.parseInt((String) eventMap.get("ACTIVITY_TYPE"));
                LogUtils.i("-------------" + i);
                if (i - 1 < type_strs.length) {
                    event_type.setText(type_strs[i - 1]);
                    getTopbar().setTitle(type_strs[i - 1]);
                } else {
                    event_type.setText("未知");
                }
            } catch (Exception e) {
                event_type.setText("未知");
            }
        }


        //价格
        event_money.setText(getStringInMapHaveObject(eventMap, "ACTIVITY_COST"));

        //主办方
        String sponsor = getStringInMapHaveObject(eventMap, "SPONSOR");
        // When SPONSOR is empty, the creator's USER_NAME is shown as the organiser instead.
        if (StringUtil.isNull(sponsor)) {
            event_name.setText(getStringInMapHaveObject(eventMap, "USER_NAME"));
        } else {
            event_name.setText(sponsor);
        }

        //活动举办日期
        event_time.setText(getStringInMapHaveObject(eventMap, "ACTIVITY_TIME"));

        //城市
        event_city.setText(getStringInMapHaveObject(eventMap, "CITY"));

        //活动举办地址
        event_address.setText(getStringInMapHaveObject(eventMap, "ACTIVITY_ADDR"));

        //手机号码
        event_phone.setText(getStringInMapHaveObject(eventMap, "MOBILE"));


        //参加
        String status = getStringInMapHaveObject(eventMap, "IS_JOIN");
        LogUtils.i(status + "------------status");
        // Only the exact string "1" counts as joined; a missing or other value shows the join
        // button.
        if ("1".equals(status)) {
            isJoin = true;
            joinEventButton(isJoin);
        } else {
            isJoin = false;
            LogUtils.i("------" + isJoin);
            joinEventButton(isJoin);
        }


        //该活动是否是自己发起的
        boolean isMy = UserInfo.getInstance().getUserId().equals(getStringInMapHaveObject(eventMap, "USER_ID"));
        if (isMy) {
            joinEventButton(true);
            event_cancel.setText("删除活动");
            flag = 3;
        }


        //参加人数
        event_person.setText(count + "人");

        //只有自己发起的活动才能查看参加名单
        if (isMy) {
            // The participant-list button is shown and wired only for the user's own event;
            // otherwise it is hidden and its listener cleared.
            event_person_button.setVisibility(View.VISIBLE);
            event_person_button.setOnClickListener(this);
        } else {
            event_person_button.setVisibility(View.GONE);
            event_person_button.setOnClickListener(null);
        }

        //参加活动 取消 按钮点击事件
        event_join.setOnClickListener(this);
        event_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;


            //--------------------跳转到参加活动名单界面
            case R.id.event_person_button:
                Intent intent = new Intent(EventDetailActivity.this, EventDetailPersonActivity.class);
                // The same ID extra is passed on so the participant screen queries the same event.
                intent.putExtra("ID", getIntent().getStringExtra("ID"));
                startActivity(intent);
                break;

            //-------------------加入活动
            case R.id.event_join:
                // A user who is not logged in is sent to the login screen, and this screen closes
                // instead of sending the request.
                if (StringUtil.isNull(UserInfo.getInstance().getUserId())) {
                    startActivity(new Intent(EventDetailActivity.this, LoginAct.class));
                    this.finish();
                } else {
                    join();
                }
                break;

            //取消活动
            case R.id.event_cancel:
                if (StringUtil.isNull(UserInfo.getInstance().getUserId())) {
                    startActivity(new Intent(EventDetailActivity.this, LoginAct.class));
                    this.finish();
                } else {
                    cancel();//取消活动
                }
                break;

            default:
                break;
        }
    }

    /**
     * 加入活动
     */
    public void join() {
        // Joining sends "1" as the join status; cancel sends "0" through the same call when flag
        // is 2.
        RequestCenter.joinEvent((String) eventMap.get("ID"), "1", this);
    }

    /**
     * 取消活动
     */
    public void cancel() {
        // flag 2 means leave the event; any other value (3 for the user's own event) means delete
        // it.
        if (flag == 2) {
            RequestCenter.joinEvent((String) eventMap.get("ID"), "0", this);
        } else {
            RequestCenter.getDeleteEvent((String) eventMap.get("ID"), this);
        }
    }

    /**
     * 获取活动参加人数
     */
    public void getJoinCount() {
        // Always asks for page 1 with size 10; this screen uses only "recode_count" from the
        // reply.
        RequestCenter.getJoinCount(getStringInMapHaveObject(eventMap, "ID"), "1", "10", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requesting on every resume refreshes the count after the user returns from another
        // screen.
        getJoinCount();
    }

    /**
     * 设置按钮是否可以点击
     *
     * @param isJoin
     */
    public void joinEventButton(Boolean isJoin) {
        LogUtils.i("join------------" + isJoin);
        // true greys out and disables join, labels it "已参加", and shows cancel. false restores
        // join's selector background and label, and hides and disables cancel.
        if (isJoin) {
            event_join.setBackgroundColor(getResources().getColor(R.color.menu_tv_normal));
            event_join.setClickable(false);
            event_join.setEnabled(false);
            event_join.setText("已参加");

            event_cancel.setVisibility(View.VISIBLE);
            event_cancel.setEnabled(true);
            event_cancel.setClickable(true);
        } else {
            event_join.setBackgroundResource(R.drawable.selector_join_activity_btn);
            event_join.setEnabled(true);
            event_join.setClickable(true);
            event_join.setText("参加活动");

            event_cancel.setEnabled(false);
            event_cancel.setClickable(false);
            event_cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        if ("Master!postActivity.action".equals(method)) {
            String status = response.getStatus();
            String message = response.getMessage();
            if ("00000000".equals(status)) {
                // isJoin still holds the state from before the request, so true here means a leave
                // succeeded and false means a join succeeded. count moves by one at once, then
                // getJoinCount fetches the server's number.
                if (isJoin) {
                    ToastUtil.getInstance().toastInCenter(EventDetailActivity.this, "取消成功");
                    //更新所有参加活动的人的信息
                    count--;
                    getJoinCount();
                    // The ternary is plain negation: it flips isJoin to the new state.
                    isJoin = !isJoin ? true : false;
                } else {
                    ToastUtil.getInstance().toastInCenter(EventDetailActivity.this, "参加成功");
                    //更新所有参加活动的人的信息
                    count++;
                    getJoinCount();
                    isJoin = !isJoin ? true : false;
                }

                joinEventButton(isJoin);
                // Stores the new state in eventMap as "1" or "0", the same form initView reads
                // from IS_JOIN.
                eventMap.put("IS_JOIN", isJoin ? "1" : "0");
            } else {
                ToastUtil.getInstance().toastInCenter(EventDetailActivity.this, "失败，错误：" + message);
            }
        } else if ("Master!deleteMaster.action".equals(method)) {
            String status = response.getStatus();
            String message = response.getMessage();
            if ("00000000".equals(status)) {
                ToastUtil.getInstance().toastInCenter(EventDetailActivity.this, "删除成功");
                this.finish();
                joinEventButton(!isJoin ? true : false);
            } else {
                ToastUtil.getInstance().toastInCenter(EventDetailActivity.this, "删除失败，错误：" + message);
            }
            // flag returns to 2 after a failed delete as well, so tapping cancel again after a
            // failed delete sends a leave request instead.
            flag = 2;
        } else if ("Master!getCount.action".equals(method)) {
            String join_count = response.getAllDataMapDate().get("recode_count");
            // A missing or non-numeric "recode_count" makes Integer.parseInt throw here.
            count = Integer.parseInt(join_count);
            event_person.setText(count + "人");
        }
        // Returns true for every method name, handled or not.
        return true;
    }

}
