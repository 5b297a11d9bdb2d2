/*
 * Shows a school's alumni list in a ListView grouped by the pinyin initial of each name, with a
 * floating group header, a side letter bar and a header card for the current user. onCreateView
 * injects the views, wires the scroll and side-bar listeners, shows a progress dialog and sends a
 * school-wide request. doSucess handles both responses, which share one action name, so the isSelf
 * flag decides which branch runs. The first response rebuilds and sorts SourceDateList, attaches a
 * new adapter, sets isSelf and sends a second request for the user. The second response fills the
 * header card, and SourceDateList is read by the adapter, the listeners and the section lookups.
 */
package com.mivivel.phtxnjd.biz.association.aumnicontacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivivel.phtxnjd.R;
import com.mivivel.phtxnjd.base.BizBaseFragment;
import com.mivivel.phtxnjd.biz.association.AlumniFan;
import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.biz.login.UserInfoDetail;
import com.mivivel.phtxnjd.biz.request.RequestCenter;
import com.mivivel.phtxnjd.lib.dialog.DialogManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDResponse;
import com.mivivel.phtxnjd.lib.utils.StringUtil;
import com.mivivel.phtxnjd.lib.widget.CircularImageView;
import com.mivivel.phtxnjd.lib.widget.TopbarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 同学录
 */
public class FriendMessageFg extends BizBaseFragment {

    /**
     * Cleared and refilled in place by the first response, and handed to each new adapter, so the
     * listeners and lookups below always read the same list object.
     */
    private List<GroupMemberBean> SourceDateList = new ArrayList<>();
    /**
     * Assigned in onCreateView, so getInstance returns null until a view has been created and the
     * latest created fragment afterwards.
     */
    private static FriendMessageFg friendMessageView;
    private CharacterParser characterParser;
    @ViewInject(R.id.country_lvcountry)
    private ListView sortListView;
    private SortGroupMemberAdapter adapter;
    @ViewInject(R.id.sidrbar)
    private SideBar sideBar;
    private PinyinComparator pinyinComparator;
    /**
     * Reassigned to a new bean for each row in doSucess, and filledData2 writes into whatever bean
     * it holds at that moment.
     */
    private GroupMemberBean sortModel;

    @ViewInject(R.id.civ_stu_photo)
    private CircularImageView civ_stu_photo;
    @ViewInject(R.id.tv_stu_name)
    private TextView tv_stu_name;
    @ViewInject(R.id.tv_department_name)
    private TextView tv_department_name;
    @ViewInject(R.id.tv_academy_name)
    private TextView tv_academy_name;
    @ViewInject(R.id.tv_stu_number) // 同学数量
    private TextView tv_stu_number;

    /**
     * False routes the next getUserSubjectInfo response to list building; true routes it to the
     * header card.
     */
    private boolean isSelf = false;
    //ListView滑动的title
    @ViewInject(R.id.title_layout)
    private LinearLayout titleLayout;
    @ViewInject(R.id.title_layout_catalog)
    private TextView title;
    /**
     * Starts at -1 so the first onScroll call always differs from it and sets the header text.
     */
    private int lastFirstVisibleItem = -1;

