/*
 * Sends HTTP requests with HttpURLConnection. The public methods choose the method, body and
 * content type, and all of them go through execute. execute applies the headers, writes the body,
 * reads the response and returns a two-element list of the status code and the body decoded as
 * UTF-8. Error statuses still come back as such a list. Only exceptions, including a failed file
 * read, become ControlException with code 15. Each call opens and disconnects its own connection.
 */
package com.melvenia.control.http;

import android.content.Context;

import com.melvenia.control.exception.ControlException;
import com.melvenia.control.util.PrintLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP请求（HttpURLConnection）。每个请求返回 [状态码（十进制字符串）, 响应体]，网络异常时抛出
 * ControlException（错误码15）。
 */
public class HttpRestClient {
	static final String TAG = "HttpRestClient";
	Context mContext;

	public HttpRestClient(Context context) {
		mContext = context;
	}

	/**
	 * sendHxtlRequest, sendRequest, request and get all send the same plain GET with no body.
	 */
	public List<String> sendHxtlRequest(String url,
			HashMap<String, String> headers) throws ControlException {
		return execute("GET", url, headers, null, null);
	}

	public List<String> sendRequest(String url, HashMap<String, String> headers)
			throws ControlException {
		return execute("GET", url, headers, null, null);
	}

	public List<String> request(String url, HashMap<String, String> headers)
			throws ControlException {
		return execute("GET", url, headers, null, null);
	}

	public List<String> get(String url, HashMap<String, String> headers)
			throws ControlException {
		return execute("GET", url, headers, null, null);
	}

	public List<String> post(String url, HashMap<String, String> headers)
			throws ControlException {
		// An empty body rather than null is passed, so execute still opens the output stream and
		// sends zero bytes, with no Content-Type set here.
		return execute("POST", url, headers, new byte[0], null);
	}

	public List<String> postXml(String xml, String url,
			HashMap<String, String> headers) throws ControlException {
		return execute("POST", url, headers, bytes(xml), "text/xml; charset=utf-8");
	}

	/**
	 * @param extra
	 *            未使用（调用处都传null）
	 */
	public List<String> putXml(String xml, String url, Object extra,
			HashMap<String, String> headers) throws ControlException {
		// extra is ignored, and the XML is sent as UTF-8 exactly as in postXml.
		return execute("PUT", url, headers, bytes(xml), "text/xml; charset=utf-8");
	}

	/**
	 * @param params
	 *            表单参数（"名=值"），为null时不带请求体
	 */
	public List<String> put(String url, ArrayList<String> params,
			HashMap<String, String> headers) throws ControlException {
		byte[] body = new byte[0];
		if (params != null) {
			// Parameters are joined as given, so ["a=1", "b=2"] becomes a=1&b=2 and callers must
			// pass already encoded pairs; with null params an empty body still goes out with the
			// form content type.
			body = bytes(String.join("&", params));
		}
		return execute("PUT", url, headers, body,
				"application/x-www-form-urlencoded");
	}

	public List<String> delete(String url, HashMap<String, String> headers)
			throws ControlException {
		return execute("DELETE", url, headers, null, null);
	}

	public List<String> postFile(File file, String url,
			HashMap<String, String> headers) throws ControlException {
		byte[] body;
		try {
			// A file that cannot be read is reported with the same code 15 before any connection
			// is opened.
			body = Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			throw error(e);
		}
		return execute("POST", url, headers, body, "binary/octet-stream");
	}

	private static byte[] bytes(String text) {
		return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
	}

	private List<String> execute(String method, String url,
			HashMap<String, String> headers, byte[] body, String contentType)
			throws ControlException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Entries with null values are skipped, and setRequestProperty replaces any earlier
			// value for the same key.
			if (headers != null) {
				for (Map.Entry<String, String> h : headers.entrySet()) {
					if (h.getValue() != null) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
				}
			}
			// A null body means no output at all, as for GET and DELETE, while any non-null body,
			// even an empty one, puts the connection into output mode.
			if (body != null) {
				if (contentType != null) {
					conn.setRequestProperty("Content-Type", contentType);
				}
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			// For 400 and above getInputStream throws, so the error stream is read instead; it can
			// be null when there is no body, hence the check below.
			InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn
					.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buffer.write(b, 0, n);
				}
				in.close();
			}
			List<String> result = new ArrayList<String>();
			result.add(String.valueOf(status));
			// For example, a 404 with body "<e/>" yields ["404", "<e/>"] and a response with no
			// body yields [status, ""].
			result.add(buffer.toString("UTF-8"));
			return result;
		} catch (Exception e) {
			PrintLog.i(TAG, method + " " + url + " 失败：" + e);
			// Connect, write and read failures are all wrapped alike, so the caller cannot tell
			// them apart by code.
			throw error(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static ControlException error(Exception e) {
		ControlException ex = new ControlException("网络连接异常", e);
		ex.setErrorCode(15);
		return ex;
	}
}
