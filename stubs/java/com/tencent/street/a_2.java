/* Stand-in for the street view SDK's listener (no registry serves the SDK, a renderer is not rebuilt here). */
package com.tencent.street;

import android.view.View;

public interface a_2 {
	void onViewReturn(View view);

	com.tencent.street.c.a_2 a();

	void b();

	void c();

	void d();

	void e();
}
