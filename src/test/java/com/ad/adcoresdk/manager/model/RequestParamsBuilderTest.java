/*
 * Unit tests for RequestParamsBuilder.applyPolicy, which narrows a list of ad entries by the
 * device's sdkInfo fields and returns the sdk source to use. entry fills every slot with its own
 * format name and slots joins them in ban, pop, open, fee, sp order, so a kept slot shows by name
 * and a cleared one as an empty field.
 */
package com.ad.adcoresdk.manager.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestParamsBuilderTest {
    private static AdInfo entry(String sdkName) {
        AdInfo adInfo = new AdInfo();
        adInfo.setSdkName(sdkName);
        adInfo.setBanId("ban");
        adInfo.setPopId("pop");
        adInfo.setOpenId("open");
        adInfo.setFeeId("fee");
        adInfo.setSpId("sp");
        return adInfo;
    }

    private static String slots(AdInfo adInfo) {
        return String.join(",", adInfo.getBanId(), adInfo.getPopId(), adInfo.getOpenId(), adInfo.getFeeId(), adInfo.getSpId());
    }

    /** The policy of the sdkInfo "serial,sericode,sdkName,state" on the list csj, ylh, bqt. */
    private static List<AdInfo> apply(String sdkInfo, String expectedSource) {
        RequestParamsBuilder builder = new RequestParamsBuilder();
        // Set directly, so no info.ini is read.
        builder.sdkInfo = sdkInfo.split(",");
        List<AdInfo> adInfos = new ArrayList<>(Arrays.asList(entry("csj"), entry("ylh"), entry("bqt")));
        assertEquals(expectedSource, builder.applyPolicy("csj", adInfos));
        return adInfos;
    }

    @Test
    public void theDevicePolicyKeepsOneSlotOfTheMatchingEntry() {
        String[][] cases = {
                {"ban", "ban,,,,"},
                {"pop", ",pop,,,"},
                {"open", ",,open,,"},
                {"other", "ban,pop,open,fee,sp"},
        };
        for (String[] each : cases) {
            // "x,7,ylh,ban" names ylh with state ban: only the ylh entry remains, the source
            // becomes ylh and only its ban slot survives, giving "ban,,,,"; a state other than
            // ban, pop or open keeps all five slots.
            List<AdInfo> adInfos = apply("x,7,ylh," + each[0], "ylh");
            assertEquals(each[0], 1, adInfos.size());
            assertEquals(each[0], "ylh", adInfos.get(0).getSdkName());
            assertEquals(each[0], each[1], slots(adInfos.get(0)));
        }

        // gdt names none of the entries, so the list and the "csj" default stay as they were.
        List<AdInfo> unmatched = apply("x,7,gdt,ban", "csj");
        assertEquals(3, unmatched.size());
        assertEquals("ban,pop,open,fee,sp", slots(unmatched.get(0)));

        RequestParamsBuilder tooShort = new RequestParamsBuilder();
        // Three fields have no state at index 3, so the policy changes nothing and returns the
        // default.
        tooShort.sdkInfo = new String[]{"x", "7", "ylh"};
        List<AdInfo> adInfos = new ArrayList<>(List.of(entry("ylh")));
        assertEquals("csj", tooShort.applyPolicy("csj", adInfos));
        assertEquals("ban,pop,open,fee,sp", slots(adInfos.get(0)));
    }
}
