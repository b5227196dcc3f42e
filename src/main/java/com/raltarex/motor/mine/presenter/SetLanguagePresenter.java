/*
 * Lists the server's languages, saves the user's choice, and switches the app to a language backed
 * by a cached .db file, downloading that file when it is missing. The file name is built from the
 * language code and its version, so a new version on the server gives a new path;
 * checkLanguageUpdate compares that path with the one in use and, if they differ, applies the
 * language silently. A successful apply sets the language in InternationManage, stores the file
 * path in LanguageCacheUtils and calls onLanguageApplied.
 */
package com.raltarex.motor.mine.presenter;

import android.text.TextUtils;

import com.raltarex.motor.asset.InternationManage;
import com.raltarex.motor.asset.LanguageCacheUtils;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.base.utils.AppLanguageUtils;
import com.raltarex.motor.base.utils.DownloadUtils;
import com.raltarex.motor.entity.app.LanguageBean;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.FileUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.mine.repo.MineRepository;
import com.raltarex.motor.mine.view.ISetLanguageView;

import java.io.File;
import java.util.List;

/**
 * @Description: Set Language presenter
 */
public class SetLanguagePresenter<V extends ISetLanguageView> extends ComIovPresenter<V> {

    /**
     * Set Language
     *
     * @param language languageBean
     */
    public void setLanguage(LanguageBean language) {
        // The local switch runs in doFinally, so the language changes even when the server call
        // fails; it comes after the transformer, so it runs on the main thread.
        MineRepository.getInstance().setLanguage(buildStringMap("lang", language.getLang()))
                .compose(getSecondaryTransformer())
                .doFinally(() -> switchLanguage(language))
                .subscribe(new SimpleObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (!isSuccess(response)) {
                            showResponseError(response);
                        }
                    }
                });
    }

    public void checkLanguageUpdate(List<LanguageBean> languages) {
        // Without a list, or without a current code, there is nothing to compare, so the check
        // stops quietly.
        if (languages == null || languages.isEmpty()) {
            return;
        }
        String mCurrentLang = AppLanguageUtils.getLanguageCode();
        String mCurrentPath = LanguageCacheUtils.getInstance().getCurrentLanguagePath();
        LogUtils.e("checkUpdateVersion----mCurrentLang:" + mCurrentLang + " mCurrentPath:" + mCurrentPath);
        if (TextUtils.isEmpty(mCurrentLang)) {
            return;
        }

        // If no entry matches the current code, language is null and the language is left as is.
        LanguageBean language = languages.stream()
                .filter(bean -> isSameLanguage(mCurrentLang, bean))
                .findFirst()
                .orElse(null);
        if (language == null) {
            return;
        }
        // Example: current code en and a matching bean with version 2 give .../language/en_2.db;
        // if the path in use ends in en_1.db, the two differ and the new file is applied.
        String mNowPath = buildLanguagePath(language);
        LogUtils.e("checkUpdateVersion----mNowPath:" + mNowPath);
        if (TextUtils.equals(mCurrentPath, mNowPath)) {
            return;
        }

        // true keeps download progress off screen for this background check.
        applyLanguage(language, true);
    }

    public static boolean isSameLanguage(String mCurrentLang, LanguageBean bean) {
        // TextUtils.equals is null-safe and case-sensitive, so EN does not match en.
        return TextUtils.equals(bean.getLang(), mCurrentLang);
    }

    /**
     * Switching the local language
     */
    public final void switchLanguage(LanguageBean language) {
        // Called from setLanguage once the server call ends; not silent, so a needed download
        // shows its progress.
        applyLanguage(language, false);
    }

    public final String buildLanguagePath(LanguageBean language) {
        return FileUtils.getOrCreateCacheDir("language").getPath() + "/" + buildDbFileName(language);
    }

    /**
     * A cached file is used at once; only a missing one starts a download. isSilent affects only
     * whether progress is shown, and hideLoading still runs on success.
     */
    public void applyLanguage(LanguageBean language, boolean isSilent) {
        String path = buildLanguagePath(language);
        if (FileUtils.isFileExists(path)) {
            InternationManage.getInstance().setLanguage(language.getLang());
            LanguageCacheUtils.getInstance().setLanguagePath(path);
            hideLoading();
            view.onLanguageApplied(language);
        } else {
            //downloading language
            downloadLanguage(language, isSilent);
        }
    }

    /**
     * Download language db file
     */
    public final void downloadLanguage(LanguageBean language, boolean isSilent) {
        //language/en_1.db
        String fileName = buildDbFileName(language);
        // Each listener callback goes through view.runOnUiThread before it touches loading state
        // or the view.
        new DownloadUtils().download(language.getUrl(), FileUtils.getOrCreateCacheDir("language").getPath(), fileName, new DownloadUtils.OnDownloadListener() {

            @Override
            public void onSuccess(File file) {
                view.runOnUiThread(() -> {
                    hideLoading();
                    InternationManage.getInstance().setLanguage(language.getLang());
                    LanguageCacheUtils.getInstance().setLanguagePath(file.getPath());
                    view.onLanguageApplied(language);
                });
            }

            @Override
            public void onProgress(int progress) {
                view.runOnUiThread(() -> {
                    if (!isSilent) {
                        view.showLoadingView(false, progress + "%");
                    }
                });
            }

            @Override
            public void onFailure2(Exception e) {
                LogUtils.log(e.toString());
                view.runOnUiThread(() -> {
                    hideLoading();
                    showWeakSignalMessage();
                });
            }
        });
    }

    public final String buildDbFileName(LanguageBean language) {
        // The code is lowercased and the version turned into text by concatenation, so lang EN
        // with version 3 gives en_3.db.
        return String.format("%s_%s.db", language.getLang().toLowerCase(), "" + language.getVersion());
    }

    public void loadLanguages() {
        MineRepository.getInstance().getLanguages()
                .compose(getSecondaryTransformer())
                .subscribe(new SimpleObserver<BaseListResponse<LanguageBean>>() {

                    @Override
                    public void onNext(BaseListResponse response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            // On an unsuccessful response or an error the view gets null after the
                            // error message, so it can tell a failed load from a list.
                            view.showLanguages(response.getData());
                        } else {
                            showResponseError(response);
                            view.showLanguages(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showWeakSignalMessage();
                        view.showLanguages(null);
                    }
                });
    }
}
