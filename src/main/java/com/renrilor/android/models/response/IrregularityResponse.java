/*
 * Moshi model of irregularity notifications: a list of groups, each holding a list of messages.
 */
package com.renrilor.android.models.response;

import com.squareup.moshi.Json;

import java.util.List;

public class IrregularityResponse {

	public List<IrregularityList> notifications;

	public static class IrregularityList{
		public List<IrregularityMessage> notification;
	}

	public static class IrregularityMessage {

		@Json(name = "messageId")
		public String id;
		@Json(name = "messageText")
		public String text;
		@Json(name = "messageFullText")
		public String fullText;
	}
}
