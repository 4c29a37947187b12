package com.app.core.ui.caldef;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture at imgUris, which the user moves with one finger and zooms with two, under a
 * crop frame: the whole view for crop type 1, a centred square with a nine-grid for type 9. The
 * crop is the part of the picture inside the frame, at the size it is shown.
 */
public class CropView extends View {
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint line = new Paint();
    private final ScaleGestureDetector scaler;
    private Bitmap bitmap;
    private String imgUris;
    private int cropType = 1;
    private float lastX, lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setCropType(int cropType) {
        this.cropType = cropType;
        resetCrop();
    }

    public String getImgUris() {
        return imgUris;
    }

    public void setImgUris(String imgUris) {
        this.imgUris = imgUris;
        bitmap = BitmapFactory.decodeFile(imgUris);
        resetCrop();
    }

    /** The picture inside the frame as a new bitmap, or null when none of it is there. */
    public Bitmap getCropBitmap() {
        RectF crop = visibleCrop();
        if (crop == null) return null;
        Bitmap out = Bitmap.createBitmap(Math.round(crop.width()), Math.round(crop.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-crop.left, -crop.top);
        canvas.drawBitmap(bitmap, matrix, paint);
        return out;
    }

    /** The crop split into nine equal tiles, row by row; empty when there is no crop. */
    public List<Bitmap> getCrop9Bitmap() {
        List<Bitmap> tiles = new ArrayList<>();
        Bitmap whole = getCropBitmap();
        if (whole == null) return tiles;
        int w = whole.getWidth() / 3, h = whole.getHeight() / 3;
        for (int row = 0; row < 3 && w > 0 && h > 0; row++) {
            for (int col = 0; col < 3; col++) tiles.add(Bitmap.createBitmap(whole, col * w, row * h, w, h));
        }
        whole.recycle();
        return tiles;
    }

    /** Back to the start: type 9 fills the square, other types show the whole picture. */
    public void resetCrop() {
        matrix.reset();
        RectF frame = frame();
        if (bitmap != null && frame.width() > 0) {
            float sx = frame.width() / bitmap.getWidth(), sy = frame.height() / bitmap.getHeight();
            float scale = cropType == 9 ? Math.max(sx, sy) : Math.min(sx, sy);
            matrix.postScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }
        invalidate();
    }

    private RectF frame() {
        if (cropType != 9) return new RectF(0, 0, getWidth(), getHeight());
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    private RectF visibleCrop() {
        if (bitmap == null) return null;
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        RectF crop = frame();
        return crop.intersect(shown) && crop.width() >= 1 && crop.height() >= 1 ? crop : null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        resetCrop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, paint);
        if (cropType != 9) return;
        RectF f = frame();
        canvas.save();
        canvas.clipRect(f, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawRect(f, line);
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(f.left + f.width() * i / 3, f.top, f.left + f.width() * i / 3, f.bottom, line);
            canvas.drawLine(f.left, f.top + f.height() * i / 3, f.right, f.top + f.height() * i / 3, line);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        scaler.onTouchEvent(e);
        // Moves follow the centre of the fingers still down, so adding or lifting one doesn't jump.
        int up = e.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? e.getActionIndex() : -1;
        float x = 0, y = 0;
        int n = 0;
        for (int i = 0; i < e.getPointerCount(); i++) {
            if (i == up) continue;
            x += e.getX(i);
            y += e.getY(i);
            n++;
        }
        x /= n;
        y /= n;
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
