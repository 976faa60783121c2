/*
 * Sends one ConnectAPI request as an HTTP POST and turns the outcome into an APICode. The static
 * connect builds a new Client, whose constructor sets up a DefaultHttpClient with default
 * timeouts. mConnect then applies the API's own timeouts and executes the request the API
 * prepared. It reads the whole body into a Response and passes it to the API's processResponse
 * only when the reply code is SUCCESS.
 */
package com.doodlemobile.gamecenter.net;

import android.content.Context;
import android.util.Log;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.ConnectAPI;
import com.doodlemobile.gamecenter.api.Response;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Client {
	/*
	 * 获取服务器错误码
	 */
	private int errorCode = 0; 
	HttpClient httpclient = null;
	HttpParams httpParameters = null;
	/**
	 * Default connect timeout in milliseconds; mConnect replaces it on each call with the
	 * ConnectAPI's own value.
	 */
	int timeoutConnection = 4000;
	int timeoutSocket = 20000;
	
	public Context mContext;
	/**
	 * Builds one HttpClient bound to httpParameters; mConnect later edits this same params object
	 * instead of building a new client.
	 */
	public Client()
	{
    	httpParameters = new BasicHttpParams();
    	HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
    	HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		// set the client
		httpclient = new DefaultHttpClient(httpParameters); 
	}
	
    /**
     * Returns SUCCESS only when the reply code is SUCCESS and processResponse accepts the reply.
     * Socket errors and socket timeouts give NETWORK_UNREACHABLE, and any other failure, including
     * a non-success reply code, gives ERROR and records it in errorCode.
     */
    private int mConnect(Context appContext, ConnectAPI connectAPI){
        
    	HttpConnectionParams.setConnectionTimeout(httpParameters, connectAPI.getTimeOutConnection());
    	HttpConnectionParams.setSoTimeout(httpParameters, connectAPI.getTimeoutSocket());
        HttpPost request = connectAPI.prepareRequest();
    	
    	
		try {
			// start the timer
			long startTime = System.currentTimeMillis();
			
			// send the request
			HttpResponse response = httpclient.execute(request);
			
			// readLine strips line terminators, so a multi-line body reaches Response as one
			// joined string; getBytes then encodes it with the platform's default charset.
			BufferedReader ins = new BufferedReader(
			        new InputStreamReader(response.getEntity().getContent())); 
		    String line = null; 
		    StringBuffer buf = new StringBuffer(); 
		    while ((line = ins.readLine()) != null) 
		    { 
		      buf.append(line); 
		    } 
		    // log out the response
			Log.w("Client", "response: " + buf);
			
			Response reply = new Response(buf.toString().getBytes());
			
			if (reply.getCode() == APICode.SUCCESS){
			
			} else {
				// Caught by the generic handler below, so a non-success reply ends as ERROR and
				// processResponse is never called.
				throw new Exception("cloud client exception");
			}
			
			// end the timer
			long endTime = System.currentTimeMillis();
			Map<String, String> map = new HashMap<String, String>();
			map.put("duration", String.valueOf(endTime - startTime));
			map.put("api", String.valueOf(connectAPI.getAPIName()));
			
		    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		    formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));

		    String dateString = formatter.format(new Date());
		    map.put("time", dateString);
			
			
			// process response
			if (connectAPI.processResponse(reply)){
				return APICode.SUCCESS;
			} else {
				return APICode.ERROR;
			}
		} catch (SocketException e) {
			Log.w("Client", "Exception: " + errorCode);
			e.printStackTrace();
			return APICode.NETWORK_UNREACHABLE;
		} catch (SocketTimeoutException e) {
			Log.w("Client", "Exception: " + errorCode);
			e.printStackTrace();
			return APICode.NETWORK_UNREACHABLE;
		} catch (Exception e) {
			errorCode = APICode.ERROR;
			Log.w("Client", "Exception: " + errorCode);
			e.printStackTrace();
			return APICode.ERROR;
		}
    }
    
    /**
     * A fresh Client is built on every call, so errorCode and the timeout settings never carry
     * over between calls.
     */
    public static int connect(Context appContext, ConnectAPI connectAPI){

    	Client client = new Client();
    	return client.mConnect(appContext, connectAPI);
    }
}
