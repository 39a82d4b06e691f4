/*
 * Holds the fixed values the SDK shares: a log tag, orientation codes, four screen size numbers,
 * server endpoint URLs, request key names, a user agent string and the texts shown in dialogs and
 * menus. Every member is public static final with no behavior, so other classes read them
 * directly. Each endpoint URL is built by appending a service path to urlHost, so the host is
 * changed in one place for all eight endpoints.
 */
package com.w3i.offerwall;

/**
 * Constants class used to hold all constant values
 * such as urls for server calls, dialog text, and
 * other things constant in nature throughout sdk.
 * 
 */
public class Constants {
	/***
	 * Global constants
	 */
	public final static String TAG = "W3iPublisherSdk";
	/**
	 * The three orientation codes are the distinct values 0, 1 and 2; anything comparing against
	 * them depends on that, so keep each value unique.
	 */
	public final static int BOTH = 0;
	public final static int PORTRAIT_MODE = 1;
	public final static int LANDSCAPE_MODE = 2;

	/**
	 * Four size numbers named for 10-inch and 7-inch screens; in each pair the height is larger
	 * than the width, 800 against 600 and 640 against 480.
	 */
	public static final int height10inch = 800;
	public static final int height7inch = 640;
	public static final int width10inch = 600;
	public static final int width7inch = 480;
	
	//// Server end points ////
	public final static String urlHost = "https://api.acme.example/";

	/**
	 * Because urlHost and each path are literals, every URL is a compile-time constant that Java
	 * copies into the classes that use it, so after changing the host or a path those classes must
	 * be recompiled as well.
	 */
	public final static String createSessionURL = urlHost
			+ "PublicServices/MobileTrackingApiRestV1.svc/Session/Get";
	public final static String endSessionURL = urlHost
			+ "PublicServices/MobileTrackingApiRestV1.svc/Session/End/Put";
	public final static String getFeaturedOfferURL = urlHost
			+ "PublicServices/AfppApiRestV1.svc/Offer/Featured/Get";
	public final static String getAvailableDeviceBalanceURL = urlHost
			+ "PublicServices/AfppApiRestV1.svc/Device/Balance/Available/Get";
	public final static String redeemDeviceBalanceURL = urlHost
			+ "PublicServices/AfppApiRestV1.svc/Device/Balance/Redeem/Put";
	public final static String getQualifiedOffersURL = urlHost
			+ "PublicServices/AfppApiRestV1.svc/Offer/Qualified/Get";
	public final static String getDeviceHistoryURL = urlHost
			+ "PublicServices/AfppApiRestV1.svc/Device/Offer/History/Get";
	public final static String saveOfferClickURL = urlHost
			+ "PublicServices/AfppApiRestV1.svc/Device/Offer/Click/Put";

	/**
	 * A fixed user agent string; it is not read from the device, so it is the same on every
	 * install.
	 */
	public final static String userAgent = "Opera/9.80 (Linux; en) Presto/2.7.81 Version/11.00";
	
	/////	Session key values /////
	public final static String CREATE_SESSION_PUBLISHER_USER_ID = "PublisherUserId";
	/**
	 * The session key strings must match the server's field names letter for letter, including
	 * case; the string value, not the Java name, is what matters.
	 */
	public final static String CREATE_SESSION_APP_ID = "AppId";
	public final static String CREATE_SESSION_IS_USING_SDK = "IsUsingSdk";
	public final static String CREATE_SESSION_IS_ON_CELLULAR = "IsOnCellular";
	public final static String CREATE_SESSION_PREVIOUS_SESSION_ID = "PreviousSessionId";
	public final static String CREATE_SESSION_PREVIOUSE_SESSION_END_TIME = "PreviousSessionEndTimeUtc";
	public final static String CREATE_SESSION_IS_HACKED = "IsHacked";
	public final static String CREATE_SESSION_DEVICE_GENERATION_INFO = "DeviceGenerationInfo";
	public final static String CREATE_SESSION_OS_VERSION = "OSVersion";
	public final static String CREATE_SESSION_PUBLISHER_SDK_VERSION = "PublisherSDKVersion";
	/**
	 * Ending a session uses the key SID, not SessionId, so these two constants are not
	 * interchangeable.
	 */
	public final static String SESSION_SESSION_ID = "SessionId";
	public final static String ENDSESSION_SESSION_ID = "SID";

