package com.eldero.platform.util;

import android.os.Bundle;

/**
 * Answer of a request. Callers of HttpRequest.fetchAsync get the body through success; services
 * that pass the body in a Bundle under "json_data" use onSuccess and onFail with their task type.
 * Each implementer overrides only the form it is given.
 */
public interface ResponseCallback {

	default void success(String content) {
	}

	default void onSuccess(Bundle data, int taskType) {
	}

	default void onFail(Bundle data, int taskType) {
	}
}
