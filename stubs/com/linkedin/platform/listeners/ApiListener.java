// Stand-in for the LinkedIn SDK's ApiListener: the LinkedIn API cannot be reached here.
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

public interface ApiListener {
    void onApiSuccess(ApiResponse apiResponse);

    void onApiError(LIApiError error);
}
