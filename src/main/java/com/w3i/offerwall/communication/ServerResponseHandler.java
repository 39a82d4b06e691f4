/*
 * Turns raw offer-wall server replies into shared app state and UI. Each handler parses the
 * response text through JsonParserFactory and acts only when parsing yields a non-null object. It
 * then shows any server messages and violations in a dialog and updates singleton managers
 * (session, history, offers, selected currencies) or starts the next request. Balance handling
 * forms a chain: an action-taken reply requests the device balance, the balance reply starts a
 * redeem through ServerRequestManager, and the redeem reply reports those balances to the
 * listener. Exceptions inside the handlers are caught and logged rather than thrown to the caller.
 */
package com.w3i.offerwall.communication;

import android.content.Context;

import com.w3i.common.Log;
import com.w3i.common.Response;
import com.w3i.offerwall.W3iCurrencyListener;
import com.w3i.offerwall.W3iCurrencyListenerV2;
import com.w3i.offerwall.W3iListener;
import com.w3i.offerwall.business.DeviceHistoryResponseData;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;
import com.w3i.offerwall.business.GetFeaturedOfferResponseData;
import com.w3i.offerwall.business.GetOfferHistoryResponseData;
import com.w3i.offerwall.business.GetQualifiedOffersResponseData;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.business.OfferFull;
import com.w3i.offerwall.business.PublisherCurrency;
import com.w3i.offerwall.business.RedeemDeviceBalanceResponseData;
import com.w3i.offerwall.business.SaveOfferClickResponseData;
import com.w3i.offerwall.business.SessionResponseData;
import com.w3i.offerwall.interfaces.IServerResponseHandler;
import com.w3i.offerwall.manager.ActivityManager;
import com.w3i.offerwall.manager.DialogManager;
import com.w3i.offerwall.manager.HistoryManager;
import com.w3i.offerwall.manager.ItemManager;
import com.w3i.offerwall.manager.JsonParserFactory;
import com.w3i.offerwall.manager.OfferManager;
import com.w3i.offerwall.manager.PublisherSharedDataManager;
import com.w3i.offerwall.manager.SelectedCurrencyManager;
import com.w3i.offerwall.manager.SessionManager;

import java.util.List;

class ServerResponseHandler implements IServerResponseHandler {

	public void handleCreateSession(Response response) {
		try {
			SessionResponseData sessionResponse = JsonParserFactory.getCreateSessionResponse(response
					.getResponse());
			// The session is stored only when the parsed reply carries a session object; otherwise
			// whatever SessionManager already held is left untouched.
			if (sessionResponse != null && sessionResponse.getSession() != null) {
				SessionManager.setSessionResponse(sessionResponse);
			}
		} catch (Exception e) {
			Log.d("ServerResponseHandler: Unexpected exception caught while handling CreateSession request.");
			e.printStackTrace();
		}
	}

	public void handleEndSession(Response response) {

	}

	public void handleGetDeviceBalance(Response response, Context context, W3iListener currencyListener) {
		try {
			GetDeviceBalanceResponseData getDeviceBalance = JsonParserFactory
					.getAvailableDeviceBalance(response.getResponse());
			// Messages are shown before the redeem request is sent, and the parsed balance object
			// is handed to redeemCurrency together with the listener so the later redeem reply can
			// report these balances.
			if (getDeviceBalance != null) {
				DialogManager.getInstance().showMessagesDialog(context, getDeviceBalance.getMessages(),
						getDeviceBalance.getViolations());
				ServerRequestManager.getInstance().redeemCurrency(getDeviceBalance, currencyListener, context);

			}
		} catch (Exception e) {
			Log.d("ServerResponseHandler: Unexpected exception caught while handling GetDeviceBalance request.");
			e.printStackTrace();
		}
	}

