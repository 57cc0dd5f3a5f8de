/*
 * Serves a resource request that collects case records for every policy of the signed-in user's
 * loyalty account and writes them as JSON. It finds the account by screen name, fetches its
 * policies, and runs one GetInteractionHis task per policy on a pool sized to the policy count.
 * Each task calls getCases, reformats the case dates, and appends the records to one list that all
 * tasks share, which is also stored in the portlet session under INTERACTIONHIS. The handler waits
 * for the pool to terminate before serialising that list under "listInterac".
 */
package web.amfscp.interactionhis.resource;

import api.common.amfscp.util.GsonUtil;
import api.impl.amfscp.SalesforceImplApiUtil;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;

import svc.amfscp.loyalty.dto.LoyaltyAccountDto;
import svc.amfscp.loyalty.dto.PolicyDto;
import svc.amfscp.loyalty.service.LoyaltyLocalServiceUtil;

import web.amfscp.interactionhis.constants.AmfscpInteractionhisWebPortletKeys;
import web.amfscp.interactionhis.dto.InteractionHisDto;

/**
 * Registers under the command name "interationHisResource" for this portlet only, so a resource
 * URL must use that exact spelling to reach it.
 */
@Component(immediate = true, property = { "mvc.command.name=interationHisResource",
		"javax.portlet.name="
				+ AmfscpInteractionhisWebPortletKeys.AMFSCPINTERACTIONHISWEB }, service = MVCResourceCommand.class)
public class InteractionHisResource implements MVCResourceCommand {
	private Log log = LogFactoryUtil.getLog(this.getClass());

