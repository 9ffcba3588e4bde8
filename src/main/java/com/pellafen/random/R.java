package com.pellafen.random;

public final class R {

	private R() {
	}

	public static final class color {
		public static int colorAccent = 2131034159;
		public static int colorPrimary = 2131034160;
		public static int colorPrimaryDark = 2131034161;
		public static int ic_launcher_background = 2131034221;
		public static int tab_icon = 2131034899;
		private color() {}
	}

	public static final class dimen {
		public static int activity_horizontal_margin = 2131099729;
		public static int activity_vertical_margin = 2131099730;
		public static int appbar_padding = 2131099731;
		public static int appbar_padding_top = 2131099732;
		public static int design_fab_image_size = 2131099764;
		public static int fab_margin_bottom = 2131099796;
		private dimen() {}
	}

	public static final class drawable {
		public static int heads = 2131165341;
		public static int ic_add_circle_outline_black_24dp = 2131165342;
		public static int ic_bingo = 2131165345;
		public static int ic_cancel_black_24dp = 2131165352;
		public static int ic_coin = 2131165355;
		public static int ic_content_copy_black_24dp = 2131165356;
		public static int ic_dice = 2131165357;
		public static int ic_format_list_bulleted_black_24dp = 2131165358;
		public static int ic_keyboard_arrow_down_black_24dp = 2131165359;
		public static int ic_keyboard_arrow_up_black_24dp = 2131165360;
		public static int ic_launcher_background = 2131165362;
		public static int ic_launcher_foreground = 2131165363;
		public static int ic_local_activity_black_24dp = 2131165364;
		public static int ic_multiple = 2131165372;
		public static int ic_noun_bingo_488134 = 2131165373;
		public static int ic_noun_casino_chip_162484 = 2131165374;
		public static int ic_noun_dice_116707 = 2131165375;
		public static int ic_noun_dice_116708 = 2131165376;
		public static int ic_noun_dice_116709 = 2131165377;
		public static int ic_noun_dice_116710 = 2131165378;
		public static int ic_noun_dice_116712 = 2131165379;
		public static int ic_noun_dice_116713 = 2131165380;
		public static int ic_random = 2131165381;
		public static int ic_refresh_24dp = 2131165382;
		public static int ic_remove_circle_outline_black_24dp = 2131165383;
		public static int ic_roulette = 2131165384;
		public static int ic_settings_black_24dp = 2131165386;
		public static int ic_share_black_24dp = 2131165387;
		public static int ic_sort_black_24dp = 2131165388;
		public static int ic_sort_by_alpha_black_24dp = 2131165389;
		public static int noun_random_1158621 = 2131165463;
		public static int noun_roulette_2843267 = 2131165464;
		public static int rounded_rectangle = 2131165466;
		public static int tails = 2131165467;
		private drawable() {}
	}

	public static final class font {
		public static int bree = 2131230720;
		public static int breeserif = 2131230721;
		private font() {}
	}

	public static final class id {
		public static int adSettingsView = 2131296323;
		public static int adView = 2131296324;
		public static int addButton = 2131296326;
		public static int alphabetizeButton = 2131296332;
		public static int appBarLayout = 2131296337;
		public static int bigNumberSection = 2131296349;
		public static int bigNumberTextView = 2131296350;
		public static int coin = 2131296371;
		public static int constraintLayout = 2131296375;
		public static int copyButton = 2131296381;
		public static int count = 2131296383;
		public static int countEditText = 2131296384;
		public static int countSlider = 2131296385;
		public static int countTextView = 2131296386;
		public static int diceLayout = 2131296405;
		public static int fab = 2131296435;
		public static int googlePlayBadge = 2131296455;
		public static int hideTopSectionButton = 2131296461;
		public static int historyLayout = 2131296464;
		public static int horizontalScrollView = 2131296468;
		public static int iconView1 = 2131296470;
		public static int listValues = 2131296500;
		public static int lowerBound = 2131296503;
		public static int lowerBoundEntryEditText = 2131296504;
		public static int menu_item_about = 2131296531;
		public static int name = 2131296566;
		public static int number = 2131296582;
		public static int openSourceLicenses = 2131296585;
		public static int privacyPolicyView = 2131296620;
		public static int progressBar = 2131296621;
		public static int progressIndicator = 2131296622;
		public static int removeButton = 2131296629;
		public static int remove_ads = 2131296630;
		public static int resetButton = 2131296632;
		public static int revealTopSectionButton = 2131296633;
		public static int scrollView1 = 2131296651;
		public static int section_label = 2131296663;
		public static int shareAppView = 2131296669;
		public static int shareImageView = 2131296670;
		public static int shareTextView = 2131296671;
		public static int shuffleButton = 2131296676;
		public static int sliderLabel = 2131296680;
		public static int sortNumericallyButton = 2131296685;
		public static int tabs = 2131296710;
		public static int textView1 = 2131296731;
		public static int textView3 = 2131296732;
		public static int toolbar = 2131296747;
		public static int topGroup = 2131296749;
		public static int uniqueSwitch = 2131296765;
		public static int upgradeBadgeTextView = 2131296768;
		public static int upperBound = 2131296769;
		public static int upperBoundEntryEditText = 2131296770;
		public static int versionTextView = 2131296772;
		public static int view_pager = 2131296774;
		private id() {}
	}

