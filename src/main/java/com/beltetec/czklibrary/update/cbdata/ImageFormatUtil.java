package com.beltetec.czklibrary.update.cbdata;

import com.beltetec.czklibrary.update.AppConfigManager;

/**
 * 简要说明：获取头像书籍类的封面
 */

public class ImageFormatUtil {

    public static final int USER_COVER = 1;
    public static final int OPUS_COVER = 2;
    public static final int BOOK_COVER = 3;


    /**
     * Appends the configured cover suffix for type when url contains the domain key, for example
     * "a/default/x.jpg" with user suffix "_s" becomes "a/default/x.jpg_s". An unknown type appends
     * "".
     */
    public static String format(String url, int type) {
        // Any exception, including a null url, is logged and the input is returned unchanged.
        try {
            CbAppConfigData.ImageFormatBean image_format = AppConfigManager.getInstance().getConfig().getImage_format();

            if (url.contains(image_format.getDomain_key())) {
                String coverPath = "";
                switch (type) {
                    case USER_COVER:
                        coverPath = image_format.getUser_cover();
                        break;
                    case OPUS_COVER:
                        coverPath = image_format.getOpus_cover();
                        break;
                    case BOOK_COVER:
                        coverPath = image_format.getBook_cover();
                        break;
                }
                return url + coverPath;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return url;
    }
}
