/*
 * Defines broadcast intent action names by prefixing a suffix with the app's package name. Each
 * installed package therefore gets its own action strings. The values are computed once, when the
 * class initializes. Each one calls AppContext.getContext(), so the context must be available
 * before any constant here is first read. Senders and receivers must both use these constants for
 * an action to match.
 */
package com.belrafen.config;

import com.belrafen.utils.AppContext;

public class BroadcastActions {
	/**
	 * Built with StringBuilder, which yields the same package-plus-suffix string as the
	 * concatenations below.
	 */
	public static final String GAME_OPEN = (new StringBuilder()).append(AppContext.getContext().getPackageName()).append(".GAME_OPEN").toString();
	public static final String ACTION_GUILD_INFO_CHANGED = AppContext.getContext().getPackageName() + ".ACTION_GUILD_INFO_CHANGED";
	public static final String ACTION_MYGAME_SORT_CHANGE = AppContext.getContext().getPackageName() + ".ACTION_MYGAME_SORT_CHANGE";
	public static final String ACTION_REFRESH_FLOWER_AND_HONEY = AppContext.getContext().getPackageName() + ".ACTION_REFRESH_FLOWER_AND_HONEY";
	public static final String ACTION_REFRESH_PERSON_DATA = AppContext.getContext().getPackageName() + ".ACTION_REFRESH_PERSON_DATA";
	/**
	 * No dot before the suffix, so the action is the package name run directly into the suffix; a
	 * literal used elsewhere must match this exact form.
	 */
	public static final String ACTION_SCRIPT_CHANGE = AppContext.getContext().getPackageName() + "ACTION_SCRIPT_CHANGE";
	public static final String ACTION_REBOOT_APP = AppContext.getContext().getPackageName() + ".ACTION_REBOOT_APP";
    public final static String ACTION_PLUGIN_REFRESH = AppContext.getContext().getPackageName()+".ACTION_PLUGIN_REFRESH";

	/**
	 * Lower-case suffix, unlike the ACTION_ names; matching is case-sensitive.
	 */
	public static final String GIFT_CHANGE = AppContext.getContext().getPackageName()+".gift_change";
	

	public static final String ACTION_MY_GAME_FRAGMENT_SLIDE_TOP = AppContext.getContext().getPackageName()+".ACTION_MY_GAME_FRAGMENT_SLIDE_TOP";
	
	public static final String DOWNLOAD_CHANGE  = AppContext.getContext().getPackageName()+".download_change";
	
	/**
	 * Lower-case suffix; receivers must register with this exact string.
	 */
	public static final String OPEN_GAME_SPEED_VIEW_RESET = AppContext.getContext().getPackageName() + ".open_game_speed_view_reset";
	
}
