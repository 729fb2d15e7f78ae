/*
 * Int constants with values from 2131492864 to 2131492878, which javac copies into any class that
 * reads them.
 */
package app.resources;

public final class IntegerResources {
	public static final int abc_config_activityDefaultDur = 2131492866;
	public static final int abc_config_activityShortDur = 2131492867;
	/**
	 * This holds the smallest value but is not first by name. The values 2131492875 to 2131492877
	 * are not used by any constant here.
	 */
	public static final int abc_max_action_buttons = 2131492864;
	public static final int cancel_button_image_alpha = 2131492868;
	public static final int default_circle_indicator_orientation = 2131492869;
	public static final int default_title_indicator_footer_indicator_style = 2131492870;
	public static final int default_title_indicator_line_position = 2131492871;
	public static final int default_underline_indicator_fade_delay = 2131492872;
	public static final int default_underline_indicator_fade_length = 2131492873;
	public static final int design_snackbar_text_max_lines = 2131492865;
    public static final int google_play_services_version = 2131492874;
	public static final int status_bar_notification_info_maxnum = 2131492878;
	
}
