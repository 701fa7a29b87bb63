/*
 * Fetches ad-rotation settings from a SOAP web service in the background and stores them through
 * Pa_PreferenceManager. onPreExecute loads the package name from resources into
 * Pa_App_Constants.PACKAGE_NAME, and doInBackground then sends it as the only request property.
 * onPostExecute parses the first three returned values as param1, param2 and variant. The stored
 * counters are reset only when param1 or param2 differ from the saved fixed values.
 */
package talsato.dualphotoframes.callcounterdemo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talsato.dualphotoframes.adsbanner.Pa_App_Constants;
import talsato.dualphotoframes.butterfly.R;

public class Pa_GetImageBanner extends AsyncTask<Void, Void, String[]> {
    /**
     * Read only in onPreExecute, to look up the package-name string resource.
     */
    Context ctx;

    public Pa_GetImageBanner(Context context) {
        ctx = context;
    }

    @Override
    protected void onPreExecute() {
        try {
            // This must happen before doInBackground, because the request reads PACKAGE_NAME.
            // AsyncTask runs onPreExecute on the calling thread ahead of the worker.
            Pa_App_Constants.PACKAGE_NAME = ctx.getResources().getString(R.string.packagename);
        } catch (Exception e) {
            Pa_App_Constants.PACKAGE_NAME = ctx.getResources().getString(R.string.packagename);
        }
    }

    /**
     * A permissive thread policy, applied on the worker thread so that StrictMode does not flag
     * the blocking network call made there.
     */
    final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

    @Override
    public String[] doInBackground(Void... params) {

        StrictMode.setThreadPolicy(policy);

        String mNamespace = "ns_advmanagement";
        String mSoapAction = mNamespace + "/" + "get_advdetail";
        String mMethodName = "get_advdetail";
        String mUrl = "http://www.adserver.example/advmanagement/ws_advmanagement.asmx";

        SoapObject Request = new SoapObject(mNamespace, mMethodName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        PropertyInfo packageNameProperty = new PropertyInfo();
        packageNameProperty.setName("packagename");
        packageNameProperty.setValue(Pa_App_Constants.PACKAGE_NAME);
        Request.addProperty(packageNameProperty);
        // The envelope is set to SOAP 1.1 with dotNet mode before the transport call, which makes
        // ksoap2 format parameters the way an ASMX service expects.
        envelope.setOutputSoapObject(Request);
        // Web call
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(mUrl);

        try {

            androidHttpTransport.call(mSoapAction, envelope);
            // getResponse gives the first body element, and the cast assumes a structured reply. A
            // ClassCastException falls to the generic catch and yields null.
            SoapObject response = (SoapObject) envelope.getResponse();
            // Each property of the response is one returned value
            String[] values = new String[response.getPropertyCount()];
            // Values keep the server's order, and each property's toString gives its text. For
            // example, a reply of 3, 2, 1 becomes {"3","2","1"}.
            for (int i = 0; i < response.getPropertyCount(); i++) {
                values[i] = response.getProperty(i).toString();
            }
            return values;
        } catch (SocketTimeoutException aSocketTimeoutException) {
        } catch (SoapFault aSoapFault) {
            // Every failure path yields null, including a timeout, which falls through to the
            // final return. onPostExecute treats null as nothing to update.
            return null;
        } catch (IOException | XmlPullParserException aException) {
            return null;
        } catch (Exception aException) {
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {

        if (result != null) {
            // A non-null result must hold at least three integer strings. Fewer elements or
            // non-numeric text throw here, on the main thread.
            int param1 = Integer.parseInt(result[0]);
            int param2 = Integer.parseInt(result[1]);
            int variant = Integer.parseInt(result[2]);

            // Only a change in either fixed count triggers a reset, so a changed variant alone is
            // not saved. With saved values 3 and 2, a reply of 3, 2, 5 changes nothing. A reply of
            // 4, 2, 1 stores 4, 2 and 1, copies 4 and 2 into the var params, zeroes both counters
            // and sets vreset.
            if ((Pa_PreferenceManager.getFixParam1() != param1) || (Pa_PreferenceManager.getFixParam2() != param2)) {
                Pa_PreferenceManager.setFixParam1(param1);
                Pa_PreferenceManager.setVarParam1(param1);
                Pa_PreferenceManager.setVarV1(0);
                Pa_PreferenceManager.setVarV2(0);
                Pa_PreferenceManager.setVReset(true);

                Pa_PreferenceManager.setFixParam2(param2);
                Pa_PreferenceManager.setVarParam2(param2);
                Pa_PreferenceManager.setVarV1(0);
                Pa_PreferenceManager.setVarV2(0);
                Pa_PreferenceManager.setVReset(true);

                Pa_PreferenceManager.setFixVariant(variant);
                Pa_PreferenceManager.setVarV1(0);
                Pa_PreferenceManager.setVarV2(0);
                Pa_PreferenceManager.setVReset(true);
            }
        }
    }
}
