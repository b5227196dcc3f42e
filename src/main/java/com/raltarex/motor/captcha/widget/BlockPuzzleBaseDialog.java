/*
 * Runs a load-slide-check loop: reload asks the subclass for a puzzle, dragging moves the piece,
 * and releasing the slider sends the piece's x in picture pixels to verifyCaptcha. token, both
 * bitmaps and the slider's enabled state are shared: resetPuzzle clears them and only a good load
 * sets them, so an answer goes out only while a puzzle is on screen.
 */
package com.raltarex.motor.captcha.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.raltarex.motor.base.R;
import com.raltarex.motor.captcha.model.CaptchaCheckIt;
import com.raltarex.motor.captcha.model.CaptchaGetIt;
import com.raltarex.motor.lib.utils.ResourcesUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Slider-puzzle captcha: shows the picture and its piece, lets the user slide the piece into the
 * gap and hands the answer to the subclass, which talks to the server. A passed check gives the
 * listener the captchaVerification string (token + "---" + pointJson).
 */
public abstract class BlockPuzzleBaseDialog extends AppCompatDialog {

    /**
     * Called once the puzzle is solved, with the captchaVerification the retried request carries.
     */
    public interface OnVerifiedListener {
        /**
         * Runs after the dialog has been dismissed.
         */
        void onVerified(String captchaVerification);
    }

    /**
     * The piece's y, fixed: the piece only moves sideways.
     */
    public static final double POINT_Y = 5.0;

    /**
     * The refresh icon; tapping it loads a new puzzle.
     */
    public ImageView iconView;
    public ImageView closeView;
    public ImageView backgroundView;
    public ImageView pieceView;
    public SeekBar sliderView;
    public TextView tipView;

    /**
     * Read at check time; may be null, and then a pass just closes the dialog.
     */
    public OnVerifiedListener onVerifiedListener;
    /**
     * The current puzzle's token; null while none is loaded.
     */
    public String token;
    /**
     * Bitmaps of the current puzzle in the picture's own pixels; their widths set both the
     * on-screen scaling and the range sent to the server.
     */
    public Bitmap backgroundBitmap;
    public Bitmap pieceBitmap;
    /**
     * The point last sent for checking, as JSON.
     */
    public String pointJson;

    public BlockPuzzleBaseDialog(@NonNull Context context) {
        // initView runs inside the constructor, so every view field is set before the dialog can
        // be shown.
        super(context, R.style.ComDialog);
        initView();
    }

    /**
     * Asks the server for a puzzle; the answer goes to onCaptchaLoaded or onCaptchaLoadFailed.
     */
    public abstract void loadCaptcha();

    /**
     * Sends the answer ({captchaType, token, pointJson}); the verdict goes to onCaptchaChecked or
     * onCaptchaCheckFailed.
     */
    public abstract void verifyCaptcha(Map<String, Object> mapData);

    public void initView() {
        setContentView(R.layout.dialog_block_puzzle);
        // Touches outside do not close the dialog; the close icon does.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Width MATCH_PARENT plus side padding on the decor view leaves a dp_24 margin at each
            // side.
            int padding = ResourcesUtils.getDimensionPx(R.dimen.dp_24);
            window.getDecorView().setPadding(padding, 0, padding, 0);
        }
        iconView = findViewById(R.id.iv_block_puzzle_refresh);
        closeView = findViewById(R.id.iv_block_puzzle_close);
        backgroundView = findViewById(R.id.iv_block_puzzle_background);
        pieceView = findViewById(R.id.iv_block_puzzle_piece);
        sliderView = findViewById(R.id.sb_block_puzzle_slider);
        tipView = findViewById(R.id.tv_dialog_tip);

