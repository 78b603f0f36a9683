/*
 * Sends HTTP requests and returns the response body as text. GET goes through fetch and doGet, a
 * string-body POST through post, and multipart file upload through upload with the Apache
 * HttpClient. Each first passes its URL through toServer, so one system property can redirect
 * every request to another host. GET and POST return null for a status of 400 or more and wrap any
 * failure in a RuntimeException. upload returns an empty string for any status but 200 and lets
 * IOException escape.
 */
package cn.cyrenia.ckj10155661.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {

    /** The server address the request URLs are written with. */
    private static final String DEFAULT_SERVER = "http://203.0.113.10";

    /**
     * Every request (GET, POST, upload) passes through here: the system property "ckj.server"
     * (e.g. "http://127.0.0.1:8123") replaces the DEFAULT_SERVER prefix of the URL; unset, the URL
     * stays as it is.
     */
    static String toServer(String url) {
        // The property is read on each call, so changing it at runtime affects the next request.
        String server = System.getProperty("ckj.server", DEFAULT_SERVER);
        // A URL that does not start with DEFAULT_SERVER is returned unchanged, non-ASCII
        // characters included.
        if (url.startsWith(DEFAULT_SERVER)) {
            // characters outside ASCII go percent-encoded in UTF-8, as Android's HttpURLConnection sends them
            StringBuilder ascii = new StringBuilder(server);
            // For example, a path "/q?name=é" becomes "/q?name=%C3%A9" after the new prefix.
            // codePoints keeps a surrogate pair together, so a character beyond the basic plane
            // becomes one four-byte sequence.
            url.substring(DEFAULT_SERVER.length()).codePoints().forEach(c -> ascii.append(c < 0x80 ? String.valueOf((char) c)
                    : URLEncoder.encode(new String(Character.toChars(c)), StandardCharsets.UTF_8)));
            return ascii.toString();
        }
        return url;
    }

    public static String fetch(String baseUrl, String queryString) {
        return doGet(baseUrl, queryString);
    }
    
    public static String upload(String url, byte[] content, String fileName) throws IOException {
        MultipartEntity entity = new MultipartEntity();
        // The file goes in a single multipart part named "upload" under the given file name.
        entity.addPart("upload", new ByteArrayBody(content, fileName));
        HttpPost request = new HttpPost(toServer(url));
        request.setEntity(entity);
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = httpClient.execute(request);
        String result = "";
        int statusCode = response.getStatusLine().getStatusCode();
        // Only status 200 reads the body; any other status returns an empty string, not null as
        // post and doGet do.
        if (statusCode == 200) {
            result = EntityUtils.toString(response.getEntity());
        }
        // Each call creates its own client, so shutting its connection manager down releases the
        // connections it opened.
        httpClient.getConnectionManager().shutdown();
        return result;
    }
    
	public static String post(String urlStr, String content) {
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		String response = null;
		try {
		    // Spaces become %20 before toServer runs; other reserved characters are left for the
		    // caller to encode.
		    urlStr = urlStr.replaceAll(" ", "%20");
			URL url = new URL(toServer(urlStr));
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// Connect waits up to 5 seconds and each read up to 3, shorter than the 10-second
			// limits in doGet.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(3000);
			conn.setUseCaches(false);
			conn.connect();
			OutputStream os = conn.getOutputStream();
			// getBytes uses the platform default charset, so non-ASCII body text is sent in that
			// encoding.
			os.write(content.getBytes());
			os.flush();
			os.close();
			
			conn.usingProxy();
			// A status of 400 or more leaves the reader null, so the method returns null rather
			// than reading the error stream.
			if (conn.getResponseCode() < 400) {
				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
			} 
			else {            
				reader = null;
			}
			if (reader != null) {
				StringBuilder sb = new StringBuilder();
				String line = "";
				// readLine drops line terminators, so a multi-line body comes back joined into one
				// line.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				response = sb.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Every failure, including timeouts and a null content, reaches the caller as an
			// unchecked RuntimeException wrapping the cause.
			throw new RuntimeException(ex.getMessage(), ex);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return response;
	}
	
	private static String doGet(String baseUrl, String queryString) {
       	    HttpURLConnection conn = null;
       	    BufferedReader reader = null;
       	    String response = null;
            try {
                // queryString is appended as given, so it carries its own separator, e.g. "?id=5"
                // after ".../get" gives ".../get?id=5".
                String reqUrl = baseUrl + queryString;
                reqUrl = reqUrl.replaceAll(" ", "%20");
                // The printed URL is the one before toServer, so it shows the default server even
                // when the property redirects.
                System.out.println(reqUrl);
                URL url = new URL(toServer(reqUrl));
    			conn = (HttpURLConnection) url.openConnection();
                    
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    
   				conn.usingProxy();
                    
                    // Same rule as post: a status of 400 and above returns null.
                    if (conn.getResponseCode() < 400) {
                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    }
                    else {	                
                        reader = null;
                    }
                    if (reader != null) {
                        StringBuilder sb = new StringBuilder();
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        response = sb.toString();
                    }
               } 
               catch (Exception ex) {
                   throw new RuntimeException(ex.getMessage(), ex);
               }
               finally {
                   if (conn != null) {
                       conn.disconnect();
                   }
                   if (reader != null) {
                       try {
                           reader.close();
                       }
                       catch (IOException ignore) {
                       }
                   }
               }
            return response;
	}
}
