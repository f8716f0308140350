/*
 * Runs HTTP calls off the main thread with AsyncTask and hands the body text to an
 * OnObjectListener. Each task receives everything it needs in its constructor. onPreExecute can
 * show a spinner on the given Activity, doInBackground makes a blocking OkHttp call, and
 * onPostExecute hides the spinner and invokes the listener on the main thread. CallAPIStructure
 * sends a plain GET or POST, and CallAPIForUploadImage sends a multipart file upload. A failed
 * call reaches the listener as an empty string, not as an error.
 */
package com.torrevo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.torrevo.listeners.OnObjectListener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class ApiCalling {

    /**
     * General request task. A non-null RequestBody makes the request a POST; otherwise the
     * builder's default GET is sent. Like any AsyncTask, an instance runs only once and should be
     * started on the main thread, because onPreExecute builds a dialog there.
     */
    public static class CallAPIStructure extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        /**
         * Holds the body text. When the call throws, this initial empty value is what gets
         * returned.
         */
        String strResponse = "", url;
        RequestBody requestParams;
        Activity thisActivity;
        boolean isLoaderShow;
        OnObjectListener onObjectListener;

        public CallAPIStructure(Activity thisActivity, boolean isLoaderShow, String url,
                                RequestBody requestParams, OnObjectListener onObjectListener) {

            this.isLoaderShow = isLoaderShow;
            this.url = url;
            this.thisActivity = thisActivity;
            this.requestParams = requestParams;
            this.onObjectListener = onObjectListener;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog exists only when isLoaderShow is true, and onPostExecute checks the same
            // flag before touching it, so the null field is never read when the loader is off.
            if (isLoaderShow) {
                progressDialog = new ProgressDialog(thisActivity);
                progressDialog.setIndeterminate(true);
                progressDialog.setProgress(1000);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            // Each task builds a new client with 15-second read and write timeouts; the connect
            // timeout keeps OkHttp's default.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
            final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(url);
            okhttp3.Response response = null;

            if (requestParams != null) {
                requestBuilder.post(requestParams);
            }

            final okhttp3.Request request = requestBuilder.build();


            try {
                // execute() blocks this worker thread, and body().string() reads the whole reply
                // into memory and closes it. The status code is only logged, so an error reply
                // that has a body still reaches the listener as ordinary text.
                response = okHttpClient.newCall(request).execute();
                if (response != null) {
                    Log.e("RESPONSECode", "" + response.code());
                    strResponse = response.body().string();
                } else {
                    strResponse = "";
                }
            } catch (IOException e) {
                // Timeouts and connection failures end up here, and strResponse keeps its empty
                // initial value.
                e.printStackTrace();
            }


            return strResponse;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // it is executed on Main thread but can read response string
            if (isLoaderShow) {
                // The spinner is dismissed before the callback, so the listener runs with it
                // already gone.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }


            // Empty and non-empty replies both reach the listener, and only non-empty ones are
            // logged, so the listener itself must treat an empty string as a failure.
            if (response != null) {
                if (!response.equalsIgnoreCase("")) {

                    Log.e("Response", response + "");
                    onObjectListener.onObjectListener(response);
                } else {
                    // no answer, or the request failed: the caller gets the empty response
                    onObjectListener.onObjectListener(response);
                }

            }


        }


    }

    /**
     * Upload task. It wraps file in a multipart form under the part name file, sends imageName as
     * the filename, and always POSTs the form to url.
     */
    public static class CallAPIForUploadImage extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        String strResponse = "", url, imageName;
        File file;
        RequestBody requestParams;
        Activity thisActivity;
        boolean isLoaderShow;
        OnObjectListener onObjectListener;

        public CallAPIForUploadImage(Activity thisActivity, boolean isLoaderShow, String url,
                                     RequestBody requestParams, File file, String imageName,
                                     OnObjectListener onObjectListener) {

            this.isLoaderShow = isLoaderShow;
            this.url = url;
            this.thisActivity = thisActivity;
            this.requestParams = requestParams;
            this.file = file;
            this.imageName = imageName;
            this.onObjectListener = onObjectListener;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (isLoaderShow) {
                progressDialog = new ProgressDialog(thisActivity);
                progressDialog.setIndeterminate(true);
                progressDialog.setProgress(1000);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            // This is a default client, so OkHttp's standard timeouts apply instead of the 15
            // seconds set in CallAPIStructure.
            OkHttpClient okHttpClient = new OkHttpClient();
            // The file's content is read from disk only when the request is written, so the file
            // must still exist when the call runs.
            final RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", imageName,
                            RequestBody.create(MultipartBody.FORM, file))
                    .build();

            final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(url);
            Log.e("API URL", url);
            okhttp3.Response response = null;

            if (requestBody != null) {
                requestBuilder.post(requestBody);
            }

            final okhttp3.Request request = requestBuilder.build();


            try {
                // Same flow as CallAPIStructure: a blocking call, a logged status code, the whole
                // body as text, and an empty string on IOException.
                response = okHttpClient.newCall(request).execute();
                if (response != null) {
                    Log.e("RESPONSECode", "" + response.code());
                    strResponse = response.body().string();
                } else {
                    strResponse = "";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            return strResponse;
        }

        @Override
        protected void onPostExecute(String response) {
            // Spinner handling and listener dispatch match CallAPIStructure, including passing the
            // empty string on failure.
            super.onPostExecute(response);

            // it is executed on Main thread but can read response string
            if (isLoaderShow) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }


            if (response != null) {
                if (!response.equalsIgnoreCase("")) {

                    Log.e("Response", response + "");
                    onObjectListener.onObjectListener(response);
                } else {
                    // no answer, or the request failed: the caller gets the empty response
                    onObjectListener.onObjectListener(response);
                }

            }


        }


    }


}
