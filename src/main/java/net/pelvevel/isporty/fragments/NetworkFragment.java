/*
 * Runs Rx network calls on an I/O thread, delivers results on the main thread, and holds results
 * back while the fragment cannot show them. enqueue subscribes a CallBack, which records its
 * Disposable so onDestroy can dispose it. The CallBack turns a "Fail" status or a thrown error
 * into a RetrofitError and passes it to the overridable onError. When the fragment isn't ready,
 * the CallBack stores a PendingRunnable in mPendingCalls, and onResume replays it. Subclasses
 * supply getLayout and onSuccess.
 */
package net.pelvevel.isporty.fragments;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.TimeoutException;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.networking.ApiServices;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class NetworkFragment extends BaseFragment {
    private static final String TAG = ">>>>NetworkFragment";
    /**
     * True only between onViewCreated and onDestroyView. It gates enqueue and onNext.
     */
    private boolean isAttached;
    // results that arrived while the fragment was not showing, replayed in onResume
    private SparseArray<CallBack.PendingRunnable> mPendingCalls = new SparseArray<>();
    /**
     * Holds every subscription made through a CallBack, so onDestroy can dispose them together.
     */
    private final HashSet<Disposable> mDisposables = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.isAttached = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each stored result once, in key order, then empties the map so a later resume does
        // not repeat it.
        if (mPendingCalls.size() > 0) {
            for (int i = 0; i < mPendingCalls.size(); i++) {
                mPendingCalls.get(mPendingCalls.keyAt(i)).run();
            }
            mPendingCalls.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isAttached = false;
    }

    @Override
    public void onDestroy() {
        // Once disposed, outstanding calls no longer deliver results to callbacks of the destroyed
        // fragment.
        for (Disposable d : mDisposables) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
        mDisposables.clear();
        super.onDestroy();
    }

    public ApiServices getApi() {
        return AppController.getInstance(this).getApiServices();
    }

    public <T extends BaseResponse> void enqueue(Observable<T> call, CallBack<T> callback) {
        // A call made before onViewCreated or after onDestroyView is dropped with a log line, and
        // its callback receives nothing.
        if (!isAttached) {
            Log.e(TAG, "View Not created yet");
            return;
        }
        // subscribeOn moves the subscription and network work to the I/O pool. observeOn moves
        // every callback onto the main thread.
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(callback);
    }

    protected abstract int getLayout();

    /**
     * A non-static inner class, so each callback reaches its fragment's fields and lifecycle
     * state.
     */
    public abstract class CallBack<T extends BaseResponse> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {
            mDisposables.add(d);
        }

        @Override
        public void onNext(T response) {
            // A result that arrives while the view is gone is stored under this callback's hash
            // code, so a later result from the same callback replaces it.
            if (isAttached) {
                try {
                    // A response whose status is "Fail" (any case) goes to onError with its
                    // message and code -1 instead of onSuccess. If reading the status throws, the
                    // stack trace is printed and the response still reaches onSuccess.
                    if (response.status.equalsIgnoreCase("Fail")) {
                        onError(new RetrofitError(response.message
                                , -1), false);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onSuccess(response);
            } else {
                mPendingCalls.put(hashCode(), new PendingRunnable(response, null, false));
            }
        }

        @Override
        public final void onError(Throwable e) {
            // Timeouts and I/O failures are flagged as connection problems. Errors are handled
            // only while the fragment is both resumed and added; otherwise they are stored for
            // onResume under the same key scheme as onNext.
            boolean isInternetIssue = (e instanceof TimeoutException) || (e instanceof IOException);
            if (isResumed() && isAdded()) {
                handleError(e, isInternetIssue);
            } else {
                mPendingCalls.append(hashCode(), new PendingRunnable(null, e, isInternetIssue));
            }
        }

        @Override
        public void onComplete() {

        }

        /**
         * Builds a RetrofitError from the throwable. For an HttpException with an error body, the
         * body is parsed as JSON, and its "error" and "message" fields replace the exception
         * message. For example, a 400 with body {"error":"bad","message":"missing name"} yields
         * RetrofitError("bad", "missing name", 400). A body that can't be parsed yields "Error
         * parsing issue" with the HTTP code. Throwables other than HttpException use code -1.
         */
        private void handleError(Throwable e, boolean isInternetIssue) {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                Response response = httpException.response();
                if (response == null) {
                    if (isInternetIssue) {
                        onError(new RetrofitError(getString(R.string.no_internet_available), httpException.code()), isInternetIssue);
                    } else {
                        onError(new RetrofitError(httpException.message(), httpException.code()), isInternetIssue);
                    }
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(errorBody.string());
                            String errorStr = httpException.getMessage();
                            String messageStr = httpException.getMessage();

                            if (jsonObject.has("error")) {
                                errorStr = jsonObject.getString("error");
                            }
                            if (jsonObject.has("message")) {
                                messageStr = jsonObject.getString("message");
                            }
                            onError(new RetrofitError(errorStr, messageStr, httpException.code()), isInternetIssue);
                        } catch (JSONException | IOException je) {
                            onError(new RetrofitError("Error parsing issue", httpException.code()), isInternetIssue);
                        }
                    } else {
                        if (isInternetIssue) {
                            onError(new RetrofitError(getString(R.string.no_internet_available), httpException.code()), isInternetIssue);
                        } else {
                            onError(new RetrofitError(httpException.message(), httpException.code()), isInternetIssue);
                        }
                    }
                }
            } else {
                if (isInternetIssue) {
                    onError(new RetrofitError(getString(R.string.no_internet_available), -1), isInternetIssue);
                } else {
                    onError(new RetrofitError(e.getMessage(), -1), isInternetIssue);
                }
            }
        }

        /**
         * Called on the main thread, only with a response whose status is not "Fail".
         */
        public abstract void onSuccess(T response);

        /**
         * Default handler that can be overridden. Any error text containing "Failed to connect" is
         * replaced with a fixed message, and an error without text shows "Request failed".
         * requireContext needs the fragment to be attached.
         */
        public void onError(RetrofitError error, boolean isInternetIssue) {
            if (error.error != null && error.error.contains("Failed to connect")) {
                Toast.makeText(requireContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(requireContext(), error.error != null ? error.error : "Request failed", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Holds either a response, with throwable null, or an error. When run, it applies the same
         * handling that onNext or onError would have applied.
         */
        class PendingRunnable implements Runnable {
            private T t;
            private Throwable throwable;
            private boolean isInternetIssue;

            private PendingRunnable(T t, Throwable throwable, boolean isInternetIssue) {
                this.t = t;
                this.throwable = throwable;
                this.isInternetIssue = isInternetIssue;
            }

            @Override
            public void run() {
                if (throwable == null) {
                    try {
                        if (t.status.equalsIgnoreCase("Fail")) {
                            onError(new RetrofitError(t.message
                                    , -1), false);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onSuccess(t);
                } else {
                    handleError(throwable, isInternetIssue);
                }
            }
        }
    }
}
