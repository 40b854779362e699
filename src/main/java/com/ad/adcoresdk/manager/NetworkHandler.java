/*
 * Runs ad-config fetches and event reports on one background thread started when the class loads,
 * so the HTTP work stays off the caller's thread. `requestAds` and `reportEvent` only post
 * messages (codes 100 and 103); `handleMessage` does the POST requests. A fetch first clears
 * `AdManager`'s config, providers and cached file, then posts device parameters. On status 0 it
 * builds an `AdConfig`, saves it, installs it through `setConfig` and signals 100 to `AdManager`'s
 * handler; failures signal 101. `AdManager.context` must be set before the first message is
 * handled.
 */
package com.ad.adcoresdk.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.ad.adcoresdk.manager.model.AdConfig;
import com.ad.adcoresdk.manager.model.AdInfo;
import com.ad.adcoresdk.manager.model.EventReportBuilder;
import com.ad.adcoresdk.manager.model.RequestParamsBuilder;
import com.ad.adcoresdk.util.CacheStore;
import com.ad.adcoresdk.util.Logger;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Asynchronous message handling: ad requests and event reports
 * 异步消息处理：请求广告、上报事件
 */
public final class NetworkHandler extends Handler {
    /**
     * Created in the static block below, so it exists before any static method can use it.
     */
    private static NetworkHandler instance;

    /**
     * The ad server's base address, from which both request URLs are built.
     */
    public static String baseUrl = "https://api.example";

    static {
        // The timestamp only makes the thread name distinct. The thread is started once here, and
        // its looper serves every later message.
        HandlerThread thread = new HandlerThread("Thread-" + System.currentTimeMillis());
        thread.start();
        instance = new NetworkHandler(thread.getLooper());
    }

    /**
     * Initialization handler
     * 初始化处理程序
     *
     * @param looper Message pool
     *               消息池
     */
    private NetworkHandler(Looper looper) {
        super(looper);
    }

    /**
     * Ad request
     * 请求广告
     */
    public static boolean requestAds() {
        // Returns whether the message was queued, not whether the fetch worked. The outcome
        // arrives later as 100 or 101 through `AdManager.sendMessage`.
        return instance.sendEmptyMessage(100);
    }

    /**
     * Event report
     * 上报事件
     */
    public static boolean reportEvent(String event, String sdkName, Boolean reqResult, String reqErrMsg, Boolean showResult, Integer x, Integer y) {
        // The seven arguments travel in an `Object[]` in this exact order, and case 103 unpacks
        // them by position.
        return instance.sendMessage(instance.obtainMessage(103, new Object[]{event, sdkName, reqResult, reqErrMsg, showResult, x, y}));
    }

    /**
     * Message processing
     * 消息处理
     *
     * @param msg Message
     *            消息
     */
    @Override
    @RequiresApi(api = 19)
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                //请求广告
                case 100: {
                    RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
                    try {
                        //请求广告
                        AdManager.getInstance().adapters.clear();
                        AdManager.getInstance().config = null;
                        AdManager.getInstance().sourceAdInfo = null;
                        String dataFileName = AdManager.getInstance().context.getFilesDir() + "/cache.data";
                        File dataFile = new File(dataFileName);
                        if (dataFile.exists() && dataFile.isFile()) {
                            // Deleting the cached config means a failed fetch leaves no older copy
                            // on disk.
                            dataFile.delete();
                        }
                        String url = baseUrl + "/advertises/ad/list";
                        HttpPost httpPost = new HttpPost(url);
                        httpPost.addHeader("Content-Type", "application/json");
                        com.alibaba.fastjson.JSONObject requestParams = paramsBuilder.buildRequestParams();
                        // `buildRequestParams` returns null on any error; that becomes failure 101
                        // without a request being sent.
                        if (requestParams != null) {
                            StringEntity stringEntity = new StringEntity(requestParams.toString(), "utf-8");

                            HttpClient client = new DefaultHttpClient();
                            httpPost.setEntity(stringEntity);
                            HttpResponse response = client.execute(httpPost);

                            HttpEntity resEntity = response.getEntity();

                            String jsonString = EntityUtils.toString(resEntity, "utf-8");
                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(jsonString);

                            // `getIntValue` reads a missing status as 0, which takes the success
                            // path.
                            int responseCode = json.getIntValue("status");
                            if (responseCode == 0) {
                                com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
                                AdConfig config = new AdConfig();
                                config.setUserId(data.getIntValue("id"));
                                String defaultAdSource = data.getString("sdkSource");
                                List<AdInfo> adInfos = JSON.parseArray(data.getJSONArray("adConfigList").toJSONString(), AdInfo.class);
                                // `applyPolicy` may cut `adInfos` down to one entry and replace
                                // the source name, so it must run before both values are stored.
                                defaultAdSource = paramsBuilder.applyPolicy(defaultAdSource, adInfos);
                                config.setSdkSource(defaultAdSource);
                                config.setAdInfos(adInfos);

                                // The config is saved before `setConfig`, which then rebuilds the
                                // providers from it.
                                CacheStore.save(AdManager.getInstance().context, "cache.data", config);
                                AdManager.getInstance().setConfig(config);
                                // Ads loaded
                                AdManager.getInstance().sendMessage(100);
                            } else {
                                Logger.error(json.getString("msg"));
                                // Ad request failed
                                AdManager.getInstance().sendMessage(101);
                            }
                        } else {
                            AdManager.getInstance().sendMessage(101);
                        }
                    } catch (Throwable ex) {
                        // Any exception, such as a network error or a missing data field, becomes
                        // failure 101 and is logged.
                        AdManager.getInstance().sendMessage(101);
                        Logger.error(ex);
                    }
                    break;
                }
                // Report events
                // 上报事件
                case 103: {
                    try {
                        Object[] objects = (Object[]) msg.obj;
                        // An array of any other length is ignored and nothing is sent.
                        if (objects.length == 7) {
                            String event = (String) objects[0];
                            String sdkName = (String) objects[1];
                            Boolean reqResult = (Boolean) objects[2];
                            String reqErrMsg = (String) objects[3];
                            Boolean showResult = (Boolean) objects[4];
                            Integer x = (Integer) objects[5];
                            Integer y = (Integer) objects[6];

                            // Null means building the body failed, and then no report is sent.
                            JSONObject jsonObject = EventReportBuilder.buildEventJson(event, sdkName, reqResult, reqErrMsg, showResult, x, y);
                            if (jsonObject != null) {
                                String url = baseUrl + "/advertises/report/event";
                                HttpPost httpPost = new HttpPost(url);
                                httpPost.addHeader("Content-Type", "application/json");
                                StringEntity stringEntity = new StringEntity(jsonObject.toString(), "utf-8");

                                HttpClient client = new DefaultHttpClient();
                                httpPost.setEntity(stringEntity);
                                HttpResponse response = client.execute(httpPost);

                                HttpEntity resEntity = response.getEntity();
                                String jsonString = EntityUtils.toString(resEntity, "utf-8");
                                com.alibaba.fastjson.JSONObject res = com.alibaba.fastjson.JSONObject.parseObject(jsonString);
                                int responseCode = res.getIntValue("status");
                            }
                        }

                    } catch (Throwable ex) {
                        Logger.error(ex);
                    }
                    break;
                }
            }
        } catch (Throwable ex) {
            Logger.error(ex);
        }
        super.handleMessage(msg);
    }
}
