/*
 * Declares the calls a client makes to the offer server: featured offer, session start and end,
 * device balance and its redemption, history, qualified offers, offer clicks and reported actions,
 * plus executePendingRequests and release. Many calls come in two forms, one with an extra
 * OnTaskCompletedListener parameter and one without it.
 */
package com.w3i.offerwall.interfaces;

import android.content.Context;

import com.w3i.common.OnTaskCompletedListener;
import com.w3i.offerwall.W3iListener;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.listeners.ProcessCompleteListener;
import com.w3i.offerwall.manager.OfferDownloadParams;

/**
 * The definition of the request manager that will make the communication with
 * the server.
 */
public interface IServerRequestManager {

    public void getFeaturedOffer(Context context, OnTaskCompletedListener listener);

    public void getFeaturedOffer(Context context);

    public void executePendingRequests();

    public void release();

    public void createSession(OnTaskCompletedListener listener);

    public void createSession();

    public void endSession(OnTaskCompletedListener listener);

    public void endSession();

    public void getDeviceBalance(Context context, W3iListener listener, OnTaskCompletedListener taskListener);

    public void getDeviceBalance(Context context, W3iListener listener);

    /**
     * Redemption takes a GetDeviceBalanceResponseData, the same type IServerResponseHandler
     * receives as the current balance when handling a redemption.
     */
    public void redeemCurrency(GetDeviceBalanceResponseData data, W3iListener listener, Context context,
            OnTaskCompletedListener taskListener);

    public void redeemCurrency(GetDeviceBalanceResponseData data, W3iListener listener, Context context);

    public void getHistory(Context context, OnTaskCompletedListener listener);

    /**
     * The only call that reports through a ProcessCompleteListener and takes OfferDownloadParams,
     * and it has no form without a listener.
     */
    public void getQualifiedOffers(Context context, OfferDownloadParams downloadParams, ProcessCompleteListener listener);

    public void saveOfferClick(Context context, OfferBasic offer, OnTaskCompletedListener taskListener);

    public void saveOfferClick(Context context, OfferBasic offer);

    public void actionTaken(String actionUrl, Context context, OnTaskCompletedListener taskListener);

    public void actionTaken(String actionUrl, Context context);
}
