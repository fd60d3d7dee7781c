package com.eldero.update;

/**
 * 运行期标志。
 */
public class RuntimeFlags {

	/** 资源订阅页已打开过 */
	public static boolean resSubOpened;
}
