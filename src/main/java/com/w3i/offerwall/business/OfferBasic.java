package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-mapped offer summary; each field is filled from the JSON key in its SerializedName
 * annotation, and missing keys leave the Java defaults.
 */
public class OfferBasic {

	/** The offer id. */
	@SerializedName("Id")
	private long id;

	/** The offer display name. */
	@SerializedName("DisplayName")
	private String displayName;

	/** A boolean indicating if the offer is featured. */
	@SerializedName("IsFeatured")
	private boolean isFeatured;

	/** The offer small icon url. */
	@SerializedName("SmallIconUrl")
	private String smallIconUrl;

	/** The offer purchase price. */
	@SerializedName("PurchasePrice")
	private String purchasePrice;

	/** The offer payout amount. */
	@SerializedName("PublisherPayoutAmount")
	private String publisherPayoutAmount;

	/** The offer short conversion action message. */
	@SerializedName("ShortConversionActionMessage")
	private String shortConversionActionMessage;

	/** The offer full conversion action message. */
	@SerializedName("FullConversionActionMessage")
	private String fullConversionActionMessage = null;

	/**
	 * JSON "Currencies" array; null when the key is absent, so callers must check before
	 * iterating.
	 */
	@SerializedName("Currencies")
	private ArrayList<PublisherCurrency> publisherCurrencies;
	
	/**
	 * Gets the value of the {@link #id} field.
	 * 
	 * @return The id value.
	 */
	public long getId() {
		return id;
	}

	/**
	 * Sets the value of the {@link #id} field.
	 * 
	 * @param id
	 *            The id value.
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Gets the value of the {@link #displayName} field.
	 * 
	 * @return The display name value.
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the value of the {@link #displayName} field.
	 * 
	 * @param displayName
	 *            The display name value.
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Gets the value of the {@link #isFeatured} field.
	 * 
	 * @return True if the offer is featured, false otherwise.
	 */
	public boolean isFeatured() {
		return isFeatured;
	}

	/**
	 * Sets the value of the {@link #isFeatured} field.
	 * 
	 * @param isFeatured
	 *            Boolean value indicating if the offer is featured.
	 */
	public void setFeatured(boolean isFeatured) {
		this.isFeatured = isFeatured;
	}

	/**
	 * Gets the value of the {@link #smallIconUrl} field.
	 * 
	 * @return The small icon url value.
	 */
	public String getSmallIconUrl() {
		return smallIconUrl;
	}

	/**
	 * Sets the value of the {@link #smallIconUrl} field.
	 * 
	 * @param smallIconUrl
	 *            The small icon url value.
	 */
	public void setSmallIconUrl(String smallIconUrl) {
		this.smallIconUrl = smallIconUrl;
	}

	/**
	 * Gets the value of the {@link #purchasePrice} field.
	 * 
	 * @return The purchase price value.
	 */
	public String getPurchasePrice() {
		// The price is kept as the server's string, with no numeric parsing or formatting.
		return purchasePrice;
	}

	/**
	 * Sets the value of the {@link #purchasePrice} field.
	 * 
	 * @param purchasePrice
	 *            The purchase price value.
	 */
	public void setPurchasePrice(String purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	/**
	 * Gets the value of the {@link #publisherPayoutAmount} field.
	 * 
	 * @return The payout amount value.
	 */
	public String getPublisherPayoutAmount() {
		// Kept as the raw server string; any arithmetic needs a parse by the caller.
		return publisherPayoutAmount;
	}

	/**
	 * Sets the value of the {@link #publisherPayoutAmount} field.
	 * 
	 * @param payoutAmount
	 *            The payout amount value.
	 */
	public void setPublisherPayoutAmount(String payoutAmount) {
		this.publisherPayoutAmount = payoutAmount;
	}

	/**
	 * Gets the value of the {@link #shortConversionActionMessage} field.
	 * 
	 * @return The offer short conversion action value.
	 */
	public String getShortConversionActionMessage() {
		return shortConversionActionMessage;
	}

	/**
	 * Sets the value of the {@link #shortConversionActionMessage} field.
	 * 
	 * @param shortConversionActionMessage
	 *            The short conversion action value.
	 */
	public void setShortConversionActionMessage(
			String shortConversionActionMessage) {
		this.shortConversionActionMessage = shortConversionActionMessage;
	}

	/**
	 * Gets the value of the {@link #fullConversionActionMessage} field.
	 * 
	 * @return The full conversion action value.
	 */
	public String getFullConversionActionMessage() {
		return fullConversionActionMessage;
	}

	/**
	 * Sets the value of the {@link #fullConversionActionMessage} field.
	 * 
	 * @param fullConversionActionMessage
	 *            The full conversion action value.
	 */
	public void setFullConversionActionMessage(
			String fullConversionActionMessage) {
		this.fullConversionActionMessage = fullConversionActionMessage;
	}

	public ArrayList<PublisherCurrency> getPublisherCurrencies() {
		// The stored list itself is returned, so changes through it alter this offer.
		return publisherCurrencies;
	}

	public void setPublisherCurrencies(ArrayList<PublisherCurrency> publisherCurrencies) {
		// The list is stored by reference, not copied.
		this.publisherCurrencies = publisherCurrencies;
	}	
}
