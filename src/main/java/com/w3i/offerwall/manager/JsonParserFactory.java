/*
 * Turns JSON strings from the server into typed response objects with Gson, one static method per
 * response kind. Every method builds a fresh Gson, maps the text onto its target class by field
 * name, and returns null when parsing throws, so a null result covers both malformed text and a
 * null input. JSON members the class lacks are skipped, and class fields the JSON lacks keep their
 * defaults.
 */
package com.w3i.offerwall.manager;

import com.google.gson.Gson;
import com.w3i.common.Log;
import com.w3i.offerwall.business.DeviceHistoryResponseData;
import com.w3i.offerwall.business.EndSessionResponseData;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;
import com.w3i.offerwall.business.GetFeaturedOfferResponseData;
import com.w3i.offerwall.business.GetQualifiedOffersResponseData;
import com.w3i.offerwall.business.RedeemDeviceBalanceResponseData;
import com.w3i.offerwall.business.SaveOfferClickResponseData;
import com.w3i.offerwall.business.SessionResponseData;

public class JsonParserFactory {

    /**
     * A JsonSyntaxException from malformed text is caught here, logged with its stack trace, and
     * replaced by the null initial value.
     */
    public static EndSessionResponseData getEndSessionResponse(String strJSON) {
        EndSessionResponseData response = null;
        try {
            Gson googleGson = new Gson();
            response = googleGson.fromJson(strJSON, EndSessionResponseData.class);
        } catch (Exception e) {
            Log.d("Exception cough while deserializing response");
            e.printStackTrace();
        }
        return response;
    }

    /**
     * For input such as {} the result is a SessionResponseData with every field at its default,
     * not null.
     */
    public static SessionResponseData getCreateSessionResponse(String strJSON) {
        SessionResponseData response = null;
        try {
            Gson googleGson = new Gson();
            response = googleGson.fromJson(strJSON, SessionResponseData.class);
        } catch (Exception ex) {
            Log.d("Exception cough while deserializing response");
            ex.printStackTrace();
        }

        return response;
    }

    /**
     * Catching Exception rather than only JsonSyntaxException also turns a JsonIOException or a
     * runtime error inside Gson into a null return.
     */
    public static GetDeviceBalanceResponseData getAvailableDeviceBalance(String strJSON) {
        GetDeviceBalanceResponseData response = null;
        try {
            Gson googleGson = new Gson();
            response = googleGson.fromJson(strJSON, GetDeviceBalanceResponseData.class);
        } catch (Exception e) {
            Log.d("Exception cough while deserializing response");
            e.printStackTrace();
        }
        return response;
    }

    /**
     * A JSON array or a bare string where an object is expected makes Gson throw, which again ends
     * as null.
     */
    public static RedeemDeviceBalanceResponseData getRedeemDeviceBalance(String strJSON) {
        RedeemDeviceBalanceResponseData response = null;
        try {
            Gson googleGson = new Gson();
            response = googleGson.fromJson(strJSON, RedeemDeviceBalanceResponseData.class);
        } catch (Exception e) {
            Log.d("Exception cough while deserializing response");
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Nested objects and lists in the text are filled recursively according to the declared field
     * types of GetQualifiedOffersResponseData.
     */
    public static GetQualifiedOffersResponseData getQualifiedOffers(String strJSON) {
        GetQualifiedOffersResponseData response = null;
        try {
            Gson googleGson = new Gson();
            response = googleGson.fromJson(strJSON, GetQualifiedOffersResponseData.class);
        } catch (Exception e) {
            Log.d("Exception cough while deserializing response");
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Same mapping as the other methods; the result type decides which JSON member names are read.
     */
    public static SaveOfferClickResponseData getSaveOfferClick(String strJSON) {
        SaveOfferClickResponseData response = null;
        try {
            Gson googleGson = new Gson();
            response = googleGson.fromJson(strJSON, SaveOfferClickResponseData.class);
        } catch (Exception e) {
            Log.d("Exception cough while deserializing response");
            e.printStackTrace();
        }
        return response;

    }

    /**
     * A fresh Gson per call means no configuration is shared between calls; each one uses Gson's
     * defaults.
     */
    public static DeviceHistoryResponseData getDeviceHistory(String strJSON) {
        DeviceHistoryResponseData response = null;
        try {
            Gson googleGson = new Gson();
            response = googleGson.fromJson(strJSON, DeviceHistoryResponseData.class);
        } catch (Exception e) {
            Log.d("Exception cough while deserializing response");
            e.printStackTrace();
        }
        return response;

    }

    /**
     * Called with null, Gson returns null without throwing, so nothing is logged for that case.
     */
    public static GetFeaturedOfferResponseData getFeaturedOffer(String strJSON) {
        GetFeaturedOfferResponseData response = null;
        try {
            Gson googleGson = new Gson();
            response = googleGson.fromJson(strJSON, GetFeaturedOfferResponseData.class);
        } catch (Exception e) {
            Log.d("Exception cough while deserializing response");
            e.printStackTrace();
        }
        return response;
    }

}
