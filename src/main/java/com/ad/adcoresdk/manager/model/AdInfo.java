/*
 * Serializable per-SDK ad entry, parsed by fastjson from the server's adConfigList. It holds the
 * SDK name and one placement ID for each ad kind.
 */
package com.ad.adcoresdk.manager.model;

import com.ad.adcoresdk.provider.AdSdk;

import java.io.Serializable;

/**
 * Ad resources
 * 广告资源
 */
public class AdInfo implements Serializable {
    /**
     * A fixed value keeps Java serialization of this class compatible across builds that leave it
     * unchanged.
     */
    private static final long serialVersionUID = -3537537362407291554L;

    //#region 变量
    /**
     * SDK ID
     */
    private String sdkId;
    /**
     * SDK name
     * SDK 名称
     */
    private String sdkName;
    /**
     * Open ad ID
     */
    private String openId;
    /**
     * SP ID
     */
    private String spId;
    /**
     * Popup ad ID
     * 弹窗 ID
     */
    private String popId;
    /**
     * Fee ad ID
     */
    private String feeId;
    /**
     * Banner ID
     * Banner ID
     */
    private String banId;
    //#endregion

    //region Get/Set
    public String getBanId() {
        // Getters return exactly what was parsed or set; IDs blanked by `applyPolicy` come back as
        // empty strings.
        return banId;
    }

    public String getFeeId() {
        return feeId;
    }

    public String getOpenId() {
        return openId;
    }


    public String getPopId() {
        return popId;
    }

    /**
     * Worked out from `sdkName` on each call rather than stored, so it always follows the current
     * name.
     */
    public AdSdk getSdk() {
        return AdSdk.getSdk(sdkName);
    }

    public String getSdkId() {
        return sdkId;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSpId() {
        return spId;
    }

    public void setBanId(String banId) {
        this.banId = banId;
    }

    public void setFeeId(String feeId) {
        this.feeId = feeId;
    }


    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPopId(String popId) {
        this.popId = popId;
    }


    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    /**
     * fastjson's `parseArray` fills the fields through these setters, so the JSON keys must match
     * these property names.
     */
    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }
    //endregion
}
