/*
 * Stores an auto-buy flag per uid and sid pair. saveAutoBuy looks the pair up with findAutoBuy,
 * then inserts a new row or updates the flag on the found one; isAutoBuy reads the flag with a
 * caller-supplied fallback. Each DAO call opens a new session through DbManager.
 */
package app.db.repo;

import org.greenrobot.greendao.query.QueryBuilder;
import comic.hddm.lib.db.AutoBuyHistoryDataDao;
import comic.hddm.request.db.data.AutoBuyHistoryData;

public class AutoBuyRepo extends RepoBase<AutoBuyHistoryDataDao> {


  /**
   * 保存数据
   */
  public AutoBuyHistoryData saveAutoBuy(String uid, String sid, boolean isAuto) {
    // A null here also covers a failed query, so when the pair already has two rows a further row
    // is inserted rather than updated.
    AutoBuyHistoryData historyData = findAutoBuy(uid, sid);
    if (historyData == null) {
      historyData = new AutoBuyHistoryData();
      historyData.setUid(uid);
      historyData.setSid(sid);
      historyData.setIsAuto(isAuto);
      getWriteDao().insert(historyData);
    } else {
      historyData.setIsAuto(isAuto);
      getWriteDao().update(historyData);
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
   * Any query failure, including more than one matching row for uniqueOrThrow(), comes back as null, the same
   * as "not found".
   */
  public AutoBuyHistoryData findAutoBuy(String uid, String sid) {
    try {
      QueryBuilder<AutoBuyHistoryData> queryBuilder = getReadDao().queryBuilder();
      queryBuilder
          .where(AutoBuyHistoryDataDao.Properties.Uid.eq(uid),
              AutoBuyHistoryDataDao.Properties.Sid.eq(sid));
      return queryBuilder.build().uniqueOrThrow();
    } catch (Exception e) {

    }
    return null;
  }

  /**
   * Example: no row for the pair returns defaultValue; a row with isAuto false returns false even
   * if defaultValue is true.
   */
  public boolean isAutoBuy(String uid, String sid, boolean defaultValue) {
    AutoBuyHistoryData data = findAutoBuy(uid, sid);
    if (data == null) {
      return defaultValue;

    }
    return data.getIsAuto();
  }
}
