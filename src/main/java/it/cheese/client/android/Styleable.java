/*
 * Holds constant integer arrays and index constants into them, in the shape of an Android
 * styleable table. Each int[] names a group, and every int constant whose name starts with that
 * group name plus an underscore is a position in that array. For every group here, the indices
 * cover each array slot exactly once. Constants are listed alphabetically, not by slot, so a
 * constant's value, not its place in the file, says which entry it reads. Nothing here runs; the
 * class only holds these values.
 */
package it.cheese.client.android;

public final class Styleable {

	/**
	 * Seven entries, read by the seven CirclePageIndicator_ indices 0 through 6.
	 */
	public static final int[] CirclePageIndicator = { 0x7f010024,
			0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
			0x7f01002a };
	public static final int CirclePageIndicator_centered = 0;
	public static final int CirclePageIndicator_fillColor = 1;
	public static final int CirclePageIndicator_orientation = 2;
	public static final int CirclePageIndicator_radius = 3;
	public static final int CirclePageIndicator_snap = 4;
	public static final int CirclePageIndicator_strokeColor = 5;
	public static final int CirclePageIndicator_strokeWidth = 6;
	/**
	 * FlowLayout_LayoutParams is a separate array with its own indices. So
	 * FlowLayout_horizontalSpacing (0) and FlowLayout_LayoutParams_layout_horizontalSpacing (1)
	 * must each be used with their own array.
	 */
	public static final int[] FlowLayout = { 0x7f010040, 0x7f010041 };
	public static final int[] FlowLayout_LayoutParams = { 0x7f010042,
			0x7f010043, 0x7f010044 };
	public static final int FlowLayout_LayoutParams_layout_breakLine = 0;
	public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
	public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
	public static final int FlowLayout_horizontalSpacing = 0;
	public static final int FlowLayout_verticalSpacing = 1;
	/**
	 * Fourteen entries. MapAttrs_mapType is 0, the first slot, and MapAttrs_zOrderOnTop is 13, the
	 * last, even though mapType is declared after the camera indices below.
	 */
	public static final int[] MapAttrs = { 0x7f010000, 0x7f010001,
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
			0x7f01000c, 0x7f01000d };
	public static final int MapAttrs_cameraBearing = 1;
	public static final int MapAttrs_cameraTargetLat = 2;
	public static final int MapAttrs_cameraTargetLng = 3;
	public static final int MapAttrs_cameraTilt = 4;
	public static final int MapAttrs_cameraZoom = 5;
	public static final int MapAttrs_mapType = 0;
	public static final int MapAttrs_uiCompass = 6;
	public static final int MapAttrs_uiRotateGestures = 7;
	public static final int MapAttrs_uiScrollGestures = 8;
	public static final int MapAttrs_uiTiltGestures = 9;
	public static final int MapAttrs_uiZoomControls = 10;
	public static final int MapAttrs_uiZoomGestures = 11;
	public static final int MapAttrs_useViewLifecycle = 12;
	public static final int MapAttrs_zOrderOnTop = 13;
	/**
	 * Eight entries, indexed from direction at 0 to animateOnClick at 7, so adding or reordering
	 * an entry means renumbering the matching constants.
	 */
	public static final int[] MultiDirectionSlidingDrawer = { 0x7f010038,
			0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
			0x7f01003e, 0x7f01003f };
	public static final int MultiDirectionSlidingDrawer_allowSingleTap = 6;
	public static final int MultiDirectionSlidingDrawer_animateOnClick = 7;
	public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;
	public static final int MultiDirectionSlidingDrawer_content = 2;
	public static final int MultiDirectionSlidingDrawer_direction = 0;
	public static final int MultiDirectionSlidingDrawer_handle = 1;
	public static final int MultiDirectionSlidingDrawer_handlerTopOffset = 5;
	public static final int MultiDirectionSlidingDrawer_topOffset = 4;
	/**
	 * Thirteen entries. For example, TitlePageIndicator_textSize is 10 and so reads the eleventh
	 * value, while footerColor is 1 and reads the second.
	 */
	public static final int[] TitlePageIndicator = { 0x7f01002b,
			0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
			0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
			0x7f010036, 0x7f010037 };
	public static final int TitlePageIndicator_clipPadding = 0;
	public static final int TitlePageIndicator_footerColor = 1;
	public static final int TitlePageIndicator_footerIndicatorHeight = 4;
	public static final int TitlePageIndicator_footerIndicatorStyle = 3;
	public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
	public static final int TitlePageIndicator_footerLineHeight = 2;
	public static final int TitlePageIndicator_footerPadding = 6;
	public static final int TitlePageIndicator_selectedBold = 8;
	public static final int TitlePageIndicator_selectedColor = 7;
	public static final int TitlePageIndicator_textColor = 9;
	public static final int TitlePageIndicator_textSize = 10;
	public static final int TitlePageIndicator_titlePadding = 11;
	public static final int TitlePageIndicator_topPadding = 12;
	/**
	 * Four entries, with the title style at 1 and the tab style at 2, out of alphabetical order.
	 */
	public static final int[] ViewPagerIndicator = { 0x7f010020,
			0x7f010021, 0x7f010022, 0x7f010023 };
	public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
	public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 2;
	public static final int ViewPagerIndicator_vpiTabTextStyle = 3;
	public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 1;
	/**
	 * A single-entry array; its only index constant is 0.
	 */
	public static final int[] com_facebook_friend_picker_fragment = { 0x7f010015 };
	public static final int com_facebook_friend_picker_fragment_multi_select = 0;
	/**
	 * Four entries; confirm_logout through logout_text take indices 0 to 3 in that order.
	 */
	public static final int[] com_facebook_login_view = { 0x7f01001a,
			0x7f01001b, 0x7f01001c, 0x7f01001d };
	public static final int com_facebook_login_view_confirm_logout = 0;
	public static final int com_facebook_login_view_fetch_user_info = 1;
	public static final int com_facebook_login_view_login_text = 2;
	public static final int com_facebook_login_view_logout_text = 3;
	/**
	 * Seven entries, indexed 0 to 6, with show_pictures first and done_button_background last.
	 */
	public static final int[] com_facebook_picker_fragment = { 0x7f01000e,
			0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
			0x7f010014 };
	public static final int com_facebook_picker_fragment_done_button_background = 6;
	public static final int com_facebook_picker_fragment_done_button_text = 4;
	public static final int com_facebook_picker_fragment_extra_fields = 1;
	public static final int com_facebook_picker_fragment_show_pictures = 0;
	public static final int com_facebook_picker_fragment_show_title_bar = 2;
	public static final int com_facebook_picker_fragment_title_bar_background = 5;
	public static final int com_facebook_picker_fragment_title_text = 3;
	/**
	 * Four entries indexed 0 to 3.
	 */
	public static final int[] com_facebook_place_picker_fragment = { 0x7f010016,
			0x7f010017, 0x7f010018, 0x7f010019 };
	public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
	public static final int com_facebook_place_picker_fragment_results_limit = 1;
	public static final int com_facebook_place_picker_fragment_search_text = 2;
	public static final int com_facebook_place_picker_fragment_show_search_box = 3;
	/**
	 * Two entries: preset_size reads slot 0 and is_cropped reads slot 1.
	 */
	public static final int[] com_facebook_profile_picture_view = { 0x7f01001e,
			0x7f01001f };
	public static final int com_facebook_profile_picture_view_is_cropped = 1;
	public static final int com_facebook_profile_picture_view_preset_size = 0;
}
