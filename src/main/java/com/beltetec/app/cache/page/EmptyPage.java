/*
 * A page whose getContent returns null rather than an empty list.
 */
package com.beltetec.app.cache.page;

import java.util.List;

public class EmptyPage extends BasePage<Object> {

    @Override
    public List<Object> getContent() {
        return null;
    }
}
