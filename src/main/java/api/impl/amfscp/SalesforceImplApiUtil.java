/*
 * Fetches the Salesforce cases for one policy number through the REST query endpoint and returns
 * the parsed JSON body. The SOQL text is built by hand and sent URL-encoded as the q parameter. A
 * bearer token read from a system property authorizes the request.
 */
package api.impl.amfscp;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.util.StringUtil;

import java.io.InputStream;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SalesforceImplApiUtil {

	public static JSONObject getCases(String policyNumber) throws Exception {
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled again: O'Neil becomes O\'Neil.
		String soql =
			"SELECT CaseNumber, Type, Case_Type_Config__c, Subject, " +
				"CreatedDate, ClosedDate, Owner.Name, Status, Origin FROM " +
					"Case WHERE Policy_Number__c = '" +
						policyNumber.replace("\\", "\\\\").replace("'", "\\'") + "'";

		HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(
			System.getProperty("salesforce.url") +
				"/services/data/v58.0/query?q=" +
					URLEncoder.encode(soql, "UTF-8")
		).openConnection();

		httpURLConnection.setRequestProperty(
			"Authorization",
			"Bearer " + System.getProperty("salesforce.token"));

		// The whole body is read as a string before it is parsed.
		try (InputStream inputStream = httpURLConnection.getInputStream()) {
			return JSONFactoryUtil.createJSONObject(
				StringUtil.read(inputStream));
		}
	}

}
