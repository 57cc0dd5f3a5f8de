/*
 * Immutable holder for the user ID of one loyalty account.
 */
package svc.amfscp.loyalty.dto;

public class LoyaltyAccountDto {

	public LoyaltyAccountDto(long userId) {
		_userId = userId;
	}

	public long getUserId() {
		return _userId;
	}

	private final long _userId;

}
