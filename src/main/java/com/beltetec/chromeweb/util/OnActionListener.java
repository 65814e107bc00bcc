/*
 * Receives a parsed script action with its params, or the raw message when no action could be
 * read.
 */
package com.beltetec.chromeweb.util;

import java.util.Map;

public interface OnActionListener {
    void onAction(String action, Map<String, Object> params);

    void onError(String json);
}