	public final static String IS_RELOAD_ALL_OFFERS = "IsReloadAllOffers";
	
	/**
	 * Several groups below each define a Session key with the same string value; they are separate
	 * constants, so changing one group's value leaves the others untouched.
	 */
	public static final String GETQUALIFIEDOFFERS_SESSION = "Session";
	public static final String GETQUALIFIEDOFFERS_INPUTS = "GetQualifiedOffersInputs";
	/**
	 * Sort column, sort direction and the start and stop indexes describe which slice of offers is
	 * asked for; the history group repeats the same four strings under its own names.
	 */
	public static final String GETQUALIFIEDOFFERS_SORT_COLUMN = "SortColumn";
	public static final String GETQUALIFIEDOFFERS_SORT_DIRECTION = "SortDirection";
	public static final String GETQUALIFIEDOFFERS_OFFER_INDEX_START = "OfferIndexStart";
	public static final String GETQUALIFIEDOFFERS_OFFER_INDEX_STOP = "OfferIndexStop";
	
	public static final String GETFEATUREDOFFER_SESSION = "Session";
	public static final String GETDEVICEBALANCE_SESSION = "Session";
	public static final String GETDEVICEBALANCE_BALANCE_DATE_TIME = "BalanceDateTime";
	public static final String GETDEVICEBALANCE_PREVIOUS_BALANCE_DATE_TIME = "PreviousBalanceDateTime";
	public static final String REDEEMCURRENCY_SESSION = "Session";
	public static final String REDEEMCURRENCY_BALANCE_DATE_TIME = "BalanceDateTime";
	public static final String GETHISTORY_SESSION = "Session";
	public static final String GETHISTORY_SORT_COLUMN = "SortColumn";
	public static final String GETHISTORY_SORT_DIRECTION = "SortDirection";
	public static final String GETHISTORY_OFFER_INDEX_START = "OfferIndexStart";
	public static final String GETHISTORY_OFFER_INDEX_STOP = "OfferIndexStop";
	public static final String SAVEOFFERCLICK_SESSION = "Session";
	public static final String SAVEOFFERCLICK_OFFER_ID = "OfferId";
	public static final String SAVEOFFERCLICK_PUBLISHER_CURRENCY_ID = "PublisherCurrencyId";

	
	/////	Display texts /////
	public static final String bottom_text1 = "Powered by";
	/**
	 * Starts with a space so that bottom_text1 followed by bottom_text2 reads as two words with a
	 * gap between them.
	 */
	public static final String bottom_text2 = " Acme Publishing";
	public static final String showFeaturedAlert = "Earn Free Coins";
	public static final String showOfferAlert = "Earn free currency by downloading and opening any of these apps.";
	public static final String sHelpAlertMessage = "This email request will be sent to Acme rewards program team.";
	public static final String sHelpAlertTitle = "Reward Questions";
	public static final String sorting = "Sort by";
	public static final String submenu_name = "NAME";
	public static final String status = "Status";
	/**
	 * price and submenu_price differ only in case, like the upper-case submenu labels against the
	 * mixed-case column titles; pick the constant whose case suits the place it is shown.
	 */
	public static final String price = "PRICE";
	public static final String submenu_price = "Price";
	public static final String submenu_coins = "COINS";
	public static final String submenu_tokens = "TOKENS";
	public static final String name = "Name";
	public static final String date = "Date";
	public static final String currency = "Currency";
	public static final String reward = "Reward";
	public static final String sPositiveText = "Get it Now";
	public static final String sNegativeText = "Cancel";

}
