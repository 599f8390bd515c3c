/*
 * Fills a protobuf DeviceInfo message with the device model, OS release, SDK level and screen
 * width and height.
 */
package com.belrafen.device;

import android.os.Build;

import com.belrafen.proto.CommonProto;
import com.belrafen.util.DensityUtil;

/** The device as requests describe it. */
public class DeviceInfo {
    public static CommonProto.DeviceInfo create() {
        return CommonProto.DeviceInfo.newBuilder()
                .setModel(String.valueOf(Build.MODEL))
                .setOsVersion(String.valueOf(Build.VERSION.RELEASE))
                .setSdkInt(Build.VERSION.SDK_INT)
                .setScreenWidth(DensityUtil.getScreenWidth())
                .setScreenHeight(DensityUtil.getScreenHeight())
                .build();
    }
}
