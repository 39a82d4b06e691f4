/*
 * Singleton that builds each offerwall server request, attaches a completion callback and submits
 * it to the shared AsyncTaskManager. On success the callback passes the response to a
 * ServerResponseHandler. Whether or not the request succeeded, it then hands the raw response, or
 * null, to the caller's optional listener. Most data requests first call createSession, which also
 * cancels any pending session end. endSession only schedules an EndSessionRequest through an
 * Android Handler after a delay, so requests arriving within that window keep the session alive.
 * release marks the manager released and either frees the task manager at once or leaves that to
 * the pending end-session message.
 */
package com.w3i.offerwall.communication;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.w3i.common.AsyncTaskManager;
import com.w3i.common.Log;
import com.w3i.common.OnRequestCompletedListener;
import com.w3i.common.OnTaskCompletedListener;
import com.w3i.common.Response;
import com.w3i.offerwall.W3iListener;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.communication.requests.ActionTakenRequest;
import com.w3i.offerwall.communication.requests.CreateSessionRequest;
import com.w3i.offerwall.communication.requests.EndSessionRequest;
import com.w3i.offerwall.communication.requests.GetDeviceBalanceRequest;
import com.w3i.offerwall.communication.requests.GetFeaturedOfferRequest;
import com.w3i.offerwall.communication.requests.GetHistoryRequest;
import com.w3i.offerwall.communication.requests.GetQualifiedOffersRequest;
import com.w3i.offerwall.communication.requests.RedeemCurrencyRequest;
import com.w3i.offerwall.communication.requests.SaveOfferClickRequest;
import com.w3i.offerwall.interfaces.IServerRequestManager;
import com.w3i.offerwall.interfaces.IServerResponseHandler;
import com.w3i.offerwall.listeners.ProcessCompleteListener;
import com.w3i.offerwall.manager.HistoryDownloadParams;
import com.w3i.offerwall.manager.HistoryManager;
import com.w3i.offerwall.manager.OfferDownloadParams;

/**
 * This class represents the server request manager implementation.
 */
public class ServerRequestManager implements IServerRequestManager {
	
	// INTERNAL CONSTANTS

	private static final int MSG_END_SESSION = 1000;
	
	/**
	 * Delay in milliseconds given to sendEmptyMessageDelayed; e.g. endSession at t=0 sends the
	 * EndSessionRequest at about t=2000 ms unless createSession removes the message first.
	 */
	private static final long endSessionDelay = 2000;
	
	/**
	 * Cleared by release, so the next getInstance builds a fresh manager with its own Handler and
	 * response handler.
	 */
	private static ServerRequestManager instance = null;
	
	// INSTANCE VARIABLES
	
	private OnTaskCompletedListener endSessionListener = null;
	
	/**
	 * Freed and nulled either by release or by the end-session message, whichever runs last; the
	 * handler uses this field rather than AsyncTaskManager.getInstance().
	 */
	private AsyncTaskManager asyncTaskManager = null;

	/**
	 * Receives parsed results only for succeeded requests; failed ones go straight to the caller's
	 * listener.
	 */
	private IServerResponseHandler responseHandler = null;

	/**
	 * Set by release and read only by the end-session message, so the task manager is freed after
	 * the final EndSessionRequest has been handed over.
	 */
	private boolean released = false;
	
	// CONSTRUCTOR
	
	private ServerRequestManager() {
		// The handler field is initialised before this body runs, so it binds to the Looper of the
		// thread that first calls getInstance, and that thread must have one.
		asyncTaskManager = AsyncTaskManager.getInstance();
		responseHandler = new ServerResponseHandler();
	}	
	
	// STATIC METHODS
	
	public static synchronized ServerRequestManager getInstance() {
		// Synchronized so concurrent first calls cannot create two managers.
		if (instance == null) {
			instance = new ServerRequestManager();
		}
		return instance;
	}	
	
	// MANAGER METHODS
	
