/*
 * Sends the app's requests to its web API and turns each JSON reply into an object of a class the
 * caller picks by passing a prototype. Each request method fills nameValuePairs, appends an
 * endpoint to AllUrls.mStringWebApiLink and calls one of three transports: a multipart POST with
 * file parts, a GET with parameters in the link, or a form-encoded POST. Each transport runs
 * check_Internet, sends the request with the Mobile-Tokon header, keeps the raw body in the static
 * mStringresponse and parses it with Gson. Results are reported through isNetError, isOtherError
 * and isDeviceToken instead of exceptions, and the calls block, so they belong off the main
 * thread.
 */
package com.travel.tourapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DecompressingHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import parser.ForgotPasswordData;
import parser.GetAllTourData;
import parser.GetAuthLevel;
import parser.GetDepartment;
import parser.GetProfileData;
import parser.GetTourDetail;
import parser.GetUserData;

public class PostParseGet {
	/**
	 * Result of the most recent request. Each transport sets it to null, then to a fresh instance,
	 * then to the parsed reply, so it only means something after a call returns.
	 */
	Object mFillObject;
	/**
	 * Form fields of the current request; every request method replaces it with a new list before
	 * calling a transport.
	 */
	List<NameValuePair> nameValuePairs;
	Gson mGson;

	/**
	 * isNetError is written by check_Internet. isOtherError is cleared at the start of each
	 * transport call and set by any exception inside it. isDeviceToken is only ever set to true by
	 * the transports, so once a reply reports a deleted device it stays true until
	 * setDeviceToken(false) is called.
	 */
	public boolean isNetError = false, isOtherError = false,
			isDeviceToken = false;
	public Activity mContext;
	/**
	 * Static, so it is shared by all instances and holds the raw body of whichever request
	 * finished last, whether or not that body parsed.
	 */
	public static String mStringresponse = "";
	/**
	 * Static list that every constructor replaces with a new empty one, so creating any instance
	 * empties what other instances see.
	 */
	public static ArrayList<String> mflist;

	public Object getmFillObject() {
		return mFillObject;
	}

	public void setmFillObject(Object mFillObject) {
		this.mFillObject = mFillObject;
	}

	public boolean isDeviceToken() {
		return isDeviceToken;
	}

	public void setDeviceToken(boolean isDeviceToken) {
		this.isDeviceToken = isDeviceToken;
	}

	public PostParseGet(Activity context) {
		// The Activity is kept only to reach the connectivity service in check_Internet.
		mContext = context;
		mGson = new Gson();
		mflist = new ArrayList<String>();
	}

	public PostParseGet(FragmentActivity context) {
		// FragmentActivity extends Activity, so this overload does the same work as the one above.
		mContext = context;
		mGson = new Gson();
		mflist = new ArrayList<String>();
	}

	// Hides password values in query strings before they are logged.
	private static String maskPassword(String text) {
		if (text == null) {
			return null;
		}
		// The pattern also matches the tail of names such as confirm_password and stops at the
		// next & or whitespace; for example ?email=a&password=abc&x=1 becomes
		// ?email=a&password=****&x=1.
		return text.replaceAll("password=[^&\\s]*", "password=****");
	}

	// Hides the value of password-like parameters before it is logged.
	private static String maskParamValue(String paramName, String paramValue) {
		// A case-insensitive substring test, so both password and confirm_password values are
		// hidden, while every other value is logged unchanged.
		if (paramName != null && paramName.toLowerCase().contains("password")) {
			return "****";
		}
		return paramValue;
	}

