/*
 * Holds device properties (identifier, brand, model, system version, screen, network carrier and
 * access, MAC) in public fields, and toString prints all eight, showing an unset field as the text
 * null.
 */
package com.synono.sdk.openapi.base.open.bean;

/**
 * 设备属性信息
 */
public class DeviceInfo {

    public String uuid;

    public String brand;

    public String model;

    public String systemVersion;

    public String screen;

    public String netCarrier;

    public String netAccess;

    public String mac;

    @Override
    public String toString() {
        return "DeviceInfo{uuid='" + uuid + "', brand='" + brand + "', model='" + model + "', systemVersion='"
                + systemVersion + "', screen='" + screen + "', netCarrier='" + netCarrier + "', netAccess='"
                + netAccess + "', mac='" + mac + "'}";
    }
}
