package com.beltetec.base.core.task;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Counts the daily tasks the user has done today (such as "read_comic").
 */
public class TaskRecorder {

    private static final Map<String, Integer> records = new HashMap<>();
    private static String day;

    /** Starts a new count when the day has changed since the last refresh. */
    public static synchronized void refresh() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(day)) {
            day = today;
            records.clear();
        }
    }

    public static synchronized void record(String task) {
        Integer count = records.get(task);
        records.put(task, count == null ? 1 : count + 1);
    }
}
