package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class CbWeekFeederData implements Serializable {
    private String ranking;
    private String week;
    private String year;

    public String getRanking() {
        return ranking;
    }

    public String getWeek() {
        return week;
    }

    public String getYear() {
        return year;
    }
}
