/*
 * Defines the POST request that records a click on an offer. The constructor sets its type name,
 * method and endpoint, generateRequest fills the JSON body from
 * PublisherJsonRequestManager.getSaveOfferClickRequest, and generateResponse returns a
 * SaveOfferClickResponse to hold the reply. shouldExecute permits sending only while
 * SessionManager reports a session.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.responses.SaveOfferClickResponse;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class SaveOfferClickRequest extends Request {

  public SaveOfferClickRequest() {
    setRequestType("SaveOfferClick");
    setHttpAction(HTTP_ACTION.POST);
    setUrl("https://api.offerservice.example/PublicServices/AfppApiRestV1.svc/Device/Offer/Click/Put");
  }

  @Override
  public Response generateResponse() {
    return new SaveOfferClickResponse();
  }

  @Override
  public void generateRequest() {
    String request = PublisherJsonRequestManager.getSaveOfferClickRequest();
    setRequest(request);
  }

  @Override
  public boolean shouldExecute() {
    return SessionManager.hasSession();
  }

}
