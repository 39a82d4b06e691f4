package com.w3i.offerwall.manager;

import com.w3i.offerwall.business.PublisherCurrency;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the list of currencies available for the app and
 * the currently selected one.
 *
 */
public class SelectedCurrencyManager {
	
	/**
	 * Starts empty, so getSelectedCurrency and getDefaultCurrency throw until a non-empty list is
	 * set.
	 */
	private List<PublisherCurrency> currencies;
	/**
	 * Not checked against the list size; a stale index after a shorter list is set makes
	 * getSelectedCurrency throw.
	 */
	private int selectedIndex;
	
	/**
	 * Private constructor required for singleton formatting
	 */
	private SelectedCurrencyManager() {
		currencies = new ArrayList<PublisherCurrency>();
		selectedIndex = 0;
	}
	
	/**
	 * Creates or retrieves the already created instance of the single instance of this class.
	 * @return A singleton instance of this class.
	 */
	public static synchronized SelectedCurrencyManager getInstance() {
		// The instance is held by ManagementService, so the selected currency and list survive as
		// long as that holder keeps it.
		SelectedCurrencyManager selectedCurrencyManager = ManagementService.getInstance().getSelectedCurrencyManager();
        if (selectedCurrencyManager == null) {
        	selectedCurrencyManager = new SelectedCurrencyManager();
        	ManagementService.getInstance().setSelectedCurrencyManager(selectedCurrencyManager);
        }
        return selectedCurrencyManager;
	}
	
	/**
	 * Sets the list of currencies that are available.
	 * @param currencyList The list of available currencies.
	 */
	public void setCurrencies(List<PublisherCurrency> currencyList){
		// The given list is kept by reference, so later changes by the caller are seen here; a
		// null list makes every lookup throw.
		currencies = currencyList;
	}
	
	/**
	 * @return The list of publisher currencies.
	 */
	public List<PublisherCurrency> getCurrencies(){
		return currencies;
	}
	
	/**
	 * @return - Selected currency index
	 */
	public int getSelectedCurrencyIndex() {
		return selectedIndex;
	}
	
	/**
	 * Retrieves the selected Currency stored in this cache
	 * @return The currency at the selected index.
	 */
	public PublisherCurrency getSelectedCurrency(){
		return currencies.get(selectedIndex);
	}
	
	/**
	 * Gets the default currency use when no currency is selected from the
	 * list of currencies.
	 * @return The {@link PublisherCurrency} marked as default, or the first one if none is.
	 */
	public PublisherCurrency getDefaultCurrency(){
		for(PublisherCurrency currency: currencies){
			if(currency.getIsDefault()){
				return currency;
			}
		}
		// Returns the first currency when none is marked default, and throws on an empty list.
		return currencies.get(0); 
	}
	
	/**
	 * Sets the selected currency index to the index
	 * value passed in.
	 * @param index The index of the currency that is chosen.
	 */
	public void setSelectedCurrencyIndex(int index){
		// Any int is accepted; range errors appear only on the next getSelectedCurrency call.
		this.selectedIndex = index;
	}
	
	/**
	 * Retrieves the currency at the specified index.
	 * @param index The index of the currency to get.
	 * @return The currency at the specified index.
	 */
	public PublisherCurrency getCurrencyAt(int index){
		return currencies.get(index);
	}
}
