// Stand-in for the MobileCore ad network SDK's callback: told when the offer wall closes.
package com.ironsource.mobilcore;

public interface CallbackResponse {

	enum TYPE {
		OFFERWALL_CLOSED
	}

	void onConfirmation(TYPE type);
}
