/*
 * Public static int fields grouped by name prefix. They are not final, so their values can be
 * reassigned at runtime and are read at each use instead of being inlined into callers as
 * constants.
 */
package retail.resources;

public final class ViewIds {
    public static int retail_home_scan_button = 2131363136;

    public static int dialog_progress_progressBar = 2131362397;
    public static int dialog_progress_message = 2131362396;

    public static int retail_login_scrollview = 2131363144;
    public static int retail_login_mainlayout = 2131363142;
    public static int retail_login_toolbar = 2131363147;
    public static int retail_login_terms_text = 2131363145;
    public static int retail_login_button = 2131363139;
    public static int retail_login_title = 2131363146;
    public static int retail_login_message = 2131363143;
    public static int retail_login_input_id = 2131363140;
    public static int retail_login_input_layout_id = 2131363141;
    public static int retail_homepage_toolbar = 2131363138;
}