	@Override
	public boolean serveResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse)
			throws PortletException {
		try {
			ThemeDisplay themeDisplay = (ThemeDisplay) resourceRequest.getAttribute(WebKeys.THEME_DISPLAY);
			User user = themeDisplay.getUser();
			String userName = user.getScreenName();

			PortletSession portletSession = resourceRequest.getPortletSession();
			List<InteractionHisDto> interactionHis = new ArrayList<>();
			// An empty list replaces the session attribute on every request, before any lookup, so
			// the session holds an empty list when no account or policy is found.
			portletSession.setAttribute(AmfscpInteractionhisWebPortletKeys.INTERACTIONHIS, interactionHis);

			JSONObject jsonObject = JSONFactoryUtil.createJSONObject();
			// When no account matches, the response still carries "listInterac" holding the empty
			// list.
			LoyaltyAccountDto dto = LoyaltyLocalServiceUtil.getLoyaltyAccountByUsername(userName);

			if (null != dto) {
				List<PolicyDto> list = LoyaltyLocalServiceUtil.getPolicyByUserId(dto.getUserId());
				if (!list.isEmpty()) {
					// One thread per policy: three policies give a pool of three, so each lookup
					// starts at once.
					ExecutorService executor = Executors.newFixedThreadPool(list.size());
					for (int i = 0; i < list.size(); i++) {
						Runnable worker = new GetInteractionHis(list.get(i).getPolicyNumber(), themeDisplay,
								portletSession, interactionHis);
						executor.execute(worker);
					}
					// shutdown lets already submitted tasks finish, and isTerminated turns true
					// only after all of them have completed.
					executor.shutdown();
					// wait until every policy lookup has finished
					while (!executor.isTerminated()) {
					}
				} else {
					log.error("List Policy Not Found");
				}
			}

			// Read only after every worker has finished.
			jsonObject.put("listInterac", GsonUtil.toJson(interactionHis));
			resourceResponse.getWriter().println(jsonObject.toString());

			return false;
		} catch (Exception e) {
			log.error("Error getting data interaction history : " + e.getMessage(), e);
			// Exceptions thrown inside worker tasks are caught in run, so only failures in this
			// thread, such as the account or policy lookup or writing the response, reach here.
			throw new PortletException(e);
		}
	}

	// Fetches the cases for one policy and appends them to the request's list; failures are
	// only logged, so other policies still complete.
	private class GetInteractionHis implements Runnable {
		/**
		 * Set once by the constructor, and each task gets its own copy of these fields.
		 */
		private String policyNumber = null;
		private ThemeDisplay themeDisplay = null;
		private PortletSession portletSession = null;
		private List<InteractionHisDto> interactionHis = null;

		GetInteractionHis(String policyNumber, ThemeDisplay themeDisplay, PortletSession portletSession,
				List<InteractionHisDto> interactionHis) {
			this.policyNumber = policyNumber;
			this.themeDisplay = themeDisplay;
			this.portletSession = portletSession;
			this.interactionHis = interactionHis;
		}

		@Override
		public void run() {
			log.info("CheckPolicy " + policyNumber + " - START " + Thread.currentThread().getName());

			// A new formatter per task, because SimpleDateFormat keeps mutable state and must not
			// be shared across threads.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			String NEW_FORMAT_DATE = "dd/MM/yyyy hh:mm a";
			String OLD_FORMAT_DATE = "yyyy-MM-dd'T'HH:mm:ss";
			try {
				log.info("Calling API Contact Us.......");
				JSONObject response = SalesforceImplApiUtil.getCases(policyNumber);
				log.info("End Call API Contact Us.......");

				JSONArray listInt = response.getJSONArray("records");

				// totalSize is compared as a string, and "0" skips the records and only logs.
				if (!response.getString("totalSize").equals("0")) {
					for (int x = 0; x < listInt.length(); x++) {
						InteractionHisDto ihd = new InteractionHisDto();
						// Reset for every record because the previous iteration left the display
						// pattern applied.
						sdf.applyPattern(OLD_FORMAT_DATE);

						String caseNo = listInt.getJSONObject(x).getString("CaseNumber").trim();
						String type = listInt.getJSONObject(x).getString("Type").trim();
						String caseType = listInt.getJSONObject(x).getString("Case_Type_Config__c").trim();
						String subject = listInt.getJSONObject(x).getString("Subject").trim();
						String dateOpen = listInt.getJSONObject(x).getString("CreatedDate").trim();
						String dateClose = listInt.getJSONObject(x).getString("ClosedDate").trim();

						// The owner name is taken from the nested Owner object and, unlike the
						// other fields, is not trimmed.
						JSONObject owner = listInt.getJSONObject(x).getJSONObject("Owner");
						String ownerName = owner.getString("Name");
						String status = listInt.getJSONObject(x).getString("Status").trim();
						String caseOrigin = listInt.getJSONObject(x).getString("Origin").trim();

						// An empty date string becomes null and then an empty display string, so
						// no parse is attempted on it.
						Date openDate = !dateOpen.equals("") ? sdf.parse(dateOpen) : null;
						Date closeDate = !dateClose.equals("") ? sdf.parse(dateClose) : null;

						// Display pattern uses a 12-hour clock with a marker, so a parsed time of
						// 14:30:00 is shown as 02:30 PM.
						sdf.applyPattern(NEW_FORMAT_DATE);
						String newOpenDt = "";
						String newCloseDt = "";
						if (openDate != null) {
							newOpenDt = sdf.format(openDate);
						}
						if (closeDate != null) {
							newCloseDt = sdf.format(closeDate);
						}

						ihd.setCaseNo(caseNo);
						ihd.setType(type);
						ihd.setCaseType(caseType);
						ihd.setSubject(subject);
						ihd.setDateOpen(newOpenDt);
						ihd.setDateClose(newCloseDt);
						ihd.setOwner(ownerName);
						ihd.setStatus(status);
						ihd.setCaseOrigin(caseOrigin);

						// the list is shared by all worker threads
						synchronized (interactionHis) {
							// contains relies on InteractionHisDto equality, so a record returned
							// under two policies is dropped only as far as that equality treats
							// the two as equal.
							if (!interactionHis.contains(ihd)) {
								interactionHis.add(ihd);
							}
						}
						// Stores the same list reference again after each record.
						portletSession.setAttribute(AmfscpInteractionhisWebPortletKeys.INTERACTIONHIS, interactionHis);
					}
				} else {
					log.info("API Can't Found Interaction History");
				}
			} catch (Exception e) {
				// Only the message is logged, and the failure ends this policy's task while
				// records already added stay in the list.
				log.error(e.getMessage());
			}

		}
	}

}