    public static FriendMessageFg getInstance() {
        return friendMessageView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        addContentView(R.layout.fg_friend_message);
        ViewUtils.inject(FriendMessageFg.this, mMainView);
        friendMessageView = this;

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();



        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // With zero or one entries the header is not touched; this also keeps
                // getSectionForPosition(firstVisibleItem + 1) from reading past a single-item
                // list.
                if (SourceDateList == null || SourceDateList.size() <= 1)
                    return;

                titleLayout.setVisibility(View.VISIBLE);
                // A section is the char code of the first character of the row's sort letters, for
                // example 'B' (66) for "B-" or '#' (35).
                int section = getSectionForPosition(firstVisibleItem);
                int nextSection = getSectionForPosition(firstVisibleItem + 1);
                // This is the index of the first row in the next row's group, so it equals
                // firstVisibleItem + 1 only when the next row starts a new group. For rows A-, A-,
                // B- with firstVisibleItem 1, the next section is 'B', its position is 2, and the
                // push-up below runs.
                int nextSecPosition = getPositionForSection(+nextSection);


                if (firstVisibleItem != lastFirstVisibleItem) {
                    // 首项变化时，标题复位并显示当前分组字母
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                            .getLayoutParams();
                    params.topMargin = 0;
                    titleLayout.setLayoutParams(params);
                    // The text comes from the first row of the current group, which carries the
                    // same sort letters as the top visible row.
                    title.setText(SourceDateList.get(getPositionForSection(section)).getSortLetters());
                }

                if (nextSecPosition == firstVisibleItem + 1) {
                    // Child 0 is the top visible row, and its bottom edge is how far the next
                    // group's row is from the top.
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = titleLayout.getHeight();
                        int bottom = childView.getBottom();

                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        if (bottom < titleHeight) {
                            // This is negative whenever bottom < titleHeight. For example, bottom
                            // 20 and titleHeight 50 give topMargin -30, which moves 30 px of the
                            // header out of view.
                            // 用负的上边距把标题向上推出
                            params.topMargin = bottom - titleHeight;
                            titleLayout.setLayoutParams(params);
                        } else {
                            // The margin is reset only when it is non-zero, so a scroll inside a
                            // group does not request a new layout each time.
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                titleLayout.setLayoutParams(params);
                            }
                        }
                    }
                }
                // Stored so that the header margin and text are reset only when the top row
                // changes.
                lastFirstVisibleItem = firstVisibleItem;
            }
        });


        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (SourceDateList != null && SourceDateList.size() > 0) {
                    // SourceDateList becomes non-empty only in doSucess, which assigns adapter
                    // right after filling it, so the size check above also means adapter is set. A
                    // result of -1 leaves the list where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }

            }
        });
        // The dialog is dismissed again in doFailure, httpCallBackPreFilter, doSucess and onPause,
        // whichever runs first.
        DialogManager.getInstance().showProgressDialog(getActivity());
        // Reset before the request goes out so that its response builds the list rather than the
        // header.
        isSelf = false;
        RequestCenter.getUserSubjectInfo("", UserInfoDetail.getInstance().getSchoolName(), "", "", "1", "100", this);
        return mMainView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        return super.doFailure(error, msg, method);
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        // Runs for every response before the base filter, so the dialog closes whatever the method
        // is.
        DialogManager.getInstance().dissMissProgressDialog();
        return super.httpCallBackPreFilter(result, method);
    }

    @Override
    public boolean doSucess(CSDResponse response, String method) {
        if (method.equals("SubjectHandler!getUserSubjectInfo.action") && !isSelf) {
            DialogManager.getInstance().dissMissProgressDialog();
            List<Map<String, String>> cd = response.getCommonListDate();
            // The list is cleared even when cd is null or empty, so such a response leaves an
            // empty list and an empty adapter.
            SourceDateList.clear();
            if (cd != null && cd.size() > 0) {
                for (int i = 0; i < cd.size(); i++) {
                    sortModel = new GroupMemberBean();
                    sortModel.setPhotoUrl(cd.get(i).get("PHOTO"));
                    // MOBILE, QQ and EMAIL each fall back to "未填写" when StringUtil.isNull reports
                    // the value as null.
                    if(!StringUtil.isNull(cd.get(i).get("MOBILE"))) {

                        sortModel.setPhone(cd.get(i).get("MOBILE"));
                    } else {
                        sortModel.setPhone("未填写");
                    }

                    if(!StringUtil.isNull(cd.get(i).get("QQ"))) {

                        sortModel.setQq(cd.get(i).get("QQ"));
                    } else {
                        sortModel.setQq("未填写");
                    }

                    if(!StringUtil.isNull(cd.get(i).get("EMAIL"))) {
                        sortModel.setEmail(cd.get(i).get("EMAIL"));
                    } else {
                        sortModel.setEmail("未填写");
                    }

                    if(!StringUtil.isNull(cd.get(i).get("GUARDU_CLASS"))) {
                        // The class number gets "班" appended, and an empty string is stored when
                        // it is missing.
                        sortModel.setClassroom(cd.get(i).get("GUARDU_CLASS") + "班");
                    } else {
                        sortModel.setClassroom("");
                    }

                    String userName = getStringInMap(cd.get(i), "REAL_NAME");
                    if(TextUtils.isEmpty(userName) || null == userName) {

                        userName = "未填写";
                    }
                    sortModel.setName(userName);
                    //汉字转换成拼音
                    String pinyin = characterParser.getSelling(userName);
                    // Only the first pinyin letter is kept and uppercased. For example, "zhang"
                    // gives "Z", and the sort letters become "Z-"; a first character outside A–Z
                    // gives "#".
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        // The trailing "-" is kept in the stored letters, and the section lookups
                        // read only charAt(0).
                        sortModel.setSortLetters(sortString.toUpperCase() + "-");
                    } else {
                        sortModel.setSortLetters("#");
                    }

                    SourceDateList.add(sortModel);
                }
            }
            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, pinyinComparator);

            adapter = new SortGroupMemberAdapter(getActivity(), SourceDateList);
            sortListView.setAdapter(adapter);

            //设置同学录数量
            if(null != cd && cd.size()>0){
                // The count is read from the first row only, and the text keeps its previous value
                // when MAIN_COUNT is blank.
                String count = cd.get(0).get("MAIN_COUNT");
                if (!TextUtils.isEmpty(count)){
                    tv_stu_number.setText(count);
                }
            }


            // This is set before the second request goes out, so its response is routed to the
            // user-profile branch. The flag is reset only when the view is created again, so until
            // then later responses of this action only update the header.
            isSelf = true;

            // This request passes the user id instead of the school name, and because isSelf is
            // now true its response fills the header card.
            RequestCenter.getUserSubjectInfo(UserInfo.getInstance().getUserId(), "", "", "", "1", "10", this);


        } else if (method.equals("SubjectHandler!getUserSubjectInfo.action") && isSelf) {

            List<Map<String, String>> cd = response.getCommonListDate();

            // Each header field falls back to "未填写". A missing photo leaves civ_stu_photo
            // unchanged.
            if (cd != null && cd.size() > 0){
                if (isSelf){
                    String stuName = cd.get(0).get("REAL_NAME");
                    if (!TextUtils.isEmpty(stuName)){
                        tv_stu_name.setText(stuName);
                    }else {

                        tv_stu_name.setText("未填写");
                    }
                    String academy = cd.get(0).get("GRADU_MAJOR_NAME");
                    if (!TextUtils.isEmpty(academy)){
                        tv_department_name.setText(academy);
                    }else {
                        tv_department_name.setText("未填写");
                    }
                    String coll = cd.get(0).get("GRADU_COLL_NAME");
                    if (!TextUtils.isEmpty(coll)){
                        tv_academy_name.setText(coll);
                    }else {
                        tv_academy_name.setText("未填写");
                    }

                    String photo = cd.get(0).get("PHOTO");
                    if (!TextUtils.isEmpty(photo)){
                        ImageLoader.getInstance().displayImage(photo, civ_stu_photo);
                    }
                }
            }

        }
        // Returns true for every method, including actions neither branch handles.
        return true;

    }


    private void initViewTittle() {
        // The cast requires the host activity to be an AlumniFan; any other host throws
        // ClassCastException here.
        AlumniFan smAct = (AlumniFan) getActivity();
        TopbarView topbar = smAct.getTopbar();
        topbar.setTitle(getResString(R.string.fg_message_tittle));
        topbar.setRightImage(0);

    }

    /**
     * 根据名字生成带首字母的列表数据
     */
    private List<GroupMemberBean> filledData(String[] date) {
        // Builds new beans with the same letter rule that doSucess uses, but leaves the result in
        // input order without sorting.
        List<GroupMemberBean> mSortList = new ArrayList<>();

        for (int i = 0; i < date.length; i++) {
            GroupMemberBean sortModel = new GroupMemberBean();
            sortModel.setName(date[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase() + "-");
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    private void filledData2(List<String> date) {


        for (int i = 0; i < date.size(); i++) {

            // Every name is written into the single sortModel bean, so after the loop it holds
            // only the last name and its letters; sortModel must be non-null here.
            sortModel.setName(date.get(i));
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i));
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase() + "-");
            } else {
                sortModel.setSortLetters("#");
            }

        }

    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char as an int. A position outside the list throws IndexOutOfBoundsException
        // from List.get.
        return SourceDateList.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // This is a linear scan for the first row whose uppercased first character matches. With
        // rows A-, B-, B-, section 'B' returns 1, and a section not present returns -1.
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is closed here as well, so it does not stay on screen when the fragment
        // pauses before a response arrives.
        DialogManager.getInstance().dissMissProgressDialog();
    }
}
