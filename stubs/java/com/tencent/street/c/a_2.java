/* Stand-in for the street view SDK's overlay type (no registry serves the SDK): the base of an overlay a listener gives back. */
package com.tencent.street.c;

public abstract class a_2 {
}