	// URL-encodes a query parameter value; null stays null.
	private static String encodeQuery(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public Object postHttpURLWithFileUpload(String link,
			List<NameValuePair> nameValuePairs1, Object mObject) {
		int TIME_OUT = 60 * 1000;
		// The error flag and the result are reset first so that the flags and the return value
		// describe only this call. With no network the method returns null and only isNetError is
		// set.
		isOtherError = false;
		System.out.println("Url " + maskPassword(link));
		String boundary = "-------------" + System.currentTimeMillis();
		mFillObject = null;
		if (check_Internet()) {
			try {
				// The prototype is used only for its class, which needs a no-argument constructor
				// that newInstance can reach. If instantiation fails, the exception is caught and
				// null is returned with isOtherError set.
				mFillObject = mObject.getClass().newInstance();

				URL url = new URL(link);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);

				conn.setRequestMethod("POST");
				System.out.print("boundary " + boundary);

				// This Apache HttpPost is the request that is actually executed, and it carries
				// the token from Staticvalues in the Mobile-Tokon header on every call.
				HttpPost httppost = new HttpPost(link);
				httppost.addHeader("Mobile-Tokon",
						Staticvalues.mStringMobileToken);
				httppost.addHeader("X-Requested-With", "XMLHttpRequest");
				httppost.addHeader("Accept", "*/*");
				httppost.addHeader("Accept-Encoding", "gzip, deflate");

				HttpParams httpParameters = new BasicHttpParams();
				// Sixty thousand milliseconds, applied only to establishing the connection, not to
				// reading the reply.
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						TIME_OUT);
				// The response comes compressed as the Accept-Encoding header allows; it is unpacked here.
				HttpClient httpclient = new DecompressingHttpClient(new DefaultHttpClient(httpParameters));
				MultipartEntity entity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);

				// With a null list no entity is attached, and the POST goes out with an empty
				// body.
				if (nameValuePairs1 != null) {
					for (int i = 0; i < nameValuePairs1.size(); i++) {

						String paramName = nameValuePairs1.get(i).getName();
						String paramValue = nameValuePairs1.get(i).getValue();

						System.out.println("paramName " + paramName);
						System.out.println("paramValue " + maskParamValue(paramName, paramValue));

						// "image" and "doc" carry file paths and are sent as file parts
						if (paramName.equalsIgnoreCase("image")
								|| paramName.equalsIgnoreCase("doc")) {
							// An empty path leaves the part out entirely rather than sending an
							// empty file. A null value here throws, which is caught below and sets
							// isOtherError.
							if (paramValue.length() > 0) {
								entity.addPart(paramName, new FileBody(
										new File(paramValue)));
							}
						} else {
							// Every other field is sent as a text part encoded in UTF-8.
							entity.addPart(nameValuePairs1.get(i).getName(),
									new StringBody(nameValuePairs1.get(i)
											.getValue(), Charset.forName("UTF-8")));
						}
					}
					httppost.setEntity(entity);
				}

				// Blocks until the server answers. Any status code is accepted, and its body is
				// parsed the same way as a success.
				HttpResponse response = httpclient.execute(httppost);

				System.out.println("httppost " + maskPassword(httppost.toString()));

				// Reads the whole response entity into one String.
				String data = EntityUtils.toString(response.getEntity());

				System.out.println("Final Data " + data);
				mStringresponse = data;
				// The comparison ignores case but not spacing, so only that exact body sets the
				// flag, and parsing still goes ahead afterwards.
				if (data
						.equalsIgnoreCase("{\"is_device_deleted\":true}")) {
					setDeviceToken(true);
				}
				// Gson replaces the fresh instance with a new object of the same class. An empty
				// body yields null, while malformed JSON throws, which leaves the fresh instance
				// in place with isOtherError set.
				mFillObject = mGson.fromJson(data, mFillObject.getClass());
			} catch (Exception ex) {
				isOtherError = true;
			}
		}

		// Callers can get null (no network, failed instantiation or an empty body), or a default
		// instance together with isOtherError, so the flags must be checked rather than the result
		// alone.
		return mFillObject;
	}

	/**
	 * Sends a GET whose parameters travel in the link itself; every caller in this class passes an
	 * empty list and builds the query string with encodeQuery.
	 */
	public Object postHttpURLWithGetMethod(String link,
			List<NameValuePair> nameValuePairs1, Object mObject) {
		int TIME_OUT = 60 * 1000;
		isOtherError = false;
		System.out.println("Url " + maskPassword(link));
		mFillObject = null;
		if (check_Internet()) {
			try {
				mFillObject = mObject.getClass().newInstance();

				URL urlToRequest = new URL(link);
				HttpURLConnection urlConnection = (HttpURLConnection) urlToRequest
						.openConnection();
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("GET");

				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");

				// The Apache HttpGet carries the request, with the same X-Requested-With and
				// Mobile-Tokon headers as the POST variants.
				HttpGet httpget = new HttpGet(link);
				httpget.addHeader("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");
				httpget.addHeader("X-Requested-With", "XMLHttpRequest");
				httpget.addHeader("Mobile-Tokon",
						Staticvalues.mStringMobileToken);

				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						TIME_OUT);
				// Unlike the upload method, this client does not unpack compressed replies, and no
				// Accept-Encoding header is sent.
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				MultipartEntity entity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);

				// With the empty lists the callers pass, this loop body never runs.
				if (nameValuePairs1 != null) {
					for (int i = 0; i < nameValuePairs1.size(); i++) {

						String paramName = nameValuePairs1.get(i).getName();
						String paramValue = nameValuePairs1.get(i).getValue();

						System.out.println("paramName " + paramName);
						System.out.println("paramValue " + maskParamValue(paramName, paramValue));

						if (paramName.equalsIgnoreCase("image")) {
							if (paramValue.length() > 0) {
								System.out.print("File Object found");
								entity.addPart(paramName, new FileBody(
										new File(paramValue)));
							}
						} else {
							entity.addPart(nameValuePairs1.get(i).getName(),
									new StringBody(nameValuePairs1.get(i)
											.getValue()));
						}
					}
				}
				// Blocks until the reply arrives. From here the handling matches the upload
				// method: the raw body is saved, the device flag is checked and Gson parses the
				// body.
				HttpResponse response = httpclient.execute(httpget);

				System.out.println("httppost " + maskPassword(httpget.toString()));

				String data = EntityUtils.toString(response.getEntity());

				System.out.println("Final Data " + data);
				mStringresponse = data;
				if (data
						.equalsIgnoreCase("{\"is_device_deleted\":true}")) {
					setDeviceToken(true);
				}
				mFillObject = mGson.fromJson(data, mFillObject.getClass());

			} catch (Exception ex) {
				isOtherError = true;
			}
		}
		// The same null, default-instance and flag outcomes apply as for the upload method.
		return mFillObject;
	}

	/**
	 * Sends the pairs as an application/x-www-form-urlencoded POST and parses the JSON reply;
	 * every request in this class that carries no file uses it.
	 */
	public Object postHttpURLWithPostMethod(String link,
			List<NameValuePair> nameValuePairs1, Object mObject) {
		int TIME_OUT = 60 * 1000;
		isOtherError = false;
		System.out.println("Url " + maskPassword(link));
		mFillObject = null;
		if (check_Internet()) {
			try {
				mFillObject = mObject.getClass().newInstance();

				URL url = new URL(link);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");

				// Like the other transports, the Apache request carries the Mobile-Tokon token
				// from Staticvalues.
				HttpPost httppost = new HttpPost(link);
				httppost.addHeader("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");
				httppost.addHeader("X-Requested-With", "XMLHttpRequest");
				httppost.addHeader("Mobile-Tokon",
						Staticvalues.mStringMobileToken);

				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						TIME_OUT);
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				MultipartEntity entity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);

				if (nameValuePairs1 != null) {
					for (int i = 0; i < nameValuePairs1.size(); i++) {

						String paramName = nameValuePairs1.get(i).getName();
						String paramValue = nameValuePairs1.get(i).getValue();

						System.out.println("paramName " + paramName);
						System.out.println("paramValue " + maskParamValue(paramName, paramValue));

						// A null image value throws here, which is caught below and sets
						// isOtherError.
						if (paramName.equalsIgnoreCase("image")) {
							if (paramValue.length() > 0) {
								System.out.print("File Object found");
								entity.addPart(paramName, new FileBody(
										new File(paramValue)));
							}
						} else {
							entity.addPart(nameValuePairs1.get(i).getName(),
									new StringBody(nameValuePairs1.get(i)
											.getValue()));
						}
					}

					// This form-encoded entity is what goes on the wire, with names and values
					// percent-encoded as UTF-8.
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs1,
							"UTF-8"));
				}

				// Blocks until the server answers, and any status code is parsed like a success.
				HttpResponse response = httpclient.execute(httppost);

				System.out.println("httppost " + maskPassword(httppost.toString()));

				String data = EntityUtils.toString(response.getEntity());

				System.out.println("Final Data " + data);
				mStringresponse = data;
				if (data
						.equalsIgnoreCase("{\"is_device_deleted\":true}")) {
					setDeviceToken(true);
				}
				// An empty body yields null, and malformed JSON leaves the fresh instance in place
				// with isOtherError set.
				mFillObject = mGson.fromJson(data, mFillObject.getClass());
			} catch (Exception ex) {
				isOtherError = true;
			}
		}
		return mFillObject;
	}

	/**
	 * Checks the device's active network without contacting the server. A network that is still
	 * connecting counts as available, so a request can still fail later and surface as
	 * isOtherError.
	 */
	public boolean check_Internet() {
		mConnectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

		// No active network gives null here, which is treated the same as a disconnected one.
		if (mNetworkInfo == null || !mNetworkInfo.isConnectedOrConnecting()) {
			isNetError = true;
			return false;
		} else {
			isNetError = false;
			return true;
		}
	}

	/**
	 * Both are refreshed on every check_Internet call and only hold the last lookup.
	 */
	ConnectivityManager mConnectivityManager;
	NetworkInfo mNetworkInfo;

	/**
	 * The credentials go in the form body of a POST to signin, and maskParamValue hides the
	 * password in the log.
	 */
	public Object login(GetUserData mGetFlag, String emailid, String pass) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", emailid));
		nameValuePairs.add(new BasicNameValuePair("password", pass));
		return postHttpURLWithPostMethod(AllUrls.mStringWebApiLink
				+ "signin", nameValuePairs, mGetFlag);
	}

	/**
	 * Only the email is sent, and the reply is parsed into ForgotPasswordData.
	 */
	public Object forgotPassword(ForgotPasswordData mGetFlag, String emailid) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", emailid));
		return postHttpURLWithPostMethod(AllUrls.mStringWebApiLink
				+ "forgot-password", nameValuePairs, mGetFlag);
	}

	/**
	 * The token is appended to the path as given, without encoding, so it must already be
	 * URL-safe. The confirm_password value is also hidden in logs.
	 */
	public Object resetPassword(ForgotPasswordData mGetFlag, String password, String confirmPassword,
			String token) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("confirm_password", confirmPassword));
		return postHttpURLWithPostMethod(AllUrls.mStringWebApiLink
				+ "forgot-password-confirm/" + token, nameValuePairs,
				mGetFlag);
	}

	/**
	 * Goes through the multipart upload. newimage is a local file path sent as a file part, or
	 * left out when empty, while oldimage is sent as plain text.
	 */
	public Object addUserProfile(GetUserData mGetFlag, String emailid,
			String pass, String firstname, String lastname, String mobile,
			String pincode, String address, String oldimage, String newimage) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", emailid));
		nameValuePairs.add(new BasicNameValuePair("password", pass));
		nameValuePairs.add(new BasicNameValuePair("first_name", firstname));
		nameValuePairs.add(new BasicNameValuePair("last_name", lastname));
		nameValuePairs.add(new BasicNameValuePair("mobile_no", mobile));
		nameValuePairs.add(new BasicNameValuePair("pincode", pincode));
		nameValuePairs.add(new BasicNameValuePair("address", address));
		nameValuePairs.add(new BasicNameValuePair("old_image", oldimage));
		nameValuePairs.add(new BasicNameValuePair("image", newimage));
		return postHttpURLWithFileUpload(AllUrls.mStringWebApiLink
				+ "users/profile", nameValuePairs, mGetFlag);
	}

	/**
	 * The credentials travel in the query string of a GET to the API root. encodeQuery escapes
	 * them, and a null argument becomes the text null in the link. maskPassword hides the password
	 * when the URL is logged.
	 */
	public Object getAllTour(GetAllTourData mGetFlag, String emailid, String pass) {
		nameValuePairs = new ArrayList<NameValuePair>();
		return postHttpURLWithGetMethod(AllUrls.mStringWebApiLink
				+ "?email="+encodeQuery(emailid)+"&password="+encodeQuery(pass), nameValuePairs, mGetFlag);
	}

	/**
	 * Same query-string pattern as getAllTour, sent to users/profile and parsed into
	 * GetProfileData.
	 */
	public Object getUserProfile(GetProfileData mGetFlag, String emailid, String pass) {
		nameValuePairs = new ArrayList<NameValuePair>();
		return postHttpURLWithGetMethod(AllUrls.mStringWebApiLink
				+ "users/profile?email="+encodeQuery(emailid)+"&password="+encodeQuery(pass), nameValuePairs, mGetFlag);
	}

	/**
	 * tourid and status become path segments as given; for example tourid 12 and status 2 give
	 * tours/12/status/2. The email, password and remarks go in the form body.
	 */
	public Object changeTourStatus(ForgotPasswordData mGetFlag,String tourid, String emailid,
			String pass, String remarks, String status) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", emailid));
		nameValuePairs.add(new BasicNameValuePair("password", pass));
		nameValuePairs.add(new BasicNameValuePair("status_remarks", remarks));
		return postHttpURLWithPostMethod(AllUrls.mStringWebApiLink
				+ "tours/"+tourid+"/status/"+status, nameValuePairs, mGetFlag);
	}

	/**
	 * Posts the credentials and tour type to majax/recleveluser and parses the reply into
	 * GetAuthLevel.
	 */
	public Object getAuthLevel(GetAuthLevel mGetAuthlevel, String emailid,
			String pass, String tourtypeid) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", emailid));
		nameValuePairs.add(new BasicNameValuePair("password", pass));
		nameValuePairs.add(new BasicNameValuePair("tour_type_id", tourtypeid));
		return postHttpURLWithPostMethod(AllUrls.mStringWebApiLink
				+ "majax/recleveluser", nameValuePairs, mGetAuthlevel);
	}

	/**
	 * Posts the credentials and college id to majax/departments and parses the reply into
	 * GetDepartment.
	 */
	public Object getDepartment(GetDepartment mGetDepartment, String emailid,
			String pass, String collegeid) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", emailid));
		nameValuePairs.add(new BasicNameValuePair("password", pass));
		nameValuePairs.add(new BasicNameValuePair("college_id", collegeid));
		return postHttpURLWithPostMethod(AllUrls.mStringWebApiLink
				+ "majax/departments", nameValuePairs, mGetDepartment);
	}
	
	/**
	 * The reply is parsed into the same class as getDepartment, with department_id sent in
	 * addition to college_id.
	 */
	public Object getOfficeVehical(GetDepartment mGetDepartment, String emailid,
			String pass, String collegeid, String departmentid) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", emailid));
		nameValuePairs.add(new BasicNameValuePair("password", pass));
		nameValuePairs.add(new BasicNameValuePair("college_id", collegeid));
		nameValuePairs.add(new BasicNameValuePair("department_id", departmentid));
		return postHttpURLWithPostMethod(AllUrls.mStringWebApiLink
				+ "majax/officevehicleno", nameValuePairs, mGetDepartment);
	}

	/**
	 * A multipart POST to tours. doc is a local file path sent as a file part, or left out when
	 * empty, and every other argument goes as a UTF-8 text part in the order it was added.
	 */
	public Object addTour(ForgotPasswordData mGetFlag, String emailid,
			String pass, String tourtypeid, String tourname, String depart_date,
			String from_station, String to_station, String arrival_date,
			String is_round_trip, String vehicle_id, String college_id,
			String department_id, String vehicle_no, String actual_tour_days,
			String whether_probation_period_is_completed,
			String doc, String is_claim_of_ta, String is_claim_of_da,
			String is_claim_of_registration_other, String purpose_of_journey,
			String remarks, String budget_head_exp, String new_vehicleno,
			String whether_paper_is_accepted, String amount_of_fees, String seminar_attended_previously,
			String seminar_attended_current_year) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", emailid));
		nameValuePairs.add(new BasicNameValuePair("password", pass));
		nameValuePairs.add(new BasicNameValuePair("tour_type_id", tourtypeid));
		nameValuePairs.add(new BasicNameValuePair("name", tourname));
		nameValuePairs.add(new BasicNameValuePair("departure_date", depart_date));
		nameValuePairs.add(new BasicNameValuePair("from_station", from_station));
		nameValuePairs.add(new BasicNameValuePair("to_station", to_station));
		nameValuePairs.add(new BasicNameValuePair("arrival_date", arrival_date));
		nameValuePairs.add(new BasicNameValuePair("is_round_trip", is_round_trip));
		
		nameValuePairs.add(new BasicNameValuePair("vehicle_id", vehicle_id));
		nameValuePairs.add(new BasicNameValuePair("college_id", college_id));
		nameValuePairs.add(new BasicNameValuePair("department_id", department_id));
		nameValuePairs.add(new BasicNameValuePair("vehicle_no", vehicle_no));
		nameValuePairs.add(new BasicNameValuePair("actual_tour_days", actual_tour_days));
		nameValuePairs.add(new BasicNameValuePair("whether_probation_period_is_completed", whether_probation_period_is_completed));
		nameValuePairs.add(new BasicNameValuePair("doc", doc));
		nameValuePairs.add(new BasicNameValuePair("is_claim_of_ta", is_claim_of_ta));
		nameValuePairs.add(new BasicNameValuePair("is_claim_of_da", is_claim_of_da));
		nameValuePairs.add(new BasicNameValuePair("is_claim_of_registration_other", is_claim_of_registration_other));
		nameValuePairs.add(new BasicNameValuePair("purpose_of_journey", purpose_of_journey));
		nameValuePairs.add(new BasicNameValuePair("remarks", remarks));
		nameValuePairs.add(new BasicNameValuePair("budget_head_exp", budget_head_exp));
		
		
		nameValuePairs.add(new BasicNameValuePair("new_vehicleno", new_vehicleno));
		nameValuePairs.add(new BasicNameValuePair("whether_paper_is_accepted", whether_paper_is_accepted));
		nameValuePairs.add(new BasicNameValuePair("amount_of_fees", amount_of_fees));
		nameValuePairs.add(new BasicNameValuePair("seminar_attended_previously", seminar_attended_previously));
		nameValuePairs.add(new BasicNameValuePair("seminar_attended_current_year", seminar_attended_current_year));
		
		return postHttpURLWithFileUpload(AllUrls.mStringWebApiLink
				+ "tours", nameValuePairs, mGetFlag);
	}

	/**
	 * Posts to tours/ followed by tourid through the multipart upload. The request itself stays a
	 * POST, and _method=patch travels as an ordinary text field alongside old_doc, while doc
	 * follows the same file-path rule as in addTour.
	 */
	public Object editTour(ForgotPasswordData mGetFlag, String tourid, String emailid,
			String pass, String tourtypeid, String tourname,
			String departdate, String from, String to, String arivaldate,
			String round, String vid, String collegeid,
			String depid, String no, String touractual, String whertherperioid,
			String doc, String tacamin, String dacamin, String is_claim_of_registration_other,
			String purpose_of_journey, String remarks, String budget_head_exp,
			String new_vehicleno, String whether_paper_is_accepted,
			String amount_of_fees, String seminar_attended_previously,
			String seminar_attended_current_year,String olddoc) {
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", emailid));
		nameValuePairs.add(new BasicNameValuePair("password", pass));
		nameValuePairs.add(new BasicNameValuePair("tour_type_id", tourtypeid));
		nameValuePairs.add(new BasicNameValuePair("name", tourname));
		nameValuePairs.add(new BasicNameValuePair("departure_date", departdate));
		nameValuePairs.add(new BasicNameValuePair("from_station", from));
		nameValuePairs.add(new BasicNameValuePair("to_station", to));
		nameValuePairs.add(new BasicNameValuePair("arrival_date", arivaldate));
		nameValuePairs.add(new BasicNameValuePair("is_round_trip", round));
		
		nameValuePairs.add(new BasicNameValuePair("vehicle_id",vid));
		nameValuePairs.add(new BasicNameValuePair("vehicle_no", no));
		
		nameValuePairs.add(new BasicNameValuePair("actual_tour_days", touractual));
		nameValuePairs.add(new BasicNameValuePair("whether_probation_period_is_completed", whertherperioid));
		nameValuePairs.add(new BasicNameValuePair("doc", doc));
		nameValuePairs.add(new BasicNameValuePair("is_claim_of_ta", tacamin));
		nameValuePairs.add(new BasicNameValuePair("is_claim_of_da", dacamin));
		nameValuePairs.add(new BasicNameValuePair("is_claim_of_registration_other", is_claim_of_registration_other));
		nameValuePairs.add(new BasicNameValuePair("purpose_of_journey", purpose_of_journey));
		nameValuePairs.add(new BasicNameValuePair("remarks", remarks));
		nameValuePairs.add(new BasicNameValuePair("budget_head_exp", budget_head_exp));
		
		
		nameValuePairs.add(new BasicNameValuePair("new_vehicleno", new_vehicleno));
		nameValuePairs.add(new BasicNameValuePair("whether_paper_is_accepted", whether_paper_is_accepted));
		nameValuePairs.add(new BasicNameValuePair("amount_of_fees", amount_of_fees));
		nameValuePairs.add(new BasicNameValuePair("seminar_attended_previously", seminar_attended_previously));
		nameValuePairs.add(new BasicNameValuePair("seminar_attended_current_year", seminar_attended_current_year));
		nameValuePairs.add(new BasicNameValuePair("_method", "patch"));
		nameValuePairs.add(new BasicNameValuePair("old_doc", olddoc));

		return postHttpURLWithFileUpload(AllUrls.mStringWebApiLink
				+ "tours/"+tourid, nameValuePairs, mGetFlag);
	}

	/**
	 * A GET to tours/ followed by tourid, with the credentials in the query string. Only the email
	 * and password are encoded; tourid is used as given.
	 */
	public Object gettourDetail(GetTourDetail mGetTourDetail, String tourid, String emailid,
			String pass) {
		nameValuePairs = new ArrayList<NameValuePair>();
		return postHttpURLWithGetMethod(AllUrls.mStringWebApiLink
				+ "tours/"+tourid+"?email="+encodeQuery(emailid)+"&password="+encodeQuery(pass), nameValuePairs, mGetTourDetail);
	}

	/**
	 * A GET to tours/create with the credentials in the query string, whose reply is parsed into
	 * GetUserData.
	 */
	public Object getAllDropDown(GetUserData mGetUserData, String emailid,
			String pass) {
		nameValuePairs = new ArrayList<NameValuePair>();
		return postHttpURLWithGetMethod(AllUrls.mStringWebApiLink
				+ "tours/create?email="+encodeQuery(emailid)+"&password="+encodeQuery(pass), nameValuePairs, mGetUserData);
	}

}
