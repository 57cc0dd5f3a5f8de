/*
 * Immutable holder for one policy number read from the policy table.
 */
package svc.amfscp.loyalty.dto;

public class PolicyDto {

	public PolicyDto(String policyNumber) {
		_policyNumber = policyNumber;
	}

	public String getPolicyNumber() {
		return _policyNumber;
	}

	private final String _policyNumber;

}
