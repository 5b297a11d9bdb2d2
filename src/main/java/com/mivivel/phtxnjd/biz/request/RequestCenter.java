/*
 * Builds and sends the app's server calls, one static method per endpoint, so callers never
 * assemble request parameters themselves. Each method creates a fresh CSDRequestData, sets its
 * relative action path from one of the String constants declared first, puts named form
 * parameters, and hands the request together with the caller's HttpCallBack to
 * HttpManager.requestPost, the only way a result can come back since every method returns void.
 * Many methods fill in the current user's id, type, card id, phone or YJF id from the UserInfo
 * singleton at call time instead of taking them as arguments. Such requests therefore carry
 * whatever session UserInfo holds at the moment of the call. The class keeps no mutable state of
 * its own; the constants are its only fields.
 */
package com.mivivel.phtxnjd.biz.request;

import com.mivivel.phtxnjd.biz.login.UserInfo;
import com.mivivel.phtxnjd.lib.http.HttpCallBack;
import com.mivivel.phtxnjd.lib.http.HttpManager;
import com.mivivel.phtxnjd.lib.http.entity.CSDRequestData;
import com.mivivel.phtxnjd.lib.utils.DateUtils;

/**
 * Holds only static members and is used by calling its methods directly; no method depends on
 * another having run first, and none stores anything between calls.
 */
public class RequestCenter {
    /**
     * Relative action path shared by requestPersonalLogin and requestCompanyLogin; the two methods
     * reach this one endpoint and differ only in the parameters they put.
     */
    public static final String LoginUrl = "LoginHandler!login.action";
    /**
     * Read by requestUserInfo. It differs only in letter case from userInfoUrl further down, which
     * names a different handler and is read by getuserInfo, so the two are easy to swap by mistake
     * when editing.
     */
    public static final String UserInfoUrl = "RegisHandler!getUserInfo.action";

    /**
     * Read by fillInfo, which posts the profile form; getCustInfo reads the profile through
     * perfectMessageUrl on the same handler.
     */
    public static final String userUpDateUrl = "McCustomHandler!fillInfo.action";
    public static final String companyRegistUrl = "RegisHandler!addEnterprise.action";
    public static final String personalRegistUrl = "RegisHandler!addXnPerson.action";
    public static final String perfectMessageUrl = "McCustomHandler!getCustInfo.action";
    public static final String findPsdCompanylUrl = "RegisHandler!retrPwdEnterprise.action";
    public static final String findPsdPersonalUrl = "RegisHandler!retrPwdPerson.action";
    public static final String findPsdPersonalProbUrl = "RegisHandler!retrPwdPersonByPreblem.action";
    public static final String setTradePsdUrl = "RegisHandler!setTraderPwd.action";
    /**
     * Shared by requestProjInvest and requestProjDetail; the second sends PROJ_ID and blank type
     * values to the same action instead of PRO_TAG.
     */
    public static final String queryProjInvestUrl = "McCustomHandler!qryProj.action";
    public static final String queryFincUrl = "ProjInvestHandler!payerApply.action";
    public static final String queryloanUrl = "ProjapprHandler!addProjapprFromApp.action";
    public static final String queryBanlListUrl = "BankHandler!queryBankForApp.action";
    public static final String queryMyCardsUrl = "BankHandler!queryBindBank.action";
    public static final String queryAllProblemUrl = "RegisHandler!queryProblem.action";
    public static final String queryprodHistoryListUrl = "ProjInvestHandler!queryInvestedByProjCodeForApp.action";
    public static final String queryprodDetialUrl = "McCustomHandler!getProjDetail.action";
    public static final String queryProvinceUrl = "AreaHandler!selectProvince.action";
    /**
     * Read by requestSpecialty, which supplies PARENT_COLL as a form parameter.
     */
    public static final String getSubjectUrl = "SubjectHandler!getDetail.action";
    /**
     * Same action as getSubjectUrl but with PARENT_COLL=1000 already in the path, so
     * requestSchoolName sends no body parameters at all.
     */
    public static final String getCollegeUrl = "SubjectHandler!getDetail.action?PARENT_COLL=1000";
    public static final String queryCitysUrl = "AreaHandler!selectCity.action";
    public static final String queryHouseUrl = "AreaHandler!selectHouse.action";
    public static final String queryTermUrl = "ProjapprHandler!bindDictionaryOfLimit.action";
    public static final String queryNoticeUrl = "NoticeHandler!getNotice.action";
    /**
     * Shared by requestBindCard and requestInvestFirstInMoneyBindCard; the second adds PROJ_CODE
     * and USAGE to the same endpoint.
     */
    public static final String querybindardUrl = "McPaidHandler!addDeposit.action";
    /**
     * Holds the same string as buildOrderUrl; requestDepositUrl reads this constant and
     * getBuildOrder reads the other, so both methods reach one endpoint with different parameter
     * sets.
     */
    public static final String querybindDepositUrl = "McPaidHandler!bindDeposit.action";
    public static final String queryAccountInfo = "AccountHandler!myAccountFundForApp.action";
    public static final String queryDelbindardUrl = "BankHandler!DelBindBank.action";
    /**
     * Read by requestVersion, which sends TYPE as the literal "1" together with the current user's
     * id and type.
     */
    public static final String queryUpdateUrl = "SoftUpdateHandler!queryAndroidUpdateVersion.action";
    public static final String queryOpitionUrl = "SuggestionHandler!addSuggestion.action";
    public static final String queryMainPageTotalUrl = "ProjapprHandler!queryMainPageTotalData.action";
    public static final String querySelfPeopleUrl = "SelfFinanceHandler!mySelfFinance.action";
    public static final String querySelfMoneyUrl = "SelfFinanceHandler!mySelfFinanceAccount.action";
    /**
     * Read by requestTJRate, the only paged account query here that also sends a date window.
     */
    public static final String tjRateUrl = "AccountHandler!tjRate.action";
    public static final String investRateUrl = "AccountHandler!investRate.action";
    /**
     * Read by the method depositUrl, which shares this field's name; Java keeps fields and methods
     * in separate namespaces, so inside that method the bare name resolves to this String.
     */
    public static final String depositUrl = "McPaidHandler!deposit.action";


    public static final String mySavingIncomeUrl = "AccountHandler!mySavingIncome.action"; // 余额收益记录


    /**
     * Read by getJoinCount, which pages through records keyed by LEFT_ID; joinEvent posts to a
     * different action with the same LEFT_ID key.
     */
    public static final String joinCountUrl = "Master!getCount.action";

