package cn.mellerex.wepi.mc.sdk.client.netty;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClient {

	private static Logger logger = LoggerFactory.getLogger(HttpClient.class);
	
	/**
	 * Builds a new client per call and shuts its connection manager down before returning, after
	 * reading the body into memory. Connect timeout is 20000 ms (20 s), read timeout 300000 ms (5 min).
	 */
	public static HttpResponse get(String url) throws Exception {
		logger.debug("=====http get url[{}]=====",url);
		HttpParams myParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(myParams, 20000);  
		HttpConnectionParams.setSoTimeout(myParams, 300000);  
		DefaultHttpClient httpclient = new DefaultHttpClient(myParams);
		HttpResponse rsp = null;
		try {
			try {
				HttpGet get = new HttpGet(url);			
				rsp = httpclient.execute(get);
				// Any status other than 200 is turned into an exception, handled by the outer
				// catch.
				if (rsp.getStatusLine().getStatusCode()!= HttpStatus.SC_OK) {
					logger.error("返回状态错误:{}",rsp.toString());
					throw new Exception("http get请求失败");
				}
				rsp.setEntity(new BufferedHttpEntity(rsp.getEntity()));
				logger.debug("http get url[{}] success",url);
			} catch (UnsupportedEncodingException e) {
				logger.error("请求外部服务["+url+"]失败");
				logger.error("ERROR",e);
				throw e;
			} catch (ClientProtocolException e) {
				logger.error("请求外部服务["+url+"]失败");
				logger.error("ERROR",e);
				throw e;
			} catch (IOException e) {
				logger.error("请求外部服务["+url+"]失败");
				logger.error("ERROR",e);
				throw e;
			} catch (Exception e) {
				logger.error("请求外部服务["+url+"]失败");
				logger.error("ERROR",e);
				throw e;
			}
		} catch (Throwable e) {
			// Every failure, including a non-200 status, ends here. It is logged, the client is
			// shut down and the failure is rethrown.
			if(httpclient != null){				
				httpclient.getConnectionManager().shutdown();
			}
			throw e;
		}
		if(httpclient != null){				
			httpclient.getConnectionManager().shutdown();
		}
		return rsp;
	}
	
	public static void main(String[] args){
		String url = "http://10.18.97.150:8091/BnetRouter/bnet?operId=SI-201312161602350009&timeStamp=2013-12-16 16:02:37.153000&hashcode=94080155A11BE26BF3C7268AF1CA03FC";
		try {
			get(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
