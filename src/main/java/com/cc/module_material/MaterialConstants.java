package com.cc.module_material;

/**
 * Constants of the material screens: row types, wallpaper styles, list types and extra keys, as
 * static fields and, where callers use them, static getters. Also the one setting that names the
 * app's server.
 */
public class MaterialConstants {

    /** Row types of the adapters: a wallpaper, and an ad that spans the grid's two columns. */
    public static final int TYPE_WALLPAPER = 1;
    /**
     * TYPE_AD shares 2 with TYPE_IMAGE, and TYPE_WALLPAPER shares 1 with TYPE_VIDEO; row types and
     * styles must never be compared with each other.
     */
    public static final int TYPE_AD = 2;
    /** Wallpaper styles: video and image. */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;
    /** List type "all": every wallpaper of the style rather than one category's. */
    public static final int TAG_ALL = 1;

    /**
     * Mutable copies that the getters return; changing one changes what callers see, but not the
     * final constant.
     */
    public static int typeWallpaper = TYPE_WALLPAPER;
    public static int typeAd = TYPE_AD;
    public static int typeVideo = TYPE_VIDEO;
    public static int tagAll = TAG_ALL;
    public static int typeImage = TYPE_IMAGE;

    public static String agreementPrivacy = "privacy";
    public static String extraAgreementType = "EXTRA_AGREEMENT_TYPE";
    public static final String EXTRA_MATERIAL_RESULT_DATA = "EXTRA_MATERIAL_RESULT_DATA";
    public static String extraPageTypeStyle = "EXTRA_PAGE_TYPE_STYLE";
    public static String extraIndicatorId = "EXTRA_INDICATOR_ID";
    public static String extraListType = "EXTRA_LIST_TYPE";
    public static final String EXTRA_MATERIAL_DETAIL_DATA_LIST = "EXTRA_MATERIAL_DETAIL_DATA_LIST";
    public static final String EXTRA_MATERIAL_DETAIL_CURRENT_POSITION = "EXTRA_MATERIAL_DETAIL_CURRENT_POSITION";
    public static final String EXTRA_MATERIAL_DETAIL_CURRENT_PAGE = "EXTRA_MATERIAL_DETAIL_CURRENT_PAGE";
    public static final String EXTRA_MATERIAL_DETAIL_IS_LOAD_MORE = "EXTRA_MATERIAL_DETAIL_IS_LOAD_MORE";

    /** The server's base URL, set by the system property superwallpaper.server; this machine by default. */
    public static String getServerUrl() {
        // Retrofit needs a base URL ending in "/". Read on each call.
        return System.getProperty("superwallpaper.server", "http://127.0.0.1:8080/");
    }

    public static String privacyPolicyUrl = getServerUrl() + "privacy";

    public static int getTypeWallpaper() {
        return typeWallpaper;
    }

    public static int getTypeAd() {
        return typeAd;
    }

    public static int getTagAll() {
        return tagAll;
    }

    public static int getTypeImage() {
        return typeImage;
    }

    public static String getAgreementPrivacy() {
        return agreementPrivacy;
    }
}
