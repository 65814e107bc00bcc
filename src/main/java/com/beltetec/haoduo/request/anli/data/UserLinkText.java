/*
 * A link span whose content is always the bare replace text, whatever its type, while its color
 * still follows the type through LinkText.
 */
package com.beltetec.haoduo.request.anli.data;

public class UserLinkText extends LinkText {


    public UserLinkText(String type, String tag,String replace) {
        super(type, tag,replace);
    }

    @Override
    public CharSequence getContent() {
        return replace;
    }
}
