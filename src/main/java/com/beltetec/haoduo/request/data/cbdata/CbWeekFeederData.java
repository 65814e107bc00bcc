/*
 * Holds one week's ranking: the week and year as strings and the ranked users in list order. Each
 * RankingBean exposes only an oacg_user_id, nickname and picture.
 */
package com.beltetec.haoduo.request.data.cbdata;

import java.util.List;
import java.io.Serializable;

public class CbWeekFeederData implements Serializable {
    /**
     * getRanking returns this stored list itself, so edits through it change this object; it is
     * null when not sent.
     */
    private List<RankingBean> ranking;
    private String week;
    private String year;

    public List<RankingBean> getRanking() {
        return ranking;
    }

    public String getWeek() {
        return week;
    }

    public String getYear() {
        return year;
    }


    /** One ranked user of the week. */
    public static class RankingBean implements Serializable {
        private String oacg_user_id;
        private String user_nickname;
        private String user_pic;

        public String getOacg_user_id() {
            return oacg_user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_pic() {
            return user_pic;
        }
    }
}
