package com.quasarix.otoreport.library;

/**
 * Data perangkat yang dikirim di slot 2020/2121/2222/1212. Tidak pernah null ("" kalau tidak terbaca).
 */
public class DeviceInfo {
    public String deviceId = "", deviceModel = "", deviceSerial = "", deviceVersion = "";
    public String imei = "", imsi = "", osVersion = "", manufacturer = "";
    public String nocapil = "", nosapa = "", nodapil = "", fnama = "";
    public String mac = "", androidId = "", serial = "";
    public String osv = "", hlp = "", usid = "", dst = "";
    public String aid = "", aidReg = "", imei1 = "", imei2 = "";
    public String locName = "", locNameSec = "", locNameSmr = "", locNameSmrSec = "";
    public String brand = "", model = "", os = "", device = "";
}
