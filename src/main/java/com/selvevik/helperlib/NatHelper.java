/*
 * Supplies fixed configuration values held in the native library local_module_ndk, all through the
 * single native lookup getStringAdd, which maps a key string to a string. Each public getter
 * passes one fixed key and converts the result: strings are returned as they are, flags go through
 * Boolean.parseBoolean and numbers through Integer.parseInt. Nothing is cached, so every call goes
 * into native code again. The static initializer loads the library before any lookup.
 * verifyPackageName, called from AppHelper.init, reads the application context, so it can only
 * work after init has stored that context.
 */
package com.selvevik.helperlib;

public class NatHelper {
    static {
        // Runs once, when the class is first initialized, so it precedes every getStringAdd call;
        // if the library cannot be loaded, the error is raised there and no getter of this class
        // can be used.
        System.loadLibrary("local_module_ndk");
    }

    /**
     * Flag getters never throw because of content: parseBoolean gives true only for "true" in any
     * letter case, so "TRUE" is true, while "1", "yes", " true" with a leading space, an empty
     * string or null are all false. An absent key therefore reads as disabled.
     */
    public static boolean isCustomRateDialogEnabled() { return Boolean.parseBoolean(getStringAdd("custom_rate_dialog_enabled")); }

    /**
     * Unlike the flags, number getters throw NumberFormatException when the native value is null,
     * empty, padded with spaces, has a decimal point or exceeds int range; "+12" gives 12 and "-3"
     * gives -3, while "12.0" throws.
     */
    public static int getAdInChatMinimum() { return Integer.parseInt(getStringAdd("adinchatminimum")); }

    /**
     * String getters return the native result unchanged, with no trimming or default, so a null
     * from the lookup reaches the caller as null.
     */
    public static String getDefaultDayTheme() { return getStringAdd("defaultdaytheme"); }

    public static boolean isAdInChannelOnly() { return Boolean.parseBoolean(getStringAdd("adinchannelonly")); }

    public static String getDefaultLanguage() { return getStringAdd("defaultlanguage"); }

    public static boolean isShowAdmobNatives() { return Boolean.parseBoolean(getStringAdd("showadmobnatives")); }

    public static String getDropboxClient() { return getStringAdd("dropboxclient"); }

    public static boolean isShowAvatarEditor() { return Boolean.parseBoolean(getStringAdd("showavatareditor")); }

    /**
     * AppHelper decides on Dropbox from Pref.Key.DROPBOX_ENABLED, not from this getter, and
     * nothing in this class links the two values.
     */
    public static boolean isDropboxEnabled() { return Boolean.parseBoolean(getStringAdd("dropboxenabled")); }

    public static boolean isShowAvatarMenu() { return Boolean.parseBoolean(getStringAdd("showavatarmenu")); }

    public static String getDropPrxPath() { return getStringAdd("dropprxpath"); }

    public static boolean isShowFavorChannels() { return Boolean.parseBoolean(getStringAdd("showfavorchannels")); }

    public static String getDropboxToken() { return getStringAdd("dropboxtoken"); }

    public static boolean isShowFolderMenu() { return Boolean.parseBoolean(getStringAdd("show_folder_menu")); }

    public static String getDropSettingsPath() { return getStringAdd("dropsettingspath"); }

    public static boolean isIntroShowSelectLang() { return Boolean.parseBoolean(getStringAdd("intro_show_select_lang")); }

    public static boolean isTabFill() { return Boolean.parseBoolean(getStringAdd("tab_fill")); }

    public static boolean isInviteGroupOnGhost() { return Boolean.parseBoolean(getStringAdd("invategrouponghost")); }

    public static String getFlurryCode() { return getStringAdd("flurrycode"); }

    public static boolean isShowPrivacyPolicie() { return Boolean.parseBoolean(getStringAdd("showprivacypolicie")); }

    public static String getInviteCustomLink() { return getStringAdd("invatecustomlink"); }

    public static boolean isShowProxyDetails() { return Boolean.parseBoolean(getStringAdd("showproxydetails")); }

    public static String getInviteText() { return getStringAdd("invatetext"); }

    public static boolean isSponserChannel() { return Boolean.parseBoolean(getStringAdd("sponserchannel")); }

    public static String getJoinAtStart() { return getStringAdd("joinatstart"); }

    public static boolean isShowTabText() { return Boolean.parseBoolean(getStringAdd("show_tab_text")); }

    public static String getSecretKey() { return getStringAdd("secretkey"); }

    public static boolean isSpecificContacts() { return Boolean.parseBoolean(getStringAdd("specificcontacts")); }

    public static String getLockedSponser() { return getStringAdd("lockedsponser"); }

    public static String getSponserServer() { return getStringAdd("sponserserver"); }

    public static boolean isLogOutAtStart() { return Boolean.parseBoolean(getStringAdd("log_out_at_start")); }

    public static boolean isSquareAvatar() { return Boolean.parseBoolean(getStringAdd("square_avatar")); }

