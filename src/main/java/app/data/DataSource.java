package app.data;

import java.util.List;

/**
 * Prepares the rows a list adapter shows: a page of rows goes in, and the rows to show (the page
 * with any extra rows placed among them) come out.
 */
public abstract class DataSource<T> {

    /** Rows of a page added after the ones already shown. */
    public abstract List<T> prepareAppend(List<T> rows);

    /** Rows that replace all the ones shown. */
    public abstract List<T> prepareReplace(List<T> rows);

    /** The list showing these rows is on screen. */
    public void onAttach() {
    }

    /** The list showing these rows left the screen. */
    public void onDetach() {
    }
}
