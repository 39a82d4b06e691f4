/*
 * Declares one handler per server request kind, each taking the raw Response; handlers that need
 * more also take a Context, a W3iListener or, for redemption, the balance the redemption started
 * from.
 */
package com.w3i.offerwall.interfaces;

import android.content.Context;

import com.w3i.common.Response;
import com.w3i.offerwall.W3iListener;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;

/**
 * Handles the responses received from the server.
 */
public interface IServerResponseHandler {

    public void handleGetFeaturedOffer(Response response, Context context);

    public void handleSaveOfferClick(Context context, Response response);

    public void handleGetDeviceBalance(Response response, Context context, W3iListener listener);

    public void handleActionTaken(Response response, Context context);

    public void handleRedeemCurrency(Response response, Context context, W3iListener listener,
            GetDeviceBalanceResponseData currentBalance);

    /**
     * History, session creation and session ending handlers take only the Response.
     */
    public void handleGetHistory(Response response);

    public void handleGetQualifiedOffers(Response response, Context context);

    public void handleCreateSession(Response response);

    public void handleEndSession(Response response);
}
