package de.fensario.qterminal.conn;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One HTTP exchange with the backend: posts form fields to a URL and keeps the reply body.
 * The Java system property "qterminal.server" (for example http://127.0.0.1:8080) replaces scheme
 * and host of every URL; unset, URLs go out as written.
 */
public class HttpClient {

	public static final String SERVER_PROPERTY = "qterminal.server";

	private final boolean followRedirects;
	private String pageContent;

	public HttpClient(boolean followRedirects) {
		this.followRedirects = followRedirects;
	}

	/**
	 * @return A new client, so tasks running at the same time keep their own reply
	 */
	public static HttpClient getInstance(boolean followRedirects) {
		return new HttpClient(followRedirects);
	}

	/**
	 * Posts the pairs as a form (a GET when pairs is null).
	 * @return Whether the server answered 200
	 */
	public boolean fetchPageContent(String url, List<NameValuePair> pairs) {
		pageContent = null;
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
			con.setInstanceFollowRedirects(followRedirects);
			con.setConnectTimeout(15000);
			con.setReadTimeout(30000);
			if (pairs != null) {
				StringBuilder form = new StringBuilder();
				for (NameValuePair pair : pairs) {
					if (form.length() > 0) form.append('&');
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
				con.setDoOutput(true);
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = con.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			pageContent = body.toString("UTF-8");
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (con != null) con.disconnect();
		}
	}

	/**
	 * @return The body of the last reply, or null
	 */
	public String getEncPageContentString() {
		return pageContent;
	}

	/** Puts the configured server in place of the URL's scheme and host. */
	static String serverUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.isEmpty()) return url;
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
	}
}
