/*
 * Gson-mapped wrapper whose one field is read from the JSON property "OfferFull" and holds the
 * featured offer data; it stays null until deserialization or setFeaturedBean fills it.
 */
package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

public class FeaturedOffer {

	@SerializedName("OfferFull")
	private GetFeaturedOfferResponseData featuredBean;
	
	public FeaturedOffer() {
		featuredBean = null;
	}
	
	public GetFeaturedOfferResponseData getFeaturedBean() {
		return featuredBean;
	}

	public void setFeaturedBean(GetFeaturedOfferResponseData bean) {
		this.featuredBean = bean;
	}	
}