	public static final class layout {
		public static int activity_about = 2131492892;
		public static int activity_main = 2131492893;
		public static int fragment_coin_flip = 2131492912;
		public static int fragment_dice_roll = 2131492913;
		public static int fragment_group = 2131492914;
		public static int fragment_list = 2131492915;
		public static int fragment_list_item_row = 2131492916;
		public static int fragment_lotto = 2131492917;
		public static int fragment_place_holder = 2131492918;
		public static int fragment_standard = 2131492919;
		private layout() {}
	}

	public static final class menu {
		public static int main_options_menu = 2131623936;
		private menu() {}
	}

	public static final class mipmap {
		public static int ic_launcher = 2131689472;
		public static int ic_launcher_foreground = 2131689473;
		public static int ic_launcher_round = 2131689474;
		private mipmap() {}
	}

	public static final class raw {
		public static int third_party_license_metadata = 2131820547;
		public static int third_party_licenses = 2131820548;
		private raw() {}
	}

	public static final class string {
		public static int add_item = 2131886111;
		public static int admob_ad_unit_id_banner_ad = 2131886112;
		public static int admob_ad_unit_id_interstitial_ad = 2131886113;
		public static int admob_app_id = 2131886119;
		public static int all_values_copied = 2131886121;
		public static int alphabetize = 2131886122;
		public static int app_name = 2131886124;
		public static int button_label_cancel = 2131886132;
		public static int button_label_ok = 2131886133;
		public static int coin_flip_heads = 2131886145;
		public static int coin_flip_tails = 2131886146;
		public static int confirm_reset = 2131886165;
		public static int copied_given_item = 2131886166;
		public static int copy_all = 2131886168;
		public static int count = 2131886169;
		public static int current_count = 2131886170;
		public static int disable_ads_sku_id = 2131886171;
		public static int error_bounds_must_be_numbers_and_not_too_big = 2131886174;
		public static int error_bounds_not_big_enough = 2131886175;
		public static int error_count_too_big = 2131886176;
		public static int error_lotto_upper_bound_must_be_bigger_than_lower_bound = 2131886178;
		public static int error_lotto_upper_bound_must_be_number_and_not_too_big = 2131886179;
		public static int error_range_too_big = 2131886180;
		public static int error_upper_bound_must_be_bigger_than_lower_bound = 2131886181;
		public static int item_removed = 2131886188;
		public static int label_about = 2131886190;
		public static int lower_bound = 2131886195;
		public static int num_dice = 2131886298;
		public static int privacy_policy_url = 2131886307;
		public static int remove = 2131886308;
		public static int reset = 2131886312;
		public static int shuffle = 2131886317;
		public static int sort_numerically = 2131886320;
		public static int tab_bingo = 2131886323;
		public static int tab_coin_flip = 2131886324;
		public static int tab_dice = 2131886325;
		public static int tab_group = 2131886326;
		public static int tab_list = 2131886327;
		public static int tab_lotto = 2131886328;
		public static int tab_roulette = 2131886329;
		public static int tab_standard = 2131886330;
		public static int title_main = 2131886331;
		public static int undo = 2131886333;
		public static int unique = 2131886334;
		public static int upgrade = 2131886335;
		public static int upgraded_badge_label = 2131886336;
		public static int upper_bound = 2131886337;
		private string() {}
	}

	public static final class style {
		public static int AppTheme = 2131951628;
		public static int AppTheme_AppBarOverlay = 2131951629;
		public static int AppTheme_NoActionBar = 2131951630;
		public static int popup = 2131952781;
		public static int tab_text = 2131952782;
		private style() {}
	}

}
