/*
 * Event name constants; each value is spelled exactly like its field name.
 */
package events;

public final class AnalyticsEvents {

    public static final String Splsh_Scrn_View = "Splsh_Scrn_View";
    public static final String ad_init_splash = "ad_init_splash";
    public static final String ad_rp_not_handle = "ad_rp_not_handle";
}
