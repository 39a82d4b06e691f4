/*
 * Defines the POST request that asks for the device's available balance. The constructor fixes its
 * type name, method and endpoint, generateRequest builds the JSON body with a static
 * PublisherJsonRequestManager call, and generateResponse supplies a GetDeviceBalanceResponse.
 * shouldExecute allows sending only while SessionManager reports a session.
 */
package com.w3i.offerwall.communication.requests;

import com.w3i.common.Request;
import com.w3i.common.Response;
import com.w3i.offerwall.communication.responses.GetDeviceBalanceResponse;
import com.w3i.offerwall.manager.PublisherJsonRequestManager;
import com.w3i.offerwall.manager.SessionManager;

public class GetDeviceBalanceRequest extends Request {

	public GetDeviceBalanceRequest() {
		setRequestType("GetDeviceBalance");
		setHttpAction(HTTP_ACTION.POST);
		setUrl("https://api.offerservice.example/PublicServices/AfppApiRestV1.svc/Device/Balance/Available/Get");
	}
	
	@Override
	public Response generateResponse() {
		return new GetDeviceBalanceResponse();
	}

	@Override
	public void generateRequest() {
		String request = PublisherJsonRequestManager.getAvailableDeviceBalanceRequest();
		setRequest(request);
	}

	@Override
	public boolean shouldExecute() {
		return SessionManager.hasSession();
	}

}
