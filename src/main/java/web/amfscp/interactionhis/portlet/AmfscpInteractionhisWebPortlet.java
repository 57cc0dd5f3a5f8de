/*
 * Registers an MVC portlet as an OSGi Portlet service. Its name, display name and category come
 * from constants, and it renders /view.jsp for the view.
 */
package web.amfscp.interactionhis.portlet;

import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;

import javax.portlet.Portlet;

import org.osgi.service.component.annotations.Component;

import web.amfscp.interactionhis.constants.AmfscpInteractionhisWebPortletKeys;

/**
 * The class adds no code, so all request handling comes from MVCPortlet and the view template.
 */
@Component(
	property = {
		"com.liferay.portlet.display-category=" + AmfscpInteractionhisWebPortletKeys.DISPLAY_CATEGORY,
		"javax.portlet.display-name=" + AmfscpInteractionhisWebPortletKeys.INTERACTION_DISPLAY_NAME,
		"javax.portlet.init-param.view-template=/view.jsp",
		"javax.portlet.name=" + AmfscpInteractionhisWebPortletKeys.AMFSCPINTERACTIONHISWEB
	},
	service = Portlet.class
)
public class AmfscpInteractionhisWebPortlet extends MVCPortlet {
}
