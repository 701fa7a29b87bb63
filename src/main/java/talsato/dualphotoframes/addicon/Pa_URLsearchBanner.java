package talsato.dualphotoframes.addicon;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks the ad server for the apps promoted to Pa_ConstantsBanner.PACKAGE_NAME. The calls block,
 * so they belong off the UI thread.
 */
public class Pa_URLsearchBanner {

	private static final String NAMESPACE = "ns_advmanagement";
	private static final String URL = "http://www.adserver.example/advmanagement/ws_advmanagement.asmx";

	/** Package names of the promoted apps, or null on any failure. */
	public String[] get_app_packagename_listbanner_icon() {
		return getList("get_app_packagename_listbanner_icon");
	}

	/** Display names of the promoted apps, in the same order, or null on any failure. */
	public String[] get_app_packagename_listbanner() {
		return getList("get_app_packagename_listbanner");
	}

	/**
	 * Each property of the method's result is one list entry.
	 */
	private String[] getList(String method) {
		try {
			SoapObject response = (SoapObject) call(method, "packagename", Pa_ConstantsBanner.PACKAGE_NAME);
			String[] list = new String[response.getPropertyCount()];
			for (int i = 0; i < list.length; i++) {
				list[i] = response.getProperty(i).toString();
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Calls one method of the ad server the way Pa_GetImageBanner does (SOAP 1.1, .NET style),
	 * with parameters given as name, value pairs, and returns its result.
	 */
	static Object call(String method, String... params) throws IOException, XmlPullParserException {
		SoapObject request = new SoapObject(NAMESPACE, method);
		for (int i = 0; i < params.length; i += 2) {
			PropertyInfo info = new PropertyInfo();
			info.setName(params[i]);
			info.setValue(params[i + 1]);
			request.addProperty(info);
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		new HttpTransportSE(URL).call(NAMESPACE + "/" + method, envelope);
		return envelope.getResponse();
	}
}
