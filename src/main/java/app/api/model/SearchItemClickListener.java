/*
 * Holds three string tables, headers, rows and footers, each stored as a list of rows of cells.
 */
package app.api.model;

import java.util.ArrayList;

public class SearchItemClickListener {

    public ArrayList<ArrayList<String>> headers;
    public ArrayList<ArrayList<String>> rows;
    public ArrayList<ArrayList<String>> footers;
}
