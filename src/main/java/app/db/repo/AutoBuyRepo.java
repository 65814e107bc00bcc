package app.db.repo;

import comic.hddm.lib.db.AutoBuyHistoryDataDao;
import comic.hddm.request.db.data.AutoBuyHistoryData;

/**
 * One auto-buy flag per uid and sid pair.
 */
public class AutoBuyRepo extends RepoBase<AutoBuyHistoryDataDao> {


  /**
   * 保存数据
   */
  public AutoBuyHistoryData saveAutoBuy(String uid, String sid, boolean isAuto) {
    AutoBuyHistoryData historyData = findAutoBuy(uid, sid);
    if (historyData == null) {
      historyData = new AutoBuyHistoryData();
      historyData.setUid(uid);
      historyData.setSid(sid);
      historyData.setIsAuto(isAuto);
      getWriteDao().p(historyData);
    } else {
      historyData.setIsAuto(isAuto);
      getWriteDao().B(historyData);
    }
    return historyData;
  }


  protected AutoBuyHistoryDataDao getReadDao() {
    return getDbManager().getReadableSession().getAutoBuyHistoryDataDao();
  }

  protected AutoBuyHistoryDataDao getWriteDao() {
    return getDbManager().getWritableSession().getAutoBuyHistoryDataDao();
  }


  /**
   * Any query failure, including more than one matching row for f(), comes back as null, the same
   * as "not found".
   */
  public AutoBuyHistoryData findAutoBuy(String uid, String sid) {
    try {
      k.a.a.j.h_2<AutoBuyHistoryData> queryBuilder = getReadDao().y();
      queryBuilder
          .t(AutoBuyHistoryDataDao.Properties.Uid.b(uid),
              AutoBuyHistoryDataDao.Properties.Sid.b(sid));
      return queryBuilder.c().f();
    } catch (Exception e) {

    }
    return null;
  }

  /**
   * When no record exists, or the lookup fails, the caller's default is returned.
   */
  public boolean isAutoBuy(String uid, String sid, boolean defaultValue) {
    AutoBuyHistoryData data = findAutoBuy(uid, sid);
    if (data == null) {
      return defaultValue;

    }
    return data.getIsAuto();
  }
}
