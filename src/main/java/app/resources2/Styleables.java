/*
 * Pairs int arrays of attribute identifiers with index fields that give each attribute's position
 * in its array. A lookup reads Array[Array_attr]; for example
 * LoadingDots[LoadingDots_LoadingDots_dots_size] is LoadingDots[3], which is 2130771971. The
 * arrays and indexes are mutable statics shared program-wide, so writing to an array element
 * changes it for every reader.
 */
package app.resources2;

public final class Styleables {

    /**
     * In every group here the ids ascend and the index suffixes are alphabetical, with indexes
     * following array order; adding or reordering an entry means renumbering each index after it,
     * or lookups read the neighbouring attribute.
     */
    public static int[] LoadingDots = new int[]{
            2130771968,
            2130771969,
            2130771970,
            2130771971,
            2130771972,
            2130771973,
            2130771974,
            2130771975,
            2130771976};
    public static int LoadingDots_LoadingDots_auto_play = 0;
    public static int LoadingDots_LoadingDots_dots_color = 1;
    public static int LoadingDots_LoadingDots_dots_count = 2;
    public static int LoadingDots_LoadingDots_dots_size = 3;
    public static int LoadingDots_LoadingDots_dots_space = 4;
    public static int LoadingDots_LoadingDots_jump_duration = 5;
    public static int LoadingDots_LoadingDots_jump_height = 6;
    public static int LoadingDots_LoadingDots_loop_duration = 7;
    public static int LoadingDots_LoadingDots_loop_start_delay = 8;
    public static int[] ButtonBarContainerTheme =
            new int[] {2130772940, 2130772941};
    public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
    public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;

    public static  int[] TripadvisorRatingView = new int[]{
            2130773274,
            2130773275
    };
    public static  int TripadvisorRatingView_taShortNotation = 0;
    public static  int TripadvisorRatingView_taViewType = 1;

    /**
     * RatingView's five indexes run from 0 to 4; RatingView_viewType = 4 reads the last entry,
     * 2130773480.
     */
    public static  int[] RatingView = new int[] {
            2130772634, 2130773169, 2130773178, 2130773184, 2130773480
    };
    public static  int RatingView_hasReviews = 0;
    public static  int RatingView_shortNotation = 1;
    public static  int RatingView_showBrand = 2;
    public static  int RatingView_showIcon = 3;
    public static  int RatingView_viewType = 4;

    public static  int[] ExpandableTextView = new int[] {
            2130772030,
            2130772297,
            2130772533,
            2130772690
    };
    public static  int ExpandableTextView_allowExpand = 0;
    public static  int ExpandableTextView_collapsedMaxLines = 1;
    public static  int ExpandableTextView_expanded = 2;
    public static  int ExpandableTextView_isTextClickable = 3;

    /**
     * Valid indexes here run from 0 to 6 for seven entries; ReadMoreTextView_trimLength = 4
     * selects 2130773452.
     */
    public static  int[] ReadMoreTextView = new int[] {
            2130772311,
            2130773190,
            2130773450,
            2130773451,
            2130773452,
            2130773453,
            2130773454
    };
    public static  int ReadMoreTextView_colorClickableText = 0;
    public static  int ReadMoreTextView_showTrimExpandedText = 1;
    public static  int ReadMoreTextView_trimCollapsedText = 2;
    public static  int ReadMoreTextView_trimExpandedText = 3;
    public static int ReadMoreTextView_trimLength = 4;
    public static  int ReadMoreTextView_trimLines = 5;
    public static  int ReadMoreTextView_trimMode = 6;

}
