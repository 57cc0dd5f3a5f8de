/*
 * Runs the interaction-history resource outside a portal. It installs the JSON factory and a
 * PostgreSQL data source in Liferay's static holders, then builds a ThemeDisplay whose user has
 * the given screen name. That display is passed on a mock resource request, and the method returns
 * whatever the resource wrote. The test calls serve directly.
 */
package web.amfscp.interactionhis;

import com.liferay.portal.json.JSONFactoryImpl;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.InfrastructureUtil;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.model.impl.UserImpl;

import org.postgresql.ds.PGSimpleDataSource;

import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

import web.amfscp.interactionhis.resource.InteractionHisResource;

/**
 * Does the portal's part and prints the resource's response for a screen name.
 */
public class InteractionHisExample {

	public static void main(String[] args) throws Exception {
		System.out.println(serve(args[0]));
	}

	public static String serve(String screenName) throws Exception {
		// JSONFactoryUtil delegates to this static factory, so it must be set before the resource
		// runs; each call sets it again.
		new JSONFactoryUtil().setJSONFactory(new JSONFactoryImpl());

		PGSimpleDataSource dataSource = new PGSimpleDataSource();

		dataSource.setURL(JDBC_URL);

		// Set statically so that later DataAccess.getConnection calls in the service layer get
		// this data source.
		InfrastructureUtil.setDataSource(dataSource);

		User user = new UserImpl();

		user.setScreenName(screenName);

		ThemeDisplay themeDisplay = new ThemeDisplay();

		themeDisplay.setUser(user);

		MockResourceRequest mockResourceRequest = new MockResourceRequest();

		mockResourceRequest.setAttribute(WebKeys.THEME_DISPLAY, themeDisplay);

		MockResourceResponse mockResourceResponse = new MockResourceResponse();

		new InteractionHisResource().serveResource(
			mockResourceRequest, mockResourceResponse);

		return mockResourceResponse.getContentAsString();
	}

	/**
	 * Read once at class load, with a local amfscp database as the default.
	 */
	static final String JDBC_URL = System.getProperty(
		"jdbc.default.url",
		"jdbc:postgresql://localhost/amfscp?user=postgres&password=postgres");

}
