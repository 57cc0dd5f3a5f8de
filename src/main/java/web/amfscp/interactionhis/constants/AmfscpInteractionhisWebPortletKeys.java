/*
 * Holds the fixed portlet name, display labels and the session attribute key shared by the
 * interaction history portlet code.
 */
package web.amfscp.interactionhis.constants;

public class AmfscpInteractionhisWebPortletKeys {

	public static final String AMFSCPINTERACTIONHISWEB = "web_amfscp_interactionhis_AmfscpInteractionhisWebPortlet";

	public static final String INTERACTION_DISPLAY_NAME = "Interaction History";
	public static final String DISPLAY_CATEGORY = "AMFSCP Interaction History";

	public static final String INTERACTIONHIS = "INTERACTIONHIS";
}
