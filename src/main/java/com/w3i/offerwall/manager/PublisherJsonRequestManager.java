package com.w3i.offerwall.manager;

import com.google.gson.Gson;
import com.w3i.advertiser.Device;
import com.w3i.advertiser.DeviceManager;
import com.w3i.advertiser.JsonRequestManager;
import com.w3i.advertiser.NetworkConnectionManager;
import com.w3i.common.Log;
import com.w3i.offerwall.Version;
import com.w3i.offerwall.business.CreateSessionRequestData;
import com.w3i.offerwall.business.EndSessionRequestData;
import com.w3i.offerwall.business.GetDeviceBalanceRequestData;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;
import com.w3i.offerwall.business.GetFeaturedOfferRequestData;
import com.w3i.offerwall.business.GetHistoryRequestData;
import com.w3i.offerwall.business.GetQualifiedOffersRequestData;
import com.w3i.offerwall.business.RedeemDeviceBalanceRequestData;
import com.w3i.offerwall.business.SaveOfferClickRequestData;
import com.w3i.offerwall.business.Session;
import com.w3i.offerwall.enums.SortOrder;

import java.util.Date;

/**
 * Provides methods to translate data objects to JSON strings to be transmitted
 * to the server.
 *
 */
public class PublisherJsonRequestManager extends JsonRequestManager {
	
	/**
	 * Initializes fields and objects used to generate the body of the JSON requests.
	 */
	public PublisherJsonRequestManager() {
		// The device is resolved once at construction from the shared context, so getDevice()
		// reflects the context present when this manager was built.
		super(DeviceManager.getDeviceInstance(PublisherSharedDataManager.getContext()));
	}

	/**
	 * Generates the body of the end session request using the current session id.
	 * 
	 * @return A String representation of the json request.
	 */
	public String getEndSessionRequest() {
		return getEndSessionRequest(SessionManager.getSessionId());
	}

