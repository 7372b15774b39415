/*
 * Holds the server addresses the client calls, as public string constants that join a shared
 * prefix to a fixed path segment. There are no methods or state, and other code reads these fields
 * directly. Each value is a constant expression, so the compiler copies it into every class that
 * uses it. A changed prefix or path therefore takes effect only in classes recompiled afterwards.
 */
package com.prinoria.quota.api;

/**
 * @Description:这个类是地址类
 */

public class ApiUrlInfo {
    /**
     * Unlike BASE_URL, this prefix has no trailing slash, so anything appended to it must start
     * with its own slash. For example, "/img.png" yields the path .../hhxj/img.png, while
     * "img.png" would run onto the last segment.
     */
    public static final String BASE_PICTURE_URL = "https://www.quota-server.example/hhxj";
    /**
     * The trailing slash is what separates the prefix from each path below, since the endpoint
     * constants add no slash of their own. Without it, hhxj would merge with every path segment.
     */
    public static final String BASE_URL = "https://www.quota-server.example/hhxj/";

    /**
     * Each constant below is just BASE_URL followed by a path, and the field name does not always
     * match that path. GETINDEX points at phone_getTimeIndexMajorList and QUERYTIMERECORD at
     * phone_getModularList, so look up the string rather than the name.
     */
    public static final String GETTIMEPROJECTLIST = BASE_URL + "phone_getTimeProjectList";
    public static final String GETINDEX = BASE_URL + "phone_getTimeIndexMajorList";
    public static final String GETINDEXS = BASE_URL + "phone_getCatalogList";

    public static final String GETTIMELIMIT = BASE_URL + "phone_getTimesList";
    public static final String GETTIMELIMITCALCULATEEXPLAIN = BASE_URL + "phone_getTimeLimitCalculateExplain";
    public static final String UPDATETIMESBYID = BASE_URL + "phone_updateTimesById";
    public static final String SAVETIMES = BASE_URL + "phone_saveTimes";
    public static final String DELETETIMESBYID = BASE_URL + "phone_deleteTimesById";

    public static final String QUERYTIMERECORD = BASE_URL + "phone_getModularList";

    public static final String GETTYPEAREAS = BASE_URL + "phone_getTypeAreaList";

    public static final String GETCONDITION = BASE_URL + "phone_getConditionList";

    public static final String UPDATEMODULARBYID = BASE_URL + "phone_updateModularById";
    public static final String ADDMODULAR = BASE_URL + "phone_saveModular";
    public static final String DELETEMODULARBYID = BASE_URL + "phone_deleteModularById";

    public static final String UPDATEUSERPROJECTBYID = BASE_URL + "phone_updateUserprojectById";
    public static final String DELETEUSERPROJECTBYID = BASE_URL + "phone_deleteUserprojectById";
    public static final String ADDUSERPROJECT = BASE_URL + "phone_saveUserproject";


    public static final String GETUSERTIME = BASE_URL + "phone_getUserTimeListByPid";
    public static final String DELETEUSERTIMEBYID = BASE_URL + "phone_deleteUserTimeById";
    public static final String ADDUSERTIME = BASE_URL + "phone_saveUsertime";
    public static final String PHONE_CONVERTTIME = BASE_URL + "phone_convertTime";
    public static final String QUERYPICTURECATALOGSLIST = BASE_URL + "phone_queryPicturecatalogslist";
    public static final String QUERYPDFPICTURELIST = BASE_URL + "phone_queryPdfpicturelist";


    public static final String PHONE_LOGIN = BASE_URL + "phone_login";
    public static final String PHONE_GETCODE = BASE_URL + "phone_getCode";
    public static final String PHONE_GETCODENUM = BASE_URL + "phone_getCodenum";

    public static final String PHONE_MODIFYMESSAGE = BASE_URL + "phone_modifyMessage";


    public static final String PHONEUSER_COMPANYLIST = BASE_URL + "phoneuser_companylist";
    public static final String PHONEUSER_RECORDCONNECTIONINFO = BASE_URL + "phoneuser_recordConnectionInfo";
    public static final String PHONEUSER_VERIFICATIONPHONE = BASE_URL + "phoneuser_verificationPhone";
    public static final String USER_LOGIN = BASE_URL + "user_login";
    public static final String USER_UPLOADIMAGE = BASE_URL + "user_uploadImage";
    public static final String USER_REGISTERUSER = BASE_URL + "user_registerUsers";
    public static final String USER_INDUSTRYLIST = BASE_URL + "phone_userindustrylist";


//问题反馈
    public static final String PHONE_ADDFEEDBACK = BASE_URL + "phone_addFeedback";

    public static final String PHONE_MYFEEDBACK = BASE_URL + "phone_myfeedback";

    public static final String PHONE_REFRESHUSERSTATE = BASE_URL + "phone_refreshUserState";




    /**
     * These two addresses differ only in their path segment. This class attaches no parameters, so
     * what each request carries is decided by the caller.
     */
    public static final String PHONE_ANDRPAY = BASE_URL + "phone_AndrPay";
    public static final String PHONE_ANDRJIFENPAY = BASE_URL + "phone_AndrJifenPay";

    //消息角标显示
    public static final String PHONE_GETMESSAGEBELL = BASE_URL + "phone_getMessageBell";


    //消息列表
    public static final String PHONE_NOREADMESSAGE = BASE_URL + "phone_noreadmessage";

//    会员说明接口
public static final String PHONE_VIPCHARGE = BASE_URL + "phone_Vipcharge";
    //会员验证接口
    public static final String PHONE_YANZHENVIP = BASE_URL + "phone_YanzhenVip";

}