	public void handleGetHistory(Response response) {
		try {
			HistoryManager historyManager = HistoryManager.getInstance();
			// This inner catch handles only ClassCastException, logging it at error level; any
			// other exception skips it and reaches the outer catch.
			try {
				DeviceHistoryResponseData sHistoryData = JsonParserFactory.getDeviceHistory(response.getResponse());
				if (sHistoryData != null) {
					// Each parsed history entry is passed to the shared HistoryManager in the
					// order the server sent it.
					for (GetOfferHistoryResponseData history : sHistoryData.getOfferHistories()) {
						historyManager.add(history);
					}

					// The server's total offer count, not the number of entries in this reply, is
					// stored as the maximum.
					historyManager.setMaxItemsAvailable(sHistoryData.getTotalOfferCount());
				}
			} catch (ClassCastException e) {
				Log.e("Exception caught in Reward HistroyActivity:" + e);
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.d("ServerResponseHandler: Unexpected exception caught while handling GetHistory request.");
			e.printStackTrace();
		}
	}

	public void handleGetFeaturedOffer(Response response, Context context) {
		try {
			GetFeaturedOfferResponseData getFeaturedOfferResponse = JsonParserFactory.getFeaturedOffer(response
					.getResponse());
			if (getFeaturedOfferResponse != null) {
				OfferFull featuredData = getFeaturedOfferResponse.getOfferFull();
				// A reply without an OfferFull is only logged: no dialog opens and the selected
				// offer and currencies keep their previous values.
				if (featuredData == null) {
					Log.e("No featured offer data to display!");
				} else {
				DialogManager.getInstance().showMessagesDialog(context,
						getFeaturedOfferResponse.getMessages(),
						getFeaturedOfferResponse.getViolations());
				// Currencies and the selected offer are stored in the managers before
				// showFeaturedOfferDialog is called.
				SelectedCurrencyManager.getInstance().setCurrencies(
																	featuredData.getPublisherCurrencies());
				OfferManager.getInstance().setSelectedOffer(featuredData);
				DialogManager.getInstance().showFeaturedOfferDialog(context,
				                                                    getFeaturedOfferResponse);
				}
			}
		} catch (Exception e) {
			Log.d("ServerResponseHandler: Unexpected exception caught while handling GetFeaturedOffer request.");
			e.printStackTrace();
		}
	}

	public void handleGetQualifiedOffers(Response response, Context context) {
		try {
			GetQualifiedOffersResponseData getQualifiedOffersResponse = JsonParserFactory.getQualifiedOffers(response
					.getResponse());
			Log.d("In GetQualifiedOffersTask.getQualifiedOfferData");
			if (getQualifiedOffersResponse != null) {
				// for debugging purposes:
				for (OfferBasic offer : getQualifiedOffersResponse.getOffers()) {
					Log.d("OfferWallActivity: Offer:" + offer.getDisplayName());
				}
				// get the messages
				DialogManager.getInstance().showMessagesDialog(context,
						getQualifiedOffersResponse.getMessages(),
						getQualifiedOffersResponse.getViolations());
				ItemManager<OfferBasic> manager = OfferManager.getInstance();
				// max starts at 0 so that a missing or non-numeric total (for example null or
				// "abc", both of which make parseInt throw NumberFormatException) sets the maximum
				// to 0 instead of aborting the handler; the offers are still added afterwards.
				int max = 0;
				try {
					max = Integer.parseInt(getQualifiedOffersResponse.getTotalOfferCount());

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				manager.setMaxItemsAvailable(max);
				for (OfferBasic offer : getQualifiedOffersResponse.getOffers()) {
					manager.add(offer);
				}

				// let's find the currencies to display. This relies on the fact that all offers will be returning the
				// same currencies.
				if (getQualifiedOffersResponse.getOffers().size() > 0) {
					// Only the first offer's currency list is used; with an empty offer list the
					// previously selected currencies stay as they were and only an error is
					// logged.
					List<PublisherCurrency> currencies = getQualifiedOffersResponse.getOffers().get(0)
							.getPublisherCurrencies();
					SelectedCurrencyManager scm = SelectedCurrencyManager.getInstance();
					scm.setCurrencies(currencies);
					for (PublisherCurrency currency : currencies) {
						Log.d("Currency: " + currency.getDisplayName());
					}
				} else {
					Log.e("No publisher currencies found.");
				}
			}
		} catch (Exception e) {
			Log.d("ServerResponseHandler: Unexpected exception caught while handling GetQualifiedOffers request.");
			e.printStackTrace();
		}
	}

	/**
	 * getDeviceBalance supplies the balances given to the listener; the redeem reply contributes
	 * only its messages and, for the V2 listener, the receipt id.
	 */
	public void handleRedeemCurrency(Response response, Context context, W3iListener currencyListener,
			GetDeviceBalanceResponseData getDeviceBalance) {
		try {
			RedeemDeviceBalanceResponseData redeemDeviceBalanceResponse = JsonParserFactory
					.getRedeemDeviceBalance(response.getResponse());
			if (redeemDeviceBalanceResponse != null) {
				DialogManager.getInstance().showMessagesDialog(context,
						redeemDeviceBalanceResponse.getMessages(), redeemDeviceBalanceResponse.getViolations());
				// The listener's type picks the callback, with W3iCurrencyListener tested first; a
				// listener matching neither type gets no callback, although the messages dialog
				// has already been shown.
				if (currencyListener instanceof W3iCurrencyListener) {
					((W3iCurrencyListener) currencyListener).onRedeem(getDeviceBalance.getBalances());
				} else if (currencyListener instanceof W3iCurrencyListenerV2) {
					((W3iCurrencyListenerV2) currencyListener).onRedeem(redeemDeviceBalanceResponse.getReceiptId(),
							getDeviceBalance.getBalances());
				}
			}
		} catch (Exception e) {
			Log.d("ServerResponseHandler: Unexpected exception caught while handling RedeemCurrency request.");
			e.printStackTrace();
		}
	}

	public void handleSaveOfferClick(Context context, Response response) {
		try {
			SaveOfferClickResponseData saveOfferClickResponse = JsonParserFactory.getSaveOfferClick(response
					.getResponse());
			if (saveOfferClickResponse != null) {
				// Unlike the other handlers, the dialog is shown only when there is at least one
				// message or violation.
				if (!saveOfferClickResponse.getMessages().isEmpty() || !saveOfferClickResponse.getViolations().isEmpty()) {
					DialogManager.getInstance().showMessagesDialog(context,
															saveOfferClickResponse.getMessages(),
							                                        saveOfferClickResponse.getViolations());
				}
				// A video URL counts only when it has two or more characters; a null, empty or
				// one-character value sends the click to the market redirect branch.
				if (saveOfferClickResponse.getVideoUrl() != null && saveOfferClickResponse.getVideoUrl().length() > 1) {
					if (saveOfferClickResponse.getActionUrl() != null) {
						String url = saveOfferClickResponse.getActionUrl();
						if (url.length() > 0) {
							// video offers are not opened here
						}
					}
				} else {
					// The redirect URL goes to moveToMarket with the Context held by
					// PublisherSharedDataManager, not the context passed to this handler.
					String packageNameForMarket = saveOfferClickResponse.getRedirectURL();
					if (packageNameForMarket != null) {
						ActivityManager am = new ActivityManager();
						am.moveToMarket(PublisherSharedDataManager.getContext(), packageNameForMarket);
					} else {
						Log.e("SaveOfferClick response: redirectURL is null");
					}
				}
			}
		} catch (Exception e) {
			Log.d("ServerResponseHandler: Unexpected exception caught while handling SaveOfferClick request.");
			e.printStackTrace();
		}
	}

	public void handleActionTaken(Response response, Context context) {
		try {
			// The response body is never read, so any reply reaching this handler starts a balance
			// request using the listener stored in shared publisher data; that reply then flows
			// through handleGetDeviceBalance into a redeem.
			W3iListener currencyListener = PublisherSharedDataManager.getCurrencyListener();

			Log.d("Action Taken is success, calling redeem balance");
			ServerRequestManager.getInstance().getDeviceBalance(context, currencyListener);
		} catch (Exception e) {
			Log.d("ServerResponseHandler: Unexpected exception caught while handling ActionTaken request.");
			e.printStackTrace();
		}
	}
}