    /**
     * getAPPAlumnus is the only method that reads this path.
     */
    public static final String starFriendUrl = "AlumnusHandler!getAPPAlumnus.action";

    /**
     * Shared by getSearchList and getSearchListforthanksM; only the second also sends the current
     * user's id and type.
     */
    public static final String goToSearchUrl = "Select!getAll.action";

    /**
     * This field and the next three share their names with the static methods that read them
     * (postComment, getComment, postResource, getResource); inside each method the bare name
     * refers to the field.
     */
    public static final String postComment = "Comment!postComment.action";

    public static final String getComment = "Comment!getComment.action";

    public static final String postResource = "Resource!postResource.action";

    public static final String getResource = "Resource!getResource.action";

    /**
     * Read by getuserInfo, which takes the user id as an argument instead of reading UserInfo.
     */
    public static final String userInfoUrl = "Master!getPerson.action";

    /**
     * Named like the method addthestory, which reads it; getAlumniStory lists what this action
     * stores.
     */
    public static final String addthestory = "Master!postAlumnusStory.action";

    /**
     * Read by getDeleteEvent, which sends only an ID.
     */
    public static final String deleteEvent = "Master!deleteMaster.action";

    public static final String getAlumniStory = "Master!getAlumnusStoryList.action";

    public static final String userSubjectInfoUrl = "SubjectHandler!getUserSubjectInfo.action";


    /**
     * Shares its name with the joinEvent method, which reads it.
     */
    public static final String joinEvent = "Master!postActivity.action";


    /**
     * postMaster creates activities here and getCreativeEventList reads them back through the next
     * constant.
     */
    public static final String postMaster = "Master!postMaster.action";
    public static final String getCreativeEventListUrl = "Master!getMaster.action";

    /**
     * Same action path as querybindDepositUrl; getBuildOrder is its only reader.
     */
    public static final String buildOrderUrl = "McPaidHandler!bindDeposit.action";

    /**
     * Each of the McCustomHandler paths from here to saveProjApprUrl is read by exactly one
     * method: getCustProjRec, fastPay, requestDic, getProjRec and saveProjAppr.
     */
    public static final String getCustProjRecUrl = "McCustomHandler!getCustProjRec.action";

    public static final String fastPayUrl = "McCustomHandler!fastpay.action";

    public static final String getDicUrl = "McCustomHandler!getDic.action";

    public static final String getProjRecUrl = "McCustomHandler!getProjRec.action";

    public static final String saveProjApprUrl = "McCustomHandler!saveProjAppr.action";

    /**
     * Read by getProvinces with no parameters; queryProvinceUrl is a separate AreaHandler action
     * read by requestProvince.
     */
    public static final String getProvincesUrl = "ProvinceCity!getProvinces.action";
    /**
     * Ends with the query key so getCitys can append a province code directly; code 32 yields
     * ProvinceCity!getCitys.action?ID=32.
     */
    public static final String getCitysUrl = "ProvinceCity!getCitys.action?ID=";
    /**
     * Read by getMemberLocation, which sends the code as PROVINCE.
     */
    public static final String getMemberLocationUrl = "McCustomHandler!getProvinceInfo.action";
    /**
     * Shares its name with the updateHidden method, which reads it.
     */
    public static final String updateHidden = "SubjectHandler!updateHidden.action";

    /**
     * Read by requestBindCardDePosit, which posts ORDER_NO, TICKET and VALID_CODE plus the current
     * user.
     */
    public static final String depositAdvance = "McPaidHandler!depositAdvance.action";

    /**
     * Read by requestGetBanner with a fixed FILE_TYPE.
     */
    public static final String queryGetBannerUrl = "WebMgmHandler!getBanner.action";
    public static final String addWithdrawUrl = "AccountHandler!addWithdraw.action";
    /**
     * Shared by requestBindDeposit (USAGE "1") and requestInvestInMoney (USAGE "2" plus project
     * fields); it is a different handler from querybindDepositUrl despite the similar name.
     */
    public static final String bindDepositUrl = "AccountHandler!bindDeposit.action";