        iconView.setOnClickListener(v -> reload());
        closeView.setOnClickListener(v -> dismiss());
        sliderView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for the setProgress(0) calls in code, as fromUser is ignored, which
                // puts the piece back at the left.
                movePiece(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Each release sends one answer; checkPlacement disables the slider so no second
                // answer goes out before the verdict.
                checkPlacement();
            }
        });
    }

    public void setOnVerifiedListener(OnVerifiedListener listener) {
        this.onVerifiedListener = listener;
    }

    /**
     * Every showing starts with a new puzzle.
     */
    @Override
    public void show() {
        super.show();
        reload();
    }

    /**
     * Clears the puzzle and asks for a new one.
     */
    public void reload() {
        resetPuzzle();
        showTip(R.string.str_loading);
        loadCaptcha();
    }

    public void onCaptchaLoaded(CaptchaGetIt captcha) {
        // Both pictures must decode and the token must be non-empty; any failure, a null captcha
        // included, becomes onCaptchaLoadFailed.
        Bitmap background = captcha == null ? null : decodeImage(captcha.getOriginalImageBase64());
        Bitmap piece = captcha == null ? null : decodeImage(captcha.getJigsawImageBase64());
        if (background == null || piece == null || TextUtils.isEmpty(captcha.getToken())) {
            onCaptchaLoadFailed();
            return;
        }
        token = captcha.getToken();
        backgroundBitmap = background;
        pieceBitmap = piece;
        backgroundView.setImageBitmap(background);
        pieceView.setImageBitmap(piece);
        // The piece is sized once the picture has its width on screen.
        backgroundView.post(this::layoutPiece);
        // Progress back to 0 moves the piece to the left edge through onProgressChanged.
        sliderView.setProgress(0);
        // Enabling the slider is what lets the user answer; resetPuzzle and checkPlacement switch
        // it off.
        sliderView.setEnabled(true);
        showTip(R.string.puzzleDragTipTxt);
    }

    public void onCaptchaLoadFailed() {
        resetPuzzle();
        showTip(R.string.puzzleLoadFailTxt);
    }

    public void onCaptchaChecked(CaptchaCheckIt check) {
        // A pass needs result true and a loaded puzzle; a null check, a false result or a reset
        // since the answer all go to onCaptchaCheckFailed.
        if (check != null && check.isResult() && token != null) {
            // Example: token abc and the point from getPieceX give abc---{"x":131.5,"y":5.0}.
            String verification = token + "---" + pointJson;
            // The listener is read before dismiss and called after it, so it runs with the dialog
            // already closed.
            OnVerifiedListener listener = onVerifiedListener;
            dismiss();
            if (listener != null) {
                listener.onVerified(verification);
            }
        } else {
            onCaptchaCheckFailed();
        }
    }

    /**
     * A wrong answer or a failed check: says so and starts over with a new puzzle.
     */
    public void onCaptchaCheckFailed() {
        ToastUtils.showShort(ResourcesUtils.getString2(R.string.puzzleCheckFailTxt));
        // The new puzzle comes with a new token; the old answer is not sent again.
        reload();
    }

    /**
     * Sends where the piece was left, in the picture's own pixels.
     */
    public void checkPlacement() {
        // Releasing the slider before a puzzle has loaded sends nothing.
        if (token == null || backgroundBitmap == null || pieceBitmap == null) {
            return;
        }
        sliderView.setEnabled(false);
        double x = getPieceX();
        // POINT_Y goes as y every time; only x comes from the slider, e.g. {"x":131.5,"y":5.0}.
        pointJson = String.format(Locale.US, "{\"x\":%s,\"y\":%s}", x, POINT_Y);
        Map<String, Object> map = new HashMap<>();
        map.put("captchaType", "blockPuzzle");
        map.put("token", token);
        map.put("pointJson", pointJson);
        verifyCaptcha(map);
    }

    /**
     * The piece's left edge in the picture's pixels, from the slider's place.
     */
    public double getPieceX() {
        // Example: max 100, progress 50, a 310 px picture and a 47 px piece give fraction 0.5,
        // range 263 and x 131.5; a max of 0 gives 0.
        double fraction = sliderView.getMax() <= 0 ? 0 : (double) sliderView.getProgress() / sliderView.getMax();
        double range = Math.max(0, backgroundBitmap.getWidth() - pieceBitmap.getWidth());
        // Rounded to two decimals: 131.5 stays 131.5, 87.666... becomes 87.67.
        return Math.round(fraction * range * 100) / 100.0;
    }

    public void movePiece(int progress) {
        int viewWidth = backgroundView.getWidth();
        // Before layout or without a puzzle the piece sits at 0.
        if (pieceBitmap == null || backgroundBitmap == null || viewWidth <= 0 || sliderView.getMax() <= 0) {
            pieceView.setTranslationX(0);
            return;
        }
        // The piece scales by the picture's factor, so screen travel matches picture pixels: in a
        // 620 px view the 47 px piece is 94 px wide, the range is 526, and progress 50 of 100
        // moves it 263 px, which is 131.5 picture pixels.
        float pieceWidth = (float) viewWidth * pieceBitmap.getWidth() / backgroundBitmap.getWidth();
        float range = Math.max(0, viewWidth - pieceWidth);
        pieceView.setTranslationX(range * progress / sliderView.getMax());
    }

    /**
     * Scales the piece as the picture is scaled, so it fits the gap where the two meet.
     */
    public void layoutPiece() {
        int viewWidth = backgroundView.getWidth();
        // Before the picture is laid out its width is 0, which is why onCaptchaLoaded posts this
        // call.
        if (backgroundBitmap == null || pieceBitmap == null || viewWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = pieceView.getLayoutParams();
        lp.width = Math.round((float) viewWidth * pieceBitmap.getWidth() / backgroundBitmap.getWidth());
        // Takes the picture view's height when known, so the piece spans the picture's height;
        // otherwise the piece's own height, scaled.
        lp.height = backgroundView.getHeight() > 0 ? backgroundView.getHeight()
                : Math.round((float) viewWidth * pieceBitmap.getHeight() / backgroundBitmap.getWidth());
        pieceView.setLayoutParams(lp);
        movePiece(sliderView.getProgress());
    }

    public void resetPuzzle() {
        // A null token is what makes checkPlacement and onCaptchaChecked refuse to act.
        token = null;
        pointJson = null;
        backgroundBitmap = null;
        pieceBitmap = null;
        backgroundView.setImageDrawable(null);
        pieceView.setImageDrawable(null);
        pieceView.setTranslationX(0);
        sliderView.setProgress(0);
        sliderView.setEnabled(false);
    }

    public void showTip(int resId) {
        tipView.setText(ResourcesUtils.getString2(resId));
    }

    /**
     * Base64 PNG, with or without a "data:image/png;base64," head; null if it does not decode.
     */
    public static Bitmap decodeImage(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf(',');
        // Only a string starting with data: loses everything up to and including its first comma;
        // plain Base64 is kept whole.
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        try {
            // Bad Base64 throws IllegalArgumentException, caught below; bytes that are not an
            // image make decodeByteArray return null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
