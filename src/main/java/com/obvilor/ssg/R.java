package com.obvilor.ssg;

/**
 *  This class is used to access resources in the application's /res folder.
 *
 * When using one of these resources in your Cocos2dxActivity you can use:
 *
 *      R.<name_of_folder>.<resource_id>
 *
 * Example:
 *
 *  - The "icon" drawable is accessible by:  R.drawable.icon
 *	- The "game_demo" layout is accessible by: R.layout.game_demo
 */
public final class R {
	public static final class attr {
    }
	public static final class color {
		public static final int transparent=0x7f040000;
	}
	public static final class drawable {
		public static final int icon=0x7f020000;
	}
	public static final class id {
		public static final int game_gl_surfaceview=0x7f070001;
		public static final int textField=0x7f070000;
	}
	public static final class layout {
		public static final int game_demo=0x7f030000;
	}
	public static final class string {
		public static final int android_test_canceled=0x7f050047;
		public static final int android_test_item_unavailable=0x7f050049;
		public static final int android_test_purchased=0x7f050048;
		public static final int android_test_refunded=0x7f05004a;
		public static final int app_name=0x7f050000;
		public static final int ssg_9_holes_par=0x7f050003;
		public static final int ssg_air_brakes=0x7f050039;
		public static final int ssg_air_brakes_desc=0x7f05003a;
		public static final int ssg_air_brakes_unlock_desc=0x7f05003b;
		public static final int ssg_belts=0x7f05005a;
		public static final int ssg_best_score=0x7f050004;
		public static final int ssg_cinnamon_bluff=0x7f05005b;
		public static final int ssg_cloud_city=0x7f05001d;
		public static final int ssg_crazy_cactus=0x7f05000c;
		public static final int ssg_dapper_dunes=0x7f050007;
		public static final int ssg_double_rainbow=0x7f05001b;
		public static final int ssg_everest=0x7f050023;
		public static final int ssg_exit_message=0x7f050002;
		public static final int ssg_exit_title=0x7f050001;
		public static final int ssg_funkier_town=0x7f050018;
		public static final int ssg_funky_town=0x7f05000a;
		public static final int ssg_gold_mine=0x7f05000f;
		public static final int ssg_graveyard=0x7f05001e;
		public static final int ssg_handicap_forest=0x7f05000d;
		public static final int ssg_haunted_hills=0x7f050024;
		public static final int ssg_hazard_swap=0x7f050030;
		public static final int ssg_hazard_swap_desc=0x7f050031;
		public static final int ssg_hazard_swap_unlock_desc=0x7f050032;
		public static final int ssg_ice_ball=0x7f050036;
		public static final int ssg_ice_ball_desc=0x7f050037;
		public static final int ssg_ice_ball_unlock_desc=0x7f050038;
		public static final int ssg_ice_flows=0x7f050010;
		public static final int ssg_key_lime_links=0x7f050021;
		public static final int ssg_loftstrom_links=0x7f050006;
		public static final int ssg_lunar_links=0x7f050059;
		public static final int ssg_mars=0x7f05001a;
		public static final int ssg_moon_base=0x7f050008;
		public static final int ssg_moon_base_2=0x7f050017;
		public static final int ssg_mulligan=0x7f050027;
		public static final int ssg_mulligan_desc=0x7f050028;
		public static final int ssg_mulligan_first_shot=0x7f05003c;
		public static final int ssg_mulligan_twice=0x7f05003d;
		public static final int ssg_mulligan_unlock_desc=0x7f050029;
		public static final int ssg_mustard_grove=0x7f050026;
		public static final int ssg_new_loftstrom=0x7f050016;
		public static final int ssg_nitro_ball=0x7f050033;
		public static final int ssg_nitro_ball_desc=0x7f050034;
		public static final int ssg_nitro_ball_unlock_desc=0x7f050035;
		public static final int ssg_parkland=0x7f050022;
		public static final int ssg_parkland_2=0x7f050025;
		public static final int ssg_pipes=0x7f050058;
		public static final int ssg_purchase_100_for_x=0x7f050054;
		public static final int ssg_purchase_10_for_x=0x7f050052;
		public static final int ssg_purchase_200_for_x=0x7f050055;
		public static final int ssg_purchase_50_for_x=0x7f050053;
		public static final int ssg_purchase_max_reached=0x7f050057;
		public static final int ssg_purchase_not_enough=0x7f050056;
		public static final int ssg_purchase_remove_ads=0x7f050051;
		public static final int ssg_purchase_unlock_air_brakes=0x7f05004e;
		public static final int ssg_purchase_unlock_hazard_swap=0x7f05004d;
		public static final int ssg_purchase_unlock_ice_ball=0x7f050050;
		public static final int ssg_purchase_unlock_nitro_ball=0x7f05004c;
		public static final int ssg_purchase_unlock_sticky_ball=0x7f05004b;
		public static final int ssg_purchase_unlock_super_ball=0x7f05004f;
		public static final int ssg_purple_haze=0x7f050012;
		public static final int ssg_rooftops=0x7f050011;
		public static final int ssg_saving_score=0x7f05003f;
		public static final int ssg_score_even=0x7f050045;
		public static final int ssg_score_hole=0x7f050041;
		public static final int ssg_score_overall_par_label=0x7f050040;
		public static final int ssg_score_par=0x7f050042;
		public static final int ssg_score_score=0x7f050043;
		public static final int ssg_score_total=0x7f050044;
		public static final int ssg_serif_meadows=0x7f050013;
		public static final int ssg_sticky_ball=0x7f05002a;
		public static final int ssg_sticky_ball_desc=0x7f05002b;
		public static final int ssg_sticky_ball_unlock_desc=0x7f05002c;
		public static final int ssg_super_ball=0x7f05002d;
		public static final int ssg_super_ball_desc=0x7f05002e;
		public static final int ssg_super_ball_unlock_desc=0x7f05002f;
		public static final int ssg_swipe_to_scroll=0x7f05003e;
		public static final int ssg_tar_sands=0x7f050014;
		public static final int ssg_the_cliffs=0x7f05000b;
		public static final int ssg_the_dungeon=0x7f050015;
		public static final int ssg_the_factory=0x7f050019;
		public static final int ssg_the_inferno=0x7f05000e;
		public static final int ssg_the_slew=0x7f050009;
		public static final int ssg_the_temple=0x7f05001f;
		public static final int ssg_the_woods=0x7f05001c;
		public static final int ssg_tip=0x7f050046;
		public static final int ssg_tour_score=0x7f050005;
		public static final int ssg_tropics=0x7f050020;
	}
	public static final class style {
		public static final int NoActionBar=0x7f060001;
		public static final int Theme_Transparent=0x7f060000;
	}
}
