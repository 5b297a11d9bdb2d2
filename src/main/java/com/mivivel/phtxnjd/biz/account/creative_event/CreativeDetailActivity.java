/*
 * Shows one alumni story: its title, speaker and time from the cached list entry, plus one card
 * per story category built from the server's story rows. onCreate reads the TAG extra, looks up
 * the entry that CreativeFragment cached in CreativeDataCenter, and fills the header. It then
 * requests the story rows, and doSucess groups them by ACTIVITY_TYPE into viewMap before adding
 * the cards to ll_content_detail. The add-story button opens AddCreativeActivity, and only the
 * story's own author sees it.
 */
package com.mivivel.phtxnjd.biz.account.creative_event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.biz.account.AccountBaseAct;
import com.mivivel.phtxnjd.biz.account.creative_event.datacenter.CreativeDataCenter;
import com.mivivel.phtxnjd.biz.login.LoginAct;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CreativeDetailActivity extends AccountBaseAct implements View.OnClickListener {


    @ViewInject(R.id.tv_name)
    private TextView tv_name;//人名
    @ViewInject(R.id.tv_title)
    private TextView tv_title;//标题
    @ViewInject(R.id.tv_time)
    private TextView tv_time;//时间
    @ViewInject(R.id.headView)
    private View headView;
    @ViewInject(R.id.ll_content_detail)
    private LinearLayout ll_content_detail;
    @ViewInject(R.id.add_story)
    private Button add_story;

    private String prodCode;
    private String prodType;
    private Map<String, Object> createInfo;

    /**
     * Holds one card per ACTIVITY_TYPE, from 11 to 15. The first row of a type creates its card
     * and later rows of that type append to it.
     */
    private Map<Integer, CreativeDetailView> viewMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creative_detial2_layout);
        ViewUtils.inject(this);
        prodCode = getIntent().getStringExtra("TAG");
        // createInfo is the map that CreativeFragment stored through putCreatesItem, so the list
        // screen must have loaded this item before the detail screen opens.
        createInfo = CreativeDataCenter.getInstance().getCreatesMapItem(prodCode);
        initView();
    }

    private int mScreenWidth;
    private int item_width;
    private LinearLayout mLinearLayout;
    private RelativeLayout viewParent;
    private LinearLayout[] menus;
    private View[] views;

    private int currentFragmentIndex = -1;
    private boolean listOuted = false;
    private String[] menuStrs = new String[]{
            "项目简介", "募集记录"
    };

    private void initView() {
        getTopbar().setTitle("校友故事");
        getTopbar().setLeftImage(R.drawable.selector_head_back_btn);
        getTopbar().setLeftImageListener(this);
        tv_title.setText(getStringInMapHaveObject(createInfo, "TITLE"));
        tv_name.setText(getStringInMapHaveObject(createInfo, "KEYNOTE_SPEAKER"));
        tv_time.setText(getStringInMapHaveObject(createInfo, "CREATE_TIME"));
        add_story.setOnClickListener(this);
        String userId=getStringInMapHaveObject(createInfo, "USER_ID");
        // The button stays visible only when the story's USER_ID is non-empty and equals the
        // logged-in user's id; any other story hides it.
        if (!userId.equals(UserInfo.getInstance().getUserId()) ||StringUtil.isNull(userId)){
            add_story.setVisibility(View.GONE);
        }


        refreshData(true);

    }

    private int mScrollY = 0;
    private String isNameHidden = "";
    private String isEnrolledText = "未参与";
    private boolean getInvestHistory = false;
    private int historyPage = 1;
    List<Map<String, String>> historyLists = new ArrayList<>();

    private final int REALNAME_FOR_FINC = 100;
    private final int SETtRADE_PSD_FOR_FINC = REALNAME_FOR_FINC + 1;
    private final int FINC_RESULT = REALNAME_FOR_FINC + 2;
    private final int STARTINVESTIN_FIR = REALNAME_FOR_FINC + 3;
    private final int STARTINVESTIN = REALNAME_FOR_FINC + 4;


    @Override
    public boolean doSucess(CSDResponse response, String method) {

        // Rows from other request methods are ignored, though true is still returned.
        if ("Master!getAlumnusStoryList.action".equals(method)) {
            List<Map<String, String>> detailList =
                    response.getCommonListDate();
            // Clearing first keeps repeated responses from stacking duplicate cards in the layout.
            ll_content_detail.removeAllViews();
            LogUtils.i(detailList.toString());

            for (int i = 0; i < detailList.size(); i++) {
                LogUtils.i("--------" + detailList.get(i).get("ACTIVITY_TYPE"));
                try {
                    // A non-numeric or missing ACTIVITY_TYPE throws inside this try, and that row
                    // is skipped.
                    int type = Integer.parseInt(detailList.get(i).get("ACTIVITY_TYPE"));
                    // Only types above 10 are shown. The arrays below are indexed by type - 11, so
                    // type 11 maps to index 0 and type 15 to index 4.
                    if (type > 10) {
                        if (viewMap.get(type) != null) {
                            LogUtils.i("------111111--");
                            CreativeDetailView cdv = viewMap.get(type);
                            // Mode 2 appends this row as an extra paragraph under the existing
                            // card.
                            cdv.setContent(detailList.get(i).get("CONTENT"), 2);

                        } else {
                            LogUtils.i("------22222--");
                            CreativeDetailView cdv = new CreativeDetailView(this);
                            try {
                                // A type of 16 or more falls outside the five-entry arrays and
                                // throws. The catch drops that row before it is put in viewMap.
                                cdv.setTypeImage(types[type - 11]);
                                cdv.setTypeText(typeText[type - 11]);
                                cdv.setContent(detailList.get(i).get("CONTENT"), 1);
                                viewMap.put(type, cdv);
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
            LogUtils.i("-------detailList.size:---" + detailList.size());
            // With zero rows, no card is added, so the content area stays empty after
            // removeAllViews.
            if (detailList.size() > 0) {
                // Cards are added in fixed type order 11 to 15, not in the order the rows arrived.
                for (int i = 11; i <= 15; i++) {
                    CreativeDetailView cdv = viewMap.get(i);
                    if (cdv != null) {
                        View v = cdv.getView();
                        ll_content_detail.addView(v);
                    }
                }
            }

        }

        return true;
    }

    /**
     * types and typeText are parallel arrays: entry k gives the icon and label for ACTIVITY_TYPE
     * 11 + k.
     */
    int types[] = new int[]{R.drawable.xiao, R.drawable.qi, R.drawable.nan, R.drawable.chuang, R.drawable.fen};
    String typeText[] = new String[]{"校友事业发展", "为企业发展贡献", "攻克重大科技难题", "创业故事", "奋斗故事"};

    public CreativeDetailActivity() {
        // viewMap is created in the constructor, so it exists before onCreate and doSucess use it.
        viewMap = new TreeMap<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.add_story:
                // If no user is logged in, the login screen opens and this screen closes.
                if (StringUtil.isNull(UserInfo.getInstance().getUserId())) {
                    startActivity(new Intent(this, LoginAct.class));
                    finish();
                } else {
                    Intent intent = new Intent(this, AddCreativeActivity.class);
                    intent.putExtra("TITLE", getStringInMapHaveObject(createInfo, "TITLE"));
                    // The TAG from the cached entry is passed on so the new story attaches to this
                    // same item.
                    intent.putExtra("TAG", getStringInMapHaveObject(createInfo, "TAG"));
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    public void refreshData(boolean refresh) {
        // Always asks for page 1 with 50 rows, filtered by this item's TAG. Any rows beyond 50 are
        // not shown.
        RequestCenter.getAlumniStory("", "1", "50", (String) createInfo.get("TAG"), "", this);

    }


}
