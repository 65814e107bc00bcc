/*
 * Loads and saves the app configuration as a single JSON string, stored in a preferences store
 * named COMICQ_CONFIG under the key COMICQ_APP_CONFIG. getDefault parses that string with Gson.
 * When parsing yields null, it builds a fresh object with the default CDN and comic settings
 * instead. saveData serializes the object, logs it and writes it back. Both methods reach the
 * store through getSPUtils, which creates it once and reuses it, and every getDefault call returns
 * a new instance, so edits are kept only after saveData.
 */
package comic.hddm.request.config.cbdata;

import app.core.AppManager;

import com.google.gson.Gson;
import com.beltetec.download2.EventLogger;
import com.beltetec.config.meta.PrefsStore;

/**
 * app配置数据
 */
public class AppConfigData {
    /**
     * Created lazily by getSPUtils and shared by every static method of the class.
     */
    private static PrefsStore sSPUtils;
    private CbCdnConfig cdn_config;
    private CbComicConfig comic_config;

    public static AppConfigData getDefault() {
        AppConfigData appConfigData = new Gson()
                .fromJson(getSPUtils().getString("COMICQ_APP_CONFIG"), AppConfigData.class);

        if (appConfigData == null) {
            appConfigData = new AppConfigData();
            appConfigData.setCdn_config(CbCdnConfig.getDefault());
            appConfigData.setComic_config(CbComicConfig.getDefault());
        }
        return appConfigData;
    }

    public static PrefsStore getSPUtils(){
        if (sSPUtils == null) {
            sSPUtils = new PrefsStore(AppManager.getInstance().getContext(), "COMICQ_CONFIG");
        }
        return sSPUtils;
    }

    public static void saveData(AppConfigData appConfigData) {
        if (appConfigData != null) {
            String data = new Gson().toJson(appConfigData);
            EventLogger.log("APP_CONFIG",data);
            getSPUtils().putString("COMICQ_APP_CONFIG", data);
        }
    }

    /**
     * Replaces a missing or null CDN setting with CbCdnConfig.getDefault on first read, so this
     * getter never returns null.
     */
    public CbCdnConfig getCdn_config() {
        if (cdn_config == null) {
            cdn_config = CbCdnConfig.getDefault();
        }
        return cdn_config;
    }

    /**
     * Same lazy fallback as getCdn_config, using CbComicConfig.getDefault.
     */
    public CbComicConfig getComic_config() {
        if (comic_config == null) {
            comic_config = CbComicConfig.getDefault();
        }
        return comic_config;
    }

    public void setCdn_config(final CbCdnConfig cdn_config) {
        this.cdn_config = cdn_config;
    }

    public void setComic_config(final CbComicConfig comic_config) {
        this.comic_config = comic_config;
    }

}
