package com.eldero.update;

/**
 * 进程内的状态标志。
 */
public class AppExitState {

	/** 站点状态已下载解析 */
	public static boolean siteStateLoaded;
	/** 消息中心引导对话框可用 */
	public static boolean guideEnabled;
	/** 栏目排序已改变 */
	public static boolean channelChanged;
	/** 从全文检索进入 */
	public static boolean fromMainSearch;
	/** 登录页屏蔽返回键 */
	public static boolean loginBackDisabled;
	/** 离开列表的退出标志：返回键写isExiting，关闭按钮写exitRequested，含义相同 */
	public static boolean isExiting, exitRequested;
}
