package com.eldero.android.base.jmportal.activity.helper;

/**
 * 街景上的标注层，由 StreetView 交给街景 SDK
 */
public class StreetOverlay extends com.tencent.street.c.a_2 {
}
