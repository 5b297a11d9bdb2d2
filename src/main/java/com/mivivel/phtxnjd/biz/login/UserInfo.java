/*
 * Holds the logged-in user's profile as one string map behind a lazily created, shared instance.
 * Setters write fixed uppercase keys and getters read them back, most turning a missing key into
 * "". Flag readers compare stored strings such as "1", "2" or "Y" to give booleans, and a few
 * readers parse stored text into numbers. Data enters all at once through setUserInfoMap, entry by
 * entry through putMap, or one field at a time through the setters, and clearUserInfo empties the
 * store. isGuidSetted reads shared preferences instead of the map.
 */
package com.mivivel.phtxnjd.biz.login;

import com.mivivel.phtxnjd.base.BaseApplication;
import com.mivivel.phtxnjd.lib.log.LogGloble;
import com.mivivel.phtxnjd.lib.utils.SharedPreferencesUtil;
import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UserInfo {

    /**
     * The one shared instance, created by the first getInstance call and then kept.
     */
    private static UserInfo userInfo;

    /**
     * Backing store keyed by uppercase field names; every accessor in the class reads or writes
     * through it.
     */
    private Map<String, String> userInfoMap;

    /**
     * Every call after the first returns the same object, so all callers share one store.
     */
    public static UserInfo getInstance() {
        if (null == userInfo) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    private UserInfo() {
        userInfoMap = new HashMap<>();
    }

    /**
     * A null argument is ignored, so the store never becomes null. Otherwise the passed map object
     * itself becomes the store, so later changes made by the caller show up here, and
     * clearUserInfo empties the caller's map too.
     */
    public void setUserInfoMap(Map<String, String> userInfoMap) {
        if (null != userInfoMap) {
            this.userInfoMap = userInfoMap;
        }
    }

    public void setQrUrl(String qrUrlPath){
        userInfoMap.put("QR_CODE_PATH", qrUrlPath);
    }
    public String getQrUrl(){
        // Pattern used by most getters: a missing key yields "". A key stored with a null value
        // still returns null, because containsKey is then true.
        return !userInfoMap.containsKey("QR_CODE_PATH") ? "" : userInfoMap.get("QR_CODE_PATH");
    }
    public String getRealName() {
        return !userInfoMap.containsKey("REAL_NAME") ? "" : userInfoMap.get("REAL_NAME");
    }
    public void setRealName(String name){
          userInfoMap.put("REAL_NAME",name);
    }
    //设置学校名字
    public void setSchoolName(String name){
        userInfoMap.put("GRADU_COLL",name);
    }
    public String getSchoolName(){
        return !userInfoMap.containsKey("GRADU_COLL") ? "" : userInfoMap.get("GRADU_COLL");
    }
    //设置学历
    public void setGrades (String name){
        userInfoMap.put("GRADU_MAJOR",name);
    }
    public String getGrades(){
        return !userInfoMap.containsKey("GRADU_MAJOR") ? "" : userInfoMap.get("GRADU_MAJOR");
    }
    //设置学校班级
    public void setClassName (String name){
        userInfoMap.put("GUARDU_CLASS",name);
    }
    public String getClassName(){
        return !userInfoMap.containsKey("GUARDU_CLASS") ? "" : userInfoMap.get("GUARDU_CLASS");
    }
    //设置来自省份
    public void setProvince (String name){
        userInfoMap.put("PROVINCE",name);
    }
    public String getProvince(){
        return !userInfoMap.containsKey("PROVINCE") ? "" : userInfoMap.get("PROVINCE");
    }
    //设置所在省份的ID
    public  void setProvinceID (String id){
        userInfoMap.put("PROVINCE_ID",id);
    }
    public String getProvinceID(){
        return !userInfoMap.containsKey("PROVINCE_ID") ? "" : userInfoMap.get("PROVINCE_ID");
    }
    //设置来自城市
    public void setCity (String name){
        userInfoMap.put("CITY",name);
    }
    public String getCity(){
        return !userInfoMap.containsKey("CITY") ? "" : userInfoMap.get("CITY");
    }
    //设置所属行业
    public void setIndustry (String name){
        userInfoMap.put("INDUSTRY",name);
    }
    public String getIndustry(){
        return !userInfoMap.containsKey("INDUSTRY") ? "" : userInfoMap.get("INDUSTRY");
    }
    //设置工作单位
    public void setWorkUnit (String name){
        userInfoMap.put("WORKUNIT",name);
    }
    public String getWorkUnit(){
        return !userInfoMap.containsKey("WORKUNIT") ? "" : userInfoMap.get("WORKUNIT");
    }
    //设置担任的职位
    public void setJob (String name){
        userInfoMap.put("POSITION",name);
    }
    public String getJob(){
        return !userInfoMap.containsKey("POSITION") ? "" : userInfoMap.get("POSITION");
    }
    //设置毕业时间
    public void setTime(String name){
        userInfoMap.put("GRADU_DATE",name);
    }
    public String getTime(){
        return !userInfoMap.containsKey("GRADU_DATE") ? "" : userInfoMap.get("GRADU_DATE");
    }
    //设置备注
    public void setRemark (String name){
        userInfoMap.put("OCCU_BAK",name);
    }
    public String getRemark(){
        return !userInfoMap.containsKey("OCCU_BAK") ? "" : userInfoMap.get("OCCU_BAK");
    }

    public void setLevelNo(String level) {
        userInfoMap.put("LEVEL_NO",level);
    }
    public String getLevelNo(){
        return !userInfoMap.containsKey("LEVEL_NO") ? "" : userInfoMap.get("LEVEL_NO");
    }

    public String getPhone() {
        // Unlike most getters, this returns null rather than "" when MOBILE is absent.
        return userInfoMap.get("MOBILE");
    }

    public void setPhone(String phone) {
        userInfoMap.put("MOBILE", phone);
    }

    public boolean isRelevanceYJFID() {
        // getYJFId turns a missing key into "", so this is true only when YJF_ID holds a non-empty
        // string.
        return (getYJFId() != null && !getYJFId().equals(""));
    }

    public String getCardNum() {
        return !userInfoMap.containsKey("CARD_NUM") ? "" : userInfoMap.get("CARD_NUM");
    }

    public String getSHARE_ADDRESS() {
        return !userInfoMap.containsKey("SHARE_ADDRESS") ? "" : userInfoMap.get("SHARE_ADDRESS");
    }

    public void setCardValidity(String date) {
        userInfoMap.put("CARD_VALIDITY", date);
    }

    public String getCardValidity() {
        return !userInfoMap.containsKey("CARD_VALIDITY") ? "" : userInfoMap.get("CARD_VALIDITY");
    }

    public String getYJFId() {
        return !userInfoMap.containsKey("YJF_ID") ? "" : userInfoMap.get("YJF_ID");
    }

    public void setYJFId(String yjfId) {
        userInfoMap.put("YJF_ID", yjfId);
    }

    public void setCardNum(String cardNum) {
        userInfoMap.put("CARD_NUM", cardNum);
    }

    public String getUserId() {
        return !userInfoMap.containsKey("ID") ? "" : userInfoMap.get("ID");
    }

    public void setUserId(String id) {
        userInfoMap.put("ID", id);
    }

    public void setUserType(String userType) {
        // Values that StringUtil.isNull flags are not stored, so an earlier USER_TYPE stays in
        // place.
        if (!StringUtil.isNull(userType)) {
            userInfoMap.put("USER_TYPE", userType);
        }
    }

    public String getUserType() {
        return !userInfoMap.containsKey("USER_TYPE") ? "" : userInfoMap.get("USER_TYPE");
    }

    public String getUserRole() {
        return !userInfoMap.containsKey("ROLE") ? "" : userInfoMap.get("ROLE");
    }

    public String getBALANCE() {
        return !userInfoMap.containsKey("BALANCE") ? "" : userInfoMap.get("BALANCE");
    }

    public void setBALANCE(String balance) {
        userInfoMap.put("BALANCE", balance);
    }

    /**
     * Copies each entry into the store, overwriting keys already present and leaving all other
     * keys untouched; a null map does nothing. Each key and value is written to the debug log.
     */
    public void putMap(Map<String, String> map) {
        if (null != map) {
            Set<String> key = map.keySet();
            for (Iterator it = key.iterator(); it.hasNext(); ) {
                String keyItem = (String) it.next();
                String valueItem = map.get(keyItem);
                userInfoMap.put(keyItem, valueItem);
                LogGloble.d("info", "keyItem ==  " + keyItem + "   valueItem =  " + valueItem);
            }
        }

    }

    public String getAVAILABLE_BALANCE() {
        return !userInfoMap.containsKey("AVAILABLE_BALANCE") ? "" : userInfoMap.get("AVAILABLE_BALANCE");
    }


    /**
     * True only when TRADER_PWD_FLAG is exactly "1"; a missing key, a null value or any other
     * string gives false. setTradePsdStatus stores this key as given.
     */
    public boolean hasSetedTradePsd() {
        boolean isInverstPsd = false;
        if (userInfoMap.containsKey("TRADER_PWD_FLAG")) {
            String tradePsdStr = userInfoMap.get("TRADER_PWD_FLAG");
            if ("1".equals(tradePsdStr)) {
                isInverstPsd = true;
            }
        }

        return isInverstPsd;
    }

    /**
     * Writes "Y" or "N", the values that hasSetedBankCard tests.
     */
    public void setBankCardSeted(boolean seted) {
        if (seted) {
            userInfoMap.put("SECURITY_CARD", "Y");
        } else {
            userInfoMap.put("SECURITY_CARD", "N");
        }
    }

    public boolean isOldUser() {
        boolean isOldUser = false;
        try {
            // Compares the numeric user ID with 20000: "19999" gives true and "20000" gives false.
            // An empty or non-numeric ID throws NumberFormatException, which is caught, so the
            // result stays false.
            if (Integer.valueOf(getUserId()) < 20000) {
                isOldUser = true;
            } else {
                isOldUser = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOldUser;
    }

    public boolean hasSetedBankCard() {
        boolean isBankCardSeted = false;
        if (userInfoMap.containsKey("SECURITY_CARD")) {
            String tradePsdStr = userInfoMap.get("SECURITY_CARD");
            // Only "Y" counts; "N" or a missing key gives false.
            if ("Y".equals(tradePsdStr)) {
                isBankCardSeted = true;
            }
        }

        return isBankCardSeted;
    }

    public void setTradePsdStatus(String tradePsdStatus) {
        userInfoMap.put("TRADER_PWD_FLAG", tradePsdStatus);
    }

    public String getUserAddress() {
        return !userInfoMap.containsKey("ADDRESS") ? "" : userInfoMap.get("ADDRESS");
    }

    public void setUserAddress(String address) {
        userInfoMap.put("ADDRESS", address);
    }

    public void setFREEZE_BALANCE(String freezeBalance) {
        userInfoMap.put("FREEZE_BALANCE", freezeBalance);
    }

    public String getFREEZE_BALANCE() {
        return !userInfoMap.containsKey("FREEZE_BALANCE") ? "" : userInfoMap.get("FREEZE_BALANCE");
    }

    public String getICON_URL() {
        // The icon URL is kept under the PHOTO key, which setICON_URL writes.
        return !userInfoMap.containsKey("PHOTO") ? "" : userInfoMap.get("PHOTO");
    }

    public void setICON_URL(String url) {
         userInfoMap.put("PHOTO",url);
    }

    public void setTOTAL_ASSET(String total_asset) {
        // The total asset is stored under AMOUNT_COUNT, and getTOTAL_ASSET reads it back.
        userInfoMap.put("AMOUNT_COUNT", total_asset);
    }

    public String getTOTAL_ASSET() {
        return !userInfoMap.containsKey("AMOUNT_COUNT") ? "" : userInfoMap.get("AMOUNT_COUNT");
    }

    public String getLJ_AMOUNT_COUNT() {
        // Reads the COUNT_INVEST_RATE key.
        return !userInfoMap.containsKey("COUNT_INVEST_RATE") ? "" : userInfoMap.get("COUNT_INVEST_RATE");
    }

    public String getLJ_COUNT_TJ_RATE() {
        return !userInfoMap.containsKey("COUNT_TJ_RATE") ? "" : userInfoMap.get("COUNT_TJ_RATE");
    }

    public String getSex() {
        return !userInfoMap.containsKey("SEX") ? "" : userInfoMap.get("SEX");
    }


    public void setSex(String sex) {
        userInfoMap.put("SEX", sex);
    }

    public String getMail() {
        return !userInfoMap.containsKey("EMAIL") ? "" : userInfoMap.get("EMAIL");
    }

    public void setMail(String mail) {
        userInfoMap.put("EMAIL", mail);
    }

    public String getQQ() {
        return !userInfoMap.containsKey("QQ") ? "" : userInfoMap.get("QQ");
    }

    public void setQQ(String mail) {
        userInfoMap.put("QQ", mail);
    }

    public String getWX() {
        return !userInfoMap.containsKey("WX") ? "" : userInfoMap.get("WX");
    }

    public void setWX(String mail) {
        userInfoMap.put("WX", mail);
    }

    public void setState(String state) {
        userInfoMap.put("STATE", state);
    }

    public String getState() {
        return !userInfoMap.containsKey("STATE") ? "" : userInfoMap.get("STATE");
    }

    public boolean getBooleanState() {
        // True only when STATE is "2"; getState returns the raw string instead.
        return userInfoMap.containsKey("STATE") && "2".equals(userInfoMap.get("STATE"));
    }

    public double getVersion() {
        double v = 1;
        try {
            // A missing key gives 1, and "2.5" parses to 2.5. A null or unparseable value throws
            // inside the try, which leaves v at 1.
            v = !userInfoMap.containsKey("VERSION_NO") ? 1 : Double.parseDouble(userInfoMap.get("VERSION_NO"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    public void setVersion(String version) {
        userInfoMap.put("VERSION_NO", version);
    }

    public void setCardType(String cardType) {
        userInfoMap.put("CARD_TYPE", cardType);
    }

    public String getCardType() {
        return !userInfoMap.containsKey("CARD_TYPE") ? "" : userInfoMap.get("CARD_TYPE");
    }

    public boolean isPhoneBind() {
        // Only "1" counts as bound, and setPhoneBind stores exactly that value.
        return !userInfoMap.containsKey("IS_MOBILE_VALID") ? false : "1".equals(userInfoMap.get("IS_MOBILE_VALID"));
    }

    public void setPhoneBind() {
        userInfoMap.put("IS_MOBILE_VALID", "1");
    }

    public boolean isMailBind() {
        return !userInfoMap.containsKey("IS_EMAIL_VALID") ? false : "1".equals(userInfoMap.get("IS_EMAIL_VALID"));
    }

    public void setMailBind() {
        userInfoMap.put("IS_EMAIL_VALID", "1");
    }

    public void setLoginCode(String loginCode) {
        userInfoMap.put("LOGIN_CODE", loginCode);
    }

    public String getLoginCode() {
        return !userInfoMap.containsKey("LOGIN_CODE") ? "" : userInfoMap.get("LOGIN_CODE");
    }

    public boolean isNameConfirm() {
        return !userInfoMap.containsKey("IS_ECONOMIC_MAN") ? false : "1".equals(userInfoMap.get("IS_ECONOMIC_MAN"));
    }

    public void setNameBind() {
        // Stores "2", but isNameConfirm is true only for "1", so after this call alone
        // isNameConfirm still returns false.
        userInfoMap.put("IS_ECONOMIC_MAN", "2");
    }

    public boolean isProbSetted(){
        // True only for "1", which is the value setProbSetted writes.
        return !userInfoMap.containsKey("IS_PROBLEM_VALID") ? false : "1".equals(userInfoMap.get("IS_PROBLEM_VALID"));
    }


    public String getBankCode() {
        return !userInfoMap.containsKey("BANK_CODE") ? "" : userInfoMap.get("BANK_CODE");
    }

    public String getBankNo() {
        return !userInfoMap.containsKey("BANK_NO") ? "" : userInfoMap.get("BANK_NO");
    }

    public void setBankNo(String BANK_NO) {
        userInfoMap.put("BANK_NO", BANK_NO);
    }


    public boolean getHidden(){
       return !userInfoMap.containsKey("IS_HIDDEN_NAME") ? false : "1".equals(userInfoMap.get("IS_HIDDEN_NAME"));
    }

    public void setHidden(boolean isHidden){
        // The boolean is stored as "1" or "0", matching getHidden's test for "1".
        userInfoMap.put("IS_HIDDEN_NAME",isHidden?"1":"0");
    }

    public String getCardID() {
        return !userInfoMap.containsKey("CARD_ID") ? "" : userInfoMap.get("CARD_ID");
    }

    public void setCardID(String CARD_ID) {
        userInfoMap.put("CARD_ID", CARD_ID);
    }

    public String getBankName(){
        return !userInfoMap.containsKey("BANK_NAME") ? "" : userInfoMap.get("BANK_NAME");
    }

    public String getYES_AMOUNT_COUNT() {
        return !userInfoMap.containsKey("YES_AMOUNT_COUNT") ? "" : userInfoMap.get("YES_AMOUNT_COUNT");
    }

    public void setProbSetted(){
        userInfoMap.put("IS_PROBLEM_VALID","1");
    }

    public String getAddress(){
         // Reads the same key as getUserAddress, but returns null instead of "" when ADDRESS is
         // absent.
         return userInfoMap.get("ADDRESS");
    }

    public boolean isGuidSetted(){
        // Reads the gest_psd_flag preference with a default of false rather than the map, so
        // clearUserInfo does not reset it.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getContext(),"gest_psd_flag",false);
    }

    public void clearUserInfo() {
        // Empties the map in place. The singleton and the map object remain, so later setters
        // write into the same emptied map.
        userInfoMap.clear();
    }

}
