/*
 * Mutable holder for one case's fields, which are set one at a time. Equality and hash code use
 * only caseNo. Two objects for the same case number are therefore equal even if their other fields
 * differ, and a hash set keeps only one of them.
 */
package web.amfscp.interactionhis.dto;

import java.util.Objects;

public class InteractionHisDto {

	@Override
	public boolean equals(Object object) {
		// Two null case numbers compare equal through Objects.equals, and subclasses also pass the
		// instanceof check.
		return object instanceof InteractionHisDto &&
			Objects.equals(caseNo, ((InteractionHisDto)object).caseNo);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(caseNo);
	}

	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}

	public void setCaseOrigin(String caseOrigin) {
		this.caseOrigin = caseOrigin;
	}

	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}

	public void setDateClose(String dateClose) {
		this.dateClose = dateClose;
	}

	public void setDateOpen(String dateOpen) {
		this.dateOpen = dateOpen;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String caseNo;
	private String caseOrigin;
	private String caseType;
	private String dateClose;
	private String dateOpen;
	private String owner;
	private String status;
	private String subject;
	private String type;

}
