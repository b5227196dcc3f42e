/*
 * Presenter base class. It holds the attached view and supplies Rx helpers that subscribe on the
 * io scheduler, observe on the Android main thread and stop on destroy. Streams end either when
 * the presenter's destroy signal fires or when the host's DESTROY event arrives. Transformers are
 * built lazily and cached in fields, and onDestroy clears them. The lifecycle branch is chosen
 * each time a transformer is applied, not when it is created. Small helpers build request
 * parameter maps for paging and key/value lists.
 */
package com.raltarex.motor.lib.base;

import com.raltarex.motor.lib.base.presenter.IBaseIovPresenter;
import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.lib.utils.rx.SimpleLogTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.HashMap;

public abstract class BaseIovPresenter<V extends IBaseIovView> implements IBaseIovPresenter<V> {

	/**
	 * Set by attachView; the transformers read it to pick a lifecycle binding.
	 */
	public V view;

	/**
	 * BehaviorSubject用来发射destory事件
	 */
	public BehaviorSubject destroySubject;

	/**
	 * Each field is built on first use and set back to null by onDestroy, so the next request
	 * rebuilds it.
	 */
	public ObservableTransformer primaryTransformer;

	public ObservableTransformer secondaryTransformer;

	/**
	 * 用BehaviorSubject发射destroy事件,配合takeUntil结束订阅
	 */
	public final ObservableSource getDestroySignal() {
		// A new subject is made on demand, including after onDestroy, so presenters used again get
		// a fresh signal.
		if (destroySubject == null) {
			destroySubject = BehaviorSubject.create();
		}
		return destroySubject;
	}

	@Override
	public void onDestroy() {
		if (destroySubject != null) {
			// Existing takeUntil streams complete here. A stream composed earlier but subscribed
			// later still holds this subject, which replays true and ends it at once.
			destroySubject.onNext(true);
			destroySubject = null;
		}
		primaryTransformer = null;
		secondaryTransformer = null;
	}

	@Override
	public void attachView(V iBaseIovView) {
		view = iBaseIovView;
		// The hook runs after view is assigned, so overrides can use it.
		onViewAttached();
	}

	public void onViewAttached() {
	}

	@Override
	public void reloadData() {

	}

	/**
	 * io线程订阅、主线程观察,并绑定view的生命周期
	 */
	public final <T> ObservableTransformer<T, T> getPrimaryTransformer() {
		// The lambda runs each time the transformer is applied, so the view and host checks use
		// their state at that moment.
		if (primaryTransformer == null) {
			primaryTransformer = o -> {
				if (view != null) {
					if (view.getFragment() != null) {
						// Fragment host: the stream also ends at the fragment's DESTROY event,
						// through the LifecycleProvider injected into the view.
						return o.takeUntil(getDestroySignal())
								.subscribeOn(Schedulers.io())
								.compose(new SimpleLogTransformer<>())
								.observeOn(AndroidSchedulers.mainThread())
								.compose(view.getLifecycle().bindUntilEvent(FragmentEvent.DESTROY));
					}

					// Activity host: ActivityEvent.DESTROY is used, and only when a lifecycle
					// provider is set.
					if (view.getActivity() != null && view.getLifecycle() != null) {
						return o.takeUntil(getDestroySignal())
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.compose(new SimpleLogTransformer<>())
								.compose(view.getLifecycle().bindUntilEvent(ActivityEvent.DESTROY));
					}
				}
				// With no view or host, only the destroy signal ends the stream.
				return o.takeUntil(getDestroySignal())
						.subscribeOn(Schedulers.io())
						.compose(new SimpleLogTransformer<>())
						.observeOn(AndroidSchedulers.mainThread());
			};
		}
		return (ObservableTransformer<T, T>) primaryTransformer;
	}

	/**
	 * io线程订阅、主线程观察,并绑定view的生命周期
	 */
	public final <T> ObservableTransformer<T, T> getSecondaryTransformer() {

		// Built the same way as the primary transformer, but cached in its own field.
		if (secondaryTransformer == null) {
			secondaryTransformer = o -> {
				if (view != null) {
					if (view.getFragment() != null) {
						return o.takeUntil(getDestroySignal())
								.subscribeOn(Schedulers.io()).compose(new SimpleLogTransformer<>())
								.observeOn(AndroidSchedulers.mainThread())
								.compose(view.getLifecycle().bindUntilEvent(FragmentEvent.DESTROY));
					}

					if (view.getActivity() != null && view.getLifecycle() != null) {
						return o.takeUntil(getDestroySignal())
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.compose(new SimpleLogTransformer<>())
								.compose(view.getLifecycle().bindUntilEvent(ActivityEvent.DESTROY));
					}
				}
				return o.takeUntil(getDestroySignal())
						.subscribeOn(Schedulers.io()).compose(new SimpleLogTransformer<>())
						.observeOn(AndroidSchedulers.mainThread());
			};
		}
		return (ObservableTransformer<T, T>) secondaryTransformer;

	}

	/**
	 * 抽取参数分页拼接的公共方法
	 *
	 * @return 返回拼接好参数HashMap对象
	 */
	public HashMap buildPageParams(int pageNum, int pageSize) {
		// Values are boxed Integers; for example buildPageParams(2, 10) gives {pageNum=2,
		// pageSize=10}.
		HashMap params = new HashMap();
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);
		return params;
	}

	/**
	 * 抽取参数默认分页(默认页长20)拼接的公共方法
	 *
	 * @return 返回拼接好参数HashMap对象
	 */
	public HashMap buildDefaultPageParams(int pageNum) {
		// Example: buildDefaultPageParams(3) gives {pageNum=3, pageSize=20}.
		return buildPageParams(pageNum, 20);
	}

	/**
	 * 将键值对转换成Map
	 *
	 * @param keysAndValues 参数键值对，必须两两对应
	 * @return 返回拼接好参数HashMap对象
	 */
	public HashMap buildStringMap(String... keysAndValues) {
		HashMap params = null;
		// A null array or an odd number of arguments returns null, not an empty map.
		// buildStringMap("a","1","b","2") gives {a=1, b=2}, and a repeated key keeps the later
		// value.
		if (keysAndValues != null && keysAndValues.length % 2 == 0) {
			params = new HashMap<>();
			for (int i = 0; i < keysAndValues.length; i += 2) {
				params.put(keysAndValues[i], keysAndValues[i + 1]);
			}
		}
		return params;
	}

	/**
	 * 将键值对转换成Map
	 *
	 * @param keysAndValues 参数键值对，必须两两对应
	 * @return 返回拼接好参数HashMap对象
	 */
	public HashMap buildMap(Object... keysAndValues) {
		HashMap params = null;
		if (keysAndValues != null && keysAndValues.length % 2 == 0) {
			params = new HashMap<>();
			for (int i = 0; i < keysAndValues.length; i += 2) {
				// Keys are converted with toString(), so a null key element throws
				// NullPointerException. Values go in as they are.
				params.put(keysAndValues[i].toString(), keysAndValues[i + 1]);
			}
		}
		return params;
	}
}
