/*
 * Checks the interaction-history resource against a seeded PostgreSQL database. Setup replaces
 * both loyalty tables with two accounts, and only the first account owns policies. Each test
 * serves a screen name and parses the listInterac string in the response as a JSON array of cases.
 */
package web.amfscp.interactionhis;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class InteractionHisExampleTest {

	@BeforeClass
	public static void setUpClass() throws Exception {
		// Values fill the placeholders in order: accounts 1/member and 2/nopolicy, then policies
		// P-100 twice, P-200 and P-300, all for user 1.
		Object[] values = {
			1, "member", 2, "nopolicy", "P-100", 1, "P-100", 1, "P-200", 1,
			"P-300", 1
		};

		// All the deletes and inserts run in one execute call, so every run starts from the same
		// rows.
		try (Connection connection = DriverManager.getConnection(
				InteractionHisExample.JDBC_URL);
			PreparedStatement preparedStatement = connection.prepareStatement(
				"delete from AMFSCP_Policy; delete from AMFSCP_LoyaltyAccount; " +
					"insert into AMFSCP_LoyaltyAccount values (?, ?), (?, ?); " +
						"insert into AMFSCP_Policy values (?, ?), (?, ?), " +
							"(?, ?), (?, ?)")) {

			for (int i = 0; i < values.length; i++) {
				preparedStatement.setObject(i + 1, values[i]);
			}

			preparedStatement.execute();
		}
	}

	@Test
	public void testServeResource() throws Exception {
		Map<String, JSONObject> cases = new TreeMap<>();

		for (Object object : _getCases("member")) {
			JSONObject jsonObject = (JSONObject)object;

			// A null return from put proves each case number is new, so the duplicate P-100 rows
			// must not yield duplicate cases.
			Assert.assertNull(
				cases.put(jsonObject.getString("caseNo"), jsonObject));
		}

		// TreeMap keys print in sorted order, so the order in which the resource returns cases
		// does not matter.
		Assert.assertEquals("[001, 002, 003]", cases.keySet().toString());
		Assert.assertEquals(
			"{caseNo=001, caseOrigin=Phone, caseType=Motor, " +
				"dateClose=07/03/2024 09:30 AM, dateOpen=05/03/2024 02:05 PM, " +
					"owner=Amy, status=Closed, subject=Glass, type=Claim}",
			String.valueOf(new TreeMap<>(cases.get("001").toMap())));
		// A case without a close date is expected to carry an empty dateClose string rather than
		// no value.
		Assert.assertEquals("", cases.get("002").getString("dateClose"));
	}

	@Test
	public void testServeResourceWithoutPolicies() throws Exception {
		// Covers both an unknown screen name and an account with no policies; each must still
		// return a response whose list is empty.
		Assert.assertEquals(0, _getCases("nobody").length());
		Assert.assertEquals(0, _getCases("nopolicy").length());
	}

	private JSONArray _getCases(String screenName) throws Exception {
		JSONObject jsonObject = new JSONObject(
			InteractionHisExample.serve(screenName));

		return new JSONArray(jsonObject.getString("listInterac"));
	}

}
