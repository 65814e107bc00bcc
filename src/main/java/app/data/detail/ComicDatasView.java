package app.data.detail;

import comic.hddm.request.data.uidata.ComicObjData;

import app.mvp.ListView2;

/**
 * 描述信息：漫画列表
 */
public interface ComicDatasView extends ListView2<ComicObjData> {
}
