package org.quatazo.android.smscounter.storage;

/**
 * SMS Type
 */
public enum SmsType {
	/**
	 * RECEIVED maps to received_sms. Every other value maps to sent_sms.
	 */
	SENT,
	RECEIVED
}