	/**
	 * Generates the body of the end session request using the provided session id.
	 * @param sessionId - The current session id
	 * @return A String representation of the json request, or null if there is no session.
	 */
	public String getEndSessionRequest(long sessionId) {
		// Stays null when there is no session or when serialization throws, so callers must handle
		// a null body.
		String json = null;
		try {
			// The session id passed in is used only if some session exists; with no session the
			// method returns null without building a request.
			if (SessionManager.hasSession()) {
				EndSessionRequestData request = new EndSessionRequestData();
				request.setSessionID(sessionId);
				json = new Gson().toJson(request);
			}
		} catch (Exception e) {
			Log.d("PublisherJsonRequestManager: Unexpected exception caught in getEndSessionRequest()");
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Generates the body of the create session request using the app id and
	 * publisher user id stored in the PublisherSharedDataManager.
	 * @return A String representation of the json request.
	 */
	public String getCreateSessionRequest() {
		long appId = PublisherSharedDataManager.getAppId();
		String pubUserId = PublisherSharedDataManager.getPublisherUserId();
		return getCreateSessionRequest(appId, pubUserId);
	}
	
	/**
	 * Generates the body of the create session request using the provided values.
	 * @param appId - The proprietary ID for this app
	 * @param pubUserId - The publisher's internal user id for the device user
	 * @return A String representation of the json request.
	 */
	public String getCreateSessionRequest(long appId, String pubUserId) {
		String json = null;
		try {
			// The previous session end time comes from shared preferences, while the previous
			// session id comes from SessionManager; either may be absent.
			SharedPreferenceManager spm = new SharedPreferenceManager();
			NetworkConnectionManager ncm = NetworkConnectionManager.getInstance(PublisherSharedDataManager.getContext());
			Device device = getDevice();
			CreateSessionRequestData createSessionRequest = new CreateSessionRequestData();
			createSessionRequest.setUdids(generateUdidJsonCollection());
			createSessionRequest.setDeviceGenerationInfo(device.getDeviceName());
			createSessionRequest.setOsVersion(device.getOsVersion());
			createSessionRequest.setOnCellular(ncm.isOnCellular());
			createSessionRequest.setHacked(device.isHacked());
			createSessionRequest.setUsingSDK(device.isUsingSdk());
			createSessionRequest.setPublisherSDKVersion(Version.getSdkVersion());
			createSessionRequest.setAppId(appId);
			createSessionRequest.setPublisherUserId(pubUserId);
			// Optional fields are set only when present, so the request omits them instead of
			// sending placeholder values.
			if (SessionManager.hasPreviousSessionId()) {
				createSessionRequest.setPreviousSessionId(SessionManager.getPreviousSessionId());
			}
			if (spm.hasPreviousSessionEndTime()) {
				createSessionRequest.setPreviousSessionEndTime(spm.getPreviousSessionEndTime());
			}
			// Any exception while gathering device, network or session data is caught and logged,
			// and null is returned in place of a request body.
			json = new Gson().toJson(createSessionRequest);
		} catch (Exception e) {
			Log.d("PublisherJsonRequestManager: Unexpected exception caught in getCreateSessionRequest()");
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Generates the body of the get device balance request using the current session id.
	 * @return A String representation of the json requested.
	 */
	public static String getAvailableDeviceBalanceRequest() {
		return getAvailableDeviceBalanceRequest(SessionManager.getSessionId());
	}

	/**
	 * Generates the body of the get device balance request using the provided session id.
	 * @param sessionId - The current session id
	 * @return A String representation of the json requested.
	 */
	public static String getAvailableDeviceBalanceRequest(long sessionId) {
		String json = null;
		try {
			CurrencyRedemptionManager crm = new CurrencyRedemptionManager();
			// The stored balance time is read before the current time is stamped, so the request
			// carries both the last balance time and now.
			String dateTime = crm.getBalanceDateTime();
			GetDeviceBalanceRequestData request = new GetDeviceBalanceRequestData();
			request.setSession(getSession(sessionId));
			// The current time is sent in Date.toString() form, which uses the default time zone
			// and locale-independent English field names.
			request.setBalanceDateTime(new Date().toString());
			request.setPreviousBalanceDateTime(dateTime);
			json = new Gson().toJson(request);
		} catch (Exception e) {
			Log.d("PublisherJsonRequestManager: Unexpected exception caught in getAvailableDeviceBalanceRequest()");
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Builds the session object in the format required by the server for a session
	 * identifier.
	 * @param sessionId - The current session id
	 * @return A Session holding the given session id.
	 */
	private static Session getSession(long sessionId) {
		Session session = new Session();
		session.setSessionId(sessionId);
		return session;
	}
	
	/**
	 * Generates the body of the redeem currency request using the current session id.
	 * @return A String representation of the json request to redeem currency.
	 */
	public String getRedeemCurrencyRequest() {
		return getRedeemCurrencyRequest(SessionManager.getSessionId());
	}

	/**
	 * Generates the body of the redeem currency request using the provided session id.
	 * @param sessionId - The current session id
	 * @return A String representation of the json request to redeem currency.
	 */
	public String getRedeemCurrencyRequest(long sessionId) {
		return getRedeemCurrencyRequest(null, sessionId);
	}

	/**
	 * Generates the body of the redeem currency request using the current session id.
	 * @param getDeviceBalance - The device balance response with the data used to redeem
	 * currency.
	 * @return A String representation of the json request to redeem currency.
	 */
	public String getRedeemCurrencyRequest(GetDeviceBalanceResponseData getDeviceBalance) {
		return getRedeemCurrencyRequest(getDeviceBalance, SessionManager.getSessionId());
	}

	/**
	 * Generates the body of the redeem currency request using the provided parameter values.
	 * @param getDeviceBalance - The device balance response with the data used to redeem
	 * currency.
	 * @param sessionId - The current session id
	 * @return A String representation of the json request to redeem currency.
	 */
	public String getRedeemCurrencyRequest(GetDeviceBalanceResponseData getDeviceBalance, long sessionId) {
		String json = null;
		try {
			CurrencyRedemptionManager crm = new CurrencyRedemptionManager();
			// When a balance response is given it is stored first, so the balance date time read
			// next comes from that response.
			if (getDeviceBalance != null) {
				crm.setDeviceBalance(getDeviceBalance);
			}
			String dateTime = crm.getBalanceDateTime();
			RedeemDeviceBalanceRequestData request = new RedeemDeviceBalanceRequestData();
			request.setSession(getSession(sessionId));
			// Unlike the balance request, this sends only the stored balance time and no current
			// time.
			request.setBalanceDateTime(dateTime);
			json = new Gson().toJson(request);
		} catch (Exception e) {
			Log.d("PublisherJsonRequestManager: Unexpected exception caught in getRedeemCurrencyRequest()");
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Generates the body of the get qualified offers request using the provided OfferDownloadParams
	 * and the current session id.
	 * @param settings - The offer download parameters to use in the request.
	 * @return A String representation of the json request.
	 */
	public static String getQualifiedOffersRequest(OfferDownloadParams settings) {
		return getQualifiedOffersRequest(settings, SessionManager.getSessionId());
	}

	/**
	 * Generates the body of the get qualified offers request using the provided OfferDownloadParams
	 * and session id.
	 * @param settings - The offer download parameters to use in the request.
	 * @param sessionId - The current session id
	 * @return A String representation of the json request.
	 */
	public static String getQualifiedOffersRequest(OfferDownloadParams settings, long sessionId) {
		// A null settings object throws here, outside any try block, so it reaches the caller
		// instead of yielding null.
		return getQualifiedOffersRequest(settings.getStart(), settings.getStop(),
										 settings.getSortDirection(), sessionId);
	}

	/**
	 * Generates the body of the get qualified offers request using the provided values.
	 * 
	 * @param startIndex - The beginning offer index to fetch.
	 * @param stopIndex  - The ending offer index to fetch.
	 * @param sort - The sort order to use
	 * @param sessionId - The current session id
	 * @return A String representation of the json request.
	 */
	public static String getQualifiedOffersRequest(int startIndex, int stopIndex,
												   SortOrder sort, long sessionId) {
		String json = null;
		try {
			GetQualifiedOffersRequestData request = new GetQualifiedOffersRequestData();
			request.setSession(getSession(sessionId));
			// A null sort order throws inside the try block and yields a null body; the last input
			// is always sent as zero.
			request.setGetQualifiedOffersInputs(startIndex, stopIndex, sort.getSortOrderValue(), 0);
			json = new Gson().toJson(request);
		}catch (Exception e){
			Log.d("PublisherJsonRequestManager: Unexpected exception caught in getQualifiedOffersRequest()");
			e.printStackTrace();
		}
		return json;		
	}
	
	/**
	 * Generates the body of the get featured offer request using the current session id.
	 * @return A String representation of the json request.
	 */
	public static String getFeaturedOfferRequest() {
		return getFeaturedOfferRequest(SessionManager.getSessionId());
	}

	/**
	 * Generates the body of the get featured offer request using the provided session id.
	 * @param sessionId - The current session id
	 * @return A String representation of the json request.
	 */
	public static String getFeaturedOfferRequest(long sessionId) {
		String json = null;
		try {
			GetFeaturedOfferRequestData request = new GetFeaturedOfferRequestData();
			request.setSession(getSession(sessionId));
			json = new Gson().toJson(request);
		} catch (Exception e) {
			Log.d("PublisherJsonRequestManager: Unexpected exception caught in getFeaturedOfferRequest()");
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Generates the json body of the save offer click request using the current session id.
	 * Also, uses the currently selected offer and currency.
	 * @return A String representation of the json request.
	 */
	public static String getSaveOfferClickRequest() {
		return getSaveOfferClickRequest(SessionManager.getSessionId());
	}

	/**
	 * Generates the json body of the save offer click request using the provided session id.
	 * Also, uses the currently selected offer and currency.
	 * @param sessionId - The current session id
	 * @return A String representation of the json request.
	 */
	public static String getSaveOfferClickRequest(long sessionId) {
		String json = null;
		try {
			// Throws, and so yields a null body, when no offer or currency is selected or the
			// selected currency index is out of range.
			long offerid = OfferManager.getInstance().getSelectedOffer().getId();
			String publisherCurrencyId = SelectedCurrencyManager.getInstance().getSelectedCurrency().getId();
			SaveOfferClickRequestData  request = new SaveOfferClickRequestData();
			request.setSession(getSession(sessionId));
			request.setPublisherCurrencyId(publisherCurrencyId);
			request.setOfferId(offerid);
			json = new Gson().toJson(request);
		} catch (Exception e) {
			Log.d("PublisherJsonRequestManager: Unexpected exception caught in getSaveOfferClickRequest()");
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Generates the json body of the get history request using the provided 
	 * HistoryDownloadParams and the current session id.
	 * @param settings - The history download parameters to use in the request.
	 * @return A String representation of the json request.
	 */
	public static String getHistoryBody(HistoryDownloadParams settings) {
		return getHistoryBody(settings, SessionManager.getSessionId());
	}

	/**
	 * Generates the json body of the get history request using the provided 
	 * HistoryDownloadParams and session id.
	 * @param settings - The history download parameters to use in the request.
	 * @param sessionId - The current session id
	 * @return A String representation of the json request.
	 */
	public static String getHistoryBody(HistoryDownloadParams settings, long sessionId) {
		String json = null;
		try {
			GetHistoryRequestData request = new GetHistoryRequestData();
			request.setSession(getSession(sessionId));
			// Start, stop and sort values are copied as given, with no range or order check on
			// start and stop.
			request.setOfferIndexStart(settings.getStart());
			request.setOfferIndexStop(settings.getStop());
			request.setSortColumn(settings.getSortColumn());
			request.setSortDirection(settings.getSortOrder());
			json = new Gson().toJson(request);
		} catch (Exception e) {
			Log.d("PublisherJsonRequestManager: Unexpected exception caught in getHistoryBody()");
			e.printStackTrace();
		}
		return json;
	}

}