    /**
     * Posts an order for project proJ_code with all five values supplied by the caller and none
     * read from UserInfo; requestDepositUrl reaches the same endpoint but also sends CARD_ID and
     * TRAD_PASSWORD and takes the user from UserInfo.
     */
    public static void getBuildOrder(String isNamehidden, String userId, String amount, String userType, String proJ_code,
                                     HttpCallBack httpCallBack) {
        // A new request object per call, so parameters put by one call cannot carry over into the
        // next.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(buildOrderUrl);
        csdRequestData.putParam("IS_NAME_HIDDEN", isNamehidden);
        csdRequestData.putParam("USER_ID", userId);
        csdRequestData.putParam("AMOUNT", amount);
        csdRequestData.putParam("USER_TYPE", userType);
        csdRequestData.putParam("PROJ_CODE", proJ_code);
        // The outcome reaches the caller only through httpCallBack, since this method, like every
        // other here, returns void.
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Pages through records for LEFT_ID; page number and size are strings passed through as given,
     * so "1" and "20" ask for the first twenty entries.
     */
    public static void getJoinCount(String left_id, String curr_page_num, String per_page_size,
                                    HttpCallBack httpCallBack) {

        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(joinCountUrl);
        csdRequestData.putParam("LEFT_ID", left_id);
        csdRequestData.putParam("CURR_PAGE_NUM", curr_page_num);
        csdRequestData.putParam("PER_PAGE_SIZE", per_page_size);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Sends the search type and text as TYPE and VALUE with paging but no user identity;
     * getSearchListforthanksM posts to the same action with the user added.
     */
    public static void getSearchList(String type, String text, String curr_page_num, String per_page_size,
                                     HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(goToSearchUrl);
        csdRequestData.putParam("TYPE", type);
        csdRequestData.putParam("VALUE", text);
        csdRequestData.putParam("CURR_PAGE_NUM", curr_page_num);
        csdRequestData.putParam("PER_PAGE_SIZE", per_page_size);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    // 带当前用户信息的搜索
    public static void getSearchListforthanksM(String type, String text, String curr_page_num,
                                               String per_page_size, HttpCallBack httpCallBack) {
        // Same parameters as getSearchList plus USER_TYPE and USER_ID read from UserInfo when the
        // method runs, so the request reflects the session at that moment.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(goToSearchUrl);
        csdRequestData.putParam("TYPE", type);
        csdRequestData.putParam("VALUE", text);
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("CURR_PAGE_NUM", curr_page_num);
        csdRequestData.putParam("PER_PAGE_SIZE", per_page_size);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Every value comes from the caller and nothing is read from UserInfo, so the caller decides
     * which id is sent as FROM_ID; is_hidden_name is passed through unchanged.
     */
    public static void postComment(String from_id, String content, String to_id, String is_hidden_name, String resource_id, final HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(postComment);
        csdRequestData.putParam("FROM_ID", from_id);
        csdRequestData.putParam("CONTENT", content);
        csdRequestData.putParam("TO_ID", to_id);
        csdRequestData.putParam("IS_HIDDEN_NAME", is_hidden_name);
        csdRequestData.putParam("RESOURCE_ID", resource_id);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Sends the id, sender, receiver and resource filters together with paging; each is put as
     * given, including whichever of them the caller leaves empty or null.
     */
    public static void getComment(String id, String from_id, String to_id, String curr_page_num,
                                  String per_page_size, String resource_id, final HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getComment);
        csdRequestData.putParam("ID", id);
        csdRequestData.putParam("FROM_ID", from_id);
        csdRequestData.putParam("TO_ID", to_id);
        csdRequestData.putParam("CURR_PAGE_NUM", curr_page_num);
        csdRequestData.putParam("PER_PAGE_SIZE", per_page_size);
        csdRequestData.putParam("RESOURCE_ID", resource_id);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * The phone argument goes out under the key MOBILE, and url_list is a single String, so
     * combining several URLs into one value happens before this call.
     */
    public static void postResource(String userId, String main_type, String title, String content, String status, String url_list, String resource_type, String demand, String phone, final HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(postResource);
        csdRequestData.putParam("USER_ID", userId);
        csdRequestData.putParam("MAIN_TYPE", main_type);
        csdRequestData.putParam("TITLE", title);
        csdRequestData.putParam("CONTENT", content);
        csdRequestData.putParam("STATUS", status);
        csdRequestData.putParam("URL_LIST", url_list);
        csdRequestData.putParam("RESOURCE_TYPE", resource_type);
        csdRequestData.putParam("DEMAND", demand);
        csdRequestData.putParam("MOBILE", phone);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Lists resources filtered by the given fields with paging; userid is an argument here rather
     * than read from UserInfo.
     */
    public static void getResource(String id, String userid, String curr_page_num, String per_page_size,
                                   String main_type, String title, String status, String resource_type, final HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getResource);
        csdRequestData.putParam("ID", id);
        csdRequestData.putParam("USER_ID", userid);
        csdRequestData.putParam("CURR_PAGE_NUM", curr_page_num);
        csdRequestData.putParam("PER_PAGE_SIZE", per_page_size);
        csdRequestData.putParam("MAIN_TYPE", main_type);
        csdRequestData.putParam("TITLE", title);
        csdRequestData.putParam("STATUS", status);
        csdRequestData.putParam("RESOURCE_TYPE", resource_type);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Fetches a person by an explicit userId through userInfoUrl; requestUserInfo instead posts to
     * UserInfoUrl and takes both id and type from UserInfo.
     */
    public static void getuserInfo(String userId, HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(userInfoUrl);
        csdRequestData.putParam("USER_ID", userId);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Searches alumni by id or name with paging, all values from the caller.
     */
    public static void getAPPAlumnus(String id, String alumnus_name, String curr_page_num, String per_page_size, HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(starFriendUrl);
        csdRequestData.putParam("ID", id);
        csdRequestData.putParam("ALUMNUS_NAME", alumnus_name);
        csdRequestData.putParam("CURR_PAGE_NUM", curr_page_num);
        csdRequestData.putParam("PER_PAGE_SIZE", per_page_size);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Funds PROJ_CODE with AMOUNT on the card stored in UserInfo; user id, type and card id are
     * read from UserInfo, and the trade password is sent under TRAD_PASSWORD. requestDepositUrl
     * puts the identical seven keys but posts to querybindDepositUrl instead.
     */
    public static void depositUrl(String AMOUNT, String TRADER_PWD, String PROJ_CODE, String IS_NAME_HIDDEN, HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(depositUrl);
        csdRequestData.putParam("AMOUNT", AMOUNT);
        csdRequestData.putParam("PROJ_CODE", PROJ_CODE);
        csdRequestData.putParam("CARD_ID", UserInfo.getInstance().getCardID());
        csdRequestData.putParam("TRAD_PASSWORD", TRADER_PWD);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("IS_NAME_HIDDEN", IS_NAME_HIDDEN);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    // 发表校友故事
    public static void addthestory(String userId, String title, String content, String status,
                                   String activity_type, String activity_status, String keynote_speaker, String tag, final HttpCallBack httpCallBack) {
        // Posts a story with its activity fields and tag; USER_ID, TAG and ACTIVITY_TYPE are also
        // the keys getAlumniStory filters on when listing.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(addthestory);
        csdRequestData.putParam("USER_ID", userId);
        csdRequestData.putParam("TITLE", title);
        csdRequestData.putParam("CONTENT", content);
        csdRequestData.putParam("STATUS", status);
        csdRequestData.putParam("ACTIVITY_TYPE", activity_type);
        csdRequestData.putParam("ACTIVITY_STATUS", activity_status);
        csdRequestData.putParam("KEYNOTE_SPEAKER", keynote_speaker);
        csdRequestData.putParam("TAG", tag);
        HttpManager.requestPost(csdRequestData, httpCallBack);

    }

    //删除发表的活动
    public static void getDeleteEvent(String id, HttpCallBack httpCallBack) {
        // Deletes by ID alone; no user id or type is sent with it.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(deleteEvent);
        csdRequestData.putParam("ID", id);
        HttpManager.requestPost(csdRequestData, httpCallBack);

    }

    /**
     * page_num and page_size map onto CURR_PAGE_NUM and PER_PAGE_SIZE, the paging keys used
     * throughout this class.
     */
    public static void getAlumniStory(String userId, String page_num, String page_size, String tag,
                                      String activity_type, HttpCallBack httpCallBack) {

        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getAlumniStory);
        csdRequestData.putParam("USER_ID", userId);
        csdRequestData.putParam("CURR_PAGE_NUM", page_num);
        csdRequestData.putParam("PER_PAGE_SIZE", page_size);
        csdRequestData.putParam("TAG", tag);

        csdRequestData.putParam("ACTIVITY_TYPE", activity_type);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * 按学院、专业、班级分页获取用户信息
     */
    public static void getUserSubjectInfo(String userId, String graduId, String xiId, String classRoom, String pageNum, String pageSize, HttpCallBack httpCallBack) {
        // graduId, xiId and classRoom go out as GRADU_COLL, GRADU_MAJOR and GUARDU_CLASS; fillInfo
        // uses the same GUARDU_CLASS spelling, so a change to that key has to be made in both
        // methods.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(userSubjectInfoUrl);
        csdRequestData.putParam("USER_ID", userId);
        csdRequestData.putParam("GRADU_COLL", graduId);
        csdRequestData.putParam("GRADU_MAJOR", xiId);
        csdRequestData.putParam("GUARDU_CLASS", classRoom);
        csdRequestData.putParam("CURR_PAGE_NUM", pageNum);
        csdRequestData.putParam("PER_PAGE_SIZE", pageSize);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * 参加活动
     */
    public static void joinEvent(String event_id, String status, HttpCallBack httpCallBack) {
        // Links event_id as LEFT_ID to the current user from UserInfo as RIGHT_ID; status is
        // passed through unchanged.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(joinEvent);
        csdRequestData.putParam("LEFT_ID", event_id);
        csdRequestData.putParam("RIGHT_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("STATUS", status);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Creates an activity record from caller values only; activity_city, activity_mobile and
     * activity_sponsor go out under the shorter keys CITY, MOBILE and SPONSOR, while the other
     * activity fields keep their ACTIVITY_ prefix.
     */
    public static void postMaster(String user_id, String main_type, String title, String content, String status, String url_list, String activity_type, String activity_addr,
                                  String activity_time, String activity_cost, String activity_city, String activity_mobile, String activity_sponsor, HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(postMaster);
        csdRequestData.putParam("USER_ID", user_id);
        csdRequestData.putParam("MAIN_TYPE", main_type);
        csdRequestData.putParam("TITLE", title);
        csdRequestData.putParam("CONTENT", content);
        csdRequestData.putParam("STATUS", status);
        csdRequestData.putParam("URL_LIST", url_list);
        csdRequestData.putParam("ACTIVITY_TYPE", activity_type);
        csdRequestData.putParam("ACTIVITY_ADDR", activity_addr);
        csdRequestData.putParam("ACTIVITY_TIME", activity_time);
        csdRequestData.putParam("ACTIVITY_COST", activity_cost);
        csdRequestData.putParam("CITY", activity_city);
        csdRequestData.putParam("MOBILE", activity_mobile);
        csdRequestData.putParam("SPONSOR", activity_sponsor);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Lists activities using ten caller values including paging; one_or_all is sent as ONE_OR_ALL
     * without any interpretation here.
     */
    public static void getCreativeEventList(String ID, String user_id, String curr_page_num, String per_page_size, String main_type,
                                            String title, String status, String activity_status, String activity_type, String one_or_all, final HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getCreativeEventListUrl);
        csdRequestData.putParam("ID", ID);
        csdRequestData.putParam("USER_ID", user_id);
        csdRequestData.putParam("CURR_PAGE_NUM", curr_page_num);
        csdRequestData.putParam("PER_PAGE_SIZE", per_page_size);
        csdRequestData.putParam("MAIN_TYPE", main_type);
        csdRequestData.putParam("TITLE", title);
        csdRequestData.putParam("STATUS", status);
        csdRequestData.putParam("ACTIVITY_STATUS", activity_status);
        csdRequestData.putParam("ACTIVITY_TYPE", activity_type);
        csdRequestData.putParam("ONE_OR_ALL", one_or_all);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Reads the profile of whichever user UserInfo holds, sending its id and type.
     */
    public static void getCustInfo(HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(perfectMessageUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    public static void getMemberLocation(String provinceCode, HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getMemberLocationUrl);
        csdRequestData.putParam("PROVINCE", provinceCode);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Sends no parameters, so the full province list is requested.
     */
    public static void getProvinces(HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getProvincesUrl);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * The code travels in the URL rather than as a form parameter and is concatenated as is: "32"
     * gives ...?ID=32, while a null argument gives ...?ID=null.
     */
    public static void getCitys(String provinceCode, HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getCitysUrl + provinceCode);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Posts the profile form; user id and type come from UserInfo, weixin goes out as WX, user_job
     * as POSITION and user_work_unit as WORKUNIT, and gradu_class uses the GUARDU_CLASS key shared
     * with getUserSubjectInfo.
     */
    public static void fillInfo(String gradu_date, String gradu_coll, String gradu_major, String gradu_class, String occu_bak,
                                String province, String city,
                                String user_industry,
                                String user_work_unit,
                                String user_job,
                                String photo,
                                String weixin,
                                String qq,
                                String mail,
                                HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(userUpDateUrl);
        csdRequestData.putParam("GRADU_DATE", gradu_date);
        csdRequestData.putParam("GRADU_COLL", gradu_coll);
        csdRequestData.putParam("GRADU_MAJOR", gradu_major);
        csdRequestData.putParam("GUARDU_CLASS", gradu_class);
        csdRequestData.putParam("OCCU_BAK", occu_bak);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("PROVINCE", province);
        csdRequestData.putParam("CITY", city);
        csdRequestData.putParam("INDUSTRY", user_industry);
        csdRequestData.putParam("WORKUNIT", user_work_unit);
        csdRequestData.putParam("POSITION", user_job);
        csdRequestData.putParam("PHOTO", photo);
        csdRequestData.putParam("QQ", qq);
        csdRequestData.putParam("WX", weixin);
        csdRequestData.putParam("MAIL", mail);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //手机和密码登录
    public static void requestPersonalLogin(String mobile, String password, String type, HttpCallBack httpCallBack) {
        // Adds PLATFORM_TYPE as the literal "1"; requestCompanyLogin omits that key, and this is
        // the only difference between what the two methods send.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(LoginUrl);
        csdRequestData.putParam("LOGIN_CODE", mobile);
        csdRequestData.putParam("PASSWORD", password);
        csdRequestData.putParam("USER_TYPE", type);
        csdRequestData.putParam("PLATFORM_TYPE", "1");
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //邮箱和密码登陆
    public static void requestCompanyLogin(String mail, String password, String type, HttpCallBack httpCallBack) {
        // The mail address is sent under the same LOGIN_CODE key that requestPersonalLogin uses
        // for a mobile number; type is the caller's user type.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(LoginUrl);
        csdRequestData.putParam("LOGIN_CODE", mail);
        csdRequestData.putParam("PASSWORD", password);
        csdRequestData.putParam("USER_TYPE", type);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //根据用户的id获取用户的信息
    public static void requestUserInfo(HttpCallBack httpCallBack) {
        // Id and type both come from UserInfo, so this can only describe the user UserInfo
        // currently holds.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(UserInfoUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //个人注册
    public static void requestPersonalReg(String userName, String mobile, String smsCode, String password, String userRole, String recommendPhone, HttpCallBack httpCallBack) {
        // userName goes out as LOGIN_CODE, recommendPhone as RECO_TEL and userRole as ROLE; the
        // SMS code travels in the same request as the mobile number it was sent to.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(personalRegistUrl);
        csdRequestData.putParam("LOGIN_CODE", userName);
        csdRequestData.putParam("MOBILE", mobile);
        csdRequestData.putParam("MOBILE_VER_CODE", smsCode);
        csdRequestData.putParam("PASSWORD", password);
        csdRequestData.putParam("ROLE", userRole);
        csdRequestData.putParam("RECO_TEL", recommendPhone);

        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //公司注册
    public static void requestCompanyReg(String userName, String mail, String companyName, String companyCode, String companyRunCode, String companyRegalName, String phone, String smsCode, String companyRegalCode, String password, String recoMobile, String entityType, String realName, HttpCallBack httpCallBack) {
        // Thirteen String arguments map onto server keys, several renamed: companyCode to ORG_NUM,
        // companyRunCode to LICENCE_NUM, companyRegalName and companyRegalCode to ENTITY_NAME and
        // ENTITY_NUM. companyRegalCode sits after smsCode in the signature, and since every
        // argument is a String, swapping two at a call site still compiles.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(companyRegistUrl);
        csdRequestData.putParam("LOGIN_CODE", userName);
        csdRequestData.putParam("EMAIL", mail);
        csdRequestData.putParam("ENT_NAME", companyName);
        csdRequestData.putParam("ORG_NUM", companyCode);
        csdRequestData.putParam("LICENCE_NUM", companyRunCode);
        csdRequestData.putParam("ENTITY_NAME", companyRegalName);
        csdRequestData.putParam("ENTITY_NUM", companyRegalCode);
        csdRequestData.putParam("ENTITY_TYPE", entityType);
        csdRequestData.putParam("MOBILE", phone);
        csdRequestData.putParam("MOBILE_VER_CODE", smsCode);
        csdRequestData.putParam("PASSWORD", password);
        csdRequestData.putParam("RECO_TEL", recoMobile);
        csdRequestData.putParam("REAL_NAME", realName);

        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    ////公司找回密码
    public static void requestFindPsdCompany(String mail, HttpCallBack httpCallBack) {
        // Only the mail address is sent, with USER_TYPE as the literal "2"; the two personal reset
        // methods below send "1" instead.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(findPsdCompanylUrl);
        csdRequestData.putParam("EMAIL", mail);
        csdRequestData.putParam("USER_TYPE", "2");
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }
////个人找回密码

    public static void requestFindPersonalPsd(String bindPhone, String smsCode, String password, HttpCallBack httpCallBack) {
        // Identifies the account by MOBILE plus the SMS code; LOGIN_CODE is sent as an empty
        // string, and the new password travels in the same request.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(findPsdPersonalUrl);
        csdRequestData.putParam("MOBILE", bindPhone);
        csdRequestData.putParam("LOGIN_CODE", "");
        csdRequestData.putParam("MOBILE_VER_CODE", smsCode);
        csdRequestData.putParam("PASSWORD", password);
        csdRequestData.putParam("USER_TYPE", "1");
        HttpManager.requestPost(csdRequestData, httpCallBack);

    }


    /*
       设置交易密码
    */

    public static void requestSetTradePsd(String TRADER_PWD, HttpCallBack httpCallBack) {
        // USER_TYPE is the literal "1" here rather than UserInfo's user type, so this value is
        // sent whichever kind of user is logged in; only the user id comes from UserInfo.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(setTradePsdUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", "1");
        csdRequestData.putParam("TRADER_PWD", TRADER_PWD);
        HttpManager.requestPost(csdRequestData, httpCallBack);

    }

    // 根据问题找回密码
    public static void requestFindPersonalPsdProblem(String username, String probId, String answer, String password, HttpCallBack httpCallBack) {
        // username is sent under USER_CODE, a key no other method in this class uses; probId goes
        // out as PROBLEM_ID next to the answer, and requestAllProblems is the call here that
        // fetches the question list.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(findPsdPersonalProbUrl);
        csdRequestData.putParam("USER_CODE", username);
        csdRequestData.putParam("PROBLEM_ID", probId);
        csdRequestData.putParam("ANSWER", answer);
        csdRequestData.putParam("PASSWORD", password);
        csdRequestData.putParam("USER_TYPE", "1");
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    ////投资圈

    public static void requestProjInvest(String PROJ_TYPE, String currentPage, String limit, Boolean isMyProjects, HttpCallBack httpCallBack) {
        // isMyProjects is put under PRO_TAG as a Boolean object, while the type and paging
        // arguments are Strings; user type and id are read from UserInfo.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryProjInvestUrl);
        csdRequestData.putParam("PROJ_TYPE", PROJ_TYPE);
        csdRequestData.putParam("CURR_PAGE_NUM", currentPage);
        csdRequestData.putParam("PER_PAGE_SIZE", limit);
        csdRequestData.putParam("PRO_TAG", isMyProjects);
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Posts to the same action as requestProjInvest, but sends PROJ_TYPE and USER_TYPE as empty
     * strings, adds PROJ_ID and omits PRO_TAG; only USER_ID is read from UserInfo.
     */
    public static void requestProjDetail(String currentPage, String limit, String projectID, HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryProjInvestUrl);
        csdRequestData.putParam("PROJ_TYPE", "");
        csdRequestData.putParam("CURR_PAGE_NUM", currentPage);
        csdRequestData.putParam("PER_PAGE_SIZE", limit);
        csdRequestData.putParam("USER_TYPE", "");
        csdRequestData.putParam("PROJ_ID", projectID);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //我的投资
    public static void requestFinc(String prodCode, String account, String TRADER_PWD, HttpCallBack httpCallBack) {
        // Sends account as INVEST_AMOUNT for project prodCode with USAGE as the literal "2"; this
        // handler names the user CUST_ID and CUST_TYPE rather than USER_ID and USER_TYPE.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryFincUrl);
        csdRequestData.putParam("PROJ_CODE", prodCode);
        csdRequestData.putParam("INVEST_AMOUNT", account);
        csdRequestData.putParam("TRADER_PWD", TRADER_PWD);
        csdRequestData.putParam("USAGE", "2");
        csdRequestData.putParam("CUST_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);

    }

    ////我要贷款
    public static void requestLoan(String LOAN_TOTAL_AMOUNT, String LOAN_LIMITTIME, String LOAN_PRODUCT,
                                   String LOAN_PURPOSE, String BUILDING_ID, HttpCallBack httpCallBack) {
        // Loan fields come from the caller, while YJF_ID, CUST_ID and CUST_TYPE are read from
        // UserInfo, so what is sent depends on UserInfo having been filled for the current user.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryloanUrl);
        csdRequestData.putParam("LOAN_TOTAL_AMOUNT", LOAN_TOTAL_AMOUNT);
        csdRequestData.putParam("LOAN_LIMITTIME", LOAN_LIMITTIME);
        csdRequestData.putParam("LOAN_PRODUCT", LOAN_PRODUCT);
        csdRequestData.putParam("LOAN_PURPOSE", LOAN_PURPOSE);
        csdRequestData.putParam("BUILDING_ID", BUILDING_ID);
        csdRequestData.putParam("YJF_ID", UserInfo.getInstance().getYJFId());
        csdRequestData.putParam("CUST_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //获取银行列表
    public static void requestBankList(String BIND_FLAG, HttpCallBack httpCallBack) {
        // The caller's flag is the only parameter and is put as given.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryBanlListUrl);
        csdRequestData.putParam("BIND_FLAG", BIND_FLAG);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //获取字典信息
    public static void requestDic(String DIC_TYPE, HttpCallBack httpCallBack) {
        // Looks up dictionary entries of a single DIC_TYPE through the McCustomHandler getDic
        // action.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getDicUrl);
        csdRequestData.putParam("DIC_TYPE", DIC_TYPE);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //我的卡列表
    public static void requestMyCards(HttpCallBack httpCallBack) {
        // Sends YJF_ID from UserInfo as requestAcountInfo does, but names the user USER_ID and
        // USER_TYPE where that method uses CUST_ID and CUST_TYPE.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryMyCardsUrl);
        csdRequestData.putParam("YJF_ID", UserInfo.getInstance().getYJFId());
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //安全问题
    public static void requestAllProblems(HttpCallBack httpCallBack) {
        // No parameters are sent.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryAllProblemUrl);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //产品投资列表
    public static void requestProdInvestHistory(int page, String prodCode, HttpCallBack httpCallBack) {
        // page becomes text through "" + page, so 3 is sent as "3"; page size is fixed at ten, so
        // callers advance only the page number.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryprodHistoryListUrl);
        csdRequestData.putParam("PROJ_CODE", prodCode);
        csdRequestData.putParam("CURR_PAGE_NUM", "" + page);
        csdRequestData.putParam("PER_PAGE_SIZE", "10");
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //产品投资详情
    public static void requestProdDetial(String prodCode, HttpCallBack httpCallBack) {
        // The project code argument goes out as PROJ_ID, not as PROJ_CODE as in
        // requestProdInvestHistory.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryprodDetialUrl);
        csdRequestData.putParam("PROJ_ID", prodCode);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //获取所有省列表
    public static void requestProvince(HttpCallBack httpCallBack) {
        // Uses the AreaHandler province action, separate from the ProvinceCity action that
        // getProvinces calls.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryProvinceUrl);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //所有学校列表
    public static void requestSchoolName(HttpCallBack httpCallBack) {
        // The request body is empty; the parent college value is fixed inside getCollegeUrl.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getCollegeUrl);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //专业列表
    public static void requestSpecialty(String collegeID, HttpCallBack httpCallBack) {
        // collegeID becomes PARENT_COLL in the body, on the same action that requestSchoolName
        // calls with that value fixed in its URL.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getSubjectUrl);
        csdRequestData.putParam("PARENT_COLL", collegeID);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    // 获取城市列表
    public static void requestCitys(String PROVINCE_ID, HttpCallBack httpCallBack) {
        // PROVINCE_ID keys this AreaHandler lookup, and requestHouse narrows further by CITY_ID.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryCitysUrl);
        csdRequestData.putParam("PROVINCE_ID", PROVINCE_ID);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    // 获取城区列表
    public static void requestHouse(String CITY_ID, HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryHouseUrl);
        csdRequestData.putParam("CITY_ID", CITY_ID);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    // 获取期限列表
    public static void requestTerm(HttpCallBack httpCallBack) {
        // No parameters are sent.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryTermUrl);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    // 通知公告列表
    public static void requestNotices(int page, String type, HttpCallBack httpCallBack) {
        // Page size is fixed at ten and CUST_TYPE is a fixed literal, so only the page and notice
        // type vary between calls; page 2 sends CURR_PAGE_NUM "2".
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryNoticeUrl);
        csdRequestData.putParam("NOTICE_TYPE", type);
        csdRequestData.putParam("CURR_PAGE_NUM", "" + page);
        csdRequestData.putParam("PER_PAGE_SIZE", "10");
        csdRequestData.putParam("CUST_TYPE", "网站");
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    // 绑卡
    public static void requestBindCard(String AMOUNT, String BANK_CODE, String BANK_NO, String PROVINCE, String CITY, String PHONE_NO, String TRADER_PWD, HttpCallBack httpCallBack) {
        // The trade password goes under TRADER_PWD here; requestInvestFirstInMoneyBindCard posts
        // to the same endpoint with the key TRAD_PASSWORD and adds PROJ_CODE and USAGE.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(querybindardUrl);
        csdRequestData.putParam("AMOUNT", AMOUNT);
        csdRequestData.putParam("BANK_CODE", BANK_CODE);
        csdRequestData.putParam("BANK_NO", BANK_NO);
        csdRequestData.putParam("PROVINCE", PROVINCE);
        csdRequestData.putParam("CITY", CITY);
        csdRequestData.putParam("PHONE_NO", PHONE_NO);
        csdRequestData.putParam("TRADER_PWD", TRADER_PWD);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);

    }

    //投资时，首次投资绑卡
    public static void requestInvestFirstInMoneyBindCard(String PROJ_CODE, String AMOUNT, String BANK_CODE, String BANK_NO,
                                                         String PROVINCE, String CITY, String PHONE_NO,
                                                         String TRADER_PWD, HttpCallBack httpCallBack) {
        // Same endpoint and card fields as requestBindCard, plus PROJ_CODE and USAGE as the
        // literal "2"; the password key is TRAD_PASSWORD rather than TRADER_PWD.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(querybindardUrl);
        csdRequestData.putParam("PROJ_CODE", PROJ_CODE);
        csdRequestData.putParam("AMOUNT", AMOUNT);
        csdRequestData.putParam("USAGE", "2");
        csdRequestData.putParam("BANK_CODE", BANK_CODE);
        csdRequestData.putParam("BANK_NO", BANK_NO);
        csdRequestData.putParam("PROVINCE", PROVINCE);
        csdRequestData.putParam("CITY", CITY);
        csdRequestData.putParam("PHONE_NO", PHONE_NO);
        csdRequestData.putParam("TRAD_PASSWORD", TRADER_PWD);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //解绑卡
    public static void requestDelBindCard(String CARD_ID, String TRADER_PWD, HttpCallBack httpCallBack) {
        // The card to remove is the caller's CARD_ID, not the card id stored in UserInfo, and the
        // trade password is sent with it.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryDelbindardUrl);
        csdRequestData.putParam("CARD_ID", CARD_ID);
        csdRequestData.putParam("TRADER_PWD", TRADER_PWD);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //绑卡验证码确认提交
    public static void requestBindCardDePosit(String ORDER_NO, String TICKET, String VALID_CODE, HttpCallBack httpCallBack) {
        // All three order values come from the caller, while user id and type come from UserInfo.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(depositAdvance);
        csdRequestData.putParam("ORDER_NO", ORDER_NO);
        csdRequestData.putParam("TICKET", TICKET);
        csdRequestData.putParam("VALID_CODE", VALID_CODE);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //账户信息
    public static void requestAcountInfo(HttpCallBack httpCallBack) {
        // Names the user CUST_ID and CUST_TYPE, alongside YJF_ID, all three read from UserInfo.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryAccountInfo);
        csdRequestData.putParam("YJF_ID", UserInfo.getInstance().getYJFId());
        csdRequestData.putParam("CUST_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("CUST_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //检查更新
    public static void requestVersion(HttpCallBack httpCallBack) {
        // TYPE is the literal "1"; the current user's id and type are also sent.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryUpdateUrl);
        csdRequestData.putParam("TYPE", "1");
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    //意见反馈
    public static void requestOption(String CONTENT, HttpCallBack httpCallBack) {
        // Only the feedback text comes from the caller; user id and type come from UserInfo.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryOpitionUrl);
        csdRequestData.putParam("CONTENT", CONTENT);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    // 获取首页汇总数据
    public static void requestProjapprHandler(HttpCallBack httpCallBack) {
        // Both paging values are literals, so every call asks for page "1" with five entries.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryMainPageTotalUrl);
        csdRequestData.putParam("CURR_PAGE_NUM", "1");
        csdRequestData.putParam("PER_PAGE_SIZE", "5");
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    // 获取个金理财产品
    public static void requestSelfFinc(int page, HttpCallBack httpCallBack) {
        // Ten records per page, and "" + page turns 1 into "1"; only USER_ID is sent, with no
        // USER_TYPE.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(querySelfPeopleUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("CURR_PAGE_NUM", "" + page);
        csdRequestData.putParam("PER_PAGE_SIZE", "10");
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    // 已投个金理财资金收益
    public static void requestSelfFincMoney(int page, HttpCallBack httpCallBack) {
        // Same paging and user fields as requestSelfFinc, posted to the mySelfFinanceAccount
        // action.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(querySelfMoneyUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("CURR_PAGE_NUM", "" + page);
        csdRequestData.putParam("PER_PAGE_SIZE", "10");
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    // 余额充值
    public static void requestBindDeposit(String AMOUNT, String TRADER_PWD, HttpCallBack httpCallBack) {
        // Sends USAGE "1" with the card id from UserInfo; requestInvestInMoney posts to the same
        // bindDepositUrl with USAGE "2" and project fields.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(bindDepositUrl);
        csdRequestData.putParam("AMOUNT", AMOUNT);
        csdRequestData.putParam("USAGE", "1");
        csdRequestData.putParam("CARD_ID", UserInfo.getInstance().getCardID());
        csdRequestData.putParam("TRADER_PWD", TRADER_PWD);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);

    }

    /**
     * Puts the same seven keys as the depositUrl method but posts to querybindDepositUrl, the
     * endpoint getBuildOrder also reaches.
     */
    public static void requestDepositUrl(String AMOUNT, String TRADER_PWD, String PROJ_CODE, String IS_NAME_HIDDEN, HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(querybindDepositUrl);
        csdRequestData.putParam("AMOUNT", AMOUNT);
        csdRequestData.putParam("PROJ_CODE", PROJ_CODE);
        csdRequestData.putParam("CARD_ID", UserInfo.getInstance().getCardID());
        csdRequestData.putParam("TRAD_PASSWORD", TRADER_PWD);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("IS_NAME_HIDDEN", IS_NAME_HIDDEN);
        HttpManager.requestPost(csdRequestData, httpCallBack);

    }

    // 充值投资
    public static void requestInvestInMoney(String PROJ_CODE, String AMOUNT, String INVEST_AMOUNT, String TRADER_PWD, HttpCallBack httpCallBack) {
        // AMOUNT and INVEST_AMOUNT are sent as two separate caller values, and this method does
        // not check any relation between them; USAGE is "2" and the card comes from UserInfo.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(bindDepositUrl);
        csdRequestData.putParam("PROJ_CODE", PROJ_CODE);
        csdRequestData.putParam("AMOUNT", AMOUNT);
        csdRequestData.putParam("INVEST_AMOUNT", INVEST_AMOUNT);
        csdRequestData.putParam("TRADER_PWD", TRADER_PWD);
        csdRequestData.putParam("USAGE", "2");
        csdRequestData.putParam("CARD_ID", UserInfo.getInstance().getCardID());
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);

    }

    // 提现
    public static void requestAddWithdraw(String AMOUNT, String TRADER_PWD, HttpCallBack httpCallBack) {
        // Withdraws AMOUNT to the card id stored in UserInfo; the caller supplies only the amount
        // and the trade password.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(addWithdrawUrl);
        csdRequestData.putParam("AMOUNT", AMOUNT);
        csdRequestData.putParam("CARD_ID", UserInfo.getInstance().getCardID());
        csdRequestData.putParam("TRADER_PWD", TRADER_PWD);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        HttpManager.requestPost(csdRequestData, httpCallBack);

    }

    // 可投资金、可投项目收益
    public static void requestInvestRate(String CURR_PAGE_NUM, String PER_PAGE_SIZE, HttpCallBack httpCallBack) {
        // Both paging values are caller strings passed through as given, with the user from
        // UserInfo.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(investRateUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("CURR_PAGE_NUM", CURR_PAGE_NUM);
        csdRequestData.putParam("PER_PAGE_SIZE", PER_PAGE_SIZE);

        HttpManager.requestPost(csdRequestData, httpCallBack);

    }

    // 已投项目及收益
    public static void requestTJRate(String CURR_PAGE_NUM, String PER_PAGE_SIZE, HttpCallBack httpCallBack) {
        // START_TIME and END_TIME come from two DateUtils calls made each time the method runs, so
        // the window is recomputed per request rather than fixed when the caller first shows the
        // data.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(tjRateUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("CURR_PAGE_NUM", CURR_PAGE_NUM);
        csdRequestData.putParam("PER_PAGE_SIZE", PER_PAGE_SIZE);
        csdRequestData.putParam("START_TIME", DateUtils.getThreeMonthAgoFormateTime6());
        csdRequestData.putParam("END_TIME", DateUtils.getCurrentFormateTime6());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }


    // 余额收益记录
    public static void requestMySavingIncome(String CURR_PAGE_NUM, String PER_PAGE_SIZE, HttpCallBack httpCallBack) {
        // Pages the current user's balance income records, both paging values from the caller.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(mySavingIncomeUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("CURR_PAGE_NUM", CURR_PAGE_NUM);
        csdRequestData.putParam("PER_PAGE_SIZE", PER_PAGE_SIZE);
        HttpManager.requestPost(csdRequestData, httpCallBack);

    }

    // 获取轮播栏
    public static void requestGetBanner(HttpCallBack httpCallBack) {
        // FILE_TYPE is a fixed literal, so every call requests the same banner set.
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(queryGetBannerUrl);
        csdRequestData.putParam("FILE_TYPE", "jiaoda_banner");
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }


    /**
     * PROJ_TYPE and paging come from the caller, while the user is read from UserInfo.
     */
    public static void getCustProjRec(String CURR_PAGE_NUM, String PER_PAGE_SIZE, String PROJ_TYPE, HttpCallBack httpCallBack) {

        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getCustProjRecUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("CURR_PAGE_NUM", CURR_PAGE_NUM);
        csdRequestData.putParam("PER_PAGE_SIZE", PER_PAGE_SIZE);
        csdRequestData.putParam("PROJ_TYPE", PROJ_TYPE);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * MOBILE is taken from UserInfo's phone, not from the caller, so the SMS code goes out paired
     * with the number stored there.
     */
    public static void fastPay(String TRAD_PASSWORD, String SMS_CODE, String PROJECT_ID, String INVEST_MONEY, HttpCallBack httpCallBack) {

        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(fastPayUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("MOBILE", UserInfo.getInstance().getPhone());
        csdRequestData.putParam("TRAD_PASSWORD", TRAD_PASSWORD);
        csdRequestData.putParam("SMS_CODE", SMS_CODE);
        csdRequestData.putParam("PROJECT_ID", PROJECT_ID);
        csdRequestData.putParam("INVEST_MONEY", INVEST_MONEY);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * USER_TAG is the literal "0" and page size is ten; the int page number becomes a string, so 4
     * is sent as "4".
     */
    public static void getProjRec(String PROJ_TYPE, String PROJ_ID, int CURR_PAGE_NUM, HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(getProjRecUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("PROJ_TYPE", PROJ_TYPE);
        csdRequestData.putParam("PROJ_ID", PROJ_ID);
        csdRequestData.putParam("USER_TAG", "0");
        csdRequestData.putParam("CURR_PAGE_NUM", "" + CURR_PAGE_NUM);
        csdRequestData.putParam("PER_PAGE_SIZE", "10");
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * proj_amount goes out as AMOUNT, the bounds, scope and times under INVEST_-prefixed keys, and
     * proj_phone as PROJ_PHONE, separate from the user's stored phone.
     */
    public static void saveProjAppr(String proj_type, String proj_name, String proj_amount, String proj_money_min,
                                    String proj_money_max, String proj_scope, String proj_time_begin, String proj_time_end,
                                    String proj_desc, String proj_indus, String proj_phone, HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(saveProjApprUrl);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        csdRequestData.putParam("USER_TYPE", UserInfo.getInstance().getUserType());
        csdRequestData.putParam("PROJ_TYPE", proj_type);
        csdRequestData.putParam("PROJ_NAME", proj_name);
        csdRequestData.putParam("AMOUNT", proj_amount);
        csdRequestData.putParam("INVEST_MONEY_MIN", proj_money_min);
        csdRequestData.putParam("INVEST_MONEY_MAX", proj_money_max);
        csdRequestData.putParam("INVEST_SCOPE", proj_scope);
        csdRequestData.putParam("INVEST_TIME_BEGIN", proj_time_begin);
        csdRequestData.putParam("INVEST_TIME_END", proj_time_end);
        csdRequestData.putParam("PROJ_DESC", proj_desc);
        csdRequestData.putParam("PROJ_INDUS", proj_indus);
        csdRequestData.putParam("PROJ_PHONE", proj_phone);
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }

    /**
     * Sends only the flag and the user id from UserInfo, without USER_TYPE.
     */
    public static void updateHidden(String is_hidden_name, final HttpCallBack httpCallBack) {
        CSDRequestData csdRequestData = new CSDRequestData();
        csdRequestData.setUrl(updateHidden);
        csdRequestData.putParam("IS_HIDDEN_NAME", is_hidden_name);
        csdRequestData.putParam("USER_ID", UserInfo.getInstance().getUserId());
        HttpManager.requestPost(csdRequestData, httpCallBack);
    }
}
