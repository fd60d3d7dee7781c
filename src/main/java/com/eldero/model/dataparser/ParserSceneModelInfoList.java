package com.eldero.model.dataparser;

/**
 * 场景信息列表：列表格式与栏目信息列表相同（ParserInfoList），这里记录场景列表是否还有下一页。
 */
public class ParserSceneModelInfoList {

	/** 是否还有下一页 */
	public static boolean isNext;
}
