package com.eldero.update;

/**
 * 设备标识和离线下载的文件位置。
 */
public class DeviceParams {

	/** 设备标识，与AppConfig.deviceId相同，由new AppConfig()设置 */
	public static String uuid;
	/** 离线文件根目录，离线包解压到其下的res{专题id} */
	public static final String fileRoot = "/mnt/sdcard/jmp_njgs";
	/** 离线包下载目录，以"/"结尾 */
	public static final String downloadDir = fileRoot + "/download/";
}