    public static boolean isLoginDirectSms() { return Boolean.parseBoolean(getStringAdd("logindirectsms")); }

    public static String getAdsPackagesPath() { return getStringAdd("ads_packages_path"); }

    public static String getMenuOfficialChannel() { return getStringAdd("menuofficialchannel"); }

    public static String getThemeChannel() { return getStringAdd("themechannel"); }

    public static boolean isMessageCloudeBtn() { return Boolean.parseBoolean(getStringAdd("messagecloudebtn")); }

    public static String getTvPath() { return getStringAdd("tvpath"); }

    public static boolean isMessageEditBtn() { return Boolean.parseBoolean(getStringAdd("messageeditbtn")); }

    public static String getVector() { return getStringAdd("vector"); }

    public static boolean isMessageStarBtn() { return Boolean.parseBoolean(getStringAdd("messagestarbtn")); }

    /**
     * AppHelper's ad code checks Pref.Key.ADMOB_ENABLED rather than this getter.
     */
    public static boolean isAdmobEnabled() { return Boolean.parseBoolean(getStringAdd("admobenabled")); }

    public static boolean isMhmProxyEnabled() { return Boolean.parseBoolean(getStringAdd("mhm_proxy_enabled")); }

    /**
     * Keys are passed exactly as written, including mixed case such as this one, so renaming the
     * method changes nothing, but editing the key string changes which value is looked up.
     */
    public static boolean isShowInterstalReFresh() { return Boolean.parseBoolean(getStringAdd("showInterstalReFresh")); }

    public static String getMhmProxyIv() { return getStringAdd("mhm_proxy_iv"); }

    public static boolean isShowInterstalReLoad() { return Boolean.parseBoolean(getStringAdd("showInterstalReLoad")); }

    public static String getMhmProxyKey() { return getStringAdd("mhm_proxy_key"); }

    public static String getStartupText() { return getStringAdd("startuptext"); }

    public static String getMhmProxyPath() { return getStringAdd("mhm_proxy_path"); }

    public static boolean isShowGhost() { return Boolean.parseBoolean(getStringAdd("showghost")); }

    public static int getAdmobNativesSpaces() { return Integer.parseInt(getStringAdd("admobnativesspaces")); }

    public static boolean isBatchEnabled() { return Boolean.parseBoolean(getStringAdd("batchenabled")); }

    public static boolean isDarkThemeActive() { return Boolean.parseBoolean(getStringAdd("darkthemeactive")); }

    public static String getDefaultNightTheme() { return getStringAdd("defaultnightheme"); }

    public static boolean isFlurryEnabled() { return Boolean.parseBoolean(getStringAdd("flurryenabled")); }

    public static boolean isShowCloudeActionBar() { return Boolean.parseBoolean(getStringAdd("showcloudeactionbar")); }

    public static String getOfficialChannel() { return getStringAdd("officialchannel"); }

    public static boolean isOffModeVisible() { return Boolean.parseBoolean(getStringAdd("off_mode_visible")); }

    public static boolean isCloudeOtherMenu() { return Boolean.parseBoolean(getStringAdd("cloude_other_menu")); }

    public static boolean isOnlyAllTabNative() { return Boolean.parseBoolean(getStringAdd("onlyalltabnative")); }

    public static boolean isProxyMgr() { return Boolean.parseBoolean(getStringAdd("proxymgr")); }

    public static boolean isShowPackagesActionBar() { return Boolean.parseBoolean(getStringAdd("show_packages_actionbar")); }

    public static String getOnlyAllowedJsons() { return getStringAdd("onlyallowedjsons"); }

    public static boolean isRestartVisible() { return Boolean.parseBoolean(getStringAdd("restart_visible")); }

    public static String getActive() { return getStringAdd("active"); }

    public static String getPrivacyPolicyLink() { return getStringAdd("PrivacyPolictyLink"); }

    public static boolean isSearchActionBar() { return Boolean.parseBoolean(getStringAdd("search_actionbar")); }

    // Terminates the process when the running package differs from the expected one
    public static void verifyPackageName() {
        // Reads AppHelper.getContext, so it throws NullPointerException if init has not stored a
        // context yet; equals also returns false when getPk yields null, so a missing pk value
        // ends the process too, with exit status 0.
        if (!AppHelper.getContext().getPackageName().equals(getPk())) {
            System.exit(0);
        }
    }

    public static String getPicServer() { return getStringAdd("picserver"); }

    public static String getMedical() { return getStringAdd("medical"); }

    public static String getConfigServer() { return getStringAdd("configserver"); }

    /**
     * Its only caller here is verifyPackageName, which needs this value to equal the running
     * package name exactly; a trailing space in the stored value would make every launch exit.
     */
    public static String getPk() { return getStringAdd("pk"); }

    public static boolean isRatingDialog() { return Boolean.parseBoolean(getStringAdd("rating_dialog")); }

