/*
 * Constants for a score-ranking content provider: authority, content URI, MIME types, a default
 * sort order and column names. All members are static, and the private constructor blocks
 * instantiation.
 */
package com.zentelio.pinball;

import android.net.Uri;
import android.provider.BaseColumns;

public class ScoreColumns implements BaseColumns{

	
	
	
	public static final String AUTHORITY = "com.zentelio.pinball";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/scorerank");
    
    /**
     * The dir type describes a result of many rows; the item type below describes a single row.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/scorerank";
    
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/scorerank";
    
    public static final String DEFAULT_SORT_ORDER = "modified DESC";
    
    public static final String ID = "_id";
    public static final String SCORE = "score";
    public static final String date = "date";
    
    private ScoreColumns() {}
}
