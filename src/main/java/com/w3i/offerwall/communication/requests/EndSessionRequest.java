/*
 * Defines the POST request that closes the current session. The constructor fixes its type name,
 * endpoint and method, generateRequest builds the JSON body through a PublisherJsonRequestManager
 * instance, and generateResponse supplies an EndSessionResponse for the reply. shouldExecute lets
 * it run only while SessionManager reports a session.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.responses.EndSessionResponse;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class EndSessionRequest extends Request {

	public EndSessionRequest() {
		setRequestType("EndSession");
		setUrl("https://api.offerservice.example/PublicServices/MobileTrackingApiRestV1.svc/Session/End/Put");
		setHttpAction(HTTP_ACTION.POST);
	}

	@Override
	public Response generateResponse() {
		return new EndSessionResponse();
	}

	@Override
	public void generateRequest() {
		String request = new PublisherJsonRequestManager().getEndSessionRequest();
		setRequest(request);
	}

	@Override
	public boolean shouldExecute() {
		return SessionManager.hasSession();
	}

}
