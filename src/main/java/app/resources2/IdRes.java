/*
 * Holds int identifiers keyed by name as public static final fields. Most are compile-time
 * constants. circle, dots and icon are blank finals assigned in the static block, so readers get
 * them at run time once this class has initialized. Values ascend in declaration order with no
 * repeats, from 2131230768 to 2131231105, all above the largest DrawableRes value, 2131165340.
 */
package app.resources2;

/**
 * The IdRes and DrawableRes ranges do not overlap, so an int taken from either class tells which
 * of the two it came from.
 */
public final class IdRes {
	public static final int action_bar = 2131230768;

	public static final int action_bar_activity_content = 2131230769;

	public static final int action_bar_container = 2131230770;

	public static final int action_bar_root = 2131230771;

	public static final int action_bar_spinner = 2131230772;

	public static final int action_bar_subtitle = 2131230773;

	public static final int action_bar_title = 2131230774;

	public static final int action_context_bar = 2131230776;

	public static final int action_divider = 2131230777;

	public static final int action_menu_divider = 2131230779;

	public static final int action_menu_presenter = 2131230780;

	public static final int action_mode_bar = 2131230781;

	public static final int action_mode_bar_stub = 2131230782;

	public static final int action_mode_close_button = 2131230783;

	public static final int activity_chooser_view_content = 2131230786;

	public static final int alertTitle = 2131230789;

	public static final int always = 2131230792;

	public static final int beginning = 2131230804;

	public static final int buttonPanel = 2131230813;

	public static final int checkbox = 2131230821;

	public static final int chronometer = 2131230828;

	/**
	 * circle has no initializer and gets 2131230829 in the static block. That value fits between
	 * chronometer at 2131230828 and collapseActionView at 2131230833. As a blank final, it cannot
	 * be used as a switch case label.
	 */
	public static final int circle;

	public static final int collapseActionView = 2131230833;

	public static final int contentPanel = 2131230837;

	public static final int custom = 2131230840;

	public static final int customPanel = 2131230841;

	public static final int decor_content_parent = 2131230846;

	public static final int default_activity_button = 2131230847;

	public static final int disableHome = 2131230858;

	/**
	 * dots is set to 2131230861 in the static block, between disableHome at 2131230858 and
	 * edit_query at 2131230872.
	 */
	public static final int dots;

	public static final int edit_query = 2131230872;

	public static final int end = 2131230873;

	public static final int expand_activities_button = 2131230877;

	public static final int expanded_menu = 2131230878;

	public static final int home = 2131230900;

	public static final int homeAsUp = 2131230901;

	/**
	 * icon is set to 2131230903 in the static block, between homeAsUp at 2131230901 and ifRoom at
	 * 2131230905.
	 */
	public static final int icon;

	public static final int ifRoom = 2131230905;

	public static final int image = 2131230908;

	public static final int info = 2131230909;

	public static final int line1 = 2131230920;

	/**
	 * line3 comes right after line1 in value: 2131230920, then 2131230921.
	 */
	public static final int line3 = 2131230921;

	public static final int listMode = 2131230924;

	public static final int list_item = 2131230925;

	public static final int middle = 2131230929;

	public static final int multiply = 2131230959;

	public static final int never = 2131230961;

	public static final int none = 2131230963;

	public static final int normal = 2131230964;

	public static final int parentPanel = 2131230974;

	public static final int progress_circular = 2131230985;

	public static final int progress_horizontal = 2131230986;

	public static final int radio = 2131230987;

	public static final int screen = 2131231000;

	public static final int scrollIndicatorDown = 2131231002;

	public static final int scrollIndicatorUp = 2131231003;

	public static final int scrollView = 2131231004;

	public static final int search_badge = 2131231006;

	public static final int search_bar = 2131231007;

	public static final int search_button = 2131231008;

	public static final int search_close_btn = 2131231009;

	public static final int search_edit_frame = 2131231010;

	public static final int search_go_btn = 2131231011;

	public static final int search_mag_icon = 2131231012;

	public static final int search_plate = 2131231013;

	public static final int search_src_text = 2131231014;

	public static final int search_voice_btn = 2131231015;

	public static final int select_dialog_listview = 2131231016;

	public static final int shortcut = 2131231019;

	public static final int showCustom = 2131231020;

	public static final int showHome = 2131231021;

	public static final int showTitle = 2131231022;

	public static final int spacer = 2131231032;

	public static final int split_action_bar = 2131231034;

	public static final int src_atop = 2131231038;

	public static final int src_in = 2131231039;

	public static final int src_over = 2131231040;

	public static final int submit_area = 2131231051;

	public static final int tabMode = 2131231052;

	public static final int text = 2131231065;

	public static final int text2 = 2131231066;

	public static final int textSpacerNoButtons = 2131231068;

	public static final int time = 2131231079;

	public static final int title = 2131231080;

	public static final int title_template = 2131231082;

	public static final int topPanel = 2131231085;

	public static final int up = 2131231098;

	public static final int useLogo = 2131231099;

	public static final int withText = 2131231102;

	public static final int wrap_content = 2131231105;

	static {
		// Runs once at class initialization. The compiler requires circle, dots and icon each to
		// be assigned exactly once here.
		circle = 2131230829;
		dots = 2131230861;
		icon = 2131230903;
	}
}
