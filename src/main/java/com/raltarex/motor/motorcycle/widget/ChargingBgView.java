/*
 * Plays a looping charging video over a car image, and drives the linked web page's charging
 * animation while charging is on. startCharging sets the charging flag and makes the view visible
 * at zero alpha. It then schedules the video fade-in at 500 ms and the image fade-in at 700 ms.
 * The player starts either at that point or later, when the TextureView surface becomes available.
 * stopCharging fades everything out and pauses playback; the end action of the video fade hides
 * the view and releases the player. The surface listener and both delayed fade callbacks check the
 * charging flag before acting.
 */
package com.raltarex.motor.motorcycle.widget;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.motorcycle.R;

public class ChargingBgView extends ConstraintLayout {
    public TextureView videoView;
    public ImageView carImage;
    public MediaPlayer mediaPlayer;
    public MotoWebView webView;
    /**
     * Marks an active charging session; clearing it stops pending delayed fades and surface
     * callbacks from showing anything.
     */
    public boolean charging = false;

    public ChargingBgView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ChargingBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChargingBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // 加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.layout_charging_bg_view, this, true);
        videoView = findViewById(R.id.tv_charge_bg_video);
        carImage = findViewById(R.id.iv_charge_car_image);

        // 设置TextureView监听
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // Covers the case where showVideo ran before the surface existed: playback then
                // starts here once the texture arrives, but only while charging is still on.
                if (charging) startPlayer(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                releasePlayer();
                // The player is released before returning true, which lets TextureView free the
                // SurfaceTexture once nothing renders to it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
    }

    public final void showVideo() {
        // 启动视频播放
        if (videoView.isAvailable()) {
            startPlayer(videoView.getSurfaceTexture());
        }
        videoView.animate().alpha(1.0f).setDuration(500).start();
    }

    public final void showCarImage() {
        if (webView != null) {
            webView.animate().alpha(0f).setDuration(400).start();
        }
        carImage.animate().alpha(1.0f).setDuration(400).start();
    }

    public final void hideCarImage() {
        carImage.setVisibility(GONE);
    }

    public final void hideAndRelease() {
        setVisibility(GONE);
        releasePlayer();
    }

    public void stopPlayback() {
        releasePlayer();
    }

    public final void releasePlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void startCharging() {
        // Repeated calls while already charging are ignored, so the delayed fades are never
        // scheduled twice in one session.
        if (charging) return;
        charging = true;
        setVisibility(VISIBLE);
        videoView.setAlpha(0f);
        carImage.setAlpha(0f);
        if (webView != null) {
            webView.evaluateJavascript("battery()", null);
        }
        // Each delayed step rechecks charging, so a stopCharging within 500 or 700 ms keeps the
        // video or the car image from fading back in.
        postDelayed(() -> {
            if (charging) showVideo();
        }, 500);
        carImage.setVisibility(VISIBLE);
        postDelayed(() -> {
            if (charging) showCarImage();
        }, 700);
    }

    public final void startPlayer(SurfaceTexture surface) {
        try {
            // Drops any earlier player first, so only one MediaPlayer renders to the surface and
            // the old one's resources are freed.
            releasePlayer();
            mediaPlayer = new MediaPlayer();

            // 从raw资源播放视频
            AssetFileDescriptor afd = getContext().getResources().openRawResourceFd(R.raw.charge_bg);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has been given its file descriptor,
            // offset and length.
            afd.close();

            mediaPlayer.setSurface(new Surface(surface));
            mediaPlayer.setLooping(true);
            // Playback begins only after the asynchronous prepare completes; any exception in the
            // steps above is only logged.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    public void stopCharging() {
        // Returns early only when the view is already stopped and hidden, so a stop during the
        // fade-out, while it is not charging but still visible, runs the fade again.
        if (!charging && getVisibility() == GONE) return;
        charging = false;

        if (webView != null) {
            webView.evaluateJavascript("reset()", null);
            webView.animate().alpha(1.0f).setDuration(300).start();
        }
        carImage.animate()
                .alpha(0.0f)
                .setDuration(300)
                .withEndAction(() -> hideCarImage())
                .start();
        // Pausing rather than releasing keeps the player until the video fade ends, when
        // hideAndRelease frees it.
        if (null != mediaPlayer) {
            // 暂停视频
            mediaPlayer.pause();
        }
        // 隐藏视图
        videoView.animate()
                .alpha(0.0f)
                .setDuration(300)
                .withEndAction(() -> hideAndRelease())
                .start();
    }

    public void setMotoWebView(MotoWebView webView) {
        this.webView = webView;
    }
}
