/*
 * Holds the string keys and event names used as field names in tracking, device, user and
 * configuration payloads, plus a single numeric limit. The values are plain strings and not all of
 * them are unique, so some different constants compare equal.
 */
package com.synono.sdk.openapi.union;

public class Constants {

    /**
     * Location keys, from province and city down to area, in both code and name forms.
     */
    public final static String DESCRIPTION = "description";

    public final static String PROVINCE = "province";

    public final static String UUID = "uuid";

    public final static String PROVINCE_CODE = "provinceCode";

    public final static String PROVINCE_NAME = "provinceName";

    public final static String CITY_CODE = "cityCode";

    /**
     * Generic record id key, distinct from the user and role id keys below.
     */
    public final static String ID = "id";

    public final static String CITY_NAME = "cityName";

    /**
     * Device identifier keys.
     */
    public final static String ANDROID_ID = "android_id";

    public final static String IMEI = "imei";

    public final static String OAID = "oaid";

    public final static String AREA = "area";

    public final static String CHANNEL_CODE = "channel_code";

    public final static String CITY = "city";

    public final static String AREA_TYPE = "area_type";

    public final static String UNIONID = "unionid";

    /**
     * Ad attribution keys come in pairs, where each plain key has a matching adx_ key.
     */
    public final static String CAMPAIGN_ID = "campaign_id";

    public final static String ADX_CAMPAIGN_ID = "adx_campaign_id";

    public final static String CID = "cid";

    public final static String ADX_CID = "adx_cid";

    public final static String AID = "aid";

    public final static String ADX_AID = "adx_aid";

    public final static String AD_POS = "ad_pos";

    public final static String ADX_AD_POS = "adx_ad_pos";

    public final static String PID = "pid";

    public final static String PLAN_ID = "plan_id";

    /**
     * Device and network description keys.
     */
    public final static String SYSTEM = "system";

    public final static String SYSTEM_VERSION = "system_version";

    public final static String BRAND = "brand";

    public final static String MODEL = "model";

    public final static String NET_CARRIER = "net_carrier";

    public final static String NET_ACCESS = "net_access";

    public final static String NET_ACCESS_SUBTYPE = "net_access_subtype";

    public final static String SCREEN = "screen";

    public final static String MAC = "mac";

    public final static String UTAG = "utag";

    public final static String DTYPE = "dtype";

    public final static String TARGET_UTAG = "target_utag";

    public final static String OPEN_ID = "openid";

    /**
     * Version keys, where VERSIONS and TARGET_VERSIONS sit beside the single code and name of one
     * version.
     */
    public final static String VERSIONS = "versions";

    public final static String TARGET_VERSIONS = "target_versions";

    public final static String VERSION_CODE = "version_code";

    public final static String VERSION_NAME = "version_name";

    public final static String TARGET_USERS = "target_users";

    public final static String BLACKLIST_USERS = "blacklist_users";

    /**
     * Keys for content items such as notices, carrying a name, content and web URL.
     */
    public final static String WEB_URL = "web_url";

    public final static String NAME = "name";

    public final static String CONTENT = "content";

    public final static String PACKAGE_NAME = "package_name";

    public final static String VER = "ver";

    /**
     * Envelope keys for a tracked event: package, version, trace id, client time, event name and
     * context.
     */
    public final static String TRACE_ID = "trace_id";

    public final static String CLIENT_TIME = "client_time";

    public final static String EVENT = "event";

    public final static String CONTEXT = "context";

    /**
     * Game role keys for the server, role identity and levels.
     */
    public final static String SERVER_NAME = "server_name";

    public final static String SERVER_ID = "server_id";

    public final static String ROLE_NAME = "role_name";

    public final static String ROLE_ID = "role_id";

    public final static String ROLE_LEVEL = "role_level";

    public final static String VIP_LEVEL = "vip_level";

    public final static String ROLE_CREATE_TIME = "role_create_time";

    /**
     * LEVEL has the same value as LEVEL_EVENT, so a string comparison cannot tell the two apart.
     */
    public final static String LEVEL = "level";

    public final static String VALUE = "value";

    public final static String KEY = "key";

    public final static String LOGIN_STATUS = "login_status";

    public final static String UID = "uid";

    /**
     * Start and end time keys; the enabled and effect windows are separate pairs.
     */
    public final static String ENABLED_FROM = "enabled_from";

    public final static String ENABLED_TO = "enabled_to";

    public final static String EFFECT_FROM = "effect_from";

    public final static String EFFECT_TO = "effect_to";

    /**
     * User identity, sign and timestamp keys; the SDK user and game user have separate ids and
     * creation times.
     */
    public final static String SDK_USER_ID = "sdk_user_id";

    public final static String USER_ID = "user_id";

    public final static String USER_NAME = "user_name";

    public final static String USER_LEVEL = "user_level";

    public final static String SIGN = "sign";

    public final static String CREATE_TIME = "create_time";

    public final static String REG_TIME = "reg_time";

    public final static String SDK_USER_CREATE_TIME = "sdk_user_create_time";

    public final static String USER_CREATE_TIME = "user_create_time";

    public final static String TIME = "time";

    /**
     * Event name values. LEVEL_EVENT repeats the value of LEVEL.
     */
    public final static String PING_EVENT = "ping";

    public final static String LEVEL_EVENT = "level";

    public final static String STAGE_EVENT = "stage";

    public final static String LOAD_EVENT = "load";

    public final static String LOGIN_EVENT = "login";

    public final static String LOGIN_FAIL_EVENT = "login_fail";

    public final static String ACTIVE_EVENT = "active";

    public final static String AD_EVENT = "ad";

    public final static String SHOW_EVENT = "show";

    public final static String SHOW_TJ_EVENT = "show_tj";

    public final static String NOTICE_EVENT = "notice";

    public final static String PAY_EVENT = "pay";

    public final static String CREATE_ROLE_EVENT = "create_role";

    public final static String ENTER_GAME_EVENT = "enter_game";

    /**
     * EVENT_TYPE holds the same value as EVENT.
     */
    public final static String EVENT_TYPE = "event";

    public final static String LOGIN_TYPE = "login_type";

    public final static String STATUS = "status";

    public final static String CHANNEL = "channel";

    /**
     * Keys for random selection settings, chance and weight, and for show limits.
     */
    public final static String CHANCE = "chance";

    public final static String WEIGHT = "weight";

    public final static String ERROR_EVENT = "error";

    public final static String CRASH_EVENT = "crash";

    public final static String EXTRA_INFO = "extra_info";

    public final static String SHOW_LIMIT = "show_limit";

    public final static String SHOW_LIMIT_DAILY = "show_limit_daily";

    public final static String LOGIN_TIMES = "login_times";

    /**
     * Response envelope keys for the result code, message and data body.
     */
    public final static String CODE = "code";

    public final static String MSG = "msg";

    public final static String DATA = "data";

    public final static String PROJECT = "project";

    /**
     * MAX_COUNT is the only numeric constant here.
     */
    public final static int MAX_COUNT = 10;

    /**
     * Tracker event names that use the adx_tracker_ prefix.
     */
    public final static String ADX_TRACKER_ACTIVE = "adx_tracker_active";
    public final static String ADX_TRACKER_REGISTER = "adx_tracker_register";
    public final static String ADX_TRACKER_LOGIN_2_DAY = "adx_tracker_login_2_day";
    public final static String ADX_TRACKER_FIRST_PAY_SUCCESS = "adx_tracker_first_pay_success";
}