    /**
     * The only native entry point; because it is private, every value leaves this class through
     * one of the getters, and its position among them has no effect because Java members can be
     * used before their declaration.
     */
    private static native String getStringAdd(String key);

    public static String getAdmobEAppId() { return getStringAdd("admobeappid"); }

    public static boolean isProxyAutoEnabled() { return Boolean.parseBoolean(getStringAdd("proxyautoenabled")); }

    public static boolean isRatingMenu() { return Boolean.parseBoolean(getStringAdd("rating_menu")); }

    public static String getAdmobChatBannerId() { return getStringAdd("admobchatbannerid"); }

    public static String getProxyChannels() { return getStringAdd("proxychannels"); }

    public static boolean isEnableAdsPackages() { return Boolean.parseBoolean(getStringAdd("enable_ads_packages")); }

    public static String getAdmobDonate() { return getStringAdd("admobdonate"); }

    public static boolean isPrxFinder() { return Boolean.parseBoolean(getStringAdd("prxfinder")); }

    public static boolean isInviteGoogleLink() { return Boolean.parseBoolean(getStringAdd("invitegooglelink")); }

    public static String getAdmobRefreshInterstalId() { return getStringAdd("admobrefreshinterstalid"); }

    public static String getDropRobotPath() { return getStringAdd("droprobotpath"); }

    public static boolean isUseTelegramAppId() { return Boolean.parseBoolean(getStringAdd("use_telegram_app_id")); }

    /**
     * AppHelper builds its ad slots with minimums read from Pref, not from this getter or
     * getInterstalReLoadMinimum.
     */
    public static int getInterstalReFreshMinimum() { return Integer.parseInt(getStringAdd("InterstalReFreshminimum")); }

    public static boolean isPrxRobot() { return Boolean.parseBoolean(getStringAdd("prxrobot")); }

    public static String getAdmobChatInterstalReload() { return getStringAdd("admobchatintrestalreload"); }

    public static boolean isAesEncoded() { return Boolean.parseBoolean(getStringAdd("aes_encoded")); }

    public static int getInterstalReLoadMinimum() { return Integer.parseInt(getStringAdd("InterstalReLoadminimum")); }

    public static String getAesIv() { return getStringAdd("aes_iv"); }

    public static String getAdmobNatives() { return getStringAdd("admobnatives"); }

    public static String getAesSecret() { return getStringAdd("aes_secret"); }

    public static String getAppHash() { return getStringAdd("apphash"); }

    public static boolean isProxyServerEnabled() { return Boolean.parseBoolean(getStringAdd("proxy_server_enabled")); }

    /**
     * Parsed like the other number getters, so a value outside int range throws instead of
     * wrapping around.
     */
    public static int getAppId() { return Integer.parseInt(getStringAdd("appid")); }

    public static boolean isProxyServerEncrypted() { return Boolean.parseBoolean(getStringAdd("proxy_server_encrypted")); }

    public static String getMainChannel() { return getStringAdd("mainchannel"); }

    public static boolean isProxyResponseLoginMode() { return Boolean.parseBoolean(getStringAdd("proxyresponse_login_mode")); }

    public static String getAskToJoinChannel() { return getStringAdd("asktojoinchannel"); }

    public static boolean isProxyHideSponserOverride() { return Boolean.parseBoolean(getStringAdd("proxy_hide_sponser_override")); }

    /**
     * AppHelper builds its Batch Config from Pref.Key.BATCH_CODE rather than from this getter.
     */
    public static String getBatchCode() { return getStringAdd("batchcode"); }

    public static boolean isProxyShowSponserOverride() { return Boolean.parseBoolean(getStringAdd("proxy_show_sponser_override")); }

    public static boolean isBlockSystemEnabled() { return Boolean.parseBoolean(getStringAdd("blocksystemenabled")); }

    public static boolean isProxySystemEnabled() { return Boolean.parseBoolean(getStringAdd("proxysystemenabled")); }

    public static String getBlockSystemMessage() { return getStringAdd("blocksystemmessage"); }

    public static String getPrxServer() { return getStringAdd("prxserver"); }

    public static String getBlockedChannels() { return getStringAdd("blockedChannels"); }

    public static String getRetSignCode() { return getStringAdd("ret_sign_code"); }

    public static boolean isCoolPreviewEnabled() { return Boolean.parseBoolean(getStringAdd("coolpreviewenabled")); }

    public static String getSettingPath() { return getStringAdd("settingpath"); }

    public static String getCurrentFont() { return getStringAdd("currentfont"); }

    public static boolean isShowAddonate() { return Boolean.parseBoolean(getStringAdd("showaddonate")); }

    public static String getCurrentFontEnglish() { return getStringAdd("currentfontenglish"); }

    /**
     * Follows the same parseBoolean rule as the other flags, and its key starts with a capital
     * letter, unlike most keys here.
     */
    public static boolean isShowAdInChat() { return Boolean.parseBoolean(getStringAdd("ShowAdInChat")); }
}
