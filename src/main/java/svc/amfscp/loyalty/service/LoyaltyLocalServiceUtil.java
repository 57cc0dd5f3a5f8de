/*
 * Looks up loyalty data with parameterized JDBC queries on connections from the portal's
 * DataAccess. A username maps to a loyalty account's user ID, and a user ID maps to its policy
 * numbers. Each method closes its connection, statement and result set through try-with-resources.
 */
package svc.amfscp.loyalty.service;

import com.liferay.portal.kernel.dao.jdbc.DataAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import java.util.ArrayList;
import java.util.List;

import svc.amfscp.loyalty.dto.LoyaltyAccountDto;
import svc.amfscp.loyalty.dto.PolicyDto;

public class LoyaltyLocalServiceUtil {

	public static LoyaltyAccountDto getLoyaltyAccountByUsername(String userName)
		throws SQLException {

		try (Connection connection = DataAccess.getConnection();
			PreparedStatement preparedStatement = connection.prepareStatement(
				"select userId from AMFSCP_LoyaltyAccount where userName = ?")) {

			preparedStatement.setString(1, userName);

			try (ResultSet resultSet = preparedStatement.executeQuery()) {
				// Only the first matching row is used, so any further rows with the same username
				// are ignored.
				if (resultSet.next()) {
					return new LoyaltyAccountDto(resultSet.getLong(1));
				}

				// Null, not an exception, signals that no account has this username.
				return null;
			}
		}
	}

	public static List<PolicyDto> getPolicyByUserId(long userId)
		throws SQLException {

		try (Connection connection = DataAccess.getConnection();
			PreparedStatement preparedStatement = connection.prepareStatement(
				"select policyNumber from AMFSCP_Policy where userId = ?")) {

			preparedStatement.setLong(1, userId);

			try (ResultSet resultSet = preparedStatement.executeQuery()) {
				// An empty list, never null, is returned when the user has no policies; duplicate
				// rows come back as duplicate entries.
				List<PolicyDto> policies = new ArrayList<>();

				while (resultSet.next()) {
					policies.add(new PolicyDto(resultSet.getString(1)));
				}

				return policies;
			}
		}
	}

}
