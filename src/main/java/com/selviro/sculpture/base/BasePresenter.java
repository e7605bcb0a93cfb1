/*
 * Gives each presenter its view, one Retrofit ApiServer shared by the whole process, and a
 * container of its running requests. The constructor attaches the view and fetches the shared
 * ApiServer, which is built on first use. addDisposable subscribes each request and collects it,
 * and detachView drops the view and disposes the container. The disposed container is kept
 * afterwards, so under RxJava's rules any request added after detachView is disposed as soon as it
 * is added.
 */
package com.selviro.sculpture.base;

import com.selviro.sculpture.config.UserAccountManager;
import com.selviro.sculpture.server.ApiServer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * MVP，Presenter基类. Requests run on the io scheduler and answer on the main thread; detachView
 * disposes those still running.
 */
public abstract class BasePresenter<V extends BaseContract.BaseView> implements BaseContract.BasePresenter<V> {

    /**
     * Setting (system property) that points the app at another server; BaseConfig.baseUrl otherwise.
     */
    public static final String BASE_URL_SETTING = "sculpture.baseUrl";

    /**
     * Shared by every presenter; it is only read or written inside the synchronized getApiServer,
     * so simultaneous first calls still build it once.
     */
    private static ApiServer sApiServer;

    protected V mView;
    protected ApiServer apiServer;
    private CompositeDisposable compositeDisposable;

    public BasePresenter(V view) {
        attachView(view);
        apiServer = getApiServer();
    }

    /**
     * Built once. A logged-in user's access token goes with every request in the Authorization
     * header.
     */
    private static synchronized ApiServer getApiServer() {
        // Because of this check, the base URL and client are fixed on the first call; setting the
        // system property later changes nothing for this process.
        if (sApiServer == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // The token is read on each request rather than when the client is built, so a
                // login or logout after that is picked up. An empty token sends no header;
                // getToken must return a non-null string for isEmpty to work.
                String token = UserAccountManager.getInstance().getToken();
                if (!token.isEmpty()) {
                    // header replaces any Authorization value the request already carried.
                    request = request.newBuilder().header("Authorization", token).build();
                }
                return chain.proceed(request);
            }).build();
            sApiServer = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_SETTING, BaseConfig.baseUrl))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiServer.class);
        }
        return sApiServer;
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // Null when this presenter never issued a request.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    public void addDisposable(Observable<?> observable, BaseObserver observer) {
        // Created lazily, on the first request.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // subscribeWith returns the observer itself, and that is what the container tracks and
        // later disposes.
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