	@Override
	public void createSession(final OnTaskCompletedListener listener) {
		try  {			
			// Cancels a scheduled end so the session is kept; e.g. endSession followed by
			// createSession 1.5 s later means no EndSessionRequest is sent.
			handler.removeMessages(MSG_END_SESSION);
			
			CreateSessionRequest request = new CreateSessionRequest();
			request.setListener(new OnRequestCompletedListener() {
				@Override
				public void requestCompleted(boolean succeded, Response response) {
					try {
						if (succeded) {
							responseHandler.handleCreateSession(response);
						}
						if (listener != null) {
							// Called on failure too; the caller receives response.getResponse(),
							// or null when no Response object came back.
							listener.onTaskCompleted(response == null ? null : response.getResponse());
						}
					} catch (Exception e) {
						Log.d("ServerRequestManager: Unexpected exception caught while finalizing CreateSession request.");
						e.printStackTrace();
					}
				}
			});			
			// An exception while building or submitting is caught below and only logged, so the
			// listener is not called in that case.
			AsyncTaskManager.getInstance().executeRequest(request);			
		} catch (Exception e) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing CreateSession request.");
			e.printStackTrace();
		}
	}
	
	@Override
	public void createSession() {
		// A null listener is allowed because the completion callback checks it before use.
		ServerRequestManager.this.createSession(null);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getQualifiedOffers(final Context context, OfferDownloadParams offerDownloadParams, final ProcessCompleteListener listener) {
		try {
			
			GetQualifiedOffersRequest request = new GetQualifiedOffersRequest();
			request.setDownloadParams(offerDownloadParams);
			request.setListener(new OnRequestCompletedListener() {
				@Override
				public void requestCompleted(boolean succeded, Response response) {	
					try {						
						if (succeded) {
							// An exception from the response handler or from onSuccess lands in
							// the catch below, which reports onFailure, so onFailure can follow an
							// onSuccess that threw.
							responseHandler.handleGetQualifiedOffers(response, context);
							listener.onSuccess();
						} else {
							listener.onFailure();
						}
					} catch (Exception e) {
						Log.d("ServerRequestManager: Unexpected exception caught while finalizing GetQualifiedOffers request.");
						e.printStackTrace();
						if (listener != null) {
							listener.onFailure();
						}
					}
				}
			});			
			// Issued before the offers request is submitted, which also cancels any pending
			// session end; this method does not wait for the session callback before submitting
			// the offers request.
			createSession();
			AsyncTaskManager.getInstance().executeRequest(request);
		} catch (Exception e) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing GetQualifiedOffers request.");
			e.printStackTrace();
		}
	}
	
	@Override
	public void getFeaturedOffer(final Context context, final OnTaskCompletedListener listener) {
		try {
			
			GetFeaturedOfferRequest request = new GetFeaturedOfferRequest();
			request.setListener(new OnRequestCompletedListener() {
				@Override
				public void requestCompleted(boolean succeded, Response response) {
					try {	
						if (succeded) {
							responseHandler.handleGetFeaturedOffer(response, context);
						}						
						if (listener != null) {							
							listener.onTaskCompleted(response == null ? null : response.getResponse());
						}
					} catch (Exception e) {
						Log.d("ServerRequestManager: Unexpected exception caught while finalizing GetFeaturedOffer request.");
						e.printStackTrace();
					}
				}
			});			
			// Same session step as in getQualifiedOffers, taken before the featured-offer request
			// is submitted.
			createSession();
			AsyncTaskManager.getInstance().executeRequest(request);			
		} catch (Exception e) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing GetFeaturedOffer request.");
			e.printStackTrace();
		}
	}
	
	@Override
	public void getFeaturedOffer(final Context context) {
		ServerRequestManager.this.getFeaturedOffer(context, null);
	}
	
	@Override
	public void saveOfferClick(final Context context, final OfferBasic offer, final OnTaskCompletedListener listener) {
		try {			
			SaveOfferClickRequest request = new SaveOfferClickRequest();
			request.setListener(new OnRequestCompletedListener() {
				@Override
				public void requestCompleted(boolean succeded, Response response) {	
					try {
						if (succeded) {
							responseHandler.handleSaveOfferClick(context, response);
						}
						
						if (listener != null) {
							listener.onTaskCompleted(response == null ? null : response.getResponse());
						}	
					} catch (Exception e) {
						Log.d("ServerRequestManager: Unexpected exception caught while finalizing SaveOfferClick request.");
						e.printStackTrace();
					}				
				}
			});			
			createSession();
			AsyncTaskManager.getInstance().executeRequest(request);
		} catch (Exception e) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing SaveOfferClick request.");
			e.printStackTrace();
		}
	}
	
	@Override
	public void saveOfferClick(final Context context, final OfferBasic offer) {
		ServerRequestManager.this.saveOfferClick(context, offer, null);
	}
	
	@Override
	public void actionTaken(String actionURL, final Context context, final OnTaskCompletedListener listener){
		try {		
			ActionTakenRequest request = new ActionTakenRequest();
			// The URL is passed through as given; unlike most data requests here, no createSession
			// precedes this one.
			request.setUrl(actionURL);
			request.setListener(new OnRequestCompletedListener() {
				@Override
				public void requestCompleted(boolean succeded, Response response) {	
					try {
						if (succeded) {
							responseHandler.handleActionTaken(response, context);
						}						
						if (listener != null) {
							listener.onTaskCompleted(response == null ? null : response.getResponse());
						}
					} catch (Exception e) {
						Log.d("ServerRequestManager: Unexpected exception caught while finalizing ActionTaken request.");
						e.printStackTrace();
					}
				}
			});			
			AsyncTaskManager.getInstance().executeRequest(request);
		} catch (Exception e) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing ActionTaken request.");
			e.printStackTrace();
		}
	}

	@Override
	public void actionTaken(String actionURL, final Context context){
		ServerRequestManager.this.actionTaken(actionURL, context, null);
	}
	
	@Override
	public void endSession() {
		ServerRequestManager.this.endSession(null);
	}	
	
	@Override
	public void endSession(final OnTaskCompletedListener listener) {
		try {
			
			// Only the latest listener is kept: a second endSession within the delay overwrites
			// the first, whose listener is then never called.
			endSessionListener = listener;

			// Removing first makes repeated calls collapse into one request timed from the last
			// call; e.g. calls at t=0 and t=1000 ms yield one EndSessionRequest at about t=3000
			// ms.
			handler.removeMessages(MSG_END_SESSION);
			handler.sendEmptyMessageDelayed(MSG_END_SESSION, endSessionDelay);
		} catch (Exception e) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing EndSession request.");
			e.printStackTrace();
		}
	}
	
	@Override
	public void getDeviceBalance(final Context context, final W3iListener currencyListener, final OnTaskCompletedListener listener) {		
		try {			
			GetDeviceBalanceRequest request = new GetDeviceBalanceRequest();
			request.setListener(new OnRequestCompletedListener() {
				@Override
				public void requestCompleted(boolean succeded, Response response) {	
					try {
						if (succeded) {
							// The currency listener goes to the response handler and is not
							// invoked here; the listener below is the separate completion
							// callback.
							responseHandler.handleGetDeviceBalance(response, context, currencyListener);
						}						
						if (listener != null) {
							listener.onTaskCompleted(response == null ? null : response.getResponse());
						}
					} catch (Exception e) {
						Log.d("ServerRequestManager: Unexpected exception caught while finalizing GetDeviceBalance request.");
						e.printStackTrace();
					}
				}
			});			
			createSession();
			AsyncTaskManager.getInstance().executeRequest(request);
		} catch (Exception e) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing GetDeviceBalance request.");
			e.printStackTrace();
		}
	}
	
	@Override
	public void getDeviceBalance(final Context context, final W3iListener currencyListener) {
		ServerRequestManager.this.getDeviceBalance(context, currencyListener, null);
	}

	@Override
	public void redeemCurrency(final GetDeviceBalanceResponseData deviceBalance, final W3iListener currencyListener, final Context context, final OnTaskCompletedListener listener) {
		try {
			RedeemCurrencyRequest request = new RedeemCurrencyRequest();
			// The same balance object is also given to handleRedeemCurrency on success, together
			// with the server response.
			request.setDeviceBalance(deviceBalance);
			request.setListener(new OnRequestCompletedListener(){

				@Override
				public void requestCompleted(boolean succeeded, Response response) {
					try {
						if (succeeded) {
							responseHandler.handleRedeemCurrency(response, context, currencyListener, deviceBalance);
						}
						
						if (listener != null) {
							listener.onTaskCompleted(response == null ? null : response.getResponse());
						}	
					} catch(Exception e) {
						Log.d("ServerRequestManager: Unexpected exception caught while finalizing RedeemCurrency request.");
						e.printStackTrace();
					}
				}
				
			});
			// As with actionTaken, no createSession precedes this request.
			AsyncTaskManager.getInstance().executeRequest(request);			
		} catch(Exception e) {
			Log.d("ServerRequestManager: Unexpected exception caught while executing RedeemCurrency request.");
			e.printStackTrace();
		}
	}
	
	@Override
	public void redeemCurrency(final GetDeviceBalanceResponseData deviceBalance, final W3iListener currencyListener, final Context context) {
		ServerRequestManager.this.redeemCurrency(deviceBalance, currencyListener, context, null);
	}
	
	@Override
	public void getHistory(final Context context, final OnTaskCompletedListener listener){
		try {
			GetHistoryRequest request = new GetHistoryRequest();
			// Params are read from the HistoryManager singleton at call time rather than passed in
			// by the caller.
			HistoryDownloadParams historyDownloadParams = HistoryManager.getInstance().getDownloadParams();
			
			request.setParams(historyDownloadParams);
			request.setListener(new OnRequestCompletedListener(){

				@Override
				public void requestCompleted(boolean succeeded, Response response) {
					try {
						if (succeeded) {
							responseHandler.handleGetHistory(response);
						}
						
						if (listener != null) {
							listener.onTaskCompleted(response == null ? null : response.getResponse());
						}
					} catch (Exception e) {
						Log.d("ServerRequestManager: Unexpected exception caught while finalizing GetHistory request.");
						e.printStackTrace();
					}
				}
				
			});
			createSession();
			AsyncTaskManager.getInstance().executeRequest(request);
		} catch (Exception e){
			Log.d("ServerRequestManager: Unexpected exception caught while executing GetHistory request.");
			e.printStackTrace();
		}
	}
	
	@Override
	public void executePendingRequests() {
		// Delegates to the shared AsyncTaskManager; this manager keeps no queue of its own.
		AsyncTaskManager.getInstance().executeTasks();
	}
	
	@Override
	public void release() {
		try {
			// Set before the check below so a still-pending end-session message knows to free the
			// task manager after sending its request.
			released = true;
			
			// With an end pending, freeing now would leave the message's executeImmediate without
			// a task manager, so that release is left to the message.
			if (handler.hasMessages(MSG_END_SESSION) == false) {
				asyncTaskManager.release();
				asyncTaskManager = null;
			}
			
			// Only the static reference is cleared; this object's Handler and any pending message
			// it holds are still processed.
			instance = null;
		} catch (Exception e) {
			Log.d("ServerRequestManager: Unexpected exception caught while releasing the manager.");
			e.printStackTrace();
		}
	}
	
	// INTERNAL METHODS
	
	private Handler handler = new Handler() {
		// Created as an instance field, so handleMessage runs on the Looper thread that
		// constructed the manager.
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case MSG_END_SESSION:
				{
					// Taken now, so a later endSession's listener is neither given this response
					// nor cleared by it.
					final OnTaskCompletedListener listener = endSessionListener;
					endSessionListener = null;
					EndSessionRequest request = new EndSessionRequest();
					request.setListener(new OnRequestCompletedListener() {
						@Override
						public void requestCompleted(boolean succeded, Response response) {	
							try {															
								if (succeded) {
									responseHandler.handleEndSession(response);
								}
								
								if (listener != null) {
									listener.onTaskCompleted(response == null ? null : response.getResponse());
								}
							} catch (Exception e) {
								Log.d("ServerRequestManager: Unexpected exception caught while finalizing EndSession request.");
								e.printStackTrace();
							}
						}
					});			

					// When release ran while this message was pending, it left the field set so
					// this call can still use it.
					asyncTaskManager.executeImmediate(request);
					
					// Freed only after the request is handed over; when the manager is not
					// released, the task manager is kept for later sessions.
					if (released) {
						asyncTaskManager.release();
						asyncTaskManager = null;
					}
				} break;
				}
			} catch (Exception e) {
				Log.e("ServerRequestManager: Unexpected exception while ending session");
				e.printStackTrace();
			}
		}
	};
}
