package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.edit.model.TextStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CbTypefaceData implements Serializable {
    private String name;
    private String font_family;
    private String font_path;

    /** One text style per font of the config, named, with its family and the path of its file. */
    public static List<TextStyle> change(List<CbTypefaceData> list) {
        List<TextStyle> styles = new ArrayList<>();
        for (CbTypefaceData data : list) {
            TextStyle style = new TextStyle();
            style.setLabel(data.name);
            style.setFontFamily(data.font_family);
            style.setFontPath(data.font_path);
            styles.add(style);
        }
        return styles;
    }
}
