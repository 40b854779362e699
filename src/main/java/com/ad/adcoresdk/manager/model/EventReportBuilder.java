/*
 * Builds the JSON body for one event report. It adds the user ID from the current config, or 0
 * when there is none, and leaves out each optional argument that is null.
 */
package com.ad.adcoresdk.manager.model;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.util.Logger;

import org.json.JSONObject;

public final class EventReportBuilder {



    /**
     * Builds the event report body
     * 构建事件上报数据
     */
    public static JSONObject buildEventJson(
            String event,
            String sdkName,
            Boolean reqResult,
            String reqErrMsg,
            Boolean showResult,
            Integer x,
            Integer y) {
        try {
            JSONObject jsonObject = new JSONObject();
            AdManager adManager = AdManager.getInstance();
            // Before any config is installed, reports go out with id 0.
            jsonObject.put("id", adManager.config != null ? adManager.config.getUserId() : 0);
            jsonObject.put("event", event);
            jsonObject.put("sdkName", sdkName);
            // `reqResult` is put without a check, but org.json's `put` removes the key for a null
            // value, so a null `reqResult` is left out as well.
            jsonObject.put("reqResult", reqResult);
            if(reqErrMsg!=null){
                jsonObject.put("reqErrMsg", reqErrMsg);
            }
            if(showResult!=null){
                jsonObject.put("showResult", showResult);
            }
            if(x!=null){
                jsonObject.put("x", x);
            }
            if(y!=null){
                jsonObject.put("y", y);
            }
            return jsonObject;
        } catch (Throwable ex) {
            Logger.error(ex);
            return null;
        }
    }

}
