/*
 * Serializable alert text: its title, message and button label.
 */
package com.zenberel.android.viewmodels.demogame;

import java.io.Serializable;

public class AlertDescription implements Serializable {
	public String Title;
	public String Message;
	public String ButtonText;
}
